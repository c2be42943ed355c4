package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.ai.ai_disc.model.HealthyCropItem;

/**
 * Lists healthy image counts per crop for the validator in the "validator_id" extra. FirstFragment
 * is shown until Healthy_image$1 puts in the list or ErrorFragment.
 */
public class Healthy_image extends AppCompatActivity {

    ConnectionReceiver connectivityReceiver;
    String validatorId;
    ImageListFragment2 listFragment;
    FirstFragment firstFragment;
    ArrayList<HealthyCropItem> imageRecords;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_healthy_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        Bundle extra = getIntent().getExtras();
        // The launching Intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        validatorId = extra.getString("validator_id");
        connectivityReceiver = new ConnectionReceiver();
        Log.d("Healthy_image", "onCreate: " + validatorId);
        listFragment = new ImageListFragment2();
        firstFragment = new FirstFragment();
        imageRecords = new ArrayList<>();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, firstFragment);
        fragmentTransaction.commit();
        String validator = validatorId;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("validator_id", validator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://agri-portal.example/API/Api/service/healthy_data_validator_wise").addJSONObjectBody(jsonObject).build().getAsJSONObject(new Healthy_image$1(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter =
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Same pairing as onStop, so the receiver is registered only while the activity is
        // started.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
