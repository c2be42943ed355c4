/*
 * Shows the expert's home screen: a welcome line with the session user's name and a two-tile grid.
 * The tiles open the received queries or Image_list. ButterKnife binds hello and grid, so binding
 * must happen before they are used in onCreate. The options menu holds logout, which opens Login,
 * finishes this screen and then calls LogoutHelper. Back only shows a toast.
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

import com.ai.ai_disc.Farmer.Expert_ReceivedQueryActivity;

import java.util.ArrayList;

/**
 * The expert's home: a welcome line and a grid with the farmers' received queries and the images
 * the models identified. Back is blocked, so leaving goes through logout.
 */
public class Expert_profile extends AppCompatActivity {
    @BindView(R.id.hello)
    TextView hello;
    @BindView(R.id.grid)
    GridView grid;

    ArrayList<String> menuLabels;
    ArrayList<Integer> menuIcons;

    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Profile");
        // Must come after setContentView, because the bound views are looked up in the inflated
        // layout, and before hello is used below.
        ButterKnife.bind(this);
        connectivityReceiver = new ConnectionReceiver();

        menuLabels = new ArrayList<>();
        menuIcons = new ArrayList<>();
        hello.setText("Welcome , " + UserSession2.getInstance().userName);
        hello.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));

        // Labels, icons and the positions in onItemClick are matched by index.
        menuLabels.add("Received Queries");
        menuLabels.add("Detected Images");

        menuIcons.add(R.drawable.view_record);
        menuIcons.add(R.drawable.identify);
        // ProfileGridAdapter receives both lists. A new tile means appending to both and adding a
        // branch for its position in onItemClick.
        ProfileGridAdapter adapter = new ProfileGridAdapter(Expert_profile.this, menuLabels, menuIcons);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Positions 0 and 1 follow the order in which the labels were added. Any other
                // position does nothing.
                if (position == 0) {
                    startActivity(new Intent(Expert_profile.this, Expert_ReceivedQueryActivity.class));
                } else if (position == 1) {
                    startActivity(new Intent(Expert_profile.this, Image_list.class));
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
        // Only the logout item acts. Login is started before finish so the user lands there, then
        // LogoutHelper.logout runs with this activity.
        if (item.getItemId() == R.id.logout) {
            startActivity(new Intent(this, Login.class));
            finish();
            LogoutHelper.logout(Expert_profile.this);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. Unregistering a receiver that isn't registered
        // throws.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing the screen never runs.
        Toast.makeText(Expert_profile.this, "No Back.Please logout", Toast.LENGTH_LONG).show();
    }
}
