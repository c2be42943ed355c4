/*
 * Lists the pests recorded for a crop. The crop_id passed in the starting intent is posted to the
 * pest data service while a FirstFragment is shown. Each returned record becomes an InsectItem,
 * and the whole list plus the crop id are given to a PestListFragment, which is added over the
 * first fragment. A network error adds an ErrorFragment instead. A connectivity receiver is
 * registered for the time between onStart and onStop.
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

public class Pest_list extends AppCompatActivity {
    String cropId;
   ConnectionReceiver connectivityReceiver;
    FirstFragment fragment;
    ArrayList<InsectItem> insects;
    PestListFragment pestFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pest_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        // The starting intent must carry extras. b is dereferenced directly, so an intent without
        // extras fails here.
        Bundle b=getIntent().getExtras();
        cropId = b.getString("crop_id");
        // Only whether a title extra is present matters, not its value: any non-null title gives
        // "Maize Reports", and its absence gives "AI-DISC".
        if (b.getString("title")!=null)
            setTitle("Maize Reports");
        else
            setTitle("AI-DISC");
         pestFragment = new PestListFragment();
        fragment = new FirstFragment();
         // This same list object is later handed to the fragment, so the fragment and this
         // activity share it.
         insects = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();

        JSONObject jsonObject = new JSONObject();


            try {
                // The body carries only crop_id, read from the intent extras above.
                jsonObject.put("crop_id", cropId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        com.androidnetworking.AndroidNetworking.post("https://crop-api.example/API/Api/service/pest_data_crop")
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Cleared first so that a repeated callback replaces the earlier results
                        // instead of appending to them.
                        insects.clear();
                        try {
                            JSONArray list = jsonObject.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject record = (JSONObject) list.get(i);
                                String number = record.getString("number");
                                String insect_id = record.getString("insect_id");
                                String insect_name = record.getString("insect_name");
                                InsectItem insect = new InsectItem();
                                insect.insectId = insect_id;
                                insect.insectName = insect_name;
                                // The count arrives as a string, so "12" becomes 12. A non-numeric
                                // value throws NumberFormatException, which the JSONException
                                // catch below does not handle.
                                insect.number = Integer.valueOf(number);
                                insects.add(insect);

                            }
                            // The fragment receives references to the list and the id rather than
                            // copies, and both are set before the fragment is attached.
                            pestFragment.insects= insects;
                            pestFragment.cropId= cropId;
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.fragment_container, pestFragment);
                            // The callback can run after the state has been saved, where commit()
                            // would throw, so commitAllowingStateLoss is used.
                            transaction.commitAllowingStateLoss();

                        } catch (JSONException e) {
                            // If any record lacks a key, the fragment is never added, so the first
                            // fragment stays visible.
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // A new ErrorFragment is added on top of whatever is already in the
                        // container.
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
        // Paired with the unregister in onStop, so the receiver is registered only while the
        // activity is started.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
