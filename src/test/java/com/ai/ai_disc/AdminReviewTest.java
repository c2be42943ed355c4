/*
 * Drives the admin's record, image, model-result, update and dashboard screens under Robolectric
 * against a server whose base URL comes from the ANRequest.SERVER_PROPERTY system property.
 * Fixtures seed records, images and annotations by posting JSON straight to that server. Each test
 * then logs in through the real Login screen with home() and opens a grid entry with tile(), so
 * every screen loads its own data over the network. Screens are chained by taking the intent the
 * previous activity started and building that activity. Replies arrive asynchronously, so checks
 * poll with ServerRule.waitFor instead of asserting at once, and row() forces a RecyclerView
 * layout so bound rows can be read.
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
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.ANRequest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's validators, records, image review, model results, update and dashboards. */
@RunWith(RobolectricTestRunner.class)
public class AdminReviewTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Sent verbatim as image_path or image_file; the tests only store it and count the images, and
     * never look inside it.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** What other roles' screens store (their own tests cover them), posted straight to the server. */
    static JSONObject post(String endpoint, String json) throws Exception {
        // Each endpoint name is appended after a slash, so "get_image_record" becomes the base URL
        // plus "/get_image_record". Asking for the output stream makes HttpURLConnection send a
        // POST. The body is raw JSON built by concatenation, so the values passed in must not
        // contain quotes.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(ANRequest.SERVER_PROPERTY) + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        // Try-with-resources closes the body before the reply is read. getInputStream throws
        // IOException on an error status, which fails the test. The reply must be a JSON object,
        // or the JSONObject constructor throws.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * The other helpers rely on the server listing a user's records newest first, so index 0 is
     * the record stored last.
     */
    static JSONArray records(String user) throws Exception {
        return post("get_image_record", "{\"user_id\":\"" + user + "\"}").getJSONArray("image_record_list");
    }

    /** A disease record of the user; gives its id. */
    static String record(String user, String crop, String disease, String lat, String lng) throws Exception {
        // The affected part and sowing date are fixed, so list screens can be checked against a
        // known day-first date string.
        post("Add_image_record", "{\"image_type\":\"Disease\",\"user_id\":\"" + user + "\",\"crop_id\":\"" + crop
                + "\",\"disease_id\":\"" + disease + "\",\"affected_part_id\":\"1\",\"date_sowing\":\"2026-3-5\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng + "\"}");
        // The record just added is at index 0 because listing is newest first. This holds only
        // while a test adds one user's records one call after another.
        return records(user).getJSONObject(0).getString("id");
    }

    /** An insect record of the user, which has no disease or affected part. */
    static void insectRecord(String user, String lat, String lng) throws Exception {
        // The body carries insect_id and insect_stage_id instead of disease_id and
        // affected_part_id, so row binding must hide the disease fields for it.
        post("Add_image_record", "{\"image_type\":\"Insect\",\"user_id\":\"" + user + "\",\"crop_id\":\"22\",\"insect_id\":\"1\","
                + "\"insect_stage_id\":\"1\",\"date_sowing\":\"2026-3-5\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng + "\"}");
    }

    /** Records of the user, newest first: Maize insect records without a sowing date between Rice disease records with one. */
    static void mixedRecords(String user) throws Exception {
        // Each call adds four records that alternate between the two shapes, listed newest first
        // as insect, disease, insect, disease. A recycled row must therefore switch its visible
        // fields on every bind.
        for (int i = 0; i < 2; i++) {
            record(user, "2", "4", "17.1", "78.1");
            post("Add_image_record", "{\"image_type\":\"Insect\",\"user_id\":\"" + user + "\",\"crop_id\":\"22\",\"insect_id\":\"1\","
                    + "\"insect_stage_id\":\"1\",\"latitude\":\"17.3\",\"longitude\":\"78.3\"}");
        }
    }

    /**
     * Each call stores one more image, so calling it twice on one record gives that record two
     * images, as the dashboard test counts.
     */
    static void image(String record) throws Exception {
        post("Add_image_data", "{\"record_id\":\"" + record + "\",\"image_path\":\"" + PNG + "\"}");
    }

    /**
     * setup() runs create, start and resume. The started intent is handed to the builder so the
     * screen sees its extras. The cast throws if the target is not an Activity.
     */
    static Activity open(Intent intent) {
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each started screen
     * is opened once. If nothing was started it returns null and open then fails.
     */
    static Activity next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Works only for clicks that start the next activity right away. A screen that starts one
     * after a server reply would leave nothing to take here yet.
     */
    static Activity click(Activity from, View view) {
        view.performClick();
        return next(from);
    }

    /** Logs in as the seeded admin and opens the home Login starts. */
    static Admin_profile home() {
        // Logging in through the form stores the session that the admin screens read. The wait
        // ends when Login finishes after the server accepts the credentials. The cast then
        // requires that the screen Login started is Admin_profile.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText("admin");
        login.password.setText("admin@123");
        login.login.performClick();
        ServerRule.waitFor(login::isFinishing);
        return (Admin_profile) next(login);
    }

    /**
     * The grid position is passed as both position and id. The tests use 6 for validators, 7 and 8
     * for the disease and insect forms, 9 for the admin's own records, 10 for model results, 11
     * for update and 12 for dashboards.
     */
    static Activity tile(Admin_profile home, int position) {
        home.grid.performItemClick(null, position, position);
        return next(home);
    }

    /** Lays the list out and gives the row shown at the position. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView created off-screen has no size and binds no rows. Measuring it 1080 wide
        // and up to 100000 tall lays out every row at once. findViewByPosition returns null for a
        // position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 100000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or a NullPointerException if
     * the row lacks it.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The query is set with submit false, so the check depends on the screen filtering as the text
     * changes. The toolbar menu must already be inflated with R.id.search.
     */
    static void search(Activity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    /**
     * The match uses equals against the adapter item, so items must be Strings equal to the label.
     * Idling the main looper delivers the selection callback before returning, so the screen has
     * already reacted to the choice.
     */
    static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** Submits and checks the first missing field is the one reported. */
    static void refuses(View submit, String message) {
        // Resetting first means a toast shown before this submit cannot satisfy the check. The
        // submit must show its refusal synchronously.
        ShadowToast.reset();
        submit.performClick();
        assertTrue(message, ShadowToast.showedToast(message));
    }

    /**
     * Polls only the latest toast. A toast with the same text already showing passes at once, and
     * a later different toast keeps the wait going.
     */
    static void waitForToast(String text) {
        ServerRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Grants location and hands the form a GPS fix once it asks for one. */
    static void fix(Activity form, View submit) {
        // The permission is granted and GPS enabled before the first submit. That submit must be
        // refused for lacking a location, which proves the form has none yet. Only then is a
        // position delivered. Latitude 17.38 is what the disease test later finds stored.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        refuses(submit, "Location is not found.");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(17.38);
        location.setLongitude(78.48);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        waitForToast("Location found.");
    }

    /**
     * Polls because the dialog appears only after the server replies. Any alert dialog with the
     * same message satisfies it.
     */
    static void waitForDialog(String message) {
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /**
     * Seeds seven records for user 3: one Rice disease record with one image, four more disease
     * records and two insect records. The operator list later expects "TOTAL RECORD : 7".
     */
    @Test
    public void validatorsAreListedAndSearched_aValidatorsRecordsAndOperatorsOpen() throws Exception {
        image(record("3", "2", "4", "17.1", "78.1"));
        for (int i = 0; i < 4; i++) {
            record("3", "1", "1", "17.2", "78.2");
        }
        insectRecord("3", "17.3", "78.3");
        insectRecord("3", "17.3", "78.3");
        List_validator_admin validators = (List_validator_admin) tile(home(), 6);
        ServerRule.waitFor(() -> validators.adapter.getItemCount() == 1);
        View validator = row(validators.list, 0);
        assertEquals("validator1", text(validator, R.id.text2));
        assertEquals("1", text(validator, R.id.text15));
        // A query matching nobody empties the list, and the second query brings the one validator
        // back.
        search(validators, "nobody");
        ServerRule.waitFor(() -> validators.adapter.getItemCount() == 0);
        search(validators, "VIKRAM");
        ServerRule.waitFor(() -> validators.adapter.getItemCount() == 1);

        // Shows no records because every seeded record belongs to the operator, user 3, not to the
        // validator.
        List_record_image1 own = (List_record_image1) click(validators, row(validators.list, 0).findViewById(R.id.validator_record));
        ServerRule.waitFor(() -> own.no_record.getVisibility() == View.VISIBLE);

        List_data_entry_admin operators = (List_data_entry_admin) click(validators, row(validators.list, 0).findViewById(R.id.text13));
        ServerRule.waitFor(() -> operators.adapter.getItemCount() == 1);
        View operator = row(operators.list, 0);
        assertEquals("operator1", text(operator, R.id.text2));
        List_record_image1 records = (List_record_image1) click(operators, operator.findViewById(R.id.card_view));
        // 7 = 1 + 4 + 2, counted from the seeding above.
        ServerRule.waitFor(() -> records.total_number_record.getText().toString().equals("TOTAL RECORD : 7"));
        // Scrolled as on a screen, the rows that the two insect records leave are reused for disease records.
        records.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        records.list.layout(0, 0, 1080, 400);
        // Forty scrolls of 200 px through a 400 px window walk every row through recycled views.
        // Each bound child is checked on every step, so stale disease fields left on a reused row
        // would fail.
        for (int i = 0; i < 40; i++) {
            records.list.scrollBy(0, 200);
            for (int c = 0; c < records.list.getChildCount(); c++) {
                View row = records.list.getChildAt(c);
                int shown = text(row, R.id.crop_name_value).equals("Maize") ? View.GONE : View.VISIBLE;
                assertEquals(shown, row.findViewById(R.id.disease_name_value).getVisibility());
                assertEquals(shown, row.findViewById(R.id.part_name_value).getVisibility());
            }
        }
        // Position 6 is the oldest record, the first one seeded, which carries the single image.
        View record = records.list.getLayoutManager().findViewByPosition(6);
        assertEquals("Rice", text(record, R.id.crop_name_value));
        assertEquals("Bacterial leaf blight", text(record, R.id.disease_name_value));
        assertEquals("Leaf", text(record, R.id.part_name_value));
        assertEquals("View Image (1)", text(record, R.id.view_image));

        // Logging out must start Login and clear the session's userId to an empty string.
        shadowOf(validators).clickMenuItem(R.id.logout);
        assertEquals(Login.class, shadowOf(shadowOf(validators).getNextStartedActivity()).getIntentClass());
        assertEquals("", UserSession2.getInstance().userId);
    }

    @Test
    public void diseaseRecordIsCheckedInOrderThenReachesTheServer() throws Exception {
        // Waiting for more than one crop name means the list has arrived from the server. Position
        // 0 is where a cleared spinner rests, as the wait after switching crops shows.
        Add_disease_info_admin form = (Add_disease_info_admin) tile(home(), 7);
        ServerRule.waitFor(() -> form.cropNames.size() > 1);
        // With no location permission, the first submit asks for it instead of checking fields.
        form.submitButton.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fields are refused in the order crop, disease, part, so each refusal appears only after
        // the earlier fields are filled.
        refuses(form.submitButton, "Crop is not selected");
        select(form.cropSpinner, "Rice");
        ServerRule.waitFor(() -> form.diseaseNames.contains("Blast leaf") && form.affectedPartNames.size() > 1);
        select(form.diseaseSpinner, "Blast leaf");
        select(form.affectedPartSpinner, "Leaf");
        // Another crop's lists clear the disease and part picked for the first.
        select(form.cropSpinner, "Wheat");
        // Waits for both Wheat's diseases to load and the part spinner to reset to position 0.
        ServerRule.waitFor(() -> form.diseaseNames.contains("Yellow rust") && form.affectedPartSpinner.getSelectedItemPosition() == 0);
        refuses(form.submitButton, "Disease is not selected");
        select(form.diseaseSpinner, "Yellow rust");
        refuses(form.submitButton, "Part is not selected");
        select(form.affectedPartSpinner, "Leaf");
        select(form.severitySpinner, "3");
        form.varietyInput.setText("HD 2967");
        assertEquals("", form.sowingDateButton.getText().toString());
        form.sowingDateButton.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 reaches the server as month 11, as the
        // stored date_sowing shows.
        picker.updateDate(2026, 10, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The location step comes last so no field refusal can hide the location refusal it
        // expects. The next click is the real submit.
        fix(form, form.submitButton);
        form.submitButton.performClick();
        waitForDialog("Image Record is inserted successfully.");

        // User 1 is the admin, whose records the own-records tile lists. Index 0 is the record
        // just stored.
        JSONObject stored = records("1").getJSONObject(0);
        assertEquals("Disease", stored.getString("image_type"));
        assertEquals("Wheat", stored.getString("crop_name"));
        assertEquals("Yellow rust", stored.getString("disease_name"));
        assertEquals("Leaf", stored.getString("affected_part_name"));
        assertEquals("3", stored.getString("severity_level"));
        assertEquals("HD 2967", stored.getString("variety"));
        assertEquals("2026-11-20T00:00:00", stored.getString("date_sowing"));
        assertEquals("17.38", stored.getString("latitude"));
    }

    @Test
    public void insectRecordNeedsCropInsectAndStageThenReachesTheServer() throws Exception {
        // Each spinner's choices load only after the previous pick. The sowing date is left empty,
        // which the insect form accepts.
        Add_insect_info_admin form = (Add_insect_info_admin) tile(home(), 8);
        ServerRule.waitFor(() -> form.cropNames.size() > 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        refuses(form.submitButton, "Crop is not selected");
        select(form.cropSpinner, "Maize");
        ServerRule.waitFor(() -> form.insectNames.size() > 1);
        refuses(form.submitButton, "Insect is not selected");
        select(form.insectSpinner, "Fall armyworm");
        ServerRule.waitFor(() -> form.stageNames.size() > 1);
        refuses(form.submitButton, "Stage is not selected");
        select(form.stageSpinner, "Larva");
        assertEquals("", form.sowingDateButton.getText().toString());
        fix(form, form.submitButton);
        form.submitButton.performClick();
        waitForDialog("Image Record is inserted successfully.");

        JSONObject stored = records("1").getJSONObject(0);
        assertEquals("Insect", stored.getString("image_type"));
        assertEquals("Fall armyworm", stored.getString("insect_name"));
        assertEquals("Larva", stored.getString("stage_name"));
        assertEquals("Maize", stored.getString("crop_name"));
    }

    @Test
    public void ownRecordsListWithSearchAndMap_anImageIsApprovedAndItsAnnotationsShow() throws Exception {
        // The admin gets a Wheat disease record and then an insect record. Only the Wheat record
        // gets an image, and that image gets a four-corner annotation.
        String wheat = record("1", "1", "2", "17.38", "78.48");
        insectRecord("1", "18.5", "79.1");
        image(wheat);
        // The image list keys its id as "Id" with a capital I.
        String imageId = post("get_image_list", "{\"record_id\":\"" + wheat + "\"}").getJSONArray("image_list").getJSONObject(0).getString("Id");
        post("Add_annotation", "{\"image_id\":\"" + imageId + "\",\"message\":\"rust pustules\",\"point_x1\":0,\"point_y1\":0,"
                + "\"point_x2\":1,\"point_y2\":0,\"point_x3\":1,\"point_y3\":1,\"point_x4\":0,\"point_y4\":1}");

        List_record_image list = (List_record_image) tile(home(), 9);
        ServerRule.waitFor(() -> list.total_number_record.getText().toString().equals("TOTAL RECORD : 2"));
        // The insect record was stored last, so it is row 0 and shows the fixed sowing date
        // reformatted day-first.
        assertEquals("Maize", text(row(list.list, 0), R.id.crop_name_value));
        assertEquals("05-03-2026", text(row(list.list, 0), R.id.date_sowing_value));
        search(list, "yellow rust");
        ServerRule.waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("Wheat", text(row(list.list, 0), R.id.crop_name_value));
        for (int id : new int[] {R.id.disease_name_value, R.id.part_name_value, R.id.severity_level_value}) {
            assertEquals(View.VISIBLE, row(list.list, 0).findViewById(id).getVisibility());
        }

        // The map gets both records' coordinates, newest first, even though the search leaves only
        // the Wheat row showing.
        shadowOf(list).clickMenuItem(R.id.map);
        MapsActivity2 map = (MapsActivity2) next(list);
        assertEquals(Arrays.asList("18.5", "17.38"), map.latitudes);
        assertEquals(Arrays.asList("79.1", "78.48"), map.longitudes);

        Admin_view_image images = (Admin_view_image) click(list, row(list.list, 0).findViewById(R.id.view_image));
        assertEquals(wheat, images.recordId);
        ServerRule.waitFor(() -> images.recyclerView.getAdapter().getItemCount() == 1);
        View image = row(images.recyclerView, 0);
        assertEquals("STATUS : PENDING", text(image, R.id.status));
        image.findViewById(R.id.approve_image).performClick();
        waitForToast("Data updated");
        // Index 1 is the older Wheat record, whose first image now has status "approved" on the
        // server.
        assertEquals("approved", records("1").getJSONObject(1).getJSONArray("image_record").getJSONObject(0).getString("status"));
        ServerRule.waitFor(() -> text(row(images.recyclerView, 0), R.id.status).equals("STATUS : APPROVED"));
        // Once an image is no longer pending, its approve button is hidden.
        assertEquals(View.GONE, row(images.recyclerView, 0).findViewById(R.id.approve_image).getVisibility());

        See_annotation_admin annotations = (See_annotation_admin) click(images, row(images.recyclerView, 0).findViewById(R.id.see_annotation));
        ServerRule.waitFor(() -> annotations.head.getText().toString().equals("TOTAL ANNOTATION : 1"));
        assertEquals(Arrays.asList("rust pustules"), annotations.messages);
    }

    @Test
    public void anImageChangesStatusOnlyFromPending() throws Exception {
        image(record("1", "1", "1", "17.38", "78.48"));
        // Setting the session and ImageSelection singletons opens Admin_view_image without an
        // intent. Both screens load the same pending image.
        UserSession2.getInstance().userId = "1";
        ImageSelection.getInstance().recordId = records("1").getJSONObject(0).getString("id");
        Admin_view_image first = Robolectric.buildActivity(Admin_view_image.class).setup().get();
        Admin_view_image stale = Robolectric.buildActivity(Admin_view_image.class).setup().get();
        ServerRule.waitFor(() -> first.ids.size() == 1 && stale.ids.size() == 1);
        // The first screen disapproves the image. The stale screen still shows it as pending, and
        // its approve is refused by the server, so the status stays disapproved.
        row(first.recyclerView, 0).findViewById(R.id.disapprove_image).performClick();
        waitForToast("Data updated");
        row(stale.recyclerView, 0).findViewById(R.id.approve_image).performClick();
        waitForToast(" image status is not updated.");
        assertEquals("disapproved", records("1").getJSONObject(0).getJSONArray("image_record").getJSONObject(0).getString("status"));
    }

    @Test
    public void modelResultsListWhatIdentificationUsersSent() throws Exception {
        // Sent as identification user 4 with the disease the user named. The predicted value
        // depends on the model's reply, so any of three names is accepted.
        post("disease_detection_wheat", "{\"image_file\":\"" + PNG + "\",\"user_id\":\"4\",\"disease_name\":\"Loose smut\",\"severity\":\"3\"}");
        Admin_detected_image results = (Admin_detected_image) tile(home(), 10);
        ServerRule.waitFor(() -> results.adapter.getItemCount() == 1);
        View result = row(results.recyclerView, 0);
        assertEquals("Wheat", text(result, R.id.crop_name_value));
        assertEquals("Wheat disease model", text(result, R.id.model_value));
        assertEquals("Loose smut", text(result, R.id.disease_by_user_value));
        assertTrue(Arrays.asList("Brown rust", "Yellow rust", "Loose smut").contains(text(result, R.id.predicted_value)));
    }

    @Test
    public void updateAppOpensTheAppsStorePage() {
        Update_App update = (Update_App) tile(home(), 11);
        update.check_update.performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ai.ai_disc", store.getDataString());
    }

    @Test
    public void dashboardsCountStoredImagesByValidatorCropAndStatus() throws Exception {
        // The operator's Rice record gets two images and the admin's record gets one. One Rice
        // image is then approved, leaving three images in all with one approved.
        String rice = record("3", "2", "4", "17.1", "78.1");
        image(rice);
        image(rice);
        image(record("1", "1", "1", "17.38", "78.48"));
        String imageId = post("get_image_list", "{\"record_id\":\"" + rice + "\"}").getJSONArray("image_list").getJSONObject(0).getString("Id");
        post("update_image_status", "{\"Id\":\"" + imageId + "\",\"status\":\"approved\"}");
        Admin_Dashboard dashboard = (Admin_Dashboard) tile(home(), 12);

        dashboard.grid.performItemClick(null, 0, 0);
        Dashboard_validator_wise byValidator = (Dashboard_validator_wise) next(dashboard);
        ServerRule.waitFor(() -> byValidator.validatorListFragment.adapter != null);
        View validator = row(byValidator.validatorListFragment.recyclerView, 0);
        assertEquals("validator1", text(validator, R.id.text2));
        Dashboard_validator_details details = (Dashboard_validator_details) click(byValidator, validator.findViewById(R.id.know_more));
        // The validator's count of 2 covers only the Rice images stored under that validator's
        // operator, not the admin's image.
        ServerRule.waitFor(() -> details.imageUploadedView.getText().toString().equals("2"));
        details.knowMoreButton.performClick();
        // The know-more button passes the validator's id "2" as an extra.
        assertEquals("2", shadowOf(details).getNextStartedActivity().getStringExtra("validator_id"));

        dashboard.grid.performItemClick(null, 1, 1);
        Dashboard_crop_wise byCrop = (Dashboard_crop_wise) next(dashboard);
        ServerRule.waitFor(() -> byCrop.adapter.getItemCount() > 0);
        // The crop rows count images per crop: 1 for the admin's crop in row 0 and 2 for Rice in
        // row 1.
        assertEquals("1", text(row(byCrop.list, 0), R.id.text15));
        View riceRow = row(byCrop.list, 1);
        assertEquals("Rice", text(riceRow, R.id.text2));
        assertEquals("2", text(riceRow, R.id.text15));
        Disease_list1 diseases = (Disease_list1) click(byCrop, riceRow.findViewById(R.id.disease_list));
        ServerRule.waitFor(() -> diseases.diseaseListFragment.adapter != null);
        View blight = row(diseases.diseaseListFragment.recyclerView, 0);
        assertEquals("Bacterial leaf blight", text(blight, R.id.text2));
        assertEquals("2", text(blight, R.id.text15));
        Pest_list pests = (Pest_list) click(byCrop, riceRow.findViewById(R.id.pest_list));
        ServerRule.waitFor(() -> pests.pestFragment.adapter != null);
        assertEquals("0", text(row(pests.pestFragment.recyclerView, 0), R.id.text15));

        dashboard.grid.performItemClick(null, 2, 2);
        Image_status_admin byStatus = (Image_status_admin) next(dashboard);
        ServerRule.waitFor(() -> byStatus.statusFragment.adapter != null);
        // The three status rows read 2, 1 and 0 across the three stored images, one of which was
        // approved.
        assertEquals("2", text(row(byStatus.statusFragment.recyclerView, 0), R.id.text2));
        assertEquals("1", text(row(byStatus.statusFragment.recyclerView, 1), R.id.text2));
        assertEquals("0", text(row(byStatus.statusFragment.recyclerView, 2), R.id.text2));
    }

    @Test
    public void dashboardsLeftBeforeTheirReplyShowItOnReturn() {
        // Screens that need a crop get crop_id "2" and the title Rice through this intent.
        Intent rice = new Intent().putExtra("crop_id", "2").putExtra("title", "Rice");
        server.leftBeforeReply(rice, Image_status_admin.class, Dashboard_validator_wise.class, Disease_list1.class, Pest_list.class);
    }

    @Test
    public void recordFormsClosedBeforeAFixStopLookingForIt() {
        ServerRule.promptThenClosedBeforeAFix(Add_disease_info_admin.class, Add_insect_info_admin.class);
    }

    @Test
    public void recordListsShowEachRecordsOwnFieldsInAReusedRow() throws Exception {
        // Both the admin's own list and an operator's list get four records in alternating shapes.
        mixedRecords("1");
        mixedRecords("3");
        Admin_profile home = home();
        List_record_image own = (List_record_image) tile(home, 9);
        ServerRule.waitFor(() -> own.adapter.getItemCount() == 4);
        ServerRule.oneRowReusedForEachRecord(own.list, "05-03-2026");
        // Opened directly with user_id 3 as the extra, without going through the validator and
        // operator lists.
        List_record_image1 operators = (List_record_image1) open(new Intent(home, List_record_image1.class).putExtra("user_id", "3"));
        ServerRule.waitFor(() -> operators.adapter.getItemCount() == 4);
        ServerRule.oneRowReusedForEachRecord(operators.list, "05-03-2026");
    }

    @Test
    public void mapSkipsARecordStoredWithoutItsLatitude() throws Exception {
        // The record keeps its longitude but has an empty latitude, and the list still counts it.
        record("1", "1", "2", "", "78.48");
        List_record_image list = (List_record_image) tile(home(), 9);
        ServerRule.waitFor(() -> list.total_number_record.getText().toString().equals("TOTAL RECORD : 1"));
        shadowOf(list).clickMenuItem(R.id.map);
        MapsActivity2 map = (MapsActivity2) next(list);
        // Google Maps can't render here: the screen gets the map it waits for, which a skipped record leaves untouched.
        map.onMapReady(null);
    }
}
