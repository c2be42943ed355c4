/*
 * Drives the admin's setup screens, the master lists, account forms, specializations and crop
 * assignment, against the server held by ServerRule. Each test starts logged in as admin from
 * @Before and opens grid tiles from that home. Each test fills a form, submits it, and waits for
 * the server's reply to appear in a list, toast or dialog. Spinner choices load asynchronously, so
 * pick() first waits for the wanted option to exist. Several tests then open a second screen to
 * show the added item reaches other screens too.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's home, master lists, accounts, specializations and crop assignment. */
@RunWith(RobolectricTestRunner.class)
public class AdminSetupTest {

    /**
     * Public as JUnit requires. One test also calls leftBeforeReply on it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set before every test by logInAsAdmin and used by tile().
     */
    private Admin_profile home;

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    private static Login login(String name, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText(name);
        login.password.setText(password);
        // The toast count is recorded before the click, so the wait ends when Login finishes on
        // success or when any new toast appears on refusal. Either way the login is returned for
        // the caller to inspect.
        int toasts = ShadowToast.shownToastCount();
        login.login.performClick();
        ServerRule.waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login;
    }

    @Before
    public void logInAsAdmin() {
        home = open(login("admin", "admin@123"));
    }

    /**
     * Positions seen in these tests: 0 crops, 1 diseases, 2 insects, 3 stages, 7 the disease
     * record form, 16 experts, 18 crop assignment, and 4, 5, 14, 15, 17 and 19 the account forms.
     */
    private <T extends Activity> T tile(int position) {
        home.grid.performItemClick(null, position, position);
        return open(home);
    }

