/*
 * Runs the app's launcher activity in Robolectric with native graphics so screens can be drawn,
 * saving each screen that opens as a numbered PNG under target. It skips the welcome slides when
 * they show and, if a user name is given as a system property, logs in and saves the next screen
 * as well. It uses no ServerRule, so the server address must already be set as a system property
 * when it runs.
 */
package com.ai.ai_disc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): launches the manifest's launcher activity in Robolectric against
 * the running stand-in server (-Dai_disc.server=...), saves what shows to target/start-1.png, then
 * goes on to Login, logs in as the user given by -Dlogin.user / -Dlogin.password, and saves each
 * screen that opens. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts screenshots across the run; it is incremented before use, so the first file is
     * start-1.png.
     */
    private int shots;

    private void screenshot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must be set up before
        // it is drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + (++shots) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + file);
    }

    private static Activity open(Intent intent) {
        // Builds whichever class the intent names, so the launcher and later screens need no fixed
        // types here.
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        screenshot(screen);
        // Welcome_screen shows only on a first launch; its skip button starts the next screen.
        if (screen instanceof Welcome_screen) {
            screen.findViewById(R.id.btn_skip).performClick();
            screen = open(shadowOf(screen).getNextStartedActivity());
        }
        // The current screen is saved again, whether or not the welcome was skipped.
        screenshot(screen);
        String user = System.getProperty("login.user");
        if (user != null && screen instanceof Login) {
            Login login = (Login) screen;
            login.username.setText(user);
            login.password.setText(System.getProperty("login.password", ""));
            login.login.performClick();
            // Either the login finishes or a toast reports a refusal; waitFor fails after 10
            // seconds if neither happens.
            ServerRule.waitFor(() -> login.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            System.out.println("Toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            Intent home = shadowOf(login).getNextStartedActivity();
            // No activity was started when the login was refused.
            if (home != null) {
                screenshot(open(home));
            }
        }
    }
}
