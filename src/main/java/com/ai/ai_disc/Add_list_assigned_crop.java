/*
 * Shows the crops assigned to the user whose id arrives as the "user_id" intent extra. onCreate
 * first puts a FirstFragment in the fragment container, then posts the user id as JSON. When the
 * reply arrives, it parses the reply's "list" array into CropItem objects and adds one of three
 * fragments: an AssignedCropListFragment holding the crops, a NoRecordFragment when the array is
 * empty, or an ErrorFragment when the request fails. The toolbar's add item stacks an
 * AddAssignedCropFragment carrying the same user id, and a ConnectionReceiver receives
 * connectivity broadcasts only while the activity is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ai.ai_disc.model.CropItem;

public class Add_list_assigned_crop extends AppCompatActivity{

    /**
     * Read in onCreate, which dereferences getExtras() directly and so needs the intent to carry
     * extras, then passed to AddAssignedCropFragment when the add item is chosen.
     */
    String userId = "";
    AssignedCropListFragment cropListFragment;
    FirstFragment firstFragment;
    /**
     * Filled by the response handler, and this same list instance, not a copy, is handed to
     * cropListFragment.
     */
    ArrayList<CropItem> crops;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_list_assigned_crop);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");

        userId = getIntent().getExtras().getString("user_id");

        connectivityReceiver = new ConnectionReceiver();
        crops = new ArrayList<>();
        cropListFragment = new AssignedCropListFragment();
        firstFragment = new FirstFragment();
        // FirstFragment is visible while the request is in flight; later fragments are added to
        // the same container on top of it rather than replacing it.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,firstFragment);
        transaction.commit();

        JSONObject object = new JSONObject();
        try {
            object.put("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/app/assigned_crop_list").addJSONObjectBody(object).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("adminRecord"+response.toString());
                try {
                    // Cleared first so the list holds only the items of this response.
                    crops.clear();
                    JSONArray list = response.getJSONArray("list");
                    for(int i=0; i<list.length(); i++){
                       // Each element needs string "crop_id" and "crop_name" keys; a missing key
                       // throws JSONException, which is caught below, so no further fragment is
                       // added and FirstFragment stays shown.
                       JSONObject object = (JSONObject) list.get(i);
                       String c_id = object.getString("crop_id");
                       String c_name = object.getString("crop_name");
                       CropItem crop = new CropItem();
                       crop.cropId=c_id;
                       crop.cropName=c_name;
                       crops.add(crop);
                    }
                    if(crops.size()==0){
                        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fragment_container,new NoRecordFragment());
                        // The callback can run after the activity has saved its state, where a
                        // plain commit() would throw IllegalStateException, so the state-loss
                        // variant is used here and below.
                        transaction.commitAllowingStateLoss();
                        return;
                    }
                    // The crops are assigned before the fragment is added, so they are already
                    // present when it is created.
                    cropListFragment.crops=crops;
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment_container,cropListFragment);
                    transaction.commitAllowingStateLoss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container,new ErrorFragment());
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.add_assign_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }else if(id == R.id.add) {
            Log.d("Add_list_assigned_crop", "onOptionsItemSelected: ");
            AddAssignedCropFragment addCropFragment = new AddAssignedCropFragment();
            addCropFragment.userId=userId;
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container,addCropFragment);
            // A plain commit is used because this runs from a menu tap, when the activity is
            // resumed.
            transaction.commit();
        }
        // Returns true for every item, including unrecognized ones, so the superclass is never
        // consulted.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onStop, so each start/stop pair registers the
        // receiver exactly once; unregistering a receiver that was never registered would throw.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
