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
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.androidnetworking.AndroidNetworking;

import java.util.List;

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

/** J5-J9 and J3 as the data-entry operator (operator1), from its home Profile. */
@RunWith(RobolectricTestRunner.class)
public class OperatorTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void session() {
        UserSession2 session = UserSession2.getInstance();
        session.userId = "3";
        session.userName = "operator1";
        session.firstName = "Omkar";
        session.role = "data_entry";
    }

    /** A reply of the stand-in server, asked directly (for what it stored, or to store test data). */
    static JSONObject call(String endpoint, String body) throws Exception {
        return AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/" + endpoint)
                .addJSONObjectBody(new JSONObject(body)).build().executeForJSONObject().getResult();
    }

    static JSONArray records() throws Exception {
        return call("get_image_record", "{user_id:'3'}").getJSONArray("image_record_list");
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    static Profile home() {
        return Robolectric.buildActivity(Profile.class).setup().get();
    }

    /** Clicks the home's grid tile at a position and opens the screen it starts. */
    static <T extends Activity> T tile(int position) {
        Profile home = home();
        GridView grid = home.grid;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(home);
    }

    static void pick(Spinner spinner, List<String> names, String name) {
        ServerRule.waitFor(() -> names.contains(name));
        spinner.setSelection(names.indexOf(name));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void sowingDate(View button) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Grants the location permission; the first submit finds no fix and asks for one, which the GPS gives. */
    static void fixAfterFirstSubmit(Activity form, View submit, String refusal) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        submit.performClick();
        assertTrue(ShadowToast.showedToast(refusal));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.32);
        fix.setLongitude(78.41);
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void loginOpensProfile_andLogoutFromItsMenuClearsTheSessionAndShowsLogin() {
        UserSession2.getInstance().userId = "";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText("operator1");
        login.password.setText("pass@123");
        login.login.performClick();
        ServerRule.waitFor(login::isFinishing);
        Profile home = next(login);
        assertEquals(" Welcome , Omkar", home.hello.getText().toString());
        assertEquals("3", UserSession2.getInstance().userId);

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
        form.severitySpinner.setSelection(4);
        form.varietyInput.setText("IR-64");
        form.locationInput.setText("Plot 7");
        form.temperatureInput.setText("31");
        sowingDate(form.dateSowingButton);
        fixAfterFirstSubmit(form, form.submitButton, "Location is not found.");
        form.submitButton.performClick();
        ServerRule.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals("Record is inserted successfully.", dialogMessage());

        JSONObject record = records().getJSONObject(0);
        assertEquals("Disease", record.getString("image_type"));
        assertEquals("Rice", record.getString("crop_name"));
        assertEquals("Blast leaf", record.getString("disease_name"));
        assertEquals("Leaf", record.getString("affected_part_name"));
        assertEquals("4", record.getString("severity_level"));
        assertEquals("IR-64 Plot 7 31", record.getString("variety") + " " + record.getString("location") + " " + record.getString("temperature"));
        assertEquals("2026-03-05T00:00:00", record.getString("date_sowing"));
        assertEquals("17.32 78.41", record.getString("latitude") + " " + record.getString("longitude"));
    }

    @Test
    public void insectRecordReachesTheServerWithItsInsectAndStage() throws Exception {
        Insect_form form = tile(1);
        pick(form.cropSpinner, form.cropNames, "Maize");
        pick(form.insectSpinner, form.insectNames, "Fall armyworm");
        pick(form.stageSpinner, form.stageNames, "Larva");
        form.plantPartField.setText("Whorl");
        sowingDate(form.sowingDateButton);
        fixAfterFirstSubmit(form, form.insectSubmitButton, "Location is not found.");
        form.insectSubmitButton.performClick();
        ServerRule.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals("Record is inserted successfully.", dialogMessage());

        JSONObject record = records().getJSONObject(0);
        assertEquals("Insect Maize Fall armyworm Larva Whorl", record.getString("image_type") + " " + record.getString("crop_name") + " "
                + record.getString("insect_name") + " " + record.getString("stage_name") + " " + record.getString("plant_part"));
    }

    @Test
    public void healthyRecordReachesTheServerWithItsPart() throws Exception {
        Healthy_crop form = tile(4);
        pick(form.cropSpinner, form.cropNames, "Tomato");
        pick(form.affectedPartSpinner, form.affectedPartNames, "Fruit");
        form.plantUniqueIdInput.setText("T-12");
        sowingDate(form.sowingDateButton);
        fixAfterFirstSubmit(form, form.submitButton, "Location is not found.");
        form.submitButton.performClick();
        ServerRule.waitFor(() -> !form.progressDialog.isShowing());
        assertEquals("Record is inserted successfully.", dialogMessage());

        JSONObject record = records().getJSONObject(0);
        assertEquals("Healthy Tomato Fruit T-12", record.getString("image_type") + " " + record.getString("crop_name") + " "
                + record.getString("affected_part_name") + " " + record.getString("plant_unique_id"));
    }

    static void refuses(View submit, String message) {
        ShadowToast.reset();
        submit.performClick();
        assertTrue(message, ShadowToast.showedToast(message));
    }

    @Test
    public void formsRefuseAMissingFieldInTheOrderTheyCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DiseaseInfo disease = tile(0);
        refuses(disease.submitButton, "Crop is not selected");
        pick(disease.cropSpinner, disease.cropNames, "Wheat");
        refuses(disease.submitButton, "Disease is not selected");
        pick(disease.diseaseSpinner, disease.diseaseNames, "Loose smut");
        refuses(disease.submitButton, "Affected Part is not selected");
        pick(disease.affectedPartSpinner, disease.affectedPartNames, "Stem");
        refuses(disease.submitButton, "Date of sowing is not selected.");
        sowingDate(disease.dateSowingButton);
        refuses(disease.submitButton, "Location is not found.");

        Insect_form insect = tile(1);
        pick(insect.cropSpinner, insect.cropNames, "Cotton");
        refuses(insect.insectSubmitButton, "Insect is not selected");
        pick(insect.insectSpinner, insect.insectNames, "Whitefly");
        refuses(insect.insectSubmitButton, "Stage is not selected");

        Healthy_crop healthy = tile(4);
        pick(healthy.cropSpinner, healthy.cropNames, "Rice");
        refuses(healthy.submitButton, "Part is not selected");
        assertEquals(0, records().length());
    }
}
