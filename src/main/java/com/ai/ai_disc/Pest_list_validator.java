/*
 * Lists pests for a validator. crop_id and validator_id from the starting intent are posted to the
 * validator pest data service while a FirstFragment is shown. Each returned record becomes an
 * InsectItem, and the list is given to a PestValidatorFragment, which is added over the first
 * fragment. A network error adds an ErrorFragment instead. A connectivity receiver is registered
 * for the time between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.model.InsectItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pest_list_validator extends AppCompatActivity {
    FirstFragment fragment;
    ArrayList<InsectItem> insects;
    PestValidatorFragment validatorFragment;
    /**
     * The empty defaults are overwritten in onCreate with the extras, and those can be null if a
     * key is missing.
     */
    String cropId="",validatorId="";
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pest_list_validator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        // The starting intent must carry extras, because b is used without a null check.
        Bundle b=getIntent().getExtras();
        cropId = b.getString("crop_id");
        validatorId = b.getString("validator_id");
        // Only the insect list is handed to this fragment. The crop and validator ids are used
        // solely in the request body.
        validatorFragment = new PestValidatorFragment();
        fragment = new FirstFragment();
        insects = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();

        JSONObject jsonObject = new JSONObject();


        try {
            // Both ids go into one body, and the service answers with the records for that crop
            // and validator pair.
            jsonObject.put("crop_id", cropId);
            jsonObject.put("validator_id", validatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.androidnetworking.AndroidNetworking.post("https://crop-api.example/API/Api/service/pest_data_validator")
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Emptied before parsing so that a second response does not append to the
                        // first.
                        insects.clear();
                        try {
                            JSONArray list = jsonObject.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject record = (JSONObject) list.get(i);
                                String number = record.getString("number");
                                String insectId = record.getString("insect_id");
                                String insectName = record.getString("insect_name");
                                InsectItem insect = new InsectItem();
                                insect.insectId = insectId;
                                insect.insectName = insectName;
                                // A string count such as "7" becomes 7. A non-numeric value throws
                                // NumberFormatException, which the catch below does not cover.
                                insect.number = Integer.valueOf(number);
                                insects.add(insect);

                            }
                            // The same list object is shared with the fragment, not copied, and it
                            // is assigned before the fragment is added.
                            validatorFragment.insects= insects;
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.fragment_container, validatorFragment);
                            // commitAllowingStateLoss lets the add succeed even when the response
                            // arrives after the state has been saved.
                            transaction.commitAllowingStateLoss();

                        } catch (JSONException e) {
                            // If any record lacks a key, parsing stops and the validator fragment
                            // is not added.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // Adds the error fragment above the first fragment, and the first fragment
                        // stays underneath.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        ErrorFragment fragment = new ErrorFragment();
                        transaction.add(R.id.fragment_container, fragment);
                        transaction.commitAllowingStateLoss();

                    }

                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow finishes the activity, but true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and released in onStop so that each registration is undone once.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
