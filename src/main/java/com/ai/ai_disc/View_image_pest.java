/*
 * Shows the approved images reported for one crop and pest. onCreate reads crop_id and pest_id
 * from the launching Intent, shows a FirstFragment placeholder in fragment_container, and posts
 * both ids as JSON. Entries in the reply's list are kept only when their status is "approved",
 * ignoring case. Zero kept entries add a NoRecordFragment, while any kept entries go to
 * listFragment, which is then added. A request failure adds an ErrorFragment.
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

public class View_image_pest extends AppCompatActivity {



    String cropId;
    String pestId;
    FirstFragment firstFragment;
    ViewImageDiseaseFragment listFragment;
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop.
     */
    ConnectionReceiver connectivityReceiver ;

    /**
     * Filled from the reply and passed to listFragment as the same list object.
     */
    ArrayList<ImageItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_pest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        // Extras are required here. getExtras returns null for an Intent without them, and the
        // following reads would throw.
        Bundle bundle = getIntent().getExtras();
        cropId = bundle.getString("crop_id");
        pestId = bundle.getString("pest_id");
        String title = bundle.getString("title");
        // Only a non-null title extra is checked; its content does not affect the text shown.
        if (title != null ) {
            setTitle("Maize Reports");
        } else {
            setTitle("AI-DISC");
        }

        listFragment = new ViewImageDiseaseFragment();

        firstFragment = new FirstFragment();
        items = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A placeholder shown while the request is pending. Later fragments are added into the
        // same container above it, not swapped in.
        transaction.add(R.id.fragment_container, firstFragment);
        transaction.commit();

        String service_url = "https://nibpp.icar.gov.in/API/Api/nibpp/Image_crop_pest";
        JSONObject params = new JSONObject();
        try {
            params.put("crop_id", cropId);
            params.put("pest_id", pestId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("View_image_pest","getting_pest_list: "+params);
        com.androidnetworking.AndroidNetworking.post(service_url)
                .addJSONObjectBody(params)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.fragment_container, new ErrorFragment());
                            // commitAllowingStateLoss is used because this callback may run after
                            // the activity has saved its state, when commit would throw.
                            transaction.commitAllowingStateLoss();
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response :"+response);
                        Log.i("View_image_pest","onResponse: "+response);
                        // Cleared before parsing, so only entries from this reply are kept.
                        items.clear();
                        try {
                            JSONArray jsonarray = response.getJSONArray("list");
                            Log.d("View_image_pest","onResponse: "+jsonarray.length());

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = (JSONObject) jsonarray.get(i);

                                Log.d("View_image_pest","onResponse: "+jsonobject.getString("status"));
                                // The status is lowercased before comparing, so "Approved" passes
                                // and "pending" does not. For example, statuses approved, Approved
                                // and pending give two items.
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
                                // The items are given to the fragment before it is attached, so
                                // its list is set when it is displayed.
                                listFragment.items = items;
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.fragment_container, listFragment);
                                transaction.commitAllowingStateLoss();
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only printed. No fragment follows, so the
                            // placeholder stays visible.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate finishes this activity. The method returns true for
        // every item.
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