    private static void pick(Spinner spinner, String item) {
        // Waits until the option has loaded, so a choice that never appears fails inside waitFor.
        ServerRule.waitFor(() -> indexOf(spinner, item) >= 0);
        // Robolectric's setSelection(int) calls the listener at once and again after layout.
        spinner.setSelection(indexOf(spinner, item), false);
        // Advances the main looper clock by 100 ms so the selection callbacks that Robolectric
        // posts run before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int indexOf(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches by prefix of toString, so an item with trailing text still matches. The
            // first match wins and -1 means none.
            if (spinner.getItemAtPosition(i).toString().startsWith(item)) {
                return i;
            }
        }
        return -1;
    }

    private static void waitForDialog(String message) {
        ServerRule.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && message.equals(shadowOf(dialog).getMessage().toString());
        });
    }

    private static void waitForToast(String message) {
        ServerRule.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Looks fields up by id, so one helper fills all six account forms, which share the same ids.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addedCropIsListedAndOfferedInTheRecordForm() {
        Add_crop crop = tile(0);
        // Waiting for Maize shows the crop list has loaded before a crop is added.
        ServerRule.waitFor(() -> crop.cropNames.contains("Maize"));
        crop.add_crop.performClick();
        crop.nameEditText.setText("Barley");
        crop.scientificNameEditText.setText("Hordeum vulgare");
        crop.submitButton.performClick();
        ServerRule.waitFor(() -> crop.cropNames.contains("Barley"));

        Add_disease_info_admin form = tile(7);
        // The new crop must be offered by the record form; pick fails if it never appears.
        pick(form.cropSpinner, "Barley");
    }

    @Test
    public void diseaseAddedToACropIsListedAndOfferedInTheRecordForm() {
        Disease_list diseases = tile(1);
        // Okra's diseases load after the crop is picked. Powdery mildew is how the test knows they
        // have arrived.
        pick(diseases.cropSpinner, "Okra");
        ServerRule.waitFor(() -> diseases.diseaseNames.contains("Powdery mildew"));
        diseases.addButton.performClick();
        ((EditText) diseases.bottomSheet.findViewById(R.id.disease_name)).setText("Okra leaf curl");
        diseases.bottomSheet.findViewById(R.id.add_disease).performClick();
        ServerRule.waitFor(() -> diseases.diseaseNames.contains("Okra leaf curl"));

        Add_disease_info_admin form = tile(7);
        pick(form.cropSpinner, "Okra");
        pick(form.diseaseSpinner, "Okra leaf curl");
    }

    @Test
    public void insectAddedToACropIsListed() {
        Add_insect insects = tile(2);
        pick(insects.cropSpinner, "Okra");
        // Okra starts with no insects, so the empty notice shows. After the add, the list heading
        // is visible.
        ServerRule.waitFor(() -> insects.noInsectText.getVisibility() == View.VISIBLE);
        insects.addButton.performClick();
        insects.insectNameInput.setText("Jassid");
        insects.scientificNameInput.setText("Amrasca biguttula");
        insects.submitButton.performClick();
        ServerRule.waitFor(() -> insects.insectNames.contains("Jassid"));
        assertEquals(View.VISIBLE, insects.listInsectText.getVisibility());
    }

    @Test
    public void insectWithoutGrowthPatternGetsOneAndThenShowsItsStages() {
        Add_stage stage = tile(3);
        pick(stage.cropSpinner, "Maize");
        pick(stage.insectSpinner, "Shoot fly");
        // Shoot fly has no growth pattern yet, which is why the add button shows at all.
        ServerRule.waitFor(() -> stage.addButton.getVisibility() == View.VISIBLE);
        stage.addButton.performClick();
        // Adding without a chosen pattern is refused locally with a toast.
        waitForToast("Growth pattern is not selected.");
        pick(stage.growthSpinner, "Incomplete metamorphosis");
        stage.addButton.performClick();
        ServerRule.waitFor(() -> stage.growthPatternText.getVisibility() == View.VISIBLE);
        // Once a pattern is saved, its stages are shown and the add button is hidden, so a second
        // pattern cannot be set.
        assertEquals("Growth Pattern : Incomplete metamorphosis( Egg, Nymph, Adult )", stage.growthPatternText.getText().toString());
        assertEquals(View.GONE, stage.addButton.getVisibility());
    }

    @Test
    public void eachAccountFormCreatesAnAccountThatLogsInWithItsRole() {
        // Tiles and roles pair by index. Each account is then logged in, and UserSession2 must
        // hold the role that form creates.
        int[] tiles = {4, 5, 14, 15, 17, 19};
        String[] roles = {"validator", "data_entry", "reporting", "expert", "identification", "model_developer"};
        for (int i = 0; i < tiles.length; i++) {
            Activity form = tile(tiles[i]);
            pick(form.findViewById(R.id.title_spinner), "Dr.");
            pick(form.findViewById(R.id.institute_spinner), "State Agricultural University");
            type(form, R.id.first_name, "New");
            type(form, R.id.address, "Field station 9");
            type(form, R.id.contact_number, "9800000009");
            type(form, R.id.email_id, "new@cropcheck.example");
            type(form, R.id.username, "new_" + roles[i]);
            type(form, R.id.password, "pass@123");
            type(form, R.id.confirm_password, "pass@123");
            form.findViewById(R.id.submit).performClick();
            waitForDialog("Account is created");
        }
        for (String role : roles) {
            login("new_" + role, "pass@123");
            assertEquals(role, UserSession2.getInstance().role);
        }
    }

    @Test
    public void accountFormChecksItsFieldsInOrderAndTheServerRefusesATakenUserName() {
        Account_expert form = tile(15);
        // Each step changes one field and submits, and the toast is read straight after the click.
        // The expected messages show the order of checks: empty fields first, then email format,
        // then password match, then user name format, then password rules.
        String[][] steps = {
                {"", "Title is not selected."},
                {"title", "First name can not be empty"},
                {"first", "Address can not be empty"},
                {"address", "Contact number can not be empty"},
                {"contact", "Email id  can not be empty"},
                {"bad email", "Please enter valid Email ID."},
                {"email", "Institute is not selected."},
                {"institute", "User name can not be empty"},
                {"ab", "Password can not be empty"},
                {"mismatch", "Password and Confirm password is not same."},
                {"short", "User name must be 4 to 30 letters, digits, dots or underscores."},
                {"taken", "Password must have at least 6 characters and no spaces."}};
        for (String[] step : steps) {
            switch (step[0]) {
                case "": break;
                case "title": pick(form.titleSpinner, "Mr."); break;
                case "first": form.firstName.setText("Esha"); break;
                case "address": form.address.setText("Field station 6"); break;
                case "contact": form.contactNumber.setText("9800000010"); break;
                case "bad email": form.emailId.setText("esha@"); break;
                case "email": form.emailId.setText("esha@cropcheck.example"); break;
                case "institute": pick(form.instituteSpinner, "Crop Health Research Institute"); break;
                case "ab": form.username.setText("ab"); break;
                case "mismatch": form.password.setText("pass 1"); form.confirmPassword.setText("pass 2"); break;
                // Making the passwords match lets the check reach the two-letter user name.
                case "short": form.confirmPassword.setText("pass 1"); break;
                // "expert1" passes the name format, so the refusal moves on to "pass 1", which
                // contains a space.
                default: form.username.setText("expert1"); break;
            }
            form.submitButton.performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // With every field valid, only the server can refuse, and it does because the user name is
        // already taken.
        form.password.setText("pass@123");
        form.confirmPassword.setText("pass@123");
        form.submitButton.performClick();
        waitForDialog("Account is not created");
    }

    /**
     * Waits until the row at the position is bound, since the list fills after a server reply.
     */
    private static View row(RecyclerView list, int position, int id) {
        ServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void expertGetsASpecialization() {
        List_expert experts = tile(16);
        // One expert is listed, with user id "6" passed to the next screen.
        ServerRule.waitFor(() -> experts.experts.size() == 1);
        row(experts.recyclerView, 0, R.id.add).performClick();
        Add_specialization specialization = open(experts);
        assertEquals("6", specialization.userId);
        pick(specialization.branchSpinner, "Entomology");
        specialization.addButton.performClick();
        waitForDialog("Branch is added.");
        // After a successful add, the branch pick no longer counts, so pressing add again is
        // refused locally.
        specialization.addButton.performClick();
        assertEquals("Please select specialization", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the assigned crops of the identification user in row 0 and waits for that list's
     * adapter.
     */
    private static Add_list_assigned_crop assignedCrops(Assign_crop assign) {
        row(assign.identificationFragment.recyclerView, 0, R.id.more).performClick();
        Add_list_assigned_crop crops = open(assign);
        ServerRule.waitFor(() -> crops.cropListFragment.adapter != null);
        return crops;
    }

    @Test
    public void identificationUserGetsACropAssignedOnce() {
        Assign_crop assign = tile(18);
        ServerRule.waitFor(() -> assign.identificationFragment.recyclerView != null);
        Add_list_assigned_crop crops = assignedCrops(assign);
        assertEquals("ident1", assign.identifications.get(0).userName);
        // The user starts with four crops. Rice is added once, and a second identical add is
        // refused by the server.
        assertEquals(4, crops.crops.size());
        shadowOf(crops).clickMenuItem(R.id.add);
        shadowOf(Looper.getMainLooper()).idle();
        AddAssignedCropFragment add = (AddAssignedCropFragment) crops.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The form covers the list of assigned crops under it, to the eye and to taps.
        assertEquals(PixelFormat.OPAQUE, add.getView().getBackground().getOpacity());
        assertTrue(add.getView().isClickable());
        pick(add.cropSpinner, "Rice");
        add.addButton.performClick();
        waitForDialog("Crop is added.");
        pick(add.cropSpinner, "Rice");
        add.addButton.performClick();
        waitForDialog("Crop is not added.");

        Add_list_assigned_crop again = assignedCrops(assign);
        // Reopening shows five crops, with Rice appended last.
        assertEquals(5, again.crops.size());
        assertEquals("Rice", again.crops.get(4).cropName);
    }

    @Test
    public void assignmentListsLeftBeforeTheirReplyShowItOnReturn() {
        // These screens need the identification user's id, "4", as an extra.
        Intent ident1 = new Intent().putExtra("user_id", "4");
        server.leftBeforeReply(ident1, Assign_crop.class, Add_list_assigned_crop.class);
    }
}
