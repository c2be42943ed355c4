/*
 * Resets every UserSession2 field to an empty string, wipes the login prefs file and finishes the
 * given activity, in that order. Along the way it points the shared static prefs reference at that
 * file, so later readers use it.
 */
package com.ai.ai_disc;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Ends the session: the user held in UserSession2 and the saved login prefs are cleared, and the
 * screen that logged out is finished. Callers start Login themselves.
 */
public class LogoutHelper {

    /** The prefs file where Login keeps the user name and "password". */
    public static final String prefsName = "login";
    public static SharedPreferences sharedPreferences;

    public static void logout(Activity activity) {
        UserSession2 session = UserSession2.getInstance();
        session.userId = "";
        session.userName = "";
        session.firstName = "";
        session.email = "";
        session.contactNumber = "";
        session.role = "";
        sharedPreferences = activity.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        // clear removes every key in the file, not only the two keys Login writes, and apply saves
        // the change in the background.
        sharedPreferences.edit().clear().apply();
        activity.finish();
    }
}
