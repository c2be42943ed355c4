/*
 * Robolectric tests that drive the validator's screens against the server held by ServerRule. Each
 * test logs in as validator1 through Login, opens Validator_profile, and taps a grid tile to reach
 * one screen; from there it clicks through to the next screens with open(). Data that other roles'
 * screens would create is first posted straight to the server with post() and record(). Replies
 * arrive asynchronously, so every check after a click waits with ServerRule.waitFor, select() or
 * dialog() instead of asserting at once. Record ids come from the per-test records counter, so
 * record() calls must run in the order the server numbers the records.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.Validator.Validator_change_password;
import com.ai.ai_disc.Validator.Validator_list_image1;
import com.ai.ai_disc.Validator.Validator_update_profile;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

/** The validator's part, from Login as validator1 to Validator_profile's screens. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    /**
     * Sent as image_path in every Add_image_data post, so all seeded images carry the same image
     * text.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * JUnit builds a new ValidatorTest for each test method, so this rule and the records counter
     * start fresh in every test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Posts straight to the stand-in server (for data that other roles' screens make). */
    JSONObject post(String endpoint, String body) throws Exception {
        // The endpoint is reached under "/t/" on the rule's server address, not through the app's
        // networking code, so no screen sees these calls.
        HttpURLConnection http = (HttpURLConnection) new URL(server.server.address() + "/t/" + endpoint).openConnection();
        // Asking for output makes HttpURLConnection send a POST, the method the server's endpoints
        // receive here.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // reply as one token, which is then parsed as a JSON object.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /**
     * Counts record() calls in this test; record() treats this count as the new record's id, so it
     * holds only while records are created solely through record() and numbered from 1 in creation
     * order.
     */
    int records;

    /** A record with the fields given and one pending image; gives the record's id. */
    String record(String fields) throws Exception {
        // The location and part fields are fixed, so only the fields passed in differ between
        // records; the caller's text is spliced in as more JSON members.
        post("Add_image_record", "{affected_part_id:'1',location:'Plot 7',latitude:'17.3',longitude:'78.4'," + fields + "}");
        // The id is derived locally, not read from the reply: the third record() call in a test
        // gives "3".
        String id = String.valueOf(++records);
        post("Add_image_data", "{record_id:'" + id + "',image_path:'" + PNG + "'}");
        return id;
    }

    /**
     * A Disease record by its ids; for example ("3", "1", "2") later shows as Wheat with Yellow
     * rust in the first test.
     */
    String record(String userId, String cropId, String diseaseId) throws Exception {
        return record("image_type:'Disease',user_id:'" + userId + "',crop_id:'" + cropId + "',disease_id:'" + diseaseId + "'");
    }

    /**
     * Takes the next intent the screen started, which Robolectric removes from its queue, checks
     * it targets the expected class, and starts that activity with the same intent so its extras
     * arrive. Each open() therefore needs its own start.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type, shadowOf(intent).getIntentClass());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView binds rows only after measure and layout; measuring with 0 specs and
        // laying out 1080 by 20000 pixels binds every row the tests use. A row left unlaid gives a
        // null view holder and the call throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns right after the click; the reply comes later, so callers wait on the result
     * themselves.
     */
    static Login login(String name, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText(name);
        login.password.setText(password);
        login.login.performClick();
        return login;
    }

    /** Logs in through Login as validator1 and opens the home it starts. */
    static Validator_profile home() {
        // Login finishing is the sign that the reply was accepted and the home screen started.
        Login login = login("validator1", "pass@123");
        ServerRule.waitFor(login::isFinishing);
        return open(login, Validator_profile.class);
    }

    static void tile(Validator_profile home, int position) {
        // Grid positions used below: 0 operator accounts, 1 new operator form, 2 disease record, 3
        // insect record, 4 own records, 5 profile, 6 dashboard.
        home.grid.performItemClick(null, position, position);
    }

    @Test
    public void operatorsAreListedAndSearched_oneOpensItsRecordsAndImages() throws Exception {
        // Operator 3's Wheat record with Yellow rust, the only record in this test, so its id is
        // "1".
        String recordId = record("3", "1", "2");
        Validator_profile home = home();
        assertEquals(" Welcome , validator1", home.hello.getText().toString());
        tile(home, 0);
        List_account accounts = open(home, List_account.class);
        // Waits until the list arrives before laying out rows; exactly one operator is expected.
        ServerRule.waitFor(() -> accounts.accounts.size() == 1);
        View card = row(accounts.list, 0);
        assertEquals("operator1", text(card, R.id.text2));
        accounts.accountAdapter.getFilter().filter("nobody");
        ServerRule.waitFor(() -> accounts.accountAdapter.getItemCount() == 0);
        // Upper case still finds "operator1", so the filter ignores case.
        accounts.accountAdapter.getFilter().filter("OPERATOR");
        ServerRule.waitFor(() -> accounts.accountAdapter.getItemCount() == 1);

        // The record list reached this way is for the operator in the clicked row.
        row(accounts.list, 0).findViewById(R.id.text13).performClick();
        validator_image_record2 records = open(accounts, validator_image_record2.class);
        ServerRule.waitFor(() -> records.recordFragment.adapter != null);
        // firstFragment is not added here, only recordFragment, whose adapter appears once the
        // reply arrives.
        assertFalse(records.firstFragment.isAdded());
        SearchView search = (SearchView) ((Toolbar) records.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // Submitting is false, so the list is filtered as the text changes, not on submit.
        search.setQuery("nobody", false);
        ServerRule.waitFor(() -> records.recordFragment.adapter.getItemCount() == 0);
        search.setQuery("rust", false);
        ServerRule.waitFor(() -> records.recordFragment.adapter.getItemCount() == 1);
        View recordRow = row(records.recordFragment.recyclerView, 0);
        // The spacing of "TOTAL RECORD :1" is what this screen shows, unlike "TOTAL RECORD : 2" on
        // Validator_image_record.
        assertEquals("TOTAL RECORD :1", records.recordFragment.totalText.getText().toString());
        assertEquals("Wheat", text(recordRow, R.id.crop_name_value));
        assertEquals("Yellow rust", text(recordRow, R.id.disease_name_value));
        recordRow.findViewById(R.id.view_image).performClick();
        Validator_list_image images = open(records, Validator_list_image.class);
        assertEquals(recordId, images.recordId);
        ServerRule.waitFor(() -> images.ids.size() == 1);
        assertEquals("TOTAL IMAGES : 1", images.total_number_record.getText().toString());
        RecyclerView list = images.findViewById(R.id.list);
        // Approving redraws the row, so the status is read from a freshly laid-out row until the
        // server's reply updates it.
        row(list, 0).findViewById(R.id.change_status).performClick();
        ServerRule.waitFor(() -> text(row(list, 0), R.id.status).equals("STATUS : APPROVED"));

        // With only one record stored, asking for more ends in the "No more record found" toast.
        records.recordFragment.moreButton.performClick();
        ServerRule.waitFor(() -> "No more record found".equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** Picks a spinner row and lets the lists it asks for arrive (a pick may ask twice). */
    static void select(Activity screen, int id, int position) throws InterruptedException {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        // Replies are posted to the main looper from network threads, so this idles it 30 times
        // with 10 ms sleeps (about 300 ms) to let a pick's first reply and any second request it
        // starts both run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Clicks the view and checks it shows the message. */
    static void refuses(Activity screen, int id, String message) {
        // Clears earlier toasts, so an identical message from a previous click cannot satisfy the
        // check.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // The failure message also names the latest toast, which shows what the screen said
        // instead.
        assertTrue(message + " / " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(message));
    }

    @Test
    public void aNewOperatorAccountIsCheckedInOrderThenCreatedAndLogsIn() throws Exception {
        Validator_profile home = home();
        tile(home, 1);
        Validator_data_entry form = open(home, Validator_data_entry.class);
        // The institute list must arrive before its spinner can be picked at position 2.
        ServerRule.waitFor(() -> form.instituteNames.size() == 4);
        // Each click proves the fields filled so far pass and names the next check, so the form's
        // checks run in this exact order.
        refuses(form, R.id.submit, "user name can not be empty.");
        type(form, R.id.username, "op");
        refuses(form, R.id.submit, "Title is not selected.");
        // Position 3 is used because the first row of these spinners counts as nothing picked.
        select(form, R.id.title_spinner, 3);
        refuses(form, R.id.submit, "First name can not be empty.");
        type(form, R.id.first_name, "Neha");
        refuses(form, R.id.submit, "Address can not be empty.");
        type(form, R.id.address, "Plot 4");
        refuses(form, R.id.submit, "contact number can not be empty.");
        type(form, R.id.contact_number, "9800000011");
        refuses(form, R.id.submit, "Email Id  can not be empty.");
        type(form, R.id.email_id, "neha@cropcheck.example");
        refuses(form, R.id.submit, "Institute is not selected.");
        select(form, R.id.institute_spinner, 2);
        refuses(form, R.id.submit, "password can not be empty.");
        type(form, R.id.password, "neha@123");
        refuses(form, R.id.submit, "confirm password can not be empty.");
        type(form, R.id.confirm_password, "neha@124");
        refuses(form, R.id.submit, "password and confirm password is not same.");
        type(form, R.id.confirm_password, "neha@123");
        // "op" passes the empty check but only fails the 4 to 30 character rule, which runs after
        // every other check.
        refuses(form, R.id.submit, "User name must be 4 to 30 letters, digits, dots or underscores.");
        type(form, R.id.username, "operator2");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Account is created.", dialog());
        // user_id 2 is validator1; the new account sits at index 1 because operator1 is listed
        // first.
        JSONObject created = post("list_data_entry", "{user_id:'2'}").getJSONArray("data_entry_list").getJSONObject(1);
        assertEquals("operator2", created.getString("user_name"));
        assertEquals("Neha", created.getString("name"));

        login("operator2", "neha@123");
        // The new account logs in with the data_entry role, so the created password works.
        ServerRule.waitFor(() -> "data_entry".equals(UserSession2.getInstance().role));
        assertEquals("operator2", UserSession2.getInstance().userName);
    }

    /** The GPS fix, to a screen that asked for location updates. */
    static void fix(Activity screen) {
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(17.38);
        location.setLongitude(78.48);
        // The shadow LocationManager hands this fix to listeners the screen registered; 17.38 is
        // later read back from the stored record.
        shadowOf(manager).simulateLocation(location);
    }

    /** Waits for the reply's dialog (not a progress dialog), gives its message and clears it. */
    static String dialog() {
        // A ProgressDialog is an AlertDialog too, so it is skipped while the request is running.
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Reset so the next dialog() call cannot return this message again.
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void theValidatorsDiseaseAndInsectRecordsReachTheServer() throws Exception {
        // Granted before the screens open, so they can register for updates without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Validator_profile home = home();
        tile(home, 2);
        Add_disease_info_validator disease = open(home, Add_disease_info_validator.class);
        // More than one entry means the crops have arrived beyond the first, unpicked row.
        ServerRule.waitFor(() -> disease.cropNames.size() > 1);
        // With no crop picked the crop check fails before any location is needed.
        refuses(disease, R.id.disease_submit, "Crop is not selected");
        fix(disease);
        select(disease, R.id.crop_spinner, disease.cropNames.indexOf("Rice"));
        ServerRule.waitFor(() -> disease.diseaseNames.contains("Blast leaf") && disease.affectedPartNames.size() > 1);
        select(disease, R.id.disease_spinner, disease.diseaseNames.indexOf("Blast leaf"));
        select(disease, R.id.affected_part_spinner, disease.affectedPartNames.indexOf("Leaf"));
        // Another crop's lists clear the disease and part picked for the first.
        select(disease, R.id.crop_spinner, disease.cropNames.indexOf("Wheat"));
        // Wheat has three diseases, plus the unpicked first row, giving 4; the part spinner's
        // return to position 0 shows the earlier pick was cleared.
        ServerRule.waitFor(() -> disease.diseaseNames.size() == 4 && disease.affectedPartSpinner.getSelectedItemPosition() == 0);
        refuses(disease, R.id.disease_submit, "Disease is not selected");
        select(disease, R.id.disease_spinner, disease.diseaseNames.indexOf("Loose smut"));
        refuses(disease, R.id.disease_submit, "Part is not selected");
        select(disease, R.id.affected_part_spinner, disease.affectedPartNames.indexOf("Stem"));
        disease.findViewById(R.id.disease_submit).performClick();
        assertEquals("Image Record is added successfully.", dialog());

        tile(home, 3);
        Add_insect_info_validator insect = open(home, Add_insect_info_validator.class);
        ServerRule.waitFor(() -> insect.cropNames.size() > 1);
        select(insect, R.id.crop_spinner, insect.cropNames.indexOf("Maize"));
        ServerRule.waitFor(() -> insect.insectNames.size() > 1);
        refuses(insect, R.id.insect_submit, "Insect is not selected");
        fix(insect);
        select(insect, R.id.insect_spinner, insect.insectNames.indexOf("Fall armyworm"));
        // Fall armyworm has four stages plus the unpicked first row.
        ServerRule.waitFor(() -> insect.stageNames.size() == 5);
        refuses(insect, R.id.insect_submit, "Stage is not selected");
        select(insect, R.id.stage_spinner, insect.stageNames.indexOf("Larva"));
        insect.findViewById(R.id.insect_submit).performClick();
        assertEquals("Image Record is added successfully.", dialog());

        // Both records are validator1's (user 2); the insect record submitted second is at index
        // 0, so the list comes newest first.
        JSONArray stored = post("get_image_record", "{user_id:'2'}").getJSONArray("image_record_list");
        assertEquals(2, stored.length());
        assertEquals("Fall armyworm", stored.getJSONObject(0).getString("insect_name"));
        assertEquals("Larva", stored.getJSONObject(0).getString("stage_name"));
        assertEquals("Loose smut", stored.getJSONObject(1).getString("disease_name"));
        assertEquals("Stem", stored.getJSONObject(1).getString("affected_part_name"));
        assertEquals("17.38", stored.getJSONObject(1).getString("latitude"));
    }

    @Test
    public void ownRecordsAreSearched_onlyPendingImagesAreApprovedOrDisapproved_annotationsShow() throws Exception {
        // Record 1: Rice (crop 2) with a sowing date; the extra image below gives it two images,
        // ids 1 and 2.
        String recordId = record("image_type:'Disease',user_id:'2',crop_id:'2',disease_id:'5',date_sowing:'2026-3-7'");
        post("Add_image_data", "{record_id:'" + recordId + "',image_path:'" + PNG + "'}");
        // Record 2, a Wheat record, is excluded by the "blast" filter and its image becomes id 3.
        record("2", "1", "1");
        // The annotation belongs to image 1, the first image of record 1.
        post("Add_annotation", "{image_id:'1',message:'lesion',point_x1:0,point_y1:0,point_x2:1,point_y2:0,point_x3:1,point_y3:1,point_x4:0,point_y4:1}");
        Validator_profile home = home();
        tile(home, 4);
        Validator_image_record records = open(home, Validator_image_record.class);
        ServerRule.waitFor(() -> records.records.size() == 2);
        assertEquals("TOTAL RECORD : 2", records.total_number_record.getText().toString());
        records.recordAdapter.getFilter().filter("blast");
        ServerRule.waitFor(() -> records.recordAdapter.getItemCount() == 1);
        View row = row(records.list, 0);
        assertEquals("Rice", text(row, R.id.crop_name_value));
        assertEquals("View Image(2)", text(row, R.id.view_image));
        // The stored "2026-3-7" is shown with a padded day and the month's name.
        assertEquals("07 March 2026", text(row, R.id.date_sowing_value));

        row.findViewById(R.id.upload_image).performClick();
        // Upload_activity is only checked as the next intent, not started; the record id travels
        // through ImageSelection instead of the intent.
        assertEquals(Upload_activity.class, shadowOf(shadowOf(records).getNextStartedActivity()).getIntentClass());
        assertEquals(recordId, ImageSelection.getInstance().recordId);
        row.findViewById(R.id.view_image).performClick();
        Validator_list_image1 images = open(records, Validator_list_image1.class);
        RecyclerView list = images.findViewById(R.id.list);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The approve button shows while an image is still pending.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.change_status).getVisibility());
        row(list, 0).findViewById(R.id.change_status).performClick();
        ServerRule.waitFor(() -> text(row(list, 0), R.id.status).equals("STATUS : APPROVED"));
        row(list, 1).findViewById(R.id.change_status_disapproved).performClick();
        ServerRule.waitFor(() -> text(row(list, 1), R.id.status).equals("STATUS : DISAPPROVED"));
        // Once an image is approved or disapproved both its buttons are hidden, so only pending
        // images can change.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.change_status).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.change_status_disapproved).getVisibility());
        // The server's stored statuses match what the rows show.
        JSONArray stored = post("get_image_list", "{record_id:'" + recordId + "'}").getJSONArray("image_list");
        assertEquals("approved", stored.getJSONObject(0).getString("status"));
        assertEquals("disapproved", stored.getJSONObject(1).getString("status"));

        row(list, 0).findViewById(R.id.see_annotation).performClick();
        See_annotation_validator annotations = open(images, See_annotation_validator.class);
        ServerRule.waitFor(() -> annotations.messages.size() == 1);
        assertEquals("TOTAL ANNOTATION : 1", annotations.head.getText().toString());
        assertEquals("lesion", annotations.messages.get(0));
    }

    @Test
    public void profileChangesAreStored_andOnlyTheNewPasswordLogsInNext() throws Exception {
        Validator_profile home = home();
        tile(home, 5);
        Validator_update_profile profile = open(home, Validator_update_profile.class);
        EditText address = profile.findViewById(R.id.address_value);
        // The address field is filled from the server's reply, so the test waits for it before
        // editing.
        ServerRule.waitFor(() -> address.getText().toString().equals("Field station 2"));
        // Fields stay disabled until edit_profile is clicked.
        assertFalse(address.isEnabled());
        profile.findViewById(R.id.edit_profile).performClick();
        address.setText("");
        refuses(profile, R.id.update, "Address can not be empty");
        address.setText("Field station 9");
        profile.findViewById(R.id.update).performClick();
        assertEquals("Profile is updated successfully.", dialog());
        // The old password still reads the profile here because the password is changed only
        // afterwards.
        assertEquals("Field station 9", post("profile_info", "{user_id:'2',password:'pass@123'}").getString("address"));

        shadowOf(profile).clickMenuItem(R.id.change_password);
        Validator_change_password password = open(profile, Validator_change_password.class);
        type(password, R.id.new_password, "new@pass1");
        type(password, R.id.confirm_new_password, "new@pass2");
        // A mismatch is reported before the format check.
        refuses(password, R.id.submit, "Password and confirm password must be same.");
        type(password, R.id.new_password, "new p1");
        type(password, R.id.confirm_new_password, "new p1");
        // "new p1" has six characters but holds a space, so it fails the format rule.
        refuses(password, R.id.submit, "Password must have at least 6 characters and no spaces.");
        type(password, R.id.new_password, "new@pass1");
        type(password, R.id.confirm_new_password, "new@pass1");
        password.findViewById(R.id.submit).performClick();
        assertEquals("Password is successfully updated.", dialog());

        login("validator1", "pass@123");
        // After the change the old password is refused.
        ServerRule.waitFor(() -> "Wrong user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        Login login = login("validator1", "new@pass1");
        ServerRule.waitFor(login::isFinishing);
        // The stored login password is the new one after a successful login.
        assertEquals("new@pass1", login.getSharedPreferences(LogoutHelper.prefsName, Context.MODE_PRIVATE).getString("password", ""));
    }

    static String count(RecyclerView list, int position) {
        // Joins a row's name (text2) and its count (text15), giving text such as "Wheat 2".
        return text(row(list, position), R.id.text2) + " " + text(row(list, position), R.id.text15);
    }

    @Test
    public void theDashboardCountsTheValidatorsAndOperatorsImagesAndOpensItsLists() throws Exception {
        // Five records: Wheat by user 2, Wheat by user 3, Healthy Rice by user 2, Insect Maize by
        // user 3, and Wheat by user 1; each record() call adds one image.
        record("2", "1", "1");
        record("3", "1", "2");
        record("image_type:'Healthy',user_id:'2',crop_id:'2'");
        record("image_type:'Insect',user_id:'3',crop_id:'22',insect_id:'1'");
        record("1", "1", "1");
        // Image 2 belongs to the second record.
        post("update_image_status", "{Id:'2',status:'approved'}");
        Validator_profile home = home();
        tile(home, 6);
        Validator_dashboard dashboard = open(home, Validator_dashboard.class);
        // The layout shows "0" until the counts arrive.
        ServerRule.waitFor(() -> !dashboard.image_number.getText().toString().equals("0") && !dashboard.form_number.getText().toString().equals("0"));
        // Only users 2 and 3 count, so four images and four records; the user 1 record is left
        // out.
        assertEquals("4", dashboard.image_number.getText().toString());
        assertEquals("4", dashboard.form_number.getText().toString());

        dashboard.image_status_more.performClick();
        Image_status_validator status = open(dashboard, Image_status_validator.class);
        ServerRule.waitFor(() -> status.statusFragment.recyclerView != null);
        RecyclerView statuses = status.statusFragment.recyclerView;
        // Of the four counted images, image 2 is approved and three stay pending.
        assertEquals("PENDING 3", text(row(statuses, 0), R.id.text1) + " " + text(row(statuses, 0), R.id.text2));
        assertEquals("APPROVED 1", text(row(statuses, 1), R.id.text1) + " " + text(row(statuses, 1), R.id.text2));

        dashboard.healthy_image.performClick();
        Healthy_image healthy = open(dashboard, Healthy_image.class);
        ServerRule.waitFor(() -> healthy.listFragment.recyclerView != null);
        assertEquals("Rice 1", count(healthy.listFragment.recyclerView, 0));

        dashboard.more.performClick();
        Validator_crop_wise crops = open(dashboard, Validator_crop_wise.class);
        ServerRule.waitFor(() -> crops.cropFragment.recyclerView != null);
        RecyclerView cropList = crops.cropFragment.recyclerView;
        // Three crops have records: Wheat, Rice and Maize.
        assertEquals(3, cropList.getAdapter().getItemCount());
        // Wheat counts 2, not 3, so user 1's Wheat record is again left out.
        assertEquals("Wheat 2", count(cropList, 0));
        row(cropList, 0).findViewById(R.id.disease_list).performClick();
        Disease_list_validator diseases = open(crops, Disease_list_validator.class);
        ServerRule.waitFor(() -> diseases.validatorFragment.recyclerView != null);
        assertEquals("Brown rust 1", count(diseases.validatorFragment.recyclerView, 0));
        assertEquals("Yellow rust 1", count(diseases.validatorFragment.recyclerView, 1));
        // Loose smut is listed with 0 though no record names it.
        assertEquals("Loose smut 0", count(diseases.validatorFragment.recyclerView, 2));
        assertEquals("Maize 1", count(cropList, 2));
        row(cropList, 2).findViewById(R.id.pest_list).performClick();
        Pest_list_validator pests = open(crops, Pest_list_validator.class);
        ServerRule.waitFor(() -> pests.validatorFragment.recyclerView != null);
        assertEquals("Fall armyworm 1", count(pests.validatorFragment.recyclerView, 0));
        assertEquals("Maize stem borer 0", count(pests.validatorFragment.recyclerView, 1));
    }

    @Test
    public void dashboardListsLeftBeforeTheirReplyShowItOnReturn() {
        // Extras for validator1 (user 2) and Wheat (crop 1), handed to each of the four list
        // screens.
        Intent wheat = new Intent().putExtra("user_id", "2").putExtra("validator_id", "2").putExtra("crop_id", "1");
        server.leftBeforeReply(wheat, Image_status_validator.class, Disease_list_validator.class, Pest_list_validator.class, Healthy_image.class);
    }

    @Test
    public void recordFormsClosedBeforeAFixStopLookingForIt() {
        ServerRule.promptThenClosedBeforeAFix(Add_disease_info_validator.class, Add_insect_info_validator.class);
    }

    @Test
    public void recordListsShowEachRecordsOwnFieldsInAReusedRow() throws Exception {
        // mixedRecords is called for user 2 and for user 3; only user 2's four records appear on
        // the validator's own list.
        AdminReviewTest.mixedRecords("2");
        AdminReviewTest.mixedRecords("3");
        Validator_profile home = home();
        tile(home, 4);
        Validator_image_record own = open(home, Validator_image_record.class);
        ServerRule.waitFor(() -> own.records.size() == 4);
        // The own records list shows the date as "05 March 2026", while both operator lists below
        // use "05-03-2026".
        ServerRule.oneRowReusedForEachRecord(own.list, "05 March 2026");
        Intent operator = new Intent().putExtra("user_id", "3");
        validator_image_record2 records = Robolectric.buildActivity(validator_image_record2.class, operator).setup().get();
        ServerRule.waitFor(() -> records.recordFragment.adapter != null);
        ServerRule.oneRowReusedForEachRecord(records.recordFragment.recyclerView, "05-03-2026");
        Validator_image_record1 other = Robolectric.buildActivity(Validator_image_record1.class, operator).setup().get();
        ServerRule.waitFor(() -> other.list.getAdapter().getItemCount() == 4);
        ServerRule.oneRowReusedForEachRecord(other.list, "05-03-2026");
    }
}
