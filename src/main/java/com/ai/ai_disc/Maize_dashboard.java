/*
 * Shows the maize report screen. It first adds a FirstFragment to the container, then posts to the
 * crop-wise image count service and scans the returned "list" for the record whose crop_id equals
 * the fixed cropId. On a match, that record's image_number is handed to the
 * MaizeDashboardFragment, which is then added over the first fragment. On a network error an
 * ErrorFragment is added instead. A connectivity receiver is registered for the time between
 * onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.model.CropItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Maize_dashboard extends AppCompatActivity {

    ConnectionReceiver connectivityReceiver;
    FirstFragment fragment;
    MaizeDashboardFragment cropImageFragment;
    /**
     * Compared as a string against each record's crop_id, and also passed to the dashboard
     * fragment's constructor.
     */
    String cropId = "22";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maize_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(" Maize Reports ");

        connectivityReceiver = new ConnectionReceiver();
        // Created before the request so that the response callback only has to set numberImage and
        // attach it.
        cropImageFragment = new MaizeDashboardFragment(cropId);
        fragment = new FirstFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();


        // Posted with no body, so the server answers for all crops and the matching is done on
        // this side.
        com.androidnetworking.AndroidNetworking.post("https://crop-api.example/API/Api/service/image_number_crop_wise")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("Maize_dashboard", "onResponse: " + jsonObject.toString());
                        try {
                            JSONArray list = jsonObject.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                CropItem cropItem = new CropItem();
                                JSONObject record = (JSONObject) list.get(i);
                                String cname = record.getString("crop_name");
                                String cid = record.getString("crop_id");
                                String sum = record.getString("image_number");
                                cropItem.cropId = cid;
                                cropItem.cropName = cname;
                                cropItem.imageNumber = sum;
                                // The return stops at the first match, so later records with the
                                // same crop_id are ignored. For example, a list of [{crop_id "5"},
                                // {crop_id "22", image_number "140"}] sets numberImage to "140" on
                                // the second pass. If nothing matches, only the first fragment
                                // stays on screen.
                                if (cid.equals(cropId)) {
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    // Assigned before the transaction is committed, so the value
                                    // is in place when the fragment is attached.
                                    cropImageFragment.numberImage = sum;
                                    transaction.add(R.id.fragment_container, cropImageFragment);
                                    // The response can arrive after the activity has saved its
                                    // state. In that case a plain commit() would throw
                                    // IllegalStateException, so commitAllowingStateLoss is used.
                                    transaction.commitAllowingStateLoss();
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            // A missing "list" or record key only prints the trace, and the screen
                            // keeps whatever fragment is already shown.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        Log.d("Maize_dashboard", "onError: ");
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        ErrorFragment fragment = new ErrorFragment();
                        transaction.add(R.id.fragment_container, fragment);
                        transaction.commitAllowingStateLoss();

                    }

                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow closes the screen, yet true is returned for every item, so
        // no item reaches the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop so each start has one matching stop.
        // Unregistering a receiver that was never registered would throw IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }


}
