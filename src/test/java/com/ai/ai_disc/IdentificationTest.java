/*
 * Drives the identification user's screens against the ServerRule server: login as ident1, the
 * home grid's identification, history and dashboard tiles, and the crop cards that open
 * Identify_disease. On that screen, spinners set the user's own label and severity, and a photo
 * comes either from CAM2 writing a camera file or from a picked content Uri. Upload sends the
 * photo to the model chosen by the crop key and opens Result_identify. Admin_detected_image is
 * built on its own to read what the server stored for each upload, newest first.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The identification user's home, identification, own history and dashboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentificationTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The target type is inferred from the caller's assignment and never checked, so a wrong
     * expectation fails as a ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) shadowOf(intent).getIntentClass(), intent).setup().get();
    }

    /** Logs in as the seeded identification user and opens the home Login routes to. */
    private static Identification_profile home() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText("ident1");
        login.password.setText("pass@123");
        login.login.performClick();
        ServerRule.waitFor(login::isFinishing);
        return next(login);
    }

    private static <T extends Activity> T tile(Identification_profile home, int position) {
        // Positions used in these tests: 0 identification, 1 history, 2 dashboard.
        home.grid.performItemClick(null, position, position);
        return next(home);
    }

    /** Home -> Identification -> the card of the crop key: its Identify_disease screen. */
    private static Identify_disease card(Identification_profile home, int cardId) {
        DiseaseIdentifier_profile1 crops = tile(home, 0);
        // The crop cards live in the fragment, so clicking before it resumes would find no card.
        ServerRule.waitFor(() -> crops.cropListFragment.isResumed());
        crops.findViewById(cardId).performClick();
        Identify_disease screen = next(crops);
        // Waits until the severity list holds more than one entry, which shows the screen's data
        // has arrived before spinners are set.
        ServerRule.waitFor(() -> screen.SeverityList.size() > 1);
        return screen;
    }

    private static void select(Spinner spinner, int position) {
        // A Spinner reports a new selection during layout, so it is measured, laid out and the
        // main looper idled to run the posted selection callback.
        spinner.setSelection(position);
        spinner.measure(0, 0);
        spinner.layout(0, 0, 100, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera (a device) writes a photo for CAM2; the photo is uploaded and the result opens. */
    private static Result_identify sendPhoto(Identify_disease screen, int width) throws Exception {
        // Without these grants the camera button would not reach CAM2.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.cameraButton.performClick();
        CAM2 camera = next(screen);
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the device camera: it writes a width x 60 PNG to the file CAM2 named in
        // EXTRA_OUTPUT. The result is then sent with no data, since CAM2 reads its own file.
        ImageIO.write(new BufferedImage(width, 60, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // CAM2's finished result is forwarded to the screen; the intent names CAM2 so it matches
        // the request the screen made.
        shadowOf(screen).receiveResult(new Intent(screen, CAM2.class), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        screen.uploadButton.performClick();
        // The upload is asynchronous; the result screen's intent appearing marks its reply.
        ServerRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void identifyOffersOnlyTheAssignedCropsAndShowsTheModelsAnswer() throws Exception {
        Identification_profile home = home();
        assertEquals("Welcome , ident1", home.hello.getText().toString());
        DiseaseIdentifier_profile1 crops = tile(home, 0);
        ServerRule.waitFor(() -> crops.cropListFragment.isResumed());
        // ident1 is assigned Maize, Cotton, Wheat and Tomato in the seed.
        for (int id : new int[] {R.id.maize_model1_card, R.id.maize_model2_card, R.id.maize_pest_card, R.id.cotton_card, R.id.wheat_card, R.id.tomato_card}) {
            assertEquals(View.VISIBLE, crops.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.rice_card, R.id.mustard_card, R.id.potato_card}) {
            assertEquals(View.GONE, crops.findViewById(id).getVisibility());
        }

        Identify_disease screen = card(home, R.id.wheat_card);
        assertEquals(View.VISIBLE, screen.Dis_lin.getVisibility());
        // Spinner position 2 is the user's label shown back as Yellow rust, and severity position
        // 3 is stored as Medium, as the later assertions confirm.
        select(screen.spinner, 2);
        select(screen.Ser_spinner, 3);
        Result_identify result = sendPhoto(screen, 80);
        assertEquals("Wheat", ShadowToast.getTextOfLatestToast());
        String label = text(result, R.id.disease);
        assertTrue(label, Arrays.asList("Brown rust", "Yellow rust", "Loose smut").contains(label));
        assertEquals("Yellow rust", text(result, R.id.disease_user));
        // The status line compares the model's label with the user's, so either outcome is checked
        // without fixing which label the model returns.
        assertEquals(label.equals("Yellow rust") ? "Prediction correct" : "Prediction not correct", text(result, R.id.prediction_status));

        // The admin's model results list it too.
        Admin_detected_image admin = Robolectric.buildActivity(Admin_detected_image.class).setup().get();
        // This is the only upload so far, so exactly one stored detection is expected.
        ServerRule.waitFor(() -> admin.detectedImages.size() == 1);
        assertEquals("Medium", admin.detectedImages.get(0).severityByUserWords);
    }

    @Test
    public void historyShowsTheUsersOwnDetections() throws Exception {
        Identification_profile home = home();
        Identify_disease screen = card(home, R.id.maize_model2_card);
        select(screen.spinner, 1);
        String label = text(sendPhoto(screen, 90), R.id.disease);

        Image_list_user history = tile(home, 1);
        ServerRule.waitFor(() -> history.userImageListFragment.isResumed());
        RecyclerView list = history.findViewById(R.id.list);
        // Explicit large bounds make the RecyclerView create its rows, so getChildAt(0) returns
        // the first one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Maize", ((TextView) row.findViewById(R.id.crop_name_value)).getText().toString());
        assertEquals(label, ((TextView) row.findViewById(R.id.predicted_name_value)).getText().toString());
        assertEquals("Maydis Leaf Blight", ((TextView) row.findViewById(R.id.disease_by_user_value)).getText().toString());
        assertEquals("Maize model 2", ((TextView) row.findViewById(R.id.model_value)).getText().toString());
    }

    @Test
    public void dashboardCountsTheUsersImagesPerCrop() throws Exception {
        Identification_profile home = home();
        sendPhoto(card(home, R.id.maize_model1_card), 70);
        sendPhoto(card(home, R.id.maize_pest_card), 71);
        sendPhoto(card(home, R.id.cotton_card), 72);

        Dashboard_identification dashboard = tile(home, 2);
        // Three uploads, two of them through Maize cards (model 1 and pest), group into two crops:
        // Maize with 2 and Cotton with 1, for a total of 3.
        ServerRule.waitFor(() -> dashboard.crops.size() == 2);
        assertEquals("3", dashboard.imageNumberView.getText().toString());
        assertEquals("Maize", dashboard.crops.get(0).cropName);
        assertEquals("2", dashboard.crops.get(0).imageNumber);
        assertEquals("Cotton", dashboard.crops.get(1).cropName);
        assertEquals("1", dashboard.crops.get(1).imageNumber);
    }

    @Test
    public void eachCropKeySelectsItsModel_aKeyWithoutOneGivesTheErrorMessage() throws Exception {
        Identification_profile home = home();
        Identify_disease pest = card(home, R.id.maize_pest_card);
        assertEquals(View.GONE, pest.Dis_lin.getVisibility());
        Result_identify result = sendPhoto(pest, 120);
        assertTrue(Arrays.asList("Fall armyworm", "Maize stem borer", "Shoot fly").contains(text(result, R.id.disease)));
        Bitmap shown = ((BitmapDrawable) result.imageView.getDrawable()).getBitmap();
        boolean box = false;
        // Scans every pixel for pure red, since the box position depends on the model's answer.
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                box |= shown.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue(box);
        sendPhoto(card(home, R.id.maize_model1_card), 120);
        sendPhoto(card(home, R.id.maize_model2_card), 120);
        Admin_detected_image admin = Robolectric.buildActivity(Admin_detected_image.class).setup().get();
        ServerRule.waitFor(() -> admin.detectedImages.size() == 3);
        // Stored detections come back newest first, so the three uploads appear in reverse order.
        assertEquals("Maize model 2", admin.detectedImages.get(0).model);
        assertEquals("Maize model 1", admin.detectedImages.get(1).model);
        assertEquals("Maize pest model", admin.detectedImages.get(2).model);

        // A key no branch knows posts to no model at all.
        Intent intent = new Intent(home, Identify_disease.class).putExtra("crop", "sorghum").putExtra("type", "disease");
        // Built directly with a crop key that no card uses, so the upload reaches no model.
        Identify_disease unknown = Robolectric.buildActivity(Identify_disease.class, intent.putExtra("farmerIdentification", "")).setup().get();
        assertEquals("Error in identification. Please try again.", text(sendPhoto(unknown, 120), R.id.disease));
    }

    @Test
    public void theUsersLabelIsComparedOnlyWhenGiven_healthyDropsTheSeverity() throws Exception {
        Identification_profile home = home();
        Result_identify unlabelled = sendPhoto(card(home, R.id.tomato_card), 50);
        // With no label chosen, the user-label view is hidden.
        assertEquals(View.GONE, unlabelled.findViewById(R.id.disease_user).getVisibility());

        Identify_disease screen = card(home, R.id.tomato_card);
        select(screen.Ser_spinner, 2);
        // Severity is chosen first and the label set to Healthy after it, which hides the severity
        // row. The stored record then shows an empty severity, at index 0 as the newest upload.
        select(screen.spinner, 4);
        assertEquals(View.GONE, screen.Ser_lin.getVisibility());
        Result_identify healthy = sendPhoto(screen, 50);
        assertEquals("Healthy", text(healthy, R.id.disease_user));
        assertEquals("Prediction not correct", text(healthy, R.id.prediction_status));
        Admin_detected_image admin = Robolectric.buildActivity(Admin_detected_image.class).setup().get();
        ServerRule.waitFor(() -> admin.detectedImages.size() == 2);
        assertEquals("", admin.detectedImages.get(0).severityByUser);
        // The first, unlabelled upload is now at index 1 and has an empty user label.
        assertEquals("", admin.detectedImages.get(1).diseaseByUser);
    }

    @Test
    public void screensLeftBeforeTheirReplyShowItOnReturn() {
        // Sets the user in the session singleton directly, without logging in.
        UserSession2.getInstance().userId = "4";
        server.leftBeforeReply(new Intent(), DiseaseIdentifier_profile1.class, Image_list_user.class);
    }

    @Test
    public void aPickedPhotoIsReadWhole_oneThatCannotBeReadIsReportedAndSentAgain() throws Exception {
        Identify_disease screen = card(home(), R.id.wheat_card);
        // The picked Uri is served by the shadow resolver. Until readable is set, every read
        // throws.
        Uri picked = Uri.parse("content://photos.example/picked/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        boolean[] readable = {false};
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> readable[0]
                // A provider's stream need not report its bytes as available before they are read.
                ? new ByteArrayInputStream(png.toByteArray()) {
                    @Override
                    public synchronized int available() {
                        return 0;
                    }
                }
                : new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("unreadable");
                    }
                });
        // Delivered as the result of request code 1, which the screen takes as a gallery pick.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        screen.uploadButton.performClick();
        // The upload button is enabled again once the failed read has been handled, so waiting on
        // it orders the toast check.
        ServerRule.waitFor(() -> screen.uploadButton.isEnabled());
        assertEquals("Error in converting ", ShadowToast.getTextOfLatestToast());
        // The second attempt reuses the same Uri; the stream now reports nothing available, so the
        // screen must read until the end of the stream to get the whole PNG.
        readable[0] = true;
        screen.uploadButton.performClick();
        ServerRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String label = text(next(screen), R.id.disease);
        assertTrue(label, Arrays.asList("Brown rust", "Yellow rust", "Loose smut").contains(label));
    }
}
