/*
 * Shows a scrolling list of image records fetched for one user and reloads it from the server on
 * demand. onCreate reads the user id from the launching intent, creates a set of lists, hands them
 * to a RecordAdapter4 and calls loadRecords. loadRecords posts the user id, then clears and
 * refills those same list objects from the JSON reply, so entry i of each list the loop fills
 * belongs to the i-th record. The refresh menu item reruns loadRecords. The map item passes the
 * coordinate lists to MapsActivity2 through LocationHolder. A connectivity receiver is registered
 * in onStart and removed in onStop.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * Record data lives in index-aligned lists rather than record objects. Any new field needs a list,
 * an allocation in onCreate, and a clear and an add in loadRecords to stay aligned with the rest.
 */
public class Validator_image_record1 extends AppCompatActivity {

    ArrayList<String> imageTypes,cropIds,diseaseIds,affectedPartIds,timestamps,latitudes,longitudes,recordIds,statuses;
    ArrayList<String> insectNames,stageNames;
    ArrayList<ArrayList<ImageItem>> imageRecords;
    ArrayList<String> soilTypes,locations,plantGrowthStages,severityLevels,plantParts;
    ArrayList<String> temperatures,irrigations,humidities,plantUniqueIds,varieties,sowingDates;
    @BindView(R.id.list)
    RecyclerView list;
    RecordAdapter4 adapter;
    @BindView(R.id.no_record)
    TextView no_record;
    TextView totalNumberRecord;
    /**
     * Holds the number of entries in each record's image_record array, one per record; for
     * example, a record carrying two images stores 2.
     */
    ArrayList<Integer> recordImageCounts;
    /**
     * Stays empty until onCreate copies the intent's user_id. It is sent as the request body and
     * passed to the adapter.
     */
    String userId = "";

    /**
     * Created once per activity. The same instance is registered in onStart and unregistered in
     * onStop.
     */
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator_image_record1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();

        // The launching intent must carry extras with a user_id string. Without extras, getExtras
        // returns null and the next line throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("user_id");
        // Binding must follow setContentView so that the list and no_record views exist in the
        // inflated layout; no_record is used right after.
        ButterKnife.bind(this);
        no_record.setVisibility(View.GONE);

        // Not bound by ButterKnife, so it is looked up by hand. It stays hidden until a load
        // returns at least one record.
        totalNumberRecord = findViewById(R.id.number_record);
        totalNumberRecord.setVisibility(View.GONE);
        imageTypes = new ArrayList<>();
        cropIds= new ArrayList<>();
        diseaseIds= new ArrayList<>();
        affectedPartIds= new ArrayList<>();
        timestamps= new ArrayList<>();
        latitudes= new ArrayList<>();
        longitudes = new ArrayList<>();
        recordIds= new ArrayList<>();
        statuses= new ArrayList<>();
        insectNames= new ArrayList<String>();
        stageNames= new ArrayList<>();
        soilTypes= new ArrayList<>();
        locations= new ArrayList<>();
        plantGrowthStages= new ArrayList<>();
        plantParts= new ArrayList<>();
        severityLevels= new ArrayList<>();
        temperatures= new ArrayList<>();
        irrigations= new ArrayList<>();
        humidities= new ArrayList<>();
        plantUniqueIds= new ArrayList<>();
        varieties= new ArrayList<>() ;
        sowingDates = new ArrayList<>();
        recordImageCounts= new ArrayList<>();
        imageRecords= new ArrayList<>();

