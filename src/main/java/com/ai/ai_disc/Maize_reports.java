/*
 * Builds a one-item grid from two index-aligned lists, a label and an icon per position, and maps
 * taps by position: only position 0 opens a screen. Logout goes through the options menu, and back
 * is swallowed with a toast. A connectivity receiver is registered between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * The reporting user's home: a grid of crop reports. Maize is the crop with a report screen
 * (Maize_dashboard). Back is blocked, so leaving goes through logout.
 */
public class Maize_reports extends AppCompatActivity {
    @BindView(R.id.grid)
    GridView grid;

    /**
     * labels and icons must stay the same length and order. The click handler goes by position
     * alone, so adding an item also means adding a case there.
     */
    ArrayList<String> labels;
    ArrayList<Integer> icons;

    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maize_reports);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Reports");
        ButterKnife.bind(this);
        connectivityReceiver = new ConnectionReceiver();

        labels = new ArrayList<>();
        icons = new ArrayList<>();
        labels.add("Maize Reports");
        icons.add(R.drawable.maize);

        grid.setAdapter(new ProfileGridAdapter(this, labels, icons));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on any other position do nothing.
                if (position == 0) {
                    startActivity(new Intent(Maize_reports.this, Maize_dashboard.class));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {
            // Login is started before logout runs. logout then clears the session and prefs and
            // finishes this activity.
            startActivity(new Intent(this, Login.class));
            finish();
            LogoutHelper.logout(this);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION, so the receiver
        // gets the same broadcasts as on the other screens.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen.
        Toast.makeText(this, "No Back.Please logout", Toast.LENGTH_LONG).show();
    }
}
