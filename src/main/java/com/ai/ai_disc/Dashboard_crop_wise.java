/*
 * Fetches image counts per crop across all users and shows them in a RecyclerView whose
 * CropAdapter2 holds the crops list. The reply's list array is parsed into CropItem rows in place,
 * then the no-record text and the adapter are refreshed. A connectivity receiver is registered
 * only while the screen is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin dashboard: image counts per crop over all users; each row opens the crop's disease list
 * (Disease_list1) or pest list (Pest_list) through CropAdapter2.
 */
public class Dashboard_crop_wise extends AppCompatActivity {

    RecyclerView list;
    TextView no_record;
    ArrayList<CropItem> crops;
    CropAdapter2 adapter;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_crop_wise);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();

        list = findViewById(R.id.list);
        no_record = findViewById(R.id.no_record);
        no_record.setVisibility(View.GONE);
        crops = new ArrayList<>();
        adapter = new CropAdapter2(this, crops);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        // No body is sent, so the counts are not tied to any user.
        com.androidnetworking.AndroidNetworking.post("https://crop-api.example/API/Api/service/image_number_crop_wise")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is emptied first, so the rows shown are exactly those of this
                        // reply.
                        crops.clear();
                        try {
                            // getString throws on a missing key, and a missing list array throws
                            // too. The catch ends the loop, keeping rows already added. For
                            // example, if the third record has no image_number, only the first two
                            // rows appear.
                            JSONArray array = response.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject record = (JSONObject) array.get(i);
                                CropItem item = new CropItem();
                                item.cropId = record.getString("crop_id");
                                item.cropName = record.getString("crop_name");
                                // The count is stored as the text received; nothing here parses it
                                // as a number.
                                item.imageNumber = record.getString("image_number");
                                crops.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs even after a parse error, so a reply without list shows the
                        // no-record text.
                        no_record.setVisibility(crops.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // Only a toast is shown. The list stays empty and the no-record text stays
                        // hidden.
                        Toast.makeText(Dashboard_crop_wise.this, "Error in getting list.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. Unregistering a receiver that was never registered
        // throws.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