        // The lists go to the adapter only once. loadRecords only clears and refills these same
        // objects and never reassigns the fields.
        adapter = new RecordAdapter4(this,imageTypes,cropIds,diseaseIds,affectedPartIds,timestamps,latitudes,longitudes,
                recordIds,statuses,userId, imageRecords,insectNames,stageNames,soilTypes, locations,plantGrowthStages,
                severityLevels, plantParts,temperatures,
                irrigations,humidities,plantUniqueIds,varieties,sowingDates,recordImageCounts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(linearLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        // Starts the first load. The list stays empty until the asynchronous reply arrives.
        loadRecords(userId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item reports true, whether handled or not, so selection never falls through to the
        // superclass.
        switch(id)
        {
            // The toolbar's up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.refresh:
                // The toast appears before the request is sent, not when the new data arrives.
                Toast.makeText(Validator_image_record1.this,"Data refreshed",Toast.LENGTH_LONG).show();
                loadRecords(userId);
                break;
            case R.id.map:
                Log.i("Validator_image_record1","onOptionsItemSelected: ");
                // Assigns the list objects themselves, so the holder sees whatever the lists
                // contain later, including contents refilled by a subsequent refresh.
                LocationHolder.getInstance().latitudes = latitudes;
                LocationHolder.getInstance().longitudes = longitudes;
                Intent intent = new Intent(Validator_image_record1.this,MapsActivity2.class);
                startActivity(intent);
        }
        return true;
    }

    /**
     * Fetches the user's records and rebuilds the lists. The request is asynchronous, so this
     * method returns before any data changes, and the callbacks below apply the result.
     */
    private void loadRecords(String user_id)
    {
        // Both status views are hidden first so a refresh does not keep showing the previous
        // outcome while the request is in flight.
        no_record.setVisibility(View.GONE);
        totalNumberRecord.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
        try {
            // With a fixed string key this put does not throw, so the catch is not reached here.
            object.put("user_id",user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Validator_image_record1", "get_record_image_data: "+object);
        com.androidnetworking.AndroidNetworking.post("https://data-portal.example/API/Api/portal/get_image_record")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Validator_image_record1", "onResponse: "+response);
                        System.out.println(" response  get image record is:"+response);
                        try {
                            // Clearing happens before parsing. A failed parse leaves the lists
                            // empty or partly filled, shown with the error toast, and neither the
                            // empty message nor the total becomes visible.
                            recordIds.clear();
                            cropIds.clear();
                            diseaseIds.clear();
                            affectedPartIds.clear();
                            imageTypes.clear();
                            timestamps.clear();
                            latitudes.clear();
                            longitudes.clear();
                            statuses.clear();
                            insectNames.clear();
                            stageNames.clear();
                            imageRecords.clear();
                            soilTypes.clear();
                            locations.clear();
                            plantGrowthStages.clear();
                            plantParts.clear();
                            severityLevels.clear();
                            temperatures.clear();
                            irrigations.clear();
                            humidities.clear();
                            plantUniqueIds.clear();
                            varieties.clear();
                            sowingDates.clear();
                            recordImageCounts.clear();

                            // A reply without image_record_list throws here, after the clears
                            // above, and control goes to the catch.
                            JSONArray array = response.getJSONArray("image_record_list");
                            System.out.println("length:"+array.length());
                            // Example: a reply of three records adds one entry per record to each
                            // list below, so each ends with size 3 and the header reads TOTAL
                            // RECORD : 3.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                // Each getString below throws JSONException when its key is
                                // absent, which abandons the rest of the reply.
                                String id = object.getString("id");
                                System.out.println(" record id is:"+id);
                                String imageType = object.getString("image_type");
                                // Read only to require the key; the value is dropped.
                                object.getString("user_id");
                                String latitude = object.getString("latitude");
                                String longitude = object.getString("longitude");
                                String cropId = object.getString("crop_id");
                                String diseaseId = object.getString("disease_id");
                                String partId = object.getString("affected_part_id");
                                String timestamp = object.getString("timestamp");
                                String status = object.getString("status");
                                String insect_name = object.getString("insect_name");
                                String stage_name = object.getString("stage_name");
                                String soil_type =  object.getString("soil_type");
                                String location = object.getString("location");
                                String plant_growth_stage = object.getString("plant_growth_stage");
                                String severity_level = object.getString("severity_level");
                                String plant_part = object.getString("plant_part");
                                String temperature = object.getString("temperature");
                                String irrigation = object.getString("irrigation");
                                String humidity = object.getString("humidity");
                                String plant_unique_id = object.getString("plant_unique_id");
                                String variety = object.getString("variety");
                                String date_sowing  = object.getString("date_sowing");

                                // These lists are appended before image_record is read below. If
                                // that read throws, they already hold this record's entry while
                                // the lists appended after it do not.
                                soilTypes.add(soil_type);
                                locations.add(location);
                                plantGrowthStages.add(plant_growth_stage);
                                severityLevels.add(severity_level);
                                plantParts.add(plant_part);
                                temperatures.add(temperature);
                                irrigations.add(irrigation);
                                humidities.add(humidity);
                                plantUniqueIds.add(plant_unique_id);
                                varieties.add(variety);
                                sowingDates.add(date_sowing);

                                JSONArray imageRecordArray = object.getJSONArray("image_record");
                                // Only the count of this record's images is kept; for example, an
                                // image_record array of two elements stores 2.
                                recordImageCounts.add(imageRecordArray.length());
                                recordIds.add(id);
                                cropIds.add(cropId);
                                diseaseIds.add(diseaseId);
                                affectedPartIds.add(partId);
                                imageTypes.add(imageType);
                                timestamps.add(timestamp);
                                latitudes.add(latitude);
                                longitudes.add(longitude);
                                statuses.add(status);
                                insectNames.add(insect_name);
                                stageNames.add(stage_name);
                            }
                            // This branch runs when image_record_list has no elements.
                            // notifyDataSetChanged makes rows from an earlier load disappear.
                            if (recordIds.size()==0){
                                no_record.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                totalNumberRecord.setText("TOTAL RECORD : "+recordIds.size());
                                totalNumberRecord.setVisibility(View.VISIBLE);
                                // Setting the adapter again, with a fresh layout manager, makes
                                // the RecyclerView rebind every row from the refilled lists. This
                                // branch has no notify call.
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                list.setLayoutManager(manager);
                                list.setItemAnimator(new DefaultItemAnimator());
                                list.setAdapter(adapter);
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            // Redraws whatever the lists hold after the partial parse, which may
                            // be nothing.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(Validator_image_record1.this,"Error in getting list of record.",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // A failed request leaves the lists and the adapter as the previous load
                        // left them. Only the status views, hidden at the start of loadRecords,
                        // have changed.
                        Log.d("Validator_image_record1", "onError: "+error.getMessage());
                        Toast.makeText(Validator_image_record1.this,"Error in getting list of record.",Toast.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    public void onStart() {

        super.onStart();
        // The receiver is registered only while the activity is started. onStop always follows, so
        // each registration is paired with one unregister.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

    }

    @Override
    public void onStop() {

        super.onStop();
        // unregisterReceiver throws if the receiver is not registered, which the pairing with
        // onStart rules out.
        unregisterReceiver(connectivityReceiver);
    }
}
