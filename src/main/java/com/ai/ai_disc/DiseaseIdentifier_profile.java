/*
 * Shows a grid of eight crop tiles, each a name with an icon, and opens disease identification for
 * the tapped crop. onCreate fills two lists in the same order, hands them to ProfileGridAdapter,
 * and maps the tapped grid position to a crop key that is sent to Identify_disease. A
 * ConnectionReceiver listens for connectivity broadcasts while the activity is started and is
 * unregistered when it stops.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class DiseaseIdentifier_profile extends AppCompatActivity {
    ArrayList<String> cropNames;
    ArrayList<Integer> cropIcons;
    ConnectionReceiver connectivityReceiver;

    @BindView(R.id.grid)
    GridView grid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_identifier_profile);
        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must come after setContentView so the grid can be found in the layout, and
        // before grid.setAdapter, or grid would still be null there.
        ButterKnife.bind(DiseaseIdentifier_profile.this);
        connectivityReceiver = new ConnectionReceiver();
        cropNames = new ArrayList<>();
        cropIcons = new ArrayList<>();
        // cropNames and cropIcons run in parallel, so index i in each describes the same tile; add
        // to both lists together and in the same order. Both maize models share one icon.
        cropNames.add("Maize (Model 1)");
        cropNames.add("Maize (Model 2)");
        cropNames.add("Cotton");
        cropNames.add("Wheat");
        cropNames.add("Rice");
        cropNames.add("Tomato");
        cropNames.add("Mustard");
        cropNames.add("Potato");
        cropIcons.add(R.drawable.maize);
        cropIcons.add(R.drawable.maize);
        cropIcons.add(R.drawable.cotton);
        cropIcons.add(R.drawable.wheat);
        cropIcons.add(R.drawable.rice);
        cropIcons.add(R.drawable.tomato);
        cropIcons.add(R.drawable.mustard);
        cropIcons.add(R.drawable.potato);

        ProfileGridAdapter adapter = new ProfileGridAdapter(DiseaseIdentifier_profile.this, cropNames, cropIcons);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the list order above, so tapping the third tile (position 2)
                // sends "cotton". A position past 7 does nothing, so a new crop needs its own
                // branch here as well as its list entries.
                if (position == 0) {
                    startIdentify("maize_model1");
                } else if (position == 1) {
                    startIdentify("maize_model2");
                } else if (position == 2) {
                    startIdentify("cotton");
                } else if (position == 3) {
                    startIdentify("wheat");
                } else if (position == 4) {
                    startIdentify("rice");
                } else if (position == 5) {
                    startIdentify("tomato");
                } else if (position == 6) {
                    startIdentify("mustard");
                } else if (position == 7) {
                    startIdentify("potato");
                }
            }
        });
    }

    /**
     * Passes the crop key under "crop" and always sets "type" to "disease", so every crop in this
     * grid uses the same identification mode.
     */
    public final void startIdentify(String crop) {
        Intent intent = new Intent(DiseaseIdentifier_profile.this, Identify_disease.class);
        intent.putExtra("crop", crop);
        intent.putExtra("type", "disease");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering in onStart and unregistering in onStop keeps the two calls paired;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
