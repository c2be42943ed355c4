/*
 * Shows the image-validator screen with its toolbar as the action bar, and listens for
 * connectivity changes only while the activity is started; the receiver is registered in onStart
 * and unregistered in onStop, so each register has a matching unregister.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Upload_image_validator extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_image_validator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void onStart() {
        super.onStart();
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public void onStop() {
        super.onStop();
        unregisterReceiver(this.connectivityReceiver);
    }
}
