/*
 * Drives the data-entry operator's screens end to end in Robolectric against a local
 * BackendServer. ServerRule starts that server for each test and points the networking library at
 * it. Each test sets the session in session(), then opens a screen by clicking a tile of Profile's
 * grid through tile(). It fills the screen with helpers such as pick and sowingDate, then checks
 * both what the screen shows and what the server stored, asking the server directly through
 * call(). The helpers idle the main looper after each interaction so that listener callbacks run,
 * and ServerRule.waitFor polls until asynchronous replies have arrived.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.lifecycle.LiveData;
import com.ai.ai_disc.model.ImageRecordList;
import com.ai.ai_disc.viewmodel.ImageRecordViewModel;
import com.ai.ai_disc.viewmodel.PagedImageRecordViewModel;

/** The data-entry operator's (operator1) screens, from its home Profile. */
@RunWith(RobolectricTestRunner.class)
public class OperatorTest {

    /**
     * The rule gives each test a fresh server, so the store starts empty; records() taking index 0
     * as the new record, and the exact counts below, depend on that.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void session() {
        // Runs before every test, so each screen is built for a logged-in data-entry user with id
        // 3; the helpers store and read records under the same user_id '3', so records() sees what
        // the forms submit.
        UserSession2 session = UserSession2.getInstance();
        session.userId = "3";
        session.userName = "operator1";
        session.firstName = "Omkar";
        session.role = "data_entry";
    }

    /** A reply of the stand-in server, asked directly (for what it stored, or to store test data). */
    static JSONObject call(String endpoint, String body) throws Exception {
        // Blocks until the reply arrives and returns its JSON; the request reaches the test server
        // because ServerRule set the server property. The bodies use unquoted keys and single
        // quotes, which org.json's lenient parser accepts.
        return AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/" + endpoint)
                .addJSONObjectBody(new JSONObject(body)).build().executeForJSONObject().getResult();
    }

