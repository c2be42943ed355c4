/*
 * Shows the home screen of a signed-in identification user. It greets the user by the session user
 * name and shows a three-item grid that opens the identification, image list and dashboard
 * screens. The grid's labels and icons are parallel lists whose index is the click position. Back
 * is disabled, so leaving goes through the logout menu item, which opens Login, finishes this
 * screen and then calls LogoutHelper.logout.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class Identification_profile extends AppCompatActivity {
    @BindView(R.id.hello)
    TextView hello;
    @BindView(R.id.grid)
    GridView grid;

    ArrayList<String> menuLabels;
    ArrayList<Integer> menuIcons;

    ConnectionReceiver connectivityReceiver;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Profile");
        // Binding runs after setContentView, so the views exist, and before hello is used below.
        ButterKnife.bind(this);
        connectivityReceiver = new ConnectionReceiver();

        menuLabels = new ArrayList<>();
        menuIcons = new ArrayList<>();
        hello.setText("Welcome , " + UserSession2.getInstance().userName);
        hello.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));

        // The order of labels and icons must match the positions 0 to 2 tested in the click
        // listener.
        menuLabels.add("Identification");
        menuLabels.add("Image List");
        menuLabels.add("Dashboard");

        menuIcons.add(R.drawable.identify);
        menuIcons.add(R.drawable.view_record);
        menuIcons.add(R.drawable.dashboard);
        ProfileGridAdapter adapter = new ProfileGridAdapter(Identification_profile.this, menuLabels, menuIcons);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Positions outside 0 to 2 do nothing.
                if (position == 0) {
                    Intent intent = new Intent(Identification_profile.this, DiseaseIdentifier_profile1.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(Identification_profile.this, Image_list_user.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(Identification_profile.this, Dashboard_identification.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Called when invalidateOptionsMenu() is triggered
     */

    public boolean onCreateOptionsMenu(Menu menu) {
        // Use MenuInflater to inflate menu
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Starts Login and finishes this screen before clearing the session with
        // LogoutHelper.logout.
        if (id == R.id.logout) {
            Intent i = new Intent(this, Login.class);
            startActivity(i);
            finish();
            LogoutHelper.logout(Identification_profile.this);
        }
        // Returns true for every item, including ones other than logout.
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter =
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered in onStart and unregistered in onStop, so each registration has a matching
        // unregister.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen; it only shows the toast.
        Toast.makeText(Identification_profile.this, "No Back.Please logout", Toast.LENGTH_LONG).show();
    }

}
