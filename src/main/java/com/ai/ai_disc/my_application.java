/*
 * Each check either shows a long toast through the given activity and returns false, or returns
 * true and shows nothing; the string passed in must not be null.
 */
package com.ai.ai_disc;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import androidx.work.Configuration;

/**
 * The application class. Holds the user name and password rules that the login and account forms
 * share; each check shows its own message when it refuses. It also gives WorkManager its
 * configuration, so the image uploads can be enqueued.
 */
public class my_application extends Application implements Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        // The default process is named after the package, which is the name of the app's main
        // process.
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }

    /** A user name is 4 to 30 letters, digits, dots or underscores. */
    public boolean checkUsername(String username, Activity activity) {
        // matches covers the whole string: "ab.c" passes, "abc" is too short and "ab c" has a
        // space.
        if (!username.matches("[A-Za-z0-9._]{4,30}")) {
            Toast.makeText(activity, "User name must be 4 to 30 letters, digits, dots or underscores.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** A password has at least 6 characters and no spaces. */
    public boolean checkPassword(String password, Activity activity) {
        // Example: "abcdef" passes; "abc12" is one character short and "abc 123" has a space.
        if (password.length() < 6 || password.matches(".*\\s.*")) {
            Toast.makeText(activity, "Password must have at least 6 characters and no spaces.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
