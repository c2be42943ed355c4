/*
 * Shows the diseases reported for one crop. It reads the crop id from the launching intent and
 * shows a placeholder fragment. It then posts the id to a remote endpoint and, when the reply
 * arrives, fills a DiseaseItem list and adds a list fragment into the same container. A failed
 * request adds an error fragment instead. A connectivity receiver is registered in onStart and
 * unregistered in onStop, so the two calls stay paired across each visible period.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.model.DiseaseItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Disease_list1 extends AppCompatActivity {

    FirstFragment firstFragment;
    DiseaseListFragment diseaseListFragment;
    /**
     * Crop id taken from the intent extra; it is sent in the request body and later handed to the
     * list fragment.
     */
    String cropId;
    /**
     * Filled in the response callback; the list fragment is given this same list object, not a
     * copy.
     */
    ArrayList<DiseaseItem> diseases;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_list1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //broadcast receiver for checking network connectivity
        connectivityReceiver = new ConnectionReceiver();

        //getting crop id from intent
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, so this activity has to be started with extras; a missing
        // title or crop_id extra only yields null.
        String title = bundle.getString("title");
        cropId = bundle.getString("crop_id");

        // Only the presence of a title extra matters: any non-null value gives the fixed "Maize
        // Reports" title, and the extra's own text is never shown.
        if (title != null)
            setTitle("Maize Reports");
        else setTitle("CropHealth App");


        // Created here so the network callback can set the list fragment's fields before adding
        // it.
        diseaseListFragment = new DiseaseListFragment();
        firstFragment = new FirstFragment();
        diseases = new ArrayList<>();

        //loading first fragment while loading the int data
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The placeholder stays until the request finishes; later fragments are added on top of it
        // in the same container rather than replacing it.
        fragmentTransaction.add(R.id.fragment_container, firstFragment);
        fragmentTransaction.commit();

        //preparing request parameters
        final JSONObject parameters = new JSONObject();
        try {
            // If put fails, the stack trace is printed and the request is still sent, possibly
            // without crop_id.
            parameters.put("crop_id", cropId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Disease_list1", "getting_disease_list: " + parameters);

        //making network call
        com.androidnetworking.AndroidNetworking.post("https://api.crophealth.example/API/Api/crophealth/disease_data_crop").addJSONObjectBody(parameters).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            //registering the network callback method
            @Override
            public void onResponse(JSONObject response) {

                System.out.println(" response :" + response);

                //logging the response
                Log.i("Disease_list1", "onResponse: " + response);


                // Emptied before parsing so the list holds only this response's entries.
                diseases.clear();

                JSONArray jsonArray;
                try {
                    // Expects a "list" array; if it or any key read below is missing,
                    // JSONException jumps to the catch, no list fragment is added and the
                    // placeholder stays visible.
                    jsonArray = response.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String number = jsonObject.getString("number");
                        String disease_id = jsonObject.getString("disease_id");
                        String disease = jsonObject.getString("disease_name");

                        DiseaseItem rec = new DiseaseItem();
                        rec.diseaseId = disease_id;
                        rec.diseaseName = disease;
                        // The count arrives as a string: an entry
                        // {"number":"3","disease_id":"7","disease_name":"Rust"} yields diseaseId
                        // "7", diseaseName "Rust" and count 3.
                        rec.count = Integer.valueOf(number);
                        diseases.add(rec);

                    }

                    // Data is set before the add so the fragment already has the list and crop id
                    // when it is attached.
                    diseaseListFragment.diseaseList = diseases;
                    diseaseListFragment.cropId = cropId;

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fragment_container, diseaseListFragment);
                    // commitAllowingStateLoss lets this run even if the reply arrives after the
                    // activity saved its state, where commit() would throw.
                    fragmentTransaction.commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            //registering the method to handle the error in case of network connectivity issues
            @Override
            public void onError(com.androidnetworking.error.ANError ae) {

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The error fragment is added over the placeholder; nothing here retries the
                // request.
                fragmentTransaction.add(R.id.fragment_container, new ErrorFragment());
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this activity; every item, handled or not, returns true and so is
        // reported as consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        //registering the broadcast receiver to check network connectivity
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering in onStart pairs with the unregister in onStop, so the receiver listens only
        // while the activity is visible and is never unregistered twice.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        //unregistering the broadcast receiver to check network connectivity
        unregisterReceiver(connectivityReceiver);
    }

}
