/*
 * Fetches the signed-in user's uploaded image records from a server and lists them in a
 * RecyclerView that a search box can narrow. onCreate binds the views, allocates empty lists and
 * an adapter over the records list, then calls getImageRecordList. That method's response listener
 * clears every list, parses each record into both the parallel string lists and a RecordItem, and
 * then shows either the total or the empty message. The options menu feeds search text to the
 * adapter's filter and passes the latitude and longitude lists to the map screen. A connectivity
 * receiver is registered in onStart and removed in onStop.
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

import com.ai.ai_disc.RecordItem;

public class List_record_image extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through List_record_image_ViewBinding; null until
     * then and after unbind.
     */
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.no_record)
    TextView no_record;
    @BindView(R.id.total_record)
    TextView total_number_record;

    /**
     * Built over the records list; the response handler clears and refills that same list object
     * instead of assigning a new one, then calls notifyDataSetChanged.
     */
    RecordAdapter2 adapter;
    /**
     * Parallel lists: after a full parse, index i of each holds one field of the i-th element of
     * image_record_list. All are cleared together at the start of each response.
     */
    ArrayList<String> cropIds, diseaseIds, affectedPartIds, imageTypes, timestamps, longitudes, latitudes, recordIds, statuses, insectNames, stageNames;
    ArrayList<String> soilTypes, locations, plantGrowthStages, severityLevels, plantParts, temperatures, irrigations, humidities, plantUniqueIds, varieties, dateSowings;
    /**
     * Per record, the length of its image_record array; for example, a record with three images
     * adds 3.
     */
    ArrayList<Integer> imageRecordCounts;

    /**
     * Replaced in onCreate by the session's user id, which is sent as user_id in the request body.
     */
    String userId = "";
    ArrayList<ArrayList<ImageItem>> imageLists;

    /**
     * Created in onCreate, which runs before onStart, so it exists when onStart registers it.
     */
    ConnectionReceiver connectivityReceiver;
    /**
     * The rows the adapter shows, one RecordItem per element of image_record_list.
     */
    ArrayList<RecordItem> records;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_record_image);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("Uploaded Record ");

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView so the bound ids exist, and must precede the uses of
        // no_record, total_number_record and list below, which would otherwise be null.
        ButterKnife.bind(List_record_image.this);
        connectivityReceiver = new ConnectionReceiver();

        // Read from the UserSession2 singleton; List_record_image1 instead takes its user id from
        // the launching Intent.
        userId = UserSession2.getInstance().userId;
        no_record.setVisibility(View.GONE);
        // All lists are allocated before the adapter is built and before the request starts,
        // because the response listener clears them without null checks.
        records = new ArrayList<>();
        imageLists = new ArrayList<>();

        imageTypes = new ArrayList<>();
        cropIds = new ArrayList<>();
        diseaseIds = new ArrayList<>();
        affectedPartIds = new ArrayList<>();
        timestamps = new ArrayList<>();
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();
        recordIds = new ArrayList<>();
        statuses = new ArrayList<>();
        insectNames = new ArrayList<>();
        stageNames = new ArrayList<>();

        soilTypes = new ArrayList<>();
        locations = new ArrayList<>();
        plantGrowthStages = new ArrayList<>();
        severityLevels = new ArrayList<>();
        plantParts = new ArrayList<>();
        temperatures = new ArrayList<>();
        irrigations = new ArrayList<>();
        humidities = new ArrayList<>();
        plantUniqueIds = new ArrayList<>();
        varieties = new ArrayList<>();
        dateSowings = new ArrayList<>();

        imageRecordCounts = new ArrayList<>();

        // Stays hidden until a response with at least one record sets the count text.
        total_number_record.setVisibility(View.GONE);

        adapter = new RecordAdapter2(List_record_image.this, records);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        // Runs last, so the views, lists and adapter are ready before any response can arrive.
        getImageRecordList(userId);
    }

    /**
     * Hides both status views, builds a body of the form {"user_id": userId} and posts it. The
     * call returns at once; the outcome is handled later by onResponse or onError.
     */
    public void getImageRecordList(String userId) {
        no_record.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as JSON and the reply must parse as a JSON object; otherwise onError
        // runs instead of onResponse.
        com.androidnetworking.AndroidNetworking.post("https://plantrecords.example/API/Api/app/get_image_record")
                .addJSONObjectBody(jsonParams)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("List_record_image", "onResponse: " + response);

                        // Clearing first makes a repeated call replace the rows instead of
                        // appending to them; records is cleared too so the adapter rows start
                        // empty.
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
                        imageLists.clear();

                        soilTypes.clear();
                        locations.clear();
                        plantGrowthStages.clear();
                        severityLevels.clear();
                        plantParts.clear();
                        temperatures.clear();
                        irrigations.clear();
                        humidities.clear();
                        plantUniqueIds.clear();
                        varieties.clear();
                        dateSowings.clear();

                        imageRecordCounts.clear();
                        records.clear();

                        // A missing key or a wrongly typed value in any record stops the whole
                        // parse. Records parsed before it stay in the lists and are shown with the
                        // error toast; neither the count nor the empty message is updated.
                        try {
                            // The reply must hold an image_record_list array at its top level;
                            // without it nothing is added, the empty message stays hidden, and
                            // only the toast appears.
                            JSONArray recordsArray = response.getJSONArray("image_record_list");

                            for (int i = 0; i < recordsArray.length(); i++) {
                                // A new RecordItem for each array element, so each row owns its
                                // own object.
                                RecordItem record = new RecordItem();

                                JSONObject recordObject = (JSONObject) recordsArray.get(i);
                                // getString also accepts numbers and returns them as text, so an
                                // id of 42 is stored as "42"; a missing key throws JSONException.
                                String id = recordObject.getString("id");
                                String imageType = recordObject.getString("image_type");
                                // Not stored anywhere below, but the getString call still makes
                                // user_id a required key for every record.
                                String serverUserId = recordObject.getString("user_id");
                                String latitude = recordObject.getString("latitude");
                                String longitude = recordObject.getString("longitude");
                                String cropId = recordObject.getString("crop_id");
                                String diseaseId = recordObject.getString("disease_id");
                                String affectedPartId = recordObject.getString("affected_part_id");
                                String timestamp = recordObject.getString("timestamp");
                                String status = recordObject.getString("status");
                                String insectName = recordObject.getString("insect_name");
                                String stageName = recordObject.getString("stage_name");

                                String soilType = recordObject.getString("soil_type");
                                String location = recordObject.getString("location");
                                String plantGrowthStage = recordObject.getString("plant_growth_stage");
                                String severityLevel = recordObject.getString("severity_level");
                                String plantPart = recordObject.getString("plant_part");
                                String temperature = recordObject.getString("temperature");
                                String irrigation = recordObject.getString("irrigation");
                                String humidity = recordObject.getString("humidity");
                                String plantUniqueId = recordObject.getString("plant_unique_id");
                                String variety = recordObject.getString("variety");
                                String dateSowing = recordObject.getString("date_sowing");

                                // Add to activity lists
                                soilTypes.add(soilType);
                                locations.add(location);
                                plantGrowthStages.add(plantGrowthStage);
                                severityLevels.add(severityLevel);
                                plantParts.add(plantPart);
                                temperatures.add(temperature);
                                irrigations.add(irrigation);
                                humidities.add(humidity);
                                plantUniqueIds.add(plantUniqueId);
                                varieties.add(variety);
                                dateSowings.add(dateSowing);

                                // Add to record object
                                record.soilType = soilType;
                                record.location = location;
                                record.plantGrowthStage = plantGrowthStage;
                                record.severityLevel = severityLevel;
                                record.plantPart = plantPart;
                                record.temperature = temperature;
                                record.irrigation = irrigation;
                                record.humidity = humidity;
                                record.plantUniqueId = plantUniqueId;
                                record.variety = variety;
                                record.dateSowing = dateSowing;

                                // image_record must be an array; only its length is kept, in
                                // imageRecordCounts and record.imageCount.
                                JSONArray imageArray = recordObject.getJSONArray("image_record");

                                imageRecordCounts.add(imageArray.length());
                                recordIds.add(id);
                                cropIds.add(cropId);
                                diseaseIds.add(diseaseId);
                                affectedPartIds.add(affectedPartId);
                                imageTypes.add(imageType);
                                timestamps.add(timestamp);
                                latitudes.add(latitude);
                                longitudes.add(longitude);
                                statuses.add(status);
                                insectNames.add(insectName);
                                stageNames.add(stageName);

                                // With an image_record array of two entries, imageCount is 2.
                                record.imageCount = imageArray.length();
                                record.id = id;
                                record.cropId = cropId;
                                record.diseaseId = diseaseId;
                                record.affectedPartId = affectedPartId;
                                record.imageType = imageType;
                                record.timestamp = timestamp;
                                record.latitude = latitude;
                                record.longitude = longitude;
                                record.status = status;
                                record.insectName = insectName;
                                record.stageName = stageName;
                                // optString returns an empty string for a missing name, so unlike
                                // the getString fields above these three keys never abort the
                                // parse.
                                record.cropName = recordObject.optString("crop_name");
                                record.diseaseName = recordObject.optString("disease_name");
                                record.partName = recordObject.optString("affected_part_name");

                                // Added only after all of its fields are set, so records never
                                // holds a partly filled item.
                                records.add(record);
                            }

                            // After a full parse, recordIds has the same size as records, so five
                            // elements in image_record_list show "TOTAL RECORD : 5".
                            if (records.size() == 0) {
                                no_record.setVisibility(View.VISIBLE);
                                // With no records the list is hidden and the empty message is
                                // shown in its place.
                                list.setVisibility(View.GONE);
                            } else {
                                total_number_record.setVisibility(View.VISIBLE);
                                total_number_record.setText("TOTAL RECORD : " + recordIds.size());
                                // Tells the adapter that records was refilled in place.
                                adapter.notifyDataSetChanged();
                                list.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Lets the adapter show the records parsed before the failing element.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(List_record_image.this, "Error in getting list of image record .", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        no_record.setVisibility(View.GONE);
                        Toast.makeText(List_record_image.this, "Error in getting list of image record .", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_record_image, menu);

        // The menu resource must define search, logout and map; a missing search item would make
        // getActionView fail on null.
        final MenuItem search = menu.findItem(R.id.search);
        MenuItem logoutMenu = menu.findItem(R.id.logout);
        MenuItem mapMenu = menu.findItem(R.id.map);

        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQueryHint("Search Record");

        // Fires when the search icon is tapped to open the box.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutMenu.setVisible(false);
                mapMenu.setVisible(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit and each text change both run the adapter's filter, so the list narrows
                // on every keystroke. Returning false keeps the default SearchView handling.
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(s);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {


                logoutMenu.setVisible(true);
                mapMenu.setVisible(true);

                // Returning false lets SearchView clear its text and collapse as it normally does.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

            case R.id.logout: {
                // Login is started before LogoutHelper.logout runs for this activity.
                startActivity(new Intent(List_record_image.this, Login.class));
                LogoutHelper.logout(List_record_image.this);
                break;
            }

            case R.id.map: {
                // Assigns these list objects themselves, not copies, so a later response that
                // clears and refills them also changes what LocationHolder holds.
                LocationHolder.getInstance().latitudes = latitudes;
                LocationHolder.getInstance().longitudes = longitudes;

                startActivity(new Intent(List_record_image.this, MapsActivity2.class));
                break;
            }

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
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onStart having run first.
        unregisterReceiver(connectivityReceiver);
    }

}
