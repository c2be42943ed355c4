/*
 * Loads the full list of validators from a server endpoint and shows it in a single fragment
 * container. FirstFragment is added at once while the POST request runs. When the response
 * arrives, each entry of "validator_list" is copied into a ValidatorRecord and the list is handed
 * to ValidatorWiseFragment; NoRecordFragment is shown instead if the list is empty, and
 * ErrorFragment if the request fails. These later fragments are added on top of FirstFragment
 * rather than replacing it. The connectivity receiver is registered in onStart and removed in
 * onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.ValidatorRecord;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Dashboard_validator_wise extends AppCompatActivity {

    /**
     * Filled only by the response callback, then shared by reference through
     * validatorListFragment.records.
     */
    ArrayList<ValidatorRecord> validators;

    FirstFragment firstFragment;
    ValidatorWiseFragment validatorListFragment;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_validator_wise);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");

        connectivityReceiver = new ConnectionReceiver();

        validators = new ArrayList<>();
        // Created up front so the callback only has to set its records and add it.
        validatorListFragment = new ValidatorWiseFragment();
        firstFragment = new FirstFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A plain commit is fine here because onCreate runs before any state is saved, unlike the
        // later commits made from the network callback.
        fragmentTransaction.add(R.id.fragment_container, firstFragment);
        fragmentTransaction.commit();


        // Hit API

        Log.d("Dashboard_validator_wis","getting_list_validator timing  before : ");
        // Logs the calling thread's name so it can be compared with the thread name logged inside
        // onResponse.
        Log.d("Dashboard_validator_wis","getting_list_validator before : "+Thread.currentThread().getName());

        AndroidNetworking
                .post("https://nibpp.icar.gov.in/API/Api/nibpp/list_validator_without_imagenumber")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("Dashboard_validator_wis","getting_list_validator timing  after : ");
                        Log.d("Dashboard_validator_wis","getting_list_validator after : "+Thread.currentThread().getName());
                        Log.d("Dashboard_validator_wis", "onResponse: "+response.toString());
                        try {
                            // Cleared first so that a repeated response does not append duplicates
                            // to records already held.
                            validators.clear();
                            JSONArray jsonArray = response.getJSONArray("validator_list");
                            for(int i = 0; i<jsonArray.length(); i++){
                                ValidatorRecord validator = new ValidatorRecord();
                                JSONObject record = (JSONObject) jsonArray.get(i);

                                // getString throws JSONException for any missing key, which aborts
                                // the whole loop. The catch below only logs, so FirstFragment
                                // remains the only fragment shown.
                                String user_id = record.getString("user_id");
                                String user_name = record.getString("user_name");
                                String first_name = record.getString("first_name");
                                String contact_number = record.getString("contact_number");
                                String email_id = record.getString("email_id");
                                String timestamp = record.getString("timestamp");
                                String created_by = record.getString("created_by");
                                String created_by_name = record.getString("created_by_name");


                                validator.userId = user_id;
                                validator.userName = user_name;
                                validator.firstName = first_name;
                                validator.contactNumber = contact_number;
                                validator.emailId = email_id;
                                validator.timestamp = timestamp;
                                validator.createdBy = created_by;
                                validator.createdByName = created_by_name;

                                validators.add(validator);


                            }

                            // With an empty list, NoRecordFragment is added and the method returns
                            // before the list fragment is touched.
                            if(validators.size()==0){
                                FragmentManager fragmentManager1 = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                                fragmentTransaction1.add(R.id.fragment_container, new NoRecordFragment());
                                // commitAllowingStateLoss lets the transaction go through even if
                                // the callback arrives after the activity has saved its state,
                                // where commit would throw IllegalStateException.
                                fragmentTransaction1.commitAllowingStateLoss();
                                return;
                            }

                            // Records are set on the fragment before the transaction, so they are
                            // already in place when the fragment is attached.
                            validatorListFragment.records = validators;

                            FragmentManager fragmentManager2 = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                            fragmentTransaction2.add(R.id.fragment_container, validatorListFragment);
                            fragmentTransaction2.commitAllowingStateLoss();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("Dashboard_validator_wis","onResponse, error : ");
                        }
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        Log.d("Dashboard_validator_wis", "onError: "+anError.getMessage());

                        // On any request failure, ErrorFragment is stacked in the same container;
                        // FirstFragment stays underneath because add does not remove it.
                        FragmentManager fragmentManager1 = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                        fragmentTransaction1.add(R.id.fragment_container, new ErrorFragment());
                        fragmentTransaction1.commitAllowingStateLoss();
                    }
                });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled; only the up arrow finishes the activity.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and removed in onStop, so the receiver only gets connectivity broadcasts
        // while the screen is visible; the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }
    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(connectivityReceiver);
    }

}
