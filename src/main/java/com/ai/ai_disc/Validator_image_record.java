/*
 * Shows the image records fetched for the session's user id, with a search box that filters them
 * and a menu action that reloads them. loadRecords posts the user id, clears every cached list,
 * then fills one RecordItem per returned record plus one entry in each per-field list, so all
 * lists share the same index. RecordAdapter3 is built once over the records list, which is
 * refilled in place. For that reason the adapter and the lists must not be replaced by new
 * objects. onCreate must create the lists and the adapter before calling loadRecords, since the
 * response handler clears them.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public class Validator_image_record extends AppCompatActivity {

    /**
     * Read from UserSession2 in onCreate and reused by every refresh.
     */
    String userId="";

    /**
     * Per-field lists kept in step with records: entry i of each list belongs to the ith record of
     * the latest response.
     */
    ArrayList<String> imageTypeList,cropIdList,diseaseIdList,affectedPartIdList,timestampList,latitudeList,longitudeList,idList,statusList,
    insectNameList,stageNameList,soilTypeList,locationList,growthStageList,plantPartList,severityLevelList,temperatureList,irrigationList,
    humidityList,plantUniqueIdList,varietyList,dateSowingList;

    /**
     * Cleared on each load together with groupedRecords.
     */
    ArrayList<Integer> indexList;
    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.number_record)
    TextView total_number_record;
    @BindView(R.id.no_record)
    TextView no_record;

    /**
     * Built once in onCreate over records; searches go through its filter.
     */
    RecordAdapter3 recordAdapter;

    ArrayList<ArrayList<ImageItem>> groupedRecords;
    ArrayList<RecordItem> records;

    ConnectionReceiver connectivityReceiver;

    /**
     * Both labels are hidden while the request runs; the response decides which one reappears.
     */
    private void loadRecords(String userId){

        no_record.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);

        JSONObject params = new JSONObject();
        try {
            // The only parameter sent with the request.
            params.put("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://backend.example/API/Api/service/get_image_record";
        com.androidnetworking.AndroidNetworking.post(url)
                .addJSONObjectBody(params)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener(){
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println(" response  get image record is:"+response);
                        try {

                         // Everything is cleared before parsing, so a refresh replaces the
                         // previous result instead of appending to it.
                         idList.clear();
                         cropIdList.clear();
                         diseaseIdList.clear();
                         affectedPartIdList.clear();
                         imageTypeList.clear();
                         timestampList.clear();
                         latitudeList.clear();
                         longitudeList.clear();
                         statusList.clear();
                         insectNameList.clear();
                         stageNameList.clear();
                         groupedRecords.clear();
                         soilTypeList.clear();
                         locationList.clear();
                         growthStageList.clear();
                         plantPartList.clear();
                         severityLevelList.clear();
                         temperatureList.clear();
                         irrigationList.clear();
                         humidityList.clear();
                         plantUniqueIdList.clear();
                         varietyList.clear();
                         dateSowingList.clear();
                         indexList.clear();
                         records.clear();


                            // getString and getJSONArray throw on a missing key, which ends the
                            // loop at that record. Records parsed before it stay in the lists, and
                            // neither label below is shown.
                            JSONArray imageRecords = response.getJSONArray("image_record_list");
                            System.out.println("length:"+imageRecords.length());
                            for(int i=0;i<imageRecords.length();i++){

                                JSONObject imageRecordObject = (JSONObject) imageRecords.get(i);
                                // One RecordItem per record carries the same values as the
                                // per-field lists, and it is what the adapter displays.
                                RecordItem annotation= new RecordItem();

                                String id = imageRecordObject.getString("id");
                                String imageType = imageRecordObject.getString("image_type");
                                String recordUserId = imageRecordObject.getString("user_id");
                                String latitude = imageRecordObject.getString("latitude");
                                String longitude = imageRecordObject.getString("longitude");
                                String cropid = imageRecordObject.getString("crop_id");
                                String diseaseid = imageRecordObject.getString("disease_id");
                                String affectedpartid = imageRecordObject.getString("affected_part_id");
                                String timestamp = imageRecordObject.getString("timestamp");
                                String status = imageRecordObject.getString("status");
                                String insectname = imageRecordObject.getString("insect_name");
                                String stagename = imageRecordObject.getString("stage_name");
                                String soil_type = imageRecordObject.getString("soil_type");
                                String location = imageRecordObject.getString("location");
                                String plant_growth_stage = imageRecordObject.getString("plant_growth_stage");
                                String severity_level = imageRecordObject.getString("severity_level");
                                String plant_part = imageRecordObject.getString("plant_part");
                                String temperature = imageRecordObject.getString("temperature");
                                String irrigation = imageRecordObject.getString("irrigation");
                                String humidity = imageRecordObject.getString("humidity");
                                String plant_unique_id = imageRecordObject.getString("plant_unique_id");
                                String variety = imageRecordObject.getString("variety");
                                String date_sowing = imageRecordObject.getString("date_sowing");


                                soilTypeList.add(soil_type);
                                locationList.add(location);
                                growthStageList.add(plant_growth_stage);
                                severityLevelList.add(severity_level);
                                plantPartList.add(plant_part);
                                temperatureList.add(temperature);
                                irrigationList.add(irrigation);
                                humidityList.add(humidity);
                                plantUniqueIdList.add(plant_unique_id);
                                varietyList.add(variety);
                                dateSowingList.add(date_sowing);

                                annotation.soilType = soil_type;
                                annotation.location = location;
                                annotation.plantGrowthStage = plant_growth_stage;
                                annotation.severityLevel = severity_level;
                                annotation.plantPart = plant_part;
                                annotation.temperature = temperature;
                                annotation.irrigation = irrigation;
                                annotation.humidity = humidity;
                                annotation.plantUniqueId = plant_unique_id;
                                annotation.variety = variety;
                                annotation.dateSowing = date_sowing;

                                JSONArray imageArray = imageRecordObject.getJSONArray("image_record");

                                // Only the number of images is kept; the image array itself is not
                                // stored.
                                annotation.imageCount = imageArray.length();

                                idList.add(id);
                                cropIdList.add(cropid);
                                diseaseIdList.add(diseaseid);
                                affectedPartIdList.add(affectedpartid);
                                imageTypeList.add(imageType);
                                timestampList.add(timestamp);
                                latitudeList.add(latitude);
                                longitudeList.add(longitude);
                                statusList.add(status);
                                insectNameList.add(insectname);
                                stageNameList.add(stagename);

                                annotation.id = id;
                                annotation.cropId = cropid;
                                annotation.diseaseId = diseaseid;
                                annotation.affectedPartId = affectedpartid;
                                annotation.imageType = imageType;
                                annotation.timestamp = timestamp;
                                annotation.latitude = latitude;
                                annotation.longitude = longitude;
                                annotation.status = status;
                                annotation.insectName = insectname;
                                annotation.stageName = stagename;
                                // optString returns an empty string when these names are absent,
                                // so a record without them still parses.
                                annotation.cropName = imageRecordObject.optString("crop_name");
                                annotation.diseaseName = imageRecordObject.optString("disease_name");
                                annotation.partName = imageRecordObject.optString("affected_part_name");

                                records.add(annotation);

                            }

                            // Example: three records give "TOTAL RECORD : 3", while an empty
                            // image_record_list shows the no_record label instead.
                            if(idList.size()==0){
                                no_record.setVisibility(View.VISIBLE);
                            }
                            else {
                                total_number_record.setText("TOTAL RECORD : "+idList.size());
                                total_number_record.setVisibility(View.VISIBLE);

                                // Setting the adapter again makes the RecyclerView rebind every
                                // row from the refilled records list.
                                list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                list.setItemAnimator(new DefaultItemAnimator());

                                list.setAdapter(recordAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {

                        // On failure the lists keep their earlier contents and both labels stay
                        // hidden.
                        Toast.makeText(Validator_image_record.this,"Error in getting list of image record.",  Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_validator_image_record);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);
        userId = UserSession2.getInstance().userId;
        // Created here so it exists before onStart registers it.
        connectivityReceiver = new ConnectionReceiver();

        total_number_record.setVisibility(View.GONE);
        no_record.setVisibility(View.GONE);

        imageTypeList = new ArrayList<>();
        cropIdList = new ArrayList<>();
        diseaseIdList = new ArrayList<>();
        affectedPartIdList = new ArrayList<>();
        timestampList = new ArrayList<>();
        latitudeList = new ArrayList<>();
        longitudeList = new ArrayList<>();
        idList = new ArrayList<>();
        statusList = new ArrayList<>();
        insectNameList = new ArrayList<>();
        stageNameList = new ArrayList<>();
        soilTypeList = new ArrayList<>();
        locationList = new ArrayList<>();
        growthStageList = new ArrayList<>();
        plantPartList = new ArrayList<>();
        severityLevelList = new ArrayList<>();
        temperatureList = new ArrayList<>();
        irrigationList = new ArrayList<>();
        humidityList = new ArrayList<>();
        plantUniqueIdList = new ArrayList<>();
        varietyList = new ArrayList<>();
        dateSowingList = new ArrayList<>();

        indexList = new ArrayList<>();
        groupedRecords = new ArrayList<>();

        records = new ArrayList<>();

        // The adapter receives the records list itself, which loadRecords fills later.
        recordAdapter = new RecordAdapter3(Validator_image_record.this, records);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(recordAdapter);

        // First load; later loads come from the refresh action.
        loadRecords(userId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.validator_image_record, menu);
        MenuItem search = menu.findItem(R.id.search);
        final MenuItem refresh = menu.findItem(R.id.refresh);
        // The action view is cast to the androidx SearchView, so the menu item's action view class
        // must match it.
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQueryHint("Search Record");

        // Refresh is hidden while the search box is open and restored by the close listener.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refresh.setVisible(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submit and each keystroke re-filter the adapter. Returning false leaves the
                // SearchView's default handling in place.
                recordAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query){
                recordAdapter.getFilter().filter(query);
                return false;
            }
        });

        searchView.setOnCloseListener (new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false lets the SearchView collapse and clear as usual.
                refresh.setVisible(true);
                return false;
            }
        } );

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as consumed by returning true.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            case R.id.refresh:
                // loadRecords is asynchronous, so this toast appears before the new data arrives.
                loadRecords(userId);
                Toast.makeText(Validator_image_record.this, "Data refreshed", Toast.LENGTH_LONG).show();
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets connectivity broadcasts only between onStart and onStop.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must stay paired with registerReceiver in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);

    }
}
