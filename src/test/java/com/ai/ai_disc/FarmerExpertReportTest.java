/*
 * Drives the farmer, expert and reporting-user screens end to end under Robolectric against the
 * server that ServerRule runs for each test. A test either logs in through Login or builds a
 * screen directly. It then follows each intent a screen starts, rebuilding the next activity from
 * that intent so its extras arrive, and polls with ServerRule.waitFor until the asynchronous
 * replies land in views. Data other users would have produced is posted straight to the server
 * before the screens read it. Every check compares what a screen shows with what was sent or
 * stored.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.Farmer.FarmerProfileActivity;
import com.ai.ai_disc.Farmer.Farmer_DiseasIdentifier_profile1;
import com.ai.ai_disc.Farmer.Farmer_Disease_identifier_pest_Identifier_Activity;
import com.ai.ai_disc.Farmer.Farmer_Result_identify;
import com.ai.ai_disc.Farmer.Farmer_SendQueryDashboard;
import com.ai.ai_disc.Farmer.Proceed_Activity_Registeration;
import com.ai.ai_disc.Farmer.Selected_query_details1;
import com.ai.ai_disc.Farmer.head_image_selected_query;
import com.ai.ai_disc.Farmer.head_query_list;
import com.ai.ai_disc.model.IdentificationResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The farmer's identification, queries and registration, the expert's and the reporting user's homes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmerExpertReportTest {

    /**
     * A new rule per test; its server address is used both to post data and to build expected
     * image URLs.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * getNextStartedActivity consumes the intent, so consecutive calls on the same activity walk
     * through the screens it started in order. The class assertion fails fast when a click routed
     * somewhere unexpected, before the activity is built with that exact intent and taken through
     * setup.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type, shadowOf(intent).getIntentClass());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Login finishes once it has routed the user, so waiting on isFinishing guarantees the home
     * intent has been started before open reads it; every seeded user shares one password.
     */
    private static <T extends Activity> T home(String user, Class<T> type) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText(user);
        login.password.setText("pass@123");
        login.login.performClick();
        ServerRule.waitFor(login::isFinishing);
        return open(login, type);
    }

    /** A tap on a RecyclerView row, as RecyclerItemClickListener reads it. */
    private static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so callers first wait
        // for the list to have children.
        View row = list.getLayoutManager().findViewByPosition(position);
        // Both events share the down time t, with the up event 20 ms later, and land 2 px inside
        // the row's top-left corner so the touch point falls on that row and reads as a tap.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 2, row.getTop() + 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, row.getLeft() + 2, row.getTop() + 2, 0));
    }

    /** The gallery answers with a content Uri of a white 200 x 150 PNG. */
    private static void pickPhoto(Activity activity, int galleryId) {
        // The click starts the gallery chooser for a result; the photo is then served through the
        // shadow content resolver rather than by any real app.
        activity.findViewById(galleryId).performClick();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The supplier builds a new stream on each call, so the screen can open the Uri more than
        // once and still read the whole PNG.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser also sits in the plain started-activity queue; draining it here keeps a
        // later open from mistaking it for the next screen.
        shadowOf(activity).getNextStartedActivity();
        // receiveResult hands the chooser's own intent back, so the screen's onActivityResult gets
        // the request code it asked with and the photo Uri as data.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Stores what other users did, straight to the server. */
    private void post(String endpoint, String body) throws Exception {
        // Requesting output turns the HttpURLConnection request into a POST; the body is sent
        // exactly as the caller wrote it.
        HttpURLConnection http = (HttpURLConnection) new URL(server.server.address() + "/" + endpoint).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status, so any server refusal fails the
        // test here instead of surfacing later as a missing row.
        assertEquals(200, http.getResponseCode());
    }

    /** Fills the registration sheet (name, user name, password) and submits it. */
    private static void submit(BottomSheetDialog sheet, String... fields) {
        // Only the first three arguments are used, in the order name, user name, password; the
        // registration cases pass a fourth, the expected toast, which this loop never reaches.
        int[] ids = {R.id.first_name, R.id.user_name, R.id.password};
        for (int i = 0; i < 3; i++) {
            ((EditText) sheet.findViewById(ids[i])).setText(fields[i]);
        }
        sheet.findViewById(R.id.submit).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void farmerPicksMaizeSendsAPhotoToThePestModelAndSeesTheBox() throws Exception {
        // Path: home, the identification entry, the crop list, row 0 (expected to be Maize), then
        // the pest identifier, which uploads the picked photo and opens the result screen.
        FarmerProfileActivity home = home("farmer1", FarmerProfileActivity.class);
        home.findViewById(R.id.identificationText).performClick();
        Farmer_DiseasIdentifier_profile1 crops = open(home, Farmer_DiseasIdentifier_profile1.class);
        tap(crops.findViewById(R.id.recyclerView), 0);
        Farmer_Disease_identifier_pest_Identifier_Activity identify = open(crops, Farmer_Disease_identifier_pest_Identifier_Activity.class);
        assertEquals("Maize", text(identify, R.id.crop_name));
        pickPhoto(identify, R.id.gallery);
        identify.findViewById(R.id.identify_pest).performClick();
        // peek rather than get, so the result intent stays queued for open below.
        ServerRule.waitFor(() -> shadowOf(identify).peekNextStartedActivity() != null);

        // The same JSON extra the result screen reads is decoded here, giving the box corners the
        // drawn image must match.
        IdentificationResult sent = new Gson().fromJson(shadowOf(identify).peekNextStartedActivity().getStringExtra("result"), IdentificationResult.class);
        Farmer_Result_identify result = open(identify, Farmer_Result_identify.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertTrue(sent.boxStatus && sent.x2 > sent.x1);
        // Samples the left edge at mid-height and the bottom edge at mid-width, both red, then the
        // centre, still white: only an outline is drawn. With x1=40, x2=120, y1=30 and y2=90 the
        // points checked would be (40,60), (80,90) and (80,60).
        assertEquals(Color.RED, shown.getPixel((int) sent.x1, (int) ((sent.y1 + sent.y2) / 2)));
        assertEquals(Color.RED, shown.getPixel((int) ((sent.x1 + sent.x2) / 2), (int) sent.y2));
        assertEquals(Color.WHITE, shown.getPixel((int) ((sent.x1 + sent.x2) / 2), (int) ((sent.y1 + sent.y2) / 2)));
        assertEquals(View.GONE, result.findViewById(R.id.prediction_status).getVisibility());
    }

    @Test
    public void farmerSendsAQueryWithAPhotoAndOpensItFromTheList() throws Exception {
        FarmerProfileActivity home = home("farmer1", FarmerProfileActivity.class);
        home.findViewById(R.id.expertText).performClick();
        Farmer_SendQueryDashboard ask = open(home, Farmer_SendQueryDashboard.class);
        RecyclerView crops = ask.findViewById(R.id.crop_list);
        // Rows appear only after the crop list arrives from the server, and tap needs a laid-out
        // row.
        ServerRule.waitFor(() -> crops.getChildCount() > 0);
        tap(crops, 1);
        assertEquals("Crop: Rice", text(ask, R.id.selected_crop));
        ((EditText) ask.findViewById(R.id.query_text)).setText("Brown spots on the leaves");
        pickPhoto(ask, R.id.gallery);
        ask.findViewById(R.id.send).performClick();
        // The toast is the only sign the upload completed, so polling for its text orders the
        // steps that follow.
        ServerRule.waitFor(() -> "Query is sent.".equals(ShadowToast.getTextOfLatestToast()));

        ask.findViewById(R.id.my_queries).performClick();
        head_query_list mine = open(ask, head_query_list.class);
        ListView list = mine.findViewById(R.id.list);
        // The fresh server holds just this one query, so a count of 1 means the list has loaded.
        ServerRule.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        ServerRule.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Selected_query_details1 details = open(mine, Selected_query_details1.class);
        assertEquals("Brown spots on the leaves", text(details, R.id.editText53));
        assertEquals("Pending", text(details, R.id.editText54));
        details.findViewById(R.id.go_to_image).performClick();
        head_image_selected_query image = open(details, head_image_selected_query.class);
        // The image path is built from the server's own address; the first stored query image is
        // expected under id 1.
        assertEquals(server.server.address() + "/images/1.jpg", image.getIntent().getStringExtra("image"));
    }

    @Test
    public void farmerRegistersProceedsToLoginAndLogsIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.create_account.performClick();
        // create_account shows the registration sheet as the latest dialog; valid fields make
        // Login finish and start the proceed screen.
        submit((BottomSheetDialog) ShadowDialog.getLatestDialog(), "Gopal", "gopal_farmer", "green@123");
        ServerRule.waitFor(login::isFinishing);
        Proceed_Activity_Registeration proceed = open(login, Proceed_Activity_Registeration.class);
        proceed.findViewById(R.id.proceedButton).performClick();
        Login again = open(proceed, Login.class);
        again.username.setText("gopal_farmer");
        again.password.setText("green@123");
        again.login.performClick();
        ServerRule.waitFor(again::isFinishing);
        open(again, FarmerProfileActivity.class);
        // The role is read from the UserSession2 singleton, which the second login fills.
        assertEquals("farmer", UserSession2.getInstance().role);
    }

    @Test
    public void expertSeesReceivedQueriesAndTheModelDetectedImages() throws Exception {
        // Posted as user 5 before the expert logs in, so the received list and the image list each
        // hold exactly one entry.
        post("Add_query", "{user_id:'5',crop_id:'22',query_text:'Holes in maize leaves',category:''}");
        post("disease_detection_new", "{image_file:'AAAA',user_id:'5'}");
        Expert_profile home = home("expert1", Expert_profile.class);
        // The grid item is clicked without a view; position 0 leads to received queries, position
        // 1 to detected images. Both open calls read from home because home started both screens.
        home.grid.performItemClick(null, 0, 0);
        Activity received = open(home, com.ai.ai_disc.Farmer.Expert_ReceivedQueryActivity.class);
        ListView queries = received.findViewById(R.id.list);
        ServerRule.waitFor(() -> queries.getCount() == 1);
        // getView inflates row 0 directly, so the text can be checked without laying out the
        // ListView.
        assertEquals("Holes in maize leaves", ((TextView) queries.getAdapter().getView(0, null, queries).findViewById(R.id.textView22)).getText().toString());

        home.grid.performItemClick(null, 1, 1);
        Image_list images = open(home, Image_list.class);
        ServerRule.waitFor(() -> images.imageListFragment.isAdded());
        assertEquals(1, images.imageListFragment.adapter.getItemCount());
        assertEquals("Maize", images.images.get(0).cropName);
    }

    @Test
    public void reportingUserSeesMaizeCountsAndOnlyApprovedImages() throws Exception {
        // Record ids follow posting order from 1, so the first record is 1 and the last is 5.
        String[] records = {"{image_type:'Disease',crop_id:'22',disease_id:'51',user_id:'3'}",
                "{image_type:'Insect',crop_id:'22',insect_id:'1',user_id:'3'}",
                "{image_type:'Healthy',crop_id:'22',user_id:'3'}", "{image_type:'Disease',crop_id:'1',disease_id:'1',user_id:'3'}",
                "{image_type:'Disease',crop_id:'22',disease_id:'52',user_id:'3'}"};
        // image 1 on Maydis Leaf Blight, 2 on Turcicum, 3 on the insect, 4-5 healthy, 6 on wheat
        int[] recordOfImage = {1, 5, 2, 3, 3, 4};
        // Image ids likewise follow Add_image_data order, which lets update_image_status address
        // image i+1 right after it is added.
        String[] status = {"approved", "pending", "approved", "approved", "disapproved", "approved"};
        for (String record : records) {
            post("Add_image_record", record);
        }
        for (int i = 0; i < 6; i++) {
            post("Add_image_data", "{record_id:'" + recordOfImage[i] + "',image_path:'AAAA'}");
            post("update_image_status", "{Id:'" + (i + 1) + "',status:'" + status[i] + "'}");
        }
        Maize_reports home = home("report1", Maize_reports.class);
        home.grid.performItemClick(null, 0, 0);
        Maize_dashboard dashboard = open(home, Maize_dashboard.class);
        MaizeDashboardFragment counts = dashboard.cropImageFragment;
        ServerRule.waitFor(counts::isAdded);
        TextView[] values = {counts.numberImageText, counts.healthyValueText, counts.diseaseValueText, counts.pestValueText};
        ServerRule.waitFor(() -> Arrays.stream(values).allMatch(v -> v.getText().toString().matches("\\d+")));
        // The counts take every status but only Maize: images 1-5 give 5 in total, 4-5 give 2
        // healthy, 1-2 give 2 diseased and 3 gives 1 pest. Image 6 is on wheat and is left out.
        assertEquals("[5, 2, 2, 1]", Arrays.toString(Arrays.stream(values).map(v -> v.getText().toString()).toArray()));

        counts.diseaseListButton.performClick();
        Disease_list1 diseases = open(dashboard, Disease_list1.class);
        ServerRule.waitFor(() -> diseases.diseaseListFragment.isAdded());
        // Three disease rows, with the row at index 1 holding a count of 1.
        assertEquals(3, diseases.diseases.size());
        assertEquals(Integer.valueOf(1), diseases.diseases.get(1).count);
        diseases.diseaseListFragment.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_image).performClick();
        View_image_disease diseaseImages = open(diseases, View_image_disease.class);
        ServerRule.waitFor(() -> diseaseImages.listFragment.isAdded());
        // The image lists show only approved images, so the first disease row opens a single
        // image.
        assertEquals(1, diseaseImages.items.size());

        counts.healthyImageButton.performClick();
        View_image_healthy healthy = open(dashboard, View_image_healthy.class);
        ServerRule.waitFor(() -> healthy.listFragment.isAdded());
        // Images 4 and 5 are both healthy, but 5 is disapproved, leaving 1.
        assertEquals(1, healthy.items.size());

        counts.pestListButton.performClick();
        Pest_list pests = open(dashboard, Pest_list.class);
        ServerRule.waitFor(() -> pests.pestFragment.isAdded());
        // Image 3, the only insect image, is approved, so both its count and its image list hold
        // 1.
        assertEquals(1, (int) pests.insects.get(0).number);
        pests.pestFragment.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_image).performClick();
        View_image_pest pestImages = open(pests, View_image_pest.class);
        ServerRule.waitFor(() -> pestImages.listFragment.isAdded());
        assertEquals(1, pestImages.items.size());
    }

    @Test
    public void registrationRefusesANameThenTheUserNameThenThePasswordThenATakenUserName() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.create_account.performClick();
        // The same sheet is reused for every case; it is never dismissed by a refusal.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        String[][] cases = {{"", "gopal_farmer", "green@123", "Please enter your name."},
                {"Gopal", "gp", "green@123", "User name must be 4 to 30 letters, digits, dots or underscores."},
                {"Gopal", "gopal_farmer", "green", "Password must have at least 6 characters and no spaces."},
                {"Gopal", "farmer1", "green@123", "The user name farmer1 is already taken."}};
        for (String[] form : cases) {
            submit(sheet, form);
            // Each case waits for its own toast text, so a stale toast from the previous case
            // cannot satisfy it.
            ServerRule.waitFor(() -> form[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all four refusals, registration has not moved on and the sheet is still open.
        assertTrue(!login.isFinishing() && sheet.isShowing());
    }

    @Test
    public void queryFormAsksForTheCropThenTheText() {
        // Sets the user in the session singleton directly instead of logging in.
        UserSession2.getInstance().userId = "5";
        Farmer_SendQueryDashboard ask = Robolectric.buildActivity(Farmer_SendQueryDashboard.class).setup().get();
        RecyclerView crops = ask.findViewById(R.id.crop_list);
        ServerRule.waitFor(() -> crops.getChildCount() > 0);
        ask.findViewById(R.id.send).performClick();
        // Asserted without waiting: both refusals happen on the click, before any request is made.
        assertEquals("Please select the crop.", ShadowToast.getTextOfLatestToast());
        tap(crops, 0);
        ask.findViewById(R.id.send).performClick();
        assertEquals("Please write the query.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsLeftBeforeTheirReplyShowItOnReturn() {
        // One intent carries the extras for every screen listed; each screen is built from it in
        // turn.
        Intent maize = new Intent().putExtra("crop_id", "22").putExtra("disease_id", "7").putExtra("pest_id", "1").putExtra("title", "Maize");
        server.leftBeforeReply(maize, Image_list.class, Maize_dashboard.class, View_image_disease.class, View_image_healthy.class, View_image_pest.class);
    }
}
