/*
 * Tracks in the private "welcome" preferences whether the app was launched before:
 * isFirstTimeLaunch reads true until markLaunched stores false.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.SharedPreferences;

public final class WelcomePrefs
{
  Context context;
  int mode = Context.MODE_PRIVATE;
  SharedPreferences preferences;
  SharedPreferences.Editor editor;

  public WelcomePrefs(Context context)
  {
    this.context = context;
    preferences = this.context.getSharedPreferences ("welcome", mode);
    editor = preferences.edit ();
  }

    public final void markLaunched() {
    editor.putBoolean ("IsFirstTimeLaunch", false);
    // commit writes synchronously; the apply after it repeats the same write asynchronously.
    editor.commit ();
    editor.apply ();

  }
    public final boolean isFirstTimeLaunch()
    {
    return preferences.getBoolean ("IsFirstTimeLaunch", true);
  }


}
