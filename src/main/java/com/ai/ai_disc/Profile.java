/*
 * Serves as the landing screen after login. It greets the user by the first name held in
 * UserSession2 and shows a grid of five actions. Each position opens its own activity. Back
 * presses only show a toast, so leaving the screen goes through the logout menu item, which starts
 * Login and calls LogoutHelper.logout. A connectivity receiver is registered for the time between
 * onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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

public class Profile extends AppCompatActivity {

    @BindView(R.id.hello)
    TextView hello;
    @BindView(R.id.grid)
    GridView grid;
    ArrayList<String> labels;
    ArrayList<Integer> icons;
   ConnectionReceiver connectivityReceiver;

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the back key cannot close this screen.
        Toast.makeText(this,"Please logout.",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Profile");
        // Must run after setContentView so that hello and grid are bound before they are used
        // below.
        ButterKnife.bind(this);
        connectivityReceiver = new ConnectionReceiver();
        labels = new ArrayList<>();
        icons = new ArrayList<>();
        Log.i("Profile", "onCreate: "+UserSession2.getInstance().userId);
        // The first name comes from the UserSession2 singleton, so it must be filled before this
        // activity starts.
        hello.setText(" Welcome , "+UserSession2.getInstance().firstName);
        hello.startAnimation(AnimationUtils.loadAnimation(
                this, R.anim.slide_down));
        // The labels, the icons and the switch cases are matched by index. Adding or reordering
        // one entry means changing all three in the same order.
        labels.add("Add Disease Info");
        labels.add("Add Insect Info ");
        labels.add("Upload Image ");
        labels.add("Dashboard");
        labels.add("Add Healthy Image Info");

        icons.add(R.drawable.add_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.upload1);
        icons.add(R.drawable.dashboard);
        icons.add(R.drawable.add_record);

        // The adapter receives both lists, and their matching indices pair each label with its
        // icon.
        ProfileGridAdapter adapter = new ProfileGridAdapter(this,labels,icons);
        grid.setAdapter(adapter);

        grid.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent=null;
                // The grid position selects the target activity. For example, tapping the fourth
                // cell, "Dashboard" at position 3, opens DataEntryOperator_Dashboard. Positions
                // outside 0 to 4 do nothing.
                switch (position){
                    case 0:
                        intent = new Intent(Profile.this, DiseaseInfo.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(Profile.this, Insect_form.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(Profile.this, View_form.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(Profile.this, DataEntryOperator_Dashboard.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(Profile.this, Healthy_crop.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        // Inflates the menu that holds the logout item handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.logout) {
            // Login is started before LogoutHelper.logout runs, so the login screen is already
            // queued when the logout helper runs.
            startActivity(new Intent(this, Login.class));
            LogoutHelper.logout(this);
        }
        // true is returned for every item, including ones other than logout.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        // Paired with the unregister in onStop, so the receiver is active only while the screen is
        // started.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must follow the registration in onStart. Stopping without an earlier registration would
        // make this call throw.
        unregisterReceiver(connectivityReceiver);
    }

}
