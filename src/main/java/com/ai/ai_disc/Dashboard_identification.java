/*
 * Posts the session user's id and shows the reply's total in imageNumberView and its per-crop rows
 * through CropSummaryAdapter. The reply is read with opt calls, so missing fields become defaults
 * instead of throwing. A connectivity receiver is registered only between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identification user's dashboard: how many images the user has sent to the models, in all
 * and per crop.
 */
public class Dashboard_identification extends AppCompatActivity {

    TextView imageNumberView;
    RecyclerView recyclerView;
    ArrayList<CropItem> crops;
    CropSummaryAdapter adapter;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_identification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Dashboard");
        connectivityReceiver = new ConnectionReceiver();

        imageNumberView = findViewById(R.id.image_number);
        recyclerView = findViewById(R.id.list);
        crops = new ArrayList<>();
        adapter = new CropSummaryAdapter(this, crops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        JSONObject postdata = new JSONObject();
        try {
            // The user id is read from UserSession2 once, when the screen is created.
            postdata.put("user_id", UserSession2.getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://disease-api.example/API/Api/service/total_count_detected_image_user")
                .addJSONObjectBody(postdata)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("Dashboard_identificatio", "onResponse: " + response);
                        // Shows 0 when total_image is absent.
                        imageNumberView.setText(response.optString("total_image", "0"));
                        crops.clear();
                        // optJSONArray returns null when list is missing or isn't an array. The
                        // loop condition then stops at once, leaving the crop list empty.
                        JSONArray list = response.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            CropItem crop = new CropItem();
                            // Only the name and count are filled; cropId stays unset. The count is
                            // read from number here, not from image_number as in the other crop
                            // screens. optString gives an empty string for a missing key.
                            crop.cropName = row.optString("crop_name");
                            crop.imageNumber = row.optString("number");
                            crops.add(crop);
                        }
                        // This screen has no empty-state view, so an empty reply shows only the
                        // total.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // On failure the total is left as it was and the list stays empty.
                        Toast.makeText(Dashboard_identification.this, "Error in getting the dashboard.", Toast.LENGTH_LONG).show();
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
        // Paired with the unregister in onStop. Unregistering a receiver that isn't registered
        // throws.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
