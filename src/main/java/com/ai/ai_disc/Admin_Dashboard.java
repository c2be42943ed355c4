/*
 * Shows the admin menu as a grid of three tiles, and tapping a tile opens the validator-wise,
 * crop-wise or image-status screen. The titles and icons are index-aligned lists passed to
 * ProfileGridAdapter. ButterKnife injects the grid view, and a connectivity receiver is registered
 * while the screen is started.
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

public class Admin_Dashboard extends AppCompatActivity {


    /**
     * ButterKnife.bind in onCreate sets this field; it is null before that call.
     */
    @BindView(R.id.grid)
    GridView grid;


    ArrayList<String> gridTitles;
    ArrayList<Integer> gridIcons;

    com.ai.ai_disc.ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);
        androidx.appcompat.widget.Toolbar actionToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(actionToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        // Binding must come after setContentView, because R.id.grid is looked up in the inflated
        // layout.
        ButterKnife.bind(this);


        connectivityReceiver = new ConnectionReceiver();


        // Titles and icons are index-aligned; a tile's grid position equals its index in both
        // lists.
        gridTitles = new ArrayList<>();
        gridIcons = new ArrayList<>();


        gridTitles.add("Validator-wise ");
        gridTitles.add("Crop-wise");
        gridTitles.add("Image status ");

        gridIcons.add(R.drawable.view_record);
        gridIcons.add(R.drawable.view_record);
        gridIcons.add(R.drawable.view_record);


        ProfileGridAdapter adapter = new ProfileGridAdapter(this, gridTitles, gridIcons);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Positions follow the order of the adds above, so reordering tiles means changing
                // both lists and these branches together.
                if (position == 0) {
                    Intent intent = new Intent(Admin_Dashboard.this, Dashboard_validator_wise.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(Admin_Dashboard.this, Dashboard_crop_wise.class);
                    startActivity(intent);
                } else if (position == 2) {

                    Intent intent = new Intent(Admin_Dashboard.this, Image_status_admin.class);
                    startActivity(intent);
                }


            }
        });




    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration must stay paired with the unregister in onStop.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

}
