/*
 * Sets up a screen from the activity_imageview layout with its toolbar as the action bar, and
 * keeps a connectivity receiver registered only while the screen is started: onCreate creates the
 * receiver, onStart registers it and onStop unregisters it.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Image_activity extends AppCompatActivity
{


    ConnectionReceiver connectivityReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        connectivityReceiver = new ConnectionReceiver();

        // the passed bitmap is read but not shown
        getIntent().getParcelableExtra("BitmapImage");

    }

    @Override
    public void onStart()
    {
        super.onStart();
        IntentFilter filterInternetCheck = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filterInternetCheck);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Must stay paired with the register in onStart, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
    }
}