    static JSONArray records() throws Exception {
        // Reads back the operator's stored records as the app's list screens would receive them.
        return call("get_image_record", "{user_id:'3'}").getJSONArray("image_record_list");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds the class the intent names, fully set up, with that intent; the cast is
        // unchecked, so a wrong expected type fails at the caller's assignment.
        return (T) Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /** Clicks the home's grid tile at a position and opens the screen it starts. */
    static <T extends Activity> T tile(int position) {
        // A new Profile is built on every call, so each tile opens from a fresh home screen.
        Profile home = Robolectric.buildActivity(Profile.class).setup().get();
        GridView grid = home.grid;
        // performItemClick needs a row view, so the adapter's own view for that position is
        // passed, and the position doubles as the id; the tests use 0 for DiseaseInfo, 1 for
        // Insect_form, 2 for View_form, 3 for the dashboard and 4 for Healthy_crop.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(home);
    }

    static void pick(Spinner spinner, List<String> names, String name) {
        // The names list is filled from a server reply, so this waits until the name is present;
        // without the wait, indexOf would return -1.
        ServerRule.waitFor(() -> names.contains(name));
        // As a user's pick: the listener hears it once, when the spinner is laid out.
        spinner.setSelection(names.indexOf(name), false);
        // Idling runs the selection callback now, so lists that depend on this pick, such as a
        // crop's diseases, start loading before the next pick.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void sowingDate(View button) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so the month value 2 is stored and shown as the
        // third month.
        dialog.updateDate(2026, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, so the form holds the date before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Grants the location permission; the first submit finds no fix and asks for one, which the GPS gives. */
    static void fixAfterFirstSubmit(Activity form, View submit, String refusal) {
        // With the permission already granted, the first submit finds no fix, shows the refusal
        // and starts the GPS lookup instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        submit.performClick();
        assertTrue(ShadowToast.showedToast(refusal));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.32);
        fix.setLongitude(78.41);
        // The shadow LocationManager hands this fix to the form's GPS listener; idling delivers
        // it, so the caller's next submit has coordinates to store.
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String fields(JSONObject row, String... keys) {
        // Joins the named fields of a row with single spaces; optString gives an empty string for
        // a missing key. For example, image_type and crop_name of a rice disease row give "Disease
        // Rice".
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(out.length() == 0 ? "" : " ").append(row.optString(key));
        }
        return out.toString();
    }

    static String dialogMessage() {
        // The latest AlertDialog is the result dialog a form shows after its submit reply.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loginOpensProfile_andLogoutFromItsMenuClearsTheSessionAndShowsLogin() {
        // An empty user id starts the test logged out, so only the login can fill the session.
        UserSession2.getInstance().userId = "";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText("operator1");
        login.password.setText("pass@123");
        login.login.performClick();
        // Login finishes itself once the server accepts the credentials, so waiting on isFinishing
        // covers the asynchronous reply.
        ServerRule.waitFor(login::isFinishing);
        Profile home = next(login);
        assertEquals(" Welcome , Omkar", home.hello.getText().toString());
        assertEquals("3", UserSession2.getInstance().userId);

        // Logout from the options menu must start Login, clear the session's user id and finish
        // the home screen.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        assertEquals(Login.class, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());
        assertEquals("", UserSession2.getInstance().userId);
        assertTrue(home.isFinishing());
    }

    @Test
    public void diseaseRecordReachesTheServerWithTheFieldsEntered() throws Exception {
        DiseaseInfo form = tile(0);
        pick(form.cropSpinner, form.cropNames, "Rice");
        pick(form.diseaseSpinner, form.diseaseNames, "Blast leaf");
        pick(form.affectedPartSpinner, form.affectedPartNames, "Leaf");
        // The severity spinner is not waited on because its items are already there when the form
        // is built; position 4 is stored as severity_level 4.
        form.severitySpinner.setSelection(4);
        form.varietyInput.setText("IR-64");
        form.locationInput.setText("Plot 7");
        form.temperatureInput.setText("31");
        sowingDate(form.dateSowingButton);
        fixAfterFirstSubmit(form, form.submitButton, "Location is not found.");
        form.submitButton.performClick();
        // The progress dialog is dismissed when the insert reply arrives, and the result dialog
        // shows after that.
        ServerRule.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals("Record is inserted successfully.", dialogMessage());

        // One string covers every column, in key order; the date and the coordinates must match
        // what sowingDate and fixAfterFirstSubmit supplied.
        assertEquals("Disease Rice Blast leaf Leaf 4 IR-64 Plot 7 31 2026-03-05T00:00:00 17.32 78.41", fields(records().getJSONObject(0),
                "image_type", "crop_name", "disease_name", "affected_part_name", "severity_level", "variety", "location", "temperature",
                "date_sowing", "latitude", "longitude"));
    }

    @Test
    public void insectRecordReachesTheServerWithItsInsectAndStage() throws Exception {
        Insect_form form = tile(1);
        pick(form.cropSpinner, form.cropNames, "Maize");
        pick(form.insectSpinner, form.insectNames, "Fall armyworm");
        pick(form.stageSpinner, form.stageNames, "Larva");
        form.plantPartField.setText("Whorl");
        sowingDate(form.sowingDateButton);
        // The insect form shows the same refusal as the disease form until a fix arrives.
        fixAfterFirstSubmit(form, form.insectSubmitButton, "Location is not found.");
        form.insectSubmitButton.performClick();
        ServerRule.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals("Record is inserted successfully.", dialogMessage());

        // The insect form stores its insect and stage in the record's insect_name and stage_name
        // fields.
        assertEquals("Insect Maize Fall armyworm Larva Whorl",
                fields(records().getJSONObject(0), "image_type", "crop_name", "insect_name", "stage_name", "plant_part"));
    }

    @Test
    public void healthyRecordReachesTheServerWithItsPart() throws Exception {
        Healthy_crop form = tile(4);
        pick(form.cropSpinner, form.cropNames, "Tomato");
        pick(form.affectedPartSpinner, form.affectedPartNames, "Fruit");
        form.plantUniqueIdInput.setText("T-12");
        sowingDate(form.sowingDateButton);
        // The healthy-crop form waits for a location fix in the same way as the other two forms.
        fixAfterFirstSubmit(form, form.submitButton, "Location is not found.");
        form.submitButton.performClick();
        ServerRule.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals("Record is inserted successfully.", dialogMessage());

        // A healthy record carries its affected part and the plant id typed in, with no disease.
        assertEquals("Healthy Tomato Fruit T-12",
                fields(records().getJSONObject(0), "image_type", "crop_name", "affected_part_name", "plant_unique_id"));
    }

    static void refuses(View submit, String message) {
        // Clearing earlier toasts means only this click's toast can pass the check; the message
        // doubles as the failure text, naming the refusal that did not show.
        ShadowToast.reset();
        submit.performClick();
        assertTrue(message, ShadowToast.showedToast(message));
    }

    @Test
    public void formsRefuseAMissingFieldInTheOrderTheyCheck() throws Exception {
        // Granted up front so that, once every field is set, the disease form's last refusal is
        // the missing fix rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DiseaseInfo disease = tile(0);
        // With nothing picked, the crop is the first field checked.
        refuses(disease.submitButton, "Crop is not selected");
        pick(disease.cropSpinner, disease.cropNames, "Rice");
        pick(disease.diseaseSpinner, disease.diseaseNames, "Blast leaf");
        pick(disease.affectedPartSpinner, disease.affectedPartNames, "Leaf");
        // Another crop's lists clear the disease and part picked for the first.
        pick(disease.cropSpinner, disease.cropNames, "Wheat");
        // Waits for Wheat's diseases to load and for the affected part to drop back to position 0,
        // the unpicked slot, before checking that the disease counts as unpicked.
        ServerRule.waitFor(() -> disease.diseaseNames.contains("Loose smut") && disease.affectedPartSpinner.getSelectedItemPosition() == 0);
        refuses(disease.submitButton, "Disease is not selected");
        pick(disease.diseaseSpinner, disease.diseaseNames, "Loose smut");
        refuses(disease.submitButton, "Affected Part is not selected");
        pick(disease.affectedPartSpinner, disease.affectedPartNames, "Stem");
        refuses(disease.submitButton, "Date of sowing is not selected.");
        sowingDate(disease.dateSowingButton);
        // Every field is set but no fix has been delivered, so only the location refusal remains.
        refuses(disease.submitButton, "Location is not found.");

        Insect_form insect = tile(1);
        pick(insect.cropSpinner, insect.cropNames, "Cotton");
        // After the crop, the insect form checks its insect and then its stage.
        refuses(insect.insectSubmitButton, "Insect is not selected");
        pick(insect.insectSpinner, insect.insectNames, "Whitefly");
        refuses(insect.insectSubmitButton, "Stage is not selected");

        Healthy_crop healthy = tile(4);
        pick(healthy.cropSpinner, healthy.cropNames, "Rice");
        refuses(healthy.submitButton, "Part is not selected");
        // None of the refused submits stored a record.
        assertEquals(0, records().length());
    }

    static void addRecords(String cropId, String diseaseId, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Stores records directly through the server, bypassing the forms; every record
            // belongs to user 3 and has the same part, date and coordinates, differing only in the
            // crop and disease ids passed.
            call("Add_image_record", "{image_type:'Disease',user_id:'3',crop_id:'" + cropId + "',disease_id:'" + diseaseId
                    + "',affected_part_id:'1',date_sowing:'2026-3-5',latitude:'17.3',longitude:'78.4'}");
        }
    }

    static String text(View row, int id) {
        // Reads the text of one labelled view inside a list row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ownRecordsListAPageThenMore_andSearchNarrowsThem() throws Exception {
        addRecords("2", "5", 1);
        // Twelve records in all: the first page shows 10, More fetches the last 2, and a third
        // request finds none.
        addRecords("1", "1", 11);
        View_form screen = tile(2);
        SecondFragment list = screen.secondFragment;
        ServerRule.waitFor(() -> list.getView() != null);
        assertEquals("TOTAL RECORD :10", list.recordCountView.getText().toString());
        list.moreButton.performClick();
        ServerRule.waitFor(() -> list.recordCountView.getText().toString().equals("TOTAL RECORD :12"));
        list.moreButton.performClick();
        // The second More click has nothing left to fetch, so it only shows a toast.
        ServerRule.waitFor(() -> ShadowToast.showedToast("No more record found"));

        // The search field is the action view of the toolbar's search item.
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Passing false for submit means the list narrows as the text changes, with no submit.
        search.setQuery("blast", false);
        // Only the single record added first matches the query; the other 11 drop out.
        ServerRule.waitFor(() -> list.adapter.getItemCount() == 1);
        View row = firstRow(list.recyclerView);
        // The row shows the crop, the disease, an image count of 0 and the sowing date formatted
        // day-month-year.
        assertEquals("Rice Blast leaf View Image(0) 05-03-2026", text(row, R.id.crop_name_value) + " " + text(row, R.id.disease_name_value)
                + " " + text(row, R.id.view_image) + " " + text(row, R.id.date_sowing_value));
    }

    /** The first row of a screen's list, laid out. */
    static View firstRow(RecyclerView list) {
        // A RecyclerView attaches no row views until it is measured and laid out; 480 by 2000
        // gives it room for its first rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(0);
    }

    /** A photo file larger than the screen, as the gallery hands one back. */
    static Uri photo() throws Exception {
        // Written to the app's cache directory so that a file Uri to it can be read back; each
        // call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leaf.png");
        // At 1200 by 900 the photo is wider than tall and wider than the screen, so the later
        // checks can tell the full-size view from a scaled one.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    @Test
    public void photosUploadedToARecordAreListed_andAnAnnotationDrawnOnOneIsStoredAndShown() throws Exception {
        // A single record, so the first row's upload button targets record 1.
        addRecords("2", "5", 1);
        View_form screen = tile(2);
        ServerRule.waitFor(() -> screen.secondFragment.getView() != null);
        firstRow(screen.secondFragment.recyclerView).findViewById(R.id.upload).performClick();
        Upload_activity upload = next(screen);
        upload.select_image.performClick();
        // receiveResult hands the gallery's result, carrying the photo's Uri, to the screen as the
        // picker's reply.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        // The camera permission has to be granted before take_photo will start the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.take_photo.performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo()));
        // states holds one upload status per chosen photo, in the order they were chosen.
        ServerRule.waitFor(() -> upload.states.equals(Arrays.asList("UPLOADED", "UPLOADED")));
        // A photo that can't be read is reported and not uploaded.
        upload.select_image.performClick();
        // A Uri to a file that does not exist.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///gone/leaf.png")));
        ServerRule.waitFor(() -> "NOT UPLOADED".equals(upload.states.get(2)));
        assertTrue(ShadowToast.showedToast("Error in converting"));
        JSONObject image = call("get_image_list", "{record_id:'1'}").getJSONArray("image_list").getJSONObject(0);
        // The image just stored for record 1 has not been reviewed yet, so its status is pending.
        assertEquals("pending", image.getString("status"));

        firstRow(screen.secondFragment.recyclerView).findViewById(R.id.view_image).performClick();
        ViewImage images = next(screen);
        // The total label is shown only after the image list reply arrives.
        ServerRule.waitFor(() -> images.total_number_record.getVisibility() == View.VISIBLE);
        assertEquals("TOTAL IMAGE : 2", images.total_number_record.getText().toString());
        View row = firstRow(images.imageList);
        row.findViewById(R.id.image).performClick();
        image_view full = next(images);
        // The full-size view has loaded once its drawable keeps the photo's wider-than-tall shape.
        ServerRule.waitFor(() -> full.imageView.getDrawable().getIntrinsicWidth() > full.imageView.getDrawable().getIntrinsicHeight());
        row.findViewById(R.id.do_annotation).performClick();
        Label_image label = next(images);
        // Taps count only once the photo's bitmap has loaded; idling then finishes laying out the
        // image view.
        ServerRule.waitFor(() -> label.currentBitmap != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole photo fits on the screen: a tap near the image's right edge marks the photo's right edge.
        int width = label.image.getWidth();
        // Four taps at one to four fifths of the view's width. If the scaled photo fills the width
        // of a 480-pixel view, the fourth tap at x 384 maps to photo x 960, which lies inside the
        // range checked below.
        for (int i = 0; i < 4; i++) {
            label.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * (i + 1) / 5f, 5 + 5 * i, 0));
        }
        ((TextView) label.alertDialog.findViewById(R.id.message)).setText("Blast lesion");
        label.alertDialog.findViewById(R.id.buttonOk).performClick();
        ServerRule.waitFor(() -> !label.progressDialog.isShowing());
        assertEquals("Points are uploaded.", dialogMessage());
        // Reads the stored annotation back by the Id of the image it was drawn on.
        JSONObject annotation = call("get_annotation", "{image_id:'" + image.getString("Id") + "'}").getJSONArray("annotation_list").getJSONObject(0);
        assertEquals("Blast lesion", annotation.getString("message"));
        // The view is narrower than the photo, yet the fourth point is stored in photo pixels,
        // near its right edge.
        assertTrue(width < 1200 && annotation.getInt("point_x4") > 900 && annotation.getInt("point_x4") < 1200);

        row.findViewById(R.id.see_annotation).performClick();
        See_annotation seen = next(images);
        // The heading is shown once the annotation list reply arrives.
        ServerRule.waitFor(() -> seen.head.getVisibility() == View.VISIBLE);
        assertEquals("TOTAL ANNOTATION : 1", seen.head.getText().toString());
        assertEquals("Message :Blast lesion", text(firstRow(seen.listView), R.id.message));
    }

    static DataEntryOperator_Dashboard dashboard() {
        DataEntryOperator_Dashboard dashboard = tile(3);
        // The dashboard's views show server counts only after both LiveData values have arrived.
        ServerRule.waitFor(() -> dashboard.dashboardViewModel.recordCount.getValue() != null && dashboard.dashboardViewModel.uploadedCount.getValue() != null);
        return dashboard;
    }

    @Test
    public void dashboardCountsTheOperatorsRecordsAndImages_andTheyRiseWithNewOnes() throws Exception {
        DataEntryOperator_Dashboard before = dashboard();
        // Empty server: no records and no images.
        assertEquals("0 0", before.recordNumberView.getText() + " " + before.imageNumberView.getText());

        addRecords("2", "5", 2);
        // Add_image_data takes the image as base64-encoded bytes in image_path; one image goes to
        // each of records 1 and 2.
        String png = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(photo().getPath()).toPath()));
        call("Add_image_data", "{record_id:'1',image_path:'" + png + "'}");
        call("Add_image_data", "{record_id:'2',image_path:'" + png + "'}");
        // A new dashboard is built because counts are loaded when it opens.
        DataEntryOperator_Dashboard dashboard = dashboard();
        assertEquals("2 2", dashboard.recordNumberView.getText() + " " + dashboard.imageNumberView.getText());

