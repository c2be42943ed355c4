/*
 * Shows the approved images of healthy plants for one crop. onCreate reads crop_id from the
 * launching Intent, puts a FirstFragment in fragment_container as a placeholder, and posts the id
 * as JSON. The reply's list is filtered to entries whose status is "approved", ignoring case. If
 * none remain a NoRecordFragment is added; otherwise listFragment receives the items and is added.
 * A failed request adds an ErrorFragment.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ai.ai_disc.ImageItem;

public class  View_image_healthy extends AppCompatActivity {



    String cropId;
    FirstFragment initialFragment;
    ViewImageDiseaseFragment listFragment;
    /**
     * Created in onCreate and registered only while the activity is started, from onStart to
     * onStop.
     */
    ConnectionReceiver connectivityReceiver ;

    /**
     * Rebuilt on each reply and handed to listFragment as the same list object.
     */
    ArrayList<ImageItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_healthy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        // The launching Intent must supply extras; getExtras returns null otherwise, and reading
        // crop_id would throw.
        Bundle bundle = getIntent().getExtras();
        cropId = bundle.getString("crop_id");
        String title = bundle.getString("title");
        // The title text itself is never used. Any non-null title extra selects the fixed title.
        if (title != null ) {
            setTitle("Maize Reports");
        } else {
            setTitle("AI-DISC");
        }

        listFragment = new ViewImageDiseaseFragment();
        initialFragment = new FirstFragment();
        items = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Stays in the container until the reply arrives. Result fragments are added on top of it
        // rather than replacing it.
        transaction.add(R.id.fragment_container, initialFragment);
        transaction.commit();
        String service_url = "https://nibpp.icar.gov.in/API/Api/nibpp/Image_crop_healthy";
        JSONObject params = new JSONObject();
        try {
            params.put("crop_id", cropId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("View_image_healthy","getting_healthy_list: "+params);
        com.androidnetworking.AndroidNetworking.post(service_url)
                .addJSONObjectBody(params)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.fragment_container, new ErrorFragment());
                            // commitAllowingStateLoss avoids the exception commit would raise if
                            // the reply arrives after the activity's state was saved.
                            transaction.commitAllowingStateLoss();
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response :"+response);
                        Log.i("View_image_healthy","onResponse: "+response);
                        // Emptied first, so the result reflects only this reply.
                        items.clear();
                        try {
                            JSONArray jsonarray = response.getJSONArray("list");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = (JSONObject) jsonarray.get(i);

                                // Case is ignored, so "Approved" and "APPROVED" both pass and
                                // "rejected" does not. Five entries with two approved give two
                                // items.
                                if(jsonobject.getString("status").toLowerCase().equals("approved"))
                                {
                                    ImageItem item=new ImageItem();
                                    item.imageUrl=jsonobject.getString("image_address");
                                    item.status=jsonobject.getString("status");
                                    item.timestamp=jsonobject.getString("timestamp");
                                    items.add(item);
                                }

                            }

                            if(items.size()==0)
                            {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.fragment_container, new NoRecordFragment());
                                transaction.commitAllowingStateLoss();

                            }
                            else
                            {
                                // Assigned before the fragment is attached, so it has its data
                                // when it is shown.
                                listFragment.items = items;
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.fragment_container, listFragment);
                                transaction.commitAllowingStateLoss();


                            }

                        } catch (JSONException e) {
                            // A malformed reply is only logged. Nothing is added, and the
                            // placeholder fragment remains.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Handles the up arrow enabled in onCreate by closing the screen. Every item returns true,
        // handled or not.
        if (id == android.R.id.home) {

            finish();

        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

}
