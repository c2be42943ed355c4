/*
 * Shows the administrator's home screen: a greeting with the user name from UserSession2 and a
 * grid of 20 tiles, each opening one admin screen. Tiles come from two parallel lists, labels and
 * icons, which ProfileGridAdapter draws. A click listener turns the tile position back into a
 * target activity. Back is blocked, so the screen is left only through a tile or the logout menu
 * item. A ConnectionReceiver listens for connectivity broadcasts only between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class Admin_profile extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * Filled by ButterKnife.bind in onCreate through Admin_profile_ViewBinding. Both views are
     * null until that call, so every use of them must come after it.
     */
    @BindView(R.id.hello)
    TextView hello;
    @BindView(R.id.grid)
    GridView grid;

    /**
     * Created once in onCreate, registered in onStart and unregistered in onStop, so each
     * unregister matches an earlier register.
     */
    ConnectionReceiver connectivityReceiver;
    /**
     * Parallel to icons and to the click positions. Index i of labels, index i of icons and
     * position i in onItemClick must all describe the same tile.
     */
    ArrayList<String> labels;
    ArrayList<Integer> icons;


    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so the back key only shows this toast and the
        // activity stays open.
        Toast.makeText(this, "Please logout.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Administrator Profile");
        // Must follow setContentView, because the binding looks up R.id.grid and R.id.hello in the
        // layout that was just inflated.
        ButterKnife.bind(this);

        connectivityReceiver = new ConnectionReceiver();

        labels = new ArrayList<>();
        icons = new ArrayList<>();
        // userName is read once from the UserSession2 singleton. A later change there does not
        // update the greeting.
        hello.setText(" Hello , " + UserSession2.getInstance().userName);
        hello.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));

        // There are 20 labels, at positions 0 to 19. The click handler maps each position to its
        // screen.
        labels.add("Add Crop");
        labels.add("Add Disease");
        labels.add("Add Insect");
        labels.add("Add Stages");
        labels.add("Create validator account");
        labels.add("Create account of Data entry operator ");
        labels.add("List of validator");
        labels.add("Add Diease Info");
        labels.add("Add Insect Info ");
        labels.add("View own Record ");
        labels.add("View Modal Result");
        labels.add("Update App");
        labels.add("Dashboard");
        labels.add("Add Healthy Image Info");

        labels.add("Create reporting account");

        labels.add("Create expert account");
        labels.add("Add Specialization ");
        labels.add("Create identification account");
        labels.add("Assign crop ");
        labels.add("Create model developer account");


        // There are 20 icons in label order. For example, index 12 is the dashboard icon for
        // "Dashboard".
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.view_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.view_record);
        icons.add(R.drawable.view_record);
       icons.add(R.drawable.update);

        icons.add(R.drawable.dashboard);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.addaccount);

        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.addaccount);


        // The adapter receives both lists. A new tile needs a label, an icon and a click branch,
        // all added at the same index.
        ProfileGridAdapter adapter = new ProfileGridAdapter(this,labels,icons);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Stays null only for positions past 19, and those return before startActivity.
                Intent intent = null;
                // Each branch compares the position with a fixed index. For example, a tap on the
                // thirteenth tile gives position 12, which opens Admin_Dashboard.
                if(position == 0)
                {
                    intent = new Intent(Admin_profile.this, Add_crop.class);

                }
                else if (position == 1)
                {
                    intent = new Intent(Admin_profile.this, Disease_list.class);

                }
                else if(position == 2)
                {
                    intent = new Intent(Admin_profile.this, Add_insect.class);

                }
                else if(position == 3)
                {
                    intent = new Intent(Admin_profile.this, Add_stage.class);

                }
                else if(position == 4)
                {
                    intent = new Intent(Admin_profile.this, Account_validator.class);

                }
                else if(position == 5)
                {
                    intent = new Intent(Admin_profile.this, Account_data_entry.class);

                }
                else if(position == 6 )
                {
                    intent = new Intent(Admin_profile.this, List_validator_admin.class);
                }
                else if(position == 7)
                {
                    intent = new Intent(Admin_profile.this, Add_disease_info_admin.class);
                }
                else if(position == 8) {
                    intent = new Intent(Admin_profile.this, Add_insect_info_admin.class);
                }
                else if(position == 9)
                {
                    intent = new Intent(Admin_profile.this, List_record_image.class);
                }
                else if(position == 10)
                {
                    intent = new Intent(Admin_profile.this, Admin_detected_image.class);
                }
                else if(position == 11)
                {
                    intent = new Intent(Admin_profile.this, Update_App.class);
                }
                else if(position == 12)
                {
                    intent = new Intent(Admin_profile.this, Admin_Dashboard.class);
                }
                else if(position == 13)
                {
                    intent = new Intent(Admin_profile.this, Healthy_crop.class);
                }
                else if(position == 14)
                {
                    intent = new Intent(Admin_profile.this, Account_reporting.class);
                }
                else if(position == 15)
                {
                    intent = new Intent(Admin_profile.this, Account_expert.class);
                }
                else if(position == 16)
                {
                    // Position 16, labelled "Add Specialization ", opens List_expert.
                    intent = new Intent(Admin_profile.this, List_expert.class);
                }
                else if(position == 17)
                {
                    intent = new Intent(Admin_profile.this, Account_identification.class);
                }

                else if(position == 18)
                {
                    // This branch starts its own intent and returns, so the shared startActivity
                    // at the end is not reached for position 18.
                    Intent intent1  = new Intent(Admin_profile.this, Assign_crop.class);
                    startActivity(intent1);
                    return;
                }
                else if(position == 19)
                {
                    intent = new Intent(Admin_profile.this, account_model_developer.class);
                }
              else
                {
                    // Any position outside 0 to 19 ends here without starting an activity.
                    return;
                }
                // Reached only for positions 0 to 17 and 19, each of which has set intent.
                startActivity(intent);
            }
        });

    }

    //invoking menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // menu1 holds the logout item that onOptionsItemSelected checks.
        menuInflater.inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //finding menu's item
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the logout item has an action. The method returns true for every item, so each
        // selection counts as handled here.
        if(item.getItemId() == R.id.logout)
        {
            // Login is started before LogoutHelper.logout runs with this activity.
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            LogoutHelper.logout(Admin_profile.this);
        }
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets connectivity-change broadcasts only while the activity is started.
        registerReceiver(connectivityReceiver, connectivityIntentFilter);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Pairs with the register in onStart. Each stop follows a start, so the receiver is
        // registered whenever this runs.
        unregisterReceiver(connectivityReceiver);
    }
}
