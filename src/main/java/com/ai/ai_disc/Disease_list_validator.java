/*
 * Loads the list of diseases assigned to a validator for one crop. The crop and validator ids come
 * from the launching intent and are posted together to a remote endpoint while a placeholder
 * fragment is shown. A successful reply is parsed into DiseaseItem objects and handed to a
 * validator list fragment added into the same container. A failed request adds an error fragment
 * instead. A connectivity receiver is registered in onStart and unregistered in onStop.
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

public class Disease_list_validator extends AppCompatActivity {

    FirstFragment firstFragment;
    ValidatorDiseaseListFragment validatorFragment;
    /**
     * Both ids start empty but are overwritten in onCreate by the intent extras, which may be null
     * if an extra is absent.
     */
    String cropId = "";
    String validatorId = "";
    /**
     * Filled in the response callback; the validator fragment is given this same list object, not
     * a copy.
     */
    ArrayList<DiseaseItem> diseases;
    ConnectionReceiver connectivityReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_list_validator);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is fixed and does not depend on any intent extra.
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //broadcast receiver for checking network connectivity
        connectivityReceiver = new ConnectionReceiver();

        //getting crop id & validator id from intent
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, so the activity has to be started with extras carrying
        // crop_id and validator_id.
        cropId = bundle.getString("crop_id");
        validatorId = bundle.getString("validator_id");
        Log.i("Disease_list_validator", "onCreate: " + cropId);

        // Created before the request so the callback can set its list before adding it.
        validatorFragment = new ValidatorDiseaseListFragment();
        firstFragment = new FirstFragment();
        diseases = new ArrayList<>();

        //loading first fragment while loading the int data
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The placeholder is shown until the reply; later fragments are added over it in the same
        // container, not swapped in.
        fragmentTransaction.add(R.id.fragment_container, firstFragment);
        fragmentTransaction.commit();

        //preparing request parameters
        final JSONObject parameters = new JSONObject();
        try {
            parameters.put("crop_id", cropId);
            // The request body carries both ids; if either put fails, the trace is printed and the
            // request is still sent.
            parameters.put("validator_id", validatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Disease_list_validator", "getting_disease_list: " + parameters);

        //making network call
        com.androidnetworking.AndroidNetworking.post("https://api.crophealth.example/API/Api/crophealth/disease_data_validator").addJSONObjectBody(parameters).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            //registering the network callback method
            @Override
            public void onResponse(JSONObject response) {

                //logging the response
                Log.i("Disease_list_validator", "onResponse: " + response);


                // Cleared so the list holds only entries from this response.
                diseases.clear();

                JSONArray jsonArray;
                try {
                    // Needs a "list" array whose entries all have number, disease_id and
                    // disease_name; any missing key sends control to the catch, leaving the
                    // placeholder in place.
                    jsonArray = response.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String number = jsonObject.getString("number");
                        String disease_id = jsonObject.getString("disease_id");
                        String disease = jsonObject.getString("disease_name");

                        DiseaseItem rec = new DiseaseItem();
                        rec.diseaseId = disease_id;
                        rec.diseaseName = disease;
                        // The count comes as a string:
                        // {"number":"12","disease_id":"4","disease_name":"Blight"} becomes
                        // diseaseId "4", diseaseName "Blight" and count 12.
                        rec.count = Integer.valueOf(number);
                        diseases.add(rec);

                    }

                    // Only the list is passed; unlike the crop list screen, this fragment is not
                    // given the crop id here.
                    validatorFragment.diseaseList = diseases;

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fragment_container, validatorFragment);
                    // commitAllowingStateLoss avoids the exception commit() throws if the reply
                    // lands after the activity saved its state.
                    fragmentTransaction.commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            //registering the method to handle the error in case of network connectivity issues
            @Override
            public void onError(com.androidnetworking.error.ANError ae) {

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // A new error fragment is added over the placeholder; the request is not retried
                // here.
                fragmentTransaction.add(R.id.fragment_container, new ErrorFragment());
                fragmentTransaction.commitAllowingStateLoss();

            }
        });

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; true is returned for every item, so all are treated
        // as handled.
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
        // Paired with the unregister in onStop so the receiver only listens while the screen is
        // visible.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        //unregistering the broadcast receiver to check network connectivity
        unregisterReceiver(connectivityReceiver);
    }
}
