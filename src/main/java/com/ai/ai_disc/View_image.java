/*
 * Lists the current user's image records. fetchRecords posts the user id to a record endpoint and
 * turns each entry of "image_record_list" into a RecordItem, including a count of its
 * "image_record" array. Those items are shown through a RecordAdapter built over the records list,
 * with either a total label or a no-record label. Startup, the retry button and the toolbar
 * refresh item all go through fetchRecords. A ViewAnimator swaps to the retry page after a network
 * error. The toolbar SearchView feeds its text to the adapter's filter and hides the refresh item
 * while a search is open.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_image extends AppCompatActivity {
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * This is the list object passed to RecordAdapter; onResponse clears and refills this same
     * object instead of building a new one.
     */
    ArrayList<RecordItem> records;
    /**
     * Created at field initialization, so it exists before onStart registers it.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    /**
     * Child 0 holds the list; onError moves it forward and the retry button moves it back.
     */
    ViewAnimator animator;
    Button retryButton;
    TextView messageView;
    RecordAdapter adapter;
    @BindView(R.id.no_record)
    TextView no_record;
    @BindView(R.id.number_record)
    TextView total_number_record;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        ButterKnife.bind(this);
        animator = (ViewAnimator) findViewById(R.id.viewAnimator1);
        retryButton = (Button) findViewById(R.id.retry);
        messageView = (TextView) findViewById(R.id.message);
        // Both labels stay hidden until a response decides which one applies.
        total_number_record.setVisibility(View.GONE);
        no_record.setVisibility(View.GONE);
        records = new ArrayList<>();
        adapter = new RecordAdapter(this, records, null);

        LinearLayoutManager manager= new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        // UserSession2.getInstance().userId is read again on retry and refresh, so a changed id is used for those
        // requests.
        fetchRecords(UserSession2.getInstance().userId);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns from the page that onError switched to before the new request starts.
                animator.showPrevious();
                fetchRecords(UserSession2.getInstance().userId);
            }
        });

    }

    /**
     * Each call starts a new request. Every response clears records before filling them, so when
     * calls overlap, the response that arrives last decides what is shown.
     */
    private void fetchRecords(String user_id) {
        no_record.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);

        //Object creation of JSON
        JSONObject object = new JSONObject();
        try {
            // A null user_id removes the key, leaving an empty JSON body.
            object.put("user_id",user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // url of api

        String url = "https://service.example/API/Api/portal/get_image_record";
        com.androidnetworking.AndroidNetworking.post(url)
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("View_image", "onResponse: " + response);

                        try {
                            // Cleared inside the try, so when "image_record_list" is missing, the
                            // catch below redraws an empty list with neither label showing.
                            records.clear();
                            JSONArray recordList = response.getJSONArray("image_record_list");
                            Log.i("View_image", "onResponse:  length "+recordList.length());
                            for (int x = 0; x < recordList.length(); x++) {
                                JSONObject item = (JSONObject) recordList.get(x);
                                // Every getString key in this loop must be present. For example,
                                // with five entries where the third lacks "variety", the loop
                                // stops with two records in the list; the catch then draws those
                                // two with no total label.
                                String id= item.getString("id");
                                String image_type=item.getString("image_type");
                                String user_id=item.getString("user_id");
                                String latitude=item.getString("latitude");
                                String longitude=item.getString("longitude");
                                String crop_id=item.getString("crop_id");
                                String disease_id=item.getString("disease_id");
                                String affected_part_id=item.getString("affected_part_id");
                                String timestamp=item.getString("timestamp");
                                String insect_name=item.getString("insect_name");
                                String stage_name=item.getString("stage_name");
                                String status=item.getString("status");

                                String soil_type = item.getString("soil_type");
                                String location = item.getString("location");
                                String plant_growth_stage = item.getString("plant_growth_stage");
                                String severity_level = item.getString("severity_level");
                                String plant_part = item.getString("plant_part");
                                String temperature = item.getString("temperature");
                                String irrigation = item.getString("irrigation");
                                String humidity = item.getString("humidity");
                                String plant_unique_id = item.getString("plant_unique_id");
                                String variety = item.getString("variety");
                                String date_sowing = item.getString("date_sowing");

                                RecordItem recordItem = new RecordItem();
                                recordItem.soilType = soil_type;
                                recordItem.location = location;
                                recordItem.plantGrowthStage = plant_growth_stage;
                                recordItem.severityLevel = severity_level;
                                recordItem.plantPart = plant_part;
                                recordItem.temperature = temperature;
                                recordItem.irrigation= irrigation;
                                recordItem.humidity = humidity;
                                recordItem.plantUniqueId = plant_unique_id;
                                recordItem.variety = variety;
                                recordItem.dateSowing= date_sowing;
                                // Only the array's length is stored here; its contents are not
                                // read. A missing "image_record" key throws like the getString
                                // calls do.
                                recordItem.imageCount = item.getJSONArray("image_record").length();
                                recordItem.id = id;
                                recordItem.cropId = crop_id;
                                recordItem.diseaseId = disease_id;
                                recordItem.affectedPartId = affected_part_id;
                                recordItem.imageType = image_type;
                                recordItem.timestamp = timestamp;
                                recordItem.latitude = latitude;
                                recordItem.longitude = longitude;
                                recordItem.status  = status;
                                recordItem.insectName = insect_name;
                                recordItem.stageName = stage_name;
                                // optString returns an empty string for an absent key, so
                                // crop_name and disease_name are optional, unlike the fields
                                // above.
                                recordItem.cropName = item.optString("crop_name");
                                recordItem.diseaseName = item.optString("disease_name");

                                records.add(recordItem);
                            }
                            if(records.size()==0){
                                no_record.setVisibility(View.VISIBLE);
                                // Tells the adapter its list is now empty, so rows from the
                                // previous fetch disappear.
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                total_number_record.setVisibility(View.VISIBLE);
                                // Seven parsed records give "TOTAL RECORD :7".
                                total_number_record.setText("TOTAL RECORD :"+records.size());
                                LinearLayoutManager manager= new LinearLayoutManager(getApplicationContext());
                                list.setLayoutManager(manager);
                                list.setItemAnimator(new DefaultItemAnimator());
                                // Re-attaching the same adapter makes the RecyclerView rebind all
                                // rows from the refilled records.
                                list.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("error occured");
                            // Draws whatever the list holds when parsing stopped, whether that is
                            // empty or partly filled.
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // Only advances from child 0, so repeated errors do not move past the
                        // retry page.
                        if (animator.getDisplayedChild() == 0)
                            animator.showNext();

                    }


                });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_image_toolbar, menu);
        final MenuItem item=menu.findItem(R.id.search);

        // Kept final so the search listeners below can hide and restore this item.
        final MenuItem refreshItem = menu.findItem(R.id.refresh);

        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search Record ");
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshItem.setVisible(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("View_image", "onQueryTextChange: "+newText);
                // Filters on every keystroke. Returning false leaves SearchView's own handling in
                // place.
                adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("View_image", "onQueryTextSubmit: "+query);
                adapter.getFilter().filter(query);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i("View_image", "onClose: ");
                // Restores the refresh item that the search-click listener hid; returning false
                // lets SearchView clear and collapse as usual.
                refreshItem.setVisible(true);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        else if (id == R.id.refresh){
            fetchRecords(UserSession2.getInstance().userId);
            // The toast shows as soon as the request is sent, before any response or error
            // arrives.
            Toast.makeText(this, "Data refreshed", Toast.LENGTH_LONG).show();
        }

        // Returns true for every item, including ones not handled above.
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onStop, so the receiver is registered only while the
        // activity is visible.
        registerReceiver(connectivityReceiver,intentFilter);
    }
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