        dashboard.moreView.performClick();
        Crop_wise1 crops = next(dashboard);
        ServerRule.waitFor(() -> crops.adapter.getItemCount() > 0);
        // firstRow lays the list out, so the second child exists too; the rows list Wheat with 0
        // and then Rice with 2.
        View wheat = firstRow(crops.list), rice = crops.list.getChildAt(1);
        assertEquals("Wheat 0 Rice 2", text(wheat, R.id.text2) + " " + text(wheat, R.id.text15) + " " + text(rice, R.id.text2) + " " + text(rice, R.id.text15));
    }

    @Test
    public void recordFormsClosedBeforeAFixStopLookingForIt() {
        // Runs the location prompt check on each of the three record forms.
        ServerRule.promptThenClosedBeforeAFix(DiseaseInfo.class, Insect_form.class, Healthy_crop.class);
    }

    @Test
    public void recordListsShowEachRecordsOwnFieldsInAReusedRow_andARefreshToNoRecordsTellsTheList() throws Exception {
        AdminReviewTest.mixedRecords("3");
        View_form form = tile(2);
        ServerRule.waitFor(() -> form.secondFragment.getView() != null);
        ServerRule.oneRowReusedForEachRecord(form.secondFragment.recyclerView, "05-03-2026");
        View_image records = Robolectric.buildActivity(View_image.class).setup().get();
        // The screen's adapter is set only when its reply arrives, so this waits for it and for
        // the four records.
        ServerRule.waitFor(() -> records.list.getAdapter() != null && records.list.getAdapter().getItemCount() == 4);
        ServerRule.oneRowReusedForEachRecord(records.list, "05-03-2026");
        View_image_data data = Robolectric.buildActivity(View_image_data.class).setup().get();
        ServerRule.waitFor(() -> data.adapter.getItemCount() == 4);
        ServerRule.oneRowReusedForEachRecord(data.recyclerView, "05-03-2026");

        // A set, so repeated onChanged calls from one adapter count once; size 2 means both
        // adapters were told.
        Set<RecyclerView.Adapter<?>> told = new HashSet<>();
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(records.list.getAdapter(), data.adapter)) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    told.add(adapter);
                }
            });
        }
        // User 6 has no records, so both refreshes come back empty.
        UserSession2.getInstance().userId = "6";
        shadowOf(records).clickMenuItem(R.id.refresh);
        shadowOf(data).clickMenuItem(R.id.refresh);
        // Both screens show their empty-list views once the empty replies arrive.
        ServerRule.waitFor(() -> records.no_record.getVisibility() == View.VISIBLE && data.noRecordView.getVisibility() == View.VISIBLE);
        assertEquals(2, told.size());
    }

    @Test
    public void annotatingIgnoresTapsUntilThePhotoHasLoaded() {
        // The image URL points at the test server, and the tap follows setup at once, before any
        // photo has loaded.
        Intent photo = new Intent().putExtra("url", server.server.address() + "/images/none.jpg").putExtra("image_id", "1");
        Label_image label = Robolectric.buildActivity(Label_image.class, photo).setup().get();
        label.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A tap before the photo loads records no point.
        assertEquals(0, label.points.size());
    }

    @Test
    public void twoPagesAskedAtOnceEachReachTheirOwnList() throws Exception {
        addRecords("1", "1", 12);
        PagedImageRecordViewModel pages = new PagedImageRecordViewModel();
        // Both pages are requested before either reply arrives, so each reply must go to its own
        // LiveData: 10 records for offset 0 and 2 for offset 10.
        LiveData<ImageRecordList> first = pages.getRecords("3", 0);
        LiveData<ImageRecordList> second = pages.getRecords("3", 10);
        ImageRecordViewModel all = new ImageRecordViewModel();
        // Two requests on the same ImageRecordViewModel must each still get a value.
        LiveData<ImageRecordList> earlier = all.getRecords("3");
        LiveData<ImageRecordList> later = all.getRecords("3");
        ServerRule.waitFor(() -> first.getValue() != null && second.getValue() != null && earlier.getValue() != null && later.getValue() != null);
        assertEquals(10, first.getValue().records.size());
        assertEquals(2, second.getValue().records.size());
    }
}
