/*
 * Only inflates a fixed layout. No buttons are wired here and it keeps no state, so leaving it
 * depends on the system back behaviour.
 */
package com.ai.ai_disc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Shown by ConnectionReceiver when the connection is lost. */
public class InternetNotWorking extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_not_working);
    }
}
