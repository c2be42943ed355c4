/*
 * Displays the image at the URL passed in the intent extras, loading it with Glide, and keeps a
 * connectivity broadcast receiver registered while the screen is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class image_view extends AppCompatActivity {
    String url = "";
    ImageView imageView;
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");

        url = getIntent().getExtras().getString("url");
        imageView = findViewById(R.id.image);
        // The gray drawable shows until Glide finishes loading the URL into the view.
        com.bumptech.glide.Glide.with(this).load(url).placeholder(R.drawable.gray).into(imageView);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in onStart and unregistered in onStop, so each registration has one matching
        // removal. Unregistering a receiver that is not registered would throw.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
