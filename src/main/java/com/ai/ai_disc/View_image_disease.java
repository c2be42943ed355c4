/*
 * Shows the approved images reported for one crop and disease. onCreate reads crop_id and
 * disease_id from the launching Intent, places a FirstFragment in fragment_container, and posts
 * both ids as JSON. Only entries whose status is "approved", ignoring case, are kept. An empty
 * result adds a NoRecordFragment; otherwise listFragment receives the items and is added. A
 * network failure adds an ErrorFragment instead.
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

public class View_image_disease extends AppCompatActivity {


    String cropId;
    String diseaseId;
    FirstFragment firstFragment;
    ViewImageDiseaseFragment listFragment;
    /**
     * Created in onCreate and registered only between onStart and onStop.
     */
    ConnectionReceiver connectivityReceiver ;

    /**
     * Filled by the response callback, then assigned to listFragment as the same list object.
     */
    ArrayList<ImageItem> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_disease);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();

        // The launching Intent must carry extras. Without them getExtras returns null and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        cropId = bundle.getString("crop_id");
        diseaseId = bundle.getString("disease_id");
        String title = bundle.getString("title");
        // Only the presence of a title extra matters, not its text: any non-null value gives the
        // fixed title.
        if (title != null ) {
            setTitle("Maize Reports");
        } else {
            setTitle("AI-DISC");
        }
        listFragment = new ViewImageDiseaseFragment();
        firstFragment = new FirstFragment();
        items = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A placeholder that fills the container while the request runs. Later fragments are put
        // over it with add, not replace.
        transaction.add(R.id.fragment_container, firstFragment);
        transaction.commit();
        String service_url = "https://nibpp.icar.gov.in/API/Api/nibpp/Image_crop_disease";
        JSONObject params = new JSONObject();
        try {
            params.put("crop_id", cropId);
            params.put("disease_id", diseaseId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("View_image_disease","getting_disease_list: "+params);
        com.androidnetworking.AndroidNetworking.post(service_url)
                .addJSONObjectBody(params)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.fragment_container, new ErrorFragment());
                            // commitAllowingStateLoss lets this commit proceed even if the
                            // callback arrives after the activity saved its state, where commit
                            // would throw.
                            transaction.commitAllowingStateLoss();
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response :"+response);
                        Log.i("View_image_disease","onResponse: "+response);
                        // Cleared first so that only this reply's entries are kept.
                        items.clear();
                        try {
                            JSONArray jsonarray = response.getJSONArray("list");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = (JSONObject) jsonarray.get(i);

                                // The comparison ignores case. For example, entries with statuses
                                // Approved, pending and APPROVED yield two items; the others are
                                // dropped.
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
                                // The items are assigned before the transaction, so the fragment
                                // already holds them when it is attached.
                                listFragment.items = items;
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.fragment_container, listFragment);
                                transaction.commitAllowingStateLoss();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged. No fragment is added, so the
                            // placeholder stays on screen.
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar up arrow, enabled in onCreate, closes this screen. True is returned for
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
