/*
 * Checks the screens before the home: the welcome slides and their remembered completion, Login's
 * refusals, its successful login into UserSession2 and shared preferences, logout through
 * LogoutHelper, and the switch to InternetNotWorking when the connection drops. Login's requests
 * go to the server that ServerRule starts for each test, and helpers read the next started
 * activity through Robolectric's shadows.
 */
package com.ai.ai_disc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The welcome slides, login, logout and the no-internet screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Gives login its own server for each test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private static Class<?> nextStarted(Activity activity) {
        // Removes the intent it reads, so a second call finds the next start, or null when nothing
        // else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void firstLaunchShowsFourSlidesThenLogin_laterLaunchesGoStraightToLogin() {
        Welcome_screen welcome = Robolectric.buildActivity(Welcome_screen.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        Button next = welcome.findViewById(R.id.btn_next);
        // Four slides, each with its own indicator dot.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) welcome.findViewById(R.id.layoutDots)).getChildCount());
        // Three Next clicks move from slide 0 to the last slide, index 3, where the button reads
        // Start.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Start", next.getText().toString());
        // No screen starts until Start is clicked on the last slide.
        assertNull(nextStarted(welcome));
        next.performClick();
        assertEquals(Login.class, nextStarted(welcome));
        assertTrue(welcome.isFinishing());

        // A later launch remembers that the slides were finished and goes straight to Login.
        Welcome_screen again = Robolectric.buildActivity(Welcome_screen.class).setup().get();
        assertEquals(Login.class, nextStarted(again));
        assertTrue(again.isFinishing());
    }

    private static Login login(String name, String password) {
        // Returns right after the click, without waiting; callers wait for server replies
        // themselves.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.username.setText(name);
        login.password.setText(password);
        login.login.performClick();
        return login;
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndKeepsTheUserOnSuccess() {
        // Each refusal happens before any request: an empty name, a password of only a space, and
        // a name too short.
        login("", "admin@123");
        assertEquals("User name can not be empty", ShadowToast.getTextOfLatestToast());
        login("admin", " ");
        assertEquals("Password can not be empty", ShadowToast.getTextOfLatestToast());
        login("ad", "admin@123");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("User name must be"));

        // A wrong password leaves the session user id empty.
        login("admin", "wrong-pass");
        ServerRule.waitFor(() -> "Wrong user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserSession2.getInstance().userId);

        login("admin", "admin@123");
        ServerRule.waitFor(() -> !UserSession2.getInstance().userId.isEmpty());
        assertEquals("admin", UserSession2.getInstance().userName);
        assertEquals("admin", UserSession2.getInstance().role);
        Context context = RuntimeEnvironment.getApplication();
        // A successful login stores the password under LogoutHelper's preferences name.
        assertEquals("admin@123", context.getSharedPreferences(LogoutHelper.prefsName, Context.MODE_PRIVATE).getString("password", ""));
    }

    @Test
    public void logoutClearsTheSessionAndPrefs() {
        login("admin", "admin@123");
        ServerRule.waitFor(() -> !UserSession2.getInstance().userId.isEmpty());
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        // Logout clears the session's user id, removes the saved password and finishes the screen.
        LogoutHelper.logout(screen);
        assertEquals("", UserSession2.getInstance().userId);
        assertFalse(screen.getSharedPreferences(LogoutHelper.prefsName, Context.MODE_PRIVATE).contains("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void losingTheConnectionShowsTheNoInternetScreen() {
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, which the receiver treats as a lost connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Android hands a receiver registered by an activity that activity as its context.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        // The receiver is called directly with the screen as its context; it responds by starting
        // InternetNotWorking.
        screen.connectivityReceiver.onReceive(screen, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(InternetNotWorking.class, nextStarted(screen));
    }
}
