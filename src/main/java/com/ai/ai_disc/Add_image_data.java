/*
 * Shows a screen with a toolbar as its action bar and a list view, and keeps a connectivity
 * receiver registered only while the screen is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Add_image_data extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = findViewById(R.id.list);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart registers the receiver for the system connectivity-change broadcast and onStop
        // unregisters it, so these two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);

    }
}
