/*
 * Acts as the supervisor's home screen: a welcome line with the session's user name and a grid of
 * eight actions, each opening another activity. labels and icons are filled in the same order, so
 * grid position i pairs label i with icon i and with the branch for i in the click listener. Back
 * does not leave the screen; the logout menu item starts Login. A connectivity receiver is
 * registered while the screen is started.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ai.ai_disc.Validator.Validator_update_profile;

import java.util.ArrayList;

public class Validator_profile extends AppCompatActivity {

    @BindView(R.id.hello)
    TextView hello;
    @BindView(R.id.grid)
    GridView grid;
    /**
     * Parallel to icons and to the click branches, so inserting or reordering an entry here must
     * be mirrored in both.
     */
    ArrayList<String> labels;
    ArrayList<Integer> icons;
    ConnectionReceiver connectivityReceiver;

    /**
     * Creates the receiver at construction, so it exists before onStart registers it.
     */
    public Validator_profile() {
        connectivityReceiver = new ConnectionReceiver();
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(Validator_profile.this,"Please logout.",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Supervisor Profile");
        ButterKnife.bind(this);
        labels = new ArrayList<>();
        icons = new ArrayList<>();
        // The greeting shows whatever UserSession2 holds for the user name when this screen is
        // created.
        hello.setText(" Welcome , "+ UserSession2.getInstance().userName);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_down);
        hello.startAnimation(animation);
        labels.add("View list of Data entry operator");
        labels.add("Create Data entry operator account");
        labels.add("Add Disease Info");
        labels.add("Add Insect Info ");
        labels.add("View own Record");
        labels.add("Update Profile");
        labels.add("Dashboard");
        labels.add("Add Healthy Image Info");

        // One icon per label above, in the same order. add_record is reused for positions 2, 3 and
        // 7, and view_record for 0 and 4.
        icons.add(R.drawable.view_record);
        icons.add(R.drawable.addaccount);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.add_record);
        icons.add(R.drawable.view_record);
        icons.add(R.drawable.profile);
        icons.add(R.drawable.dashboard);
        icons.add(R.drawable.add_record);

        ProfileGridAdapter adapter = new ProfileGridAdapter(this,labels,icons);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                if (i == 0){
                    intent = new Intent(Validator_profile.this,List_account.class);
                }
                else if (i== 1){
                    intent = new Intent(Validator_profile.this,Validator_data_entry.class);
                }
                else if (i==2){
                    intent = new Intent(Validator_profile.this,Add_disease_info_validator.class);
                }
                else if (i==3){
                    intent = new Intent(Validator_profile.this,Add_insect_info_validator.class);
                }
                else if (i==4){
                    intent = new Intent(Validator_profile.this,Validator_image_record.class);
                }
                else if (i == 5){
                    intent = new Intent(Validator_profile.this, Validator_update_profile.class);
                }
                else if (i == 6){
                    intent = new Intent(Validator_profile.this,Validator_dashboard.class);
                }
                else if (i==7){
                    intent = new Intent(Validator_profile.this,Healthy_crop.class);
                } else {
                    return;
                }
                startActivity(intent);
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
        int id = item.getItemId();

        switch (id)
        {
            case R.id.logout:
                // Login is started before LogoutHelper.logout runs with this activity as its
                // argument.
                Intent intent = new Intent(this,Login.class);
                startActivity(intent);
                LogoutHelper.logout(Validator_profile.this);
                break;
        }
        // Every item reports handled, including items other than logout.
        return true;
    }

    @Override
    public void onStart() {

        super.onStart();
        // The receiver is registered only while the screen is started. onStop removes it, so each
        // registration is paired with one unregister.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    public void onStop() {

        super.onStop();
        // unregisterReceiver throws for a receiver that is not registered, which the pairing with
        // onStart rules out.
        unregisterReceiver(connectivityReceiver);
    }
}
