/*
 * Shows the image records of a user whose id comes in the launching Intent, using RecordAdapter5
 * built directly over parallel lists. onCreate reads the id, binds the views, creates every list
 * and hands them to the adapter, then requests the records. The response listener clears and
 * refills those same lists in place and shows either the total or the empty message. The menu
 * offers logout and a map that reads the latitude and longitude lists. A connectivity receiver is
 * registered in onStart and removed in onStop.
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

public class List_record_image1 extends AppCompatActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.no_record)
    TextView no_record;
    @BindView(R.id.total_record)
    TextView total_number_record;

    /**
     * These list objects are passed to RecordAdapter5 in onCreate. The response handler only
     * clears and refills them and never reassigns the fields, so notifyDataSetChanged is enough to
     * refresh the rows.
     */
    ArrayList<String> cropNames, diseaseNames, affectedPartNames, imageTypes, timestamps, longitudes, latitudes, recordIds, statuses, insectNames, stageNames;

    ArrayList<String> soilTypes, locations, plantGrowthStages, severityLevels, plantParts, temperatures,
            irrigations, humidities, plantUniqueIds, varieties, dateSowings;
    /**
     * Per record, the length of its image_record array.
     */
    ArrayList<Integer> imageRecordCounts;

    RecordAdapter5 adapter;
    /**
     * Replaced in onCreate by the Intent's user_id extra.
     */
    String userId = "";
    ArrayList<ArrayList<ImageItem>> imageLists;

    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_record_image1);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("View Image Data ");

        // The caller must put a user_id extra in the Intent; with no extras at all, getExtras
        // returns null and this line throws.
        userId = getIntent().getExtras().getString("user_id");
        // Must come after setContentView and before the bound views are used below.
        ButterKnife.bind(List_record_image1.this);

        no_record.setVisibility(View.GONE);
        // Created here so onStart, which runs after onCreate, has a receiver to register.
        connectivityReceiver = new ConnectionReceiver();
        total_number_record.setVisibility(View.GONE);

        // Initialize all ArrayLists
        imageLists = new ArrayList<>();
        imageTypes = new ArrayList<>();
        cropNames = new ArrayList<>();
        diseaseNames = new ArrayList<>();
        affectedPartNames = new ArrayList<>();
        timestamps = new ArrayList<>();
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();
        recordIds = new ArrayList<>();
        statuses = new ArrayList<>();
        insectNames = new ArrayList<>();
        stageNames = new ArrayList<>();

        // Initialize ArrayLists for environmental data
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

        // Create adapter
        adapter = new RecordAdapter5(
                List_record_image1.this,
                imageTypes,           // ArrayList<String> imageTypes
                cropNames,           // ArrayList<String> cropNames
                diseaseNames,        // ArrayList<String> diseaseNames
                affectedPartNames,   // ArrayList<String> affectedPartNames
                timestamps,          // ArrayList<String> timestamps
                latitudes,           // ArrayList<String> latitudes
                longitudes,          // ArrayList<String> longitudes
                recordIds,           // ArrayList<String> recordIds
                statuses,            // ArrayList<String> statuses
                imageLists,          // ArrayList<ArrayList<ImageItem>> imageLists
                insectNames,         // ArrayList<String> insectNames
                stageNames,          // ArrayList<String> stageNames
                soilTypes,           // ArrayList<String> soilTypes
                locations,           // ArrayList<String> locations
                plantGrowthStages,   // ArrayList<String> plantGrowthStages
                severityLevels,      // ArrayList<String> severityLevels
                plantParts,          // ArrayList<String> plantParts
                temperatures,        // ArrayList<String> temperatures
                irrigations,         // ArrayList<String> irrigations
                humidities,          // ArrayList<String> humidities
                plantUniqueIds,      // ArrayList<String> plantUniqueIds
                varieties,           // ArrayList<String> varieties
                dateSowings,         // ArrayList<String> dateSowings
                imageRecordCounts    // ArrayList<Integer> imageRecordCounts
        );

        // A vertical linear list; the adapter is set now, so the empty lists show zero rows until
        // the response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        // Started after the adapter exists so the refilled lists have somewhere to be shown.
        getImageRecordList(userId);
    }

    /**
     * Sends the same request and parses the same fields as List_record_image, but the rows exist
     * only in the parallel lists, with no RecordItem objects.
     */
    public void getImageRecordList(String userId) {
        // Both status views stay hidden while the request is pending.
        no_record.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts {"user_id": userId} as JSON; a reply that does not parse as a JSON object goes to
        // onError.
        com.androidnetworking.AndroidNetworking.post("https://plantrecords.example/API/Api/app/get_image_record")
                .addJSONObjectBody(jsonParams)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Every list is emptied before parsing, so a repeated call replaces the
                        // rows instead of mixing them with those of an earlier response.
                        Log.i("List_record_image1", "onResponse: " + response);

                        // Clear all arrays
                        recordIds.clear();
                        cropNames.clear();
                        diseaseNames.clear();
                        affectedPartNames.clear();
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

                        // A missing key or a wrongly typed value in any record stops the whole
                        // parse. Records parsed before it stay in the lists and are shown with the
                        // error toast; neither the count nor the empty message is updated.
                        try {
                            // A reply without image_record_list adds no rows and shows only the
                            // toast.
                            JSONArray recordsArray = response.getJSONArray("image_record_list");

                            for (int i = 0; i < recordsArray.length(); i++) {
                                // One element per record; index i in every list below comes from
                                // this element.
                                JSONObject recordObject = (JSONObject) recordsArray.get(i);

                                String id = recordObject.getString("id");
                                String imageType = recordObject.getString("image_type");
                                // Not stored, but the getString call makes user_id a required key
                                // for every record.
                                String serverUserId = recordObject.getString("user_id");
                                String latitude = recordObject.getString("latitude");
                                String longitude = recordObject.getString("longitude");
                                // crop_id, disease_id and affected_part_id are required keys here,
                                // even though only the name fields are stored below.
                                String cropId = recordObject.getString("crop_id");
                                String diseaseId = recordObject.getString("disease_id");
                                String affectedPartId = recordObject.getString("affected_part_id");
                                String timestamp = recordObject.getString("timestamp");
                                String status = recordObject.getString("status");
                                String insectName = recordObject.getString("insect_name");
                                String stageName = recordObject.getString("stage_name");

                                // Get field data from server response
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

                                // Debug prints
                                System.out.println(" 1 : " + soilType);
                                System.out.println(" 2 : " + location);
                                System.out.println(" 3 : " + plantGrowthStage);
                                System.out.println(" 4 : " + severityLevel);
                                System.out.println(" 5 : " + plantPart);
                                System.out.println(" 6 : " + temperature);
                                System.out.println(" 7 : " + irrigation);
                                System.out.println(" 8 : " + humidity);
                                System.out.println(" 9 : " + plantUniqueId);
                                System.out.println(" 10 : " + variety);
                                System.out.println(" 11 : " + dateSowing);

                                // Add all fields to their respective arrays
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

                                // Only the size of image_record is kept; an array of four images
                                // adds 4 to imageRecordCounts.
                                JSONArray imageArray = recordObject.getJSONArray("image_record");
                                imageRecordCounts.add(imageArray.length());

                                recordIds.add(id);
                                // RecordAdapter5 shows these three lists as the names.
                                cropNames.add(recordObject.getString("crop_name"));
                                // Read with getString, so a missing crop_name, disease_name or
                                // affected_part_name aborts the parse; List_record_image reads
                                // these with optString and stores an empty string instead.
                                diseaseNames.add(recordObject.getString("disease_name"));
                                affectedPartNames.add(recordObject.getString("affected_part_name"));
                                imageTypes.add(imageType);
                                timestamps.add(timestamp);
                                latitudes.add(latitude);
                                longitudes.add(longitude);
                                statuses.add(status);
                                insectNames.add(insectName);
                                stageNames.add(stageName);
                            }

                            // recordIds gets one entry per parsed record, so three elements show
                            // "TOTAL RECORD : 3"; zero hides both the list and the count.
                            if (recordIds.size() == 0) {
                                no_record.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                                total_number_record.setVisibility(View.GONE);
                            } else {
                                total_number_record.setVisibility(View.VISIBLE);
                                total_number_record.setText("TOTAL RECORD : " + recordIds.size());
                                // Tells the adapter its lists were refilled in place.
                                adapter.notifyDataSetChanged();
                                list.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Refreshes the adapter so it shows the records parsed before the
                            // failing element.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(List_record_image1.this, "Error in getting list of image record .", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // Nothing is cleared on a failed request, so rows from a previous response
                        // stay visible.
                        no_record.setVisibility(View.GONE);
                        Toast.makeText(List_record_image1.this, "Error in getting list of image record .", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Inflates menu5; unlike List_record_image, this screen sets up no search view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu5, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.logout: {
                startActivity(new Intent(List_record_image1.this, Login.class));
                LogoutHelper.logout(List_record_image1.this);
                break;
            }
            case R.id.map: {
                Log.i("List_record_image1", "onOptionsItemSelected: ");
                // Shares these list objects with LocationHolder, so a later response that clears
                // and refills them also changes what the map screen reads.
                LocationHolder.getInstance().latitudes = latitudes;
                LocationHolder.getInstance().longitudes = longitudes;
                startActivity(new Intent(List_record_image1.this, MapsActivity2.class));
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
        // Must pair with the register in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
