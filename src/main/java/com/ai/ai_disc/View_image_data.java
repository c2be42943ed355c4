/*
 * Shows the current user's uploaded plant image records in a scrolling list. onCreate creates a
 * set of parallel string lists and a list of per-record image lists, passes them to a
 * PlantRecordAdapter, then calls loadImageRecords with the session user id. loadImageRecords posts
 * that id as JSON. On a reply it clears every list and refills the same objects, so index i of
 * each list describes the same record, and then notifies the adapter once. The refresh menu item
 * repeats the request, and a connectivity receiver is registered in onStart and removed in onStop.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_image_data extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * imageTypes is declared apart from the others but is one more parallel list: entry i is the
     * image_type of record i.
     */
    ArrayList<String> imageTypes;
    /**
     * One entry per record, in server order. These lists are created once in onCreate and
     * afterwards only cleared and refilled, never reassigned, so the instances passed to the
     * adapter are the ones that change.
     */
    ArrayList<String> ids,cropIds,diseaseIds,affectedPartIds,timestamps,latitudes,longitudes,statuses,stageNames,insectNames,soilTypes,locations
            ,growthStages,plantParts,severityLevels,temperatures,irrigations,humidities,plantUniqueIds,varieties,sowingDates;
    TextView noRecordView;
    /**
     * One inner list of ImageItem per record, aligned with ids. A record without images gets an
     * empty inner list rather than being skipped; for example, two records with three and zero
     * images give [[a, b, c], []].
     */
    ArrayList<ArrayList<ImageItem>> imageRecords;
    PlantRecordAdapter adapter;
    /**
     * Created with the activity and registered only between onStart and onStop.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    /**
     * Fetches every image record for user_id and rebuilds the lists. It must run after onCreate
     * has created the lists, the adapter and noRecordView, because both the call and its callback
     * use them. The request is asynchronous, so this method returns before any data arrives and
     * the listener runs later.
     */
    private void loadImageRecords(String user_id)
    {
        // The request goes to this fixed endpoint, with a JSON body that holds only user_id.
        String service_url = "https://nibpp.icar.gov.in/API/Api/nibpp/get_image_record";

        // Hides the empty view before each request, so a refresh that now finds records does not
        // leave it showing.
        noRecordView.setVisibility(View.GONE);
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", user_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post(service_url)
                .addJSONObjectBody(params)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        Toast.makeText(View_image_data.this, "Error in getting list of image record .", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response is:"+response);
                        try {
                            // Every list, imageRecords included, is cleared before parsing. A
                            // reload therefore replaces the data instead of appending to it, and
                            // imageRecords stays aligned with ids.
                            ids.clear();
                            cropIds.clear();
                            diseaseIds.clear();
                            affectedPartIds.clear();
                            imageTypes.clear();
                            timestamps.clear();
                            latitudes.clear();
                            longitudes.clear();
                            statuses.clear();
                            stageNames.clear();
                            insectNames.clear();
                            imageRecords.clear();
                            soilTypes.clear();
                            locations.clear();
                            growthStages.clear();
                            severityLevels.clear();
                            plantParts.clear();
                            temperatures.clear();
                            irrigations.clear();
                            humidities.clear();
                            plantUniqueIds.clear();
                            varieties.clear();
                            sowingDates.clear();
                            // A missing or non-array "image_record_list" throws into the catch
                            // below. The lists then stay empty, the adapter is told and the error
                            // toast shows; the empty view is not updated.
                            JSONArray jsonarray = response.getJSONArray("image_record_list");
                            System.out.println("length:" + jsonarray.length());
                            for (int i = 0; i < jsonarray.length(); i++) {
                                // Each getString below throws JSONException when its key is
                                // absent, which ends the loop early. Records appended before that
                                // point stay in the lists.
                                JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                                String id = jsonobject.getString("id");
                                String image_type = jsonobject.getString("image_type");
                                String user_id = jsonobject.getString("user_id");
                                String latitude = jsonobject.getString("latitude");
                                String longitude = jsonobject.getString("longitude");
                                String crop_id = jsonobject.getString("crop_id");
                                String disease_id = jsonobject.getString("disease_id");
                                String affected_part_id = jsonobject.getString("affected_part_id");
                                String timestamp = jsonobject.getString("timestamp");
                                String insect_name = jsonobject.getString("insect_name");
                                String stage_name = jsonobject.getString("stage_name");
                                String status = jsonobject.getString("status");
                                String soil_type = jsonobject.getString("soil_type");
                                String location = jsonobject.getString("location");
                                String plant_growth_stage = jsonobject.getString("plant_growth_stage");
                                String severity_level = jsonobject.getString("severity_level");
                                String plant_part = jsonobject.getString("plant_part");
                                String temperature = jsonobject.getString("temperature");
                                String irrigation = jsonobject.getString("irrigation");
                                String humidity = jsonobject.getString("humidity");
                                String plant_unique_id = jsonobject.getString("plant_unique_id");
                                String variety = jsonobject.getString("variety");
                                String date_sowing = jsonobject.getString("date_sowing");


                                System.out.println(" 1 : "+soil_type);
                                System.out.println(" 2 : "+location);
                                System.out.println(" 3 : "+plant_growth_stage);
                                System.out.println(" 4 : "+severity_level);
                                System.out.println(" 5 : "+plant_part);
                                System.out.println(" 6 : "+temperature);
                                System.out.println(" 7 : "+irrigation);
                                System.out.println(" 8 : "+humidity);
                                System.out.println(" 9 : "+plant_unique_id);
                                System.out.println(" 10 : "+variety);
                                System.out.println(" 11 : "+date_sowing);


                                soilTypes.add(soil_type);
                                locations.add(location);
                                growthStages.add(plant_growth_stage);
                                severityLevels.add(severity_level);
                                plantParts.add(plant_part);
                                temperatures.add(temperature);
                                irrigations.add(irrigation);
                                humidities.add(humidity);
                                plantUniqueIds.add(plant_unique_id);
                                varieties.add(variety);
                                sowingDates.add(date_sowing);
                                // The nested image_record array is read for each record. Only id,
                                // status and image_path are copied into each ImageItem.
                                JSONArray image_record_array = jsonobject.getJSONArray("image_record");
                                if(image_record_array.length()!=0)
                                {
                                    ArrayList<ImageItem> images=new ArrayList<>();
                                    for (int j = 0; j < image_record_array.length(); j++) {
                                        JSONObject image_object = (JSONObject) image_record_array.get(j);
                                        String image_id = image_object.getString("id");
                                        String image_status = image_object.getString("status");
                                        String image_path = image_object.getString("image_path");
                                        System.out.println("image path:"+image_path);

                                        String image_timestamp = image_object.getString("timestamp");
                                        ImageItem image_item=new ImageItem();
                                        image_item.id=image_id;
                                        // image_path is stored as imageUrl unchanged; no base
                                        // address is added here.
                                        image_item.imageUrl=image_path;
                                        image_item.status=image_status;
                                        images.add(image_item);
                                    }
                                    imageRecords.add(images);
                                }
                                else
                                {
                                    ArrayList<ImageItem> images=new ArrayList<>();
                                    imageRecords.add(images);
                                }




                                // These appends close the iteration, so after a full pass every
                                // list holds one entry per record. With two records, ids, statuses
                                // and the rest each end at size 2, matching imageRecords.
                                ids.add(id);
                                cropIds.add(crop_id);
                                diseaseIds.add(disease_id);
                                affectedPartIds.add(affected_part_id);
                                imageTypes.add(image_type);
                                timestamps.add(timestamp);
                                latitudes.add(latitude);
                                longitudes.add(longitude);
                                statuses.add(status);
                                stageNames.add(stage_name);
                                insectNames.add(insect_name);
                            }
                            // Zero records, including an empty array, shows the empty view.
                            // Either way the adapter is notified once for the whole batch.
                            if(ids.size()==0)
                            {
                                noRecordView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Notifying here makes the adapter reflect the lists as they stood
                            // when parsing stopped. They were cleared first, so no entries from
                            // the previous load remain.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(View_image_data.this, "Error in getting list of image record .", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. The views and every list must exist before the adapter is built,
        // and the adapter must be attached before loadImageRecords runs, because its callback
        // notifies the adapter and may show noRecordView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_data);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("View Image Data");
        imageTypes=new ArrayList<>();

        recyclerView=findViewById(R.id.list);
        noRecordView=findViewById(R.id.no_record);
        // Stays hidden until a reply yields zero records.
        noRecordView.setVisibility(View.GONE);


        cropIds = new ArrayList<>();
        diseaseIds = new ArrayList<>();
        affectedPartIds = new ArrayList<>();
        timestamps = new ArrayList<>();
        latitudes = new ArrayList<>();
        longitudes = new ArrayList<>();
        ids = new ArrayList<>();
        statuses = new ArrayList<>();
        stageNames = new ArrayList<>();
        insectNames = new ArrayList<>();
        imageRecords=new ArrayList<>();
        soilTypes = new ArrayList<>();
        locations = new ArrayList<>();
        growthStages = new ArrayList<>();
        plantParts = new ArrayList<>();
        severityLevels = new ArrayList<>();
        temperatures = new ArrayList<>();
        irrigations = new ArrayList<>();
        humidities = new ArrayList<>();
        plantUniqueIds = new ArrayList<>();
        varieties = new ArrayList<>();
        sowingDates = new ArrayList<>();


        // The list objects are passed here once. loadImageRecords only clears and refills these
        // same objects and then calls notifyDataSetChanged, so no new adapter is ever built.
        adapter = new PlantRecordAdapter(
                View_image_data.this,
                imageTypes,
                cropIds,
                diseaseIds,
                affectedPartIds,
                timestamps,
                latitudes,
                longitudes,
                ids,
                statuses,
                imageRecords,
                stageNames,
                insectNames,
                soilTypes,
                locations,
                growthStages,
                severityLevels,
                plantParts,
                temperatures,
                irrigations,
                humidities,
                plantUniqueIds,
                varieties,
                sowingDates
        );
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The user id is read from the UserSession2 singleton at call time, and the refresh item
        // reads it again each time.
        loadImageRecords(UserSession2.getInstance().userId);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates view_image_toolbar. onOptionsItemSelected acts on the refresh and logout ids.
        getMenuInflater().inflate(R.menu.view_image_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each selection is consumed here, including ids not
        // listed in the switch.
        int id = item.getItemId();


        switch (id) {
            case R.id.refresh:
                // The toast appears as soon as the request is sent, not when the reply arrives, so
                // it shows even if the reload later fails.
                loadImageRecords(UserSession2.getInstance().userId);
                Toast.makeText(this,"Data refreshed",Toast.LENGTH_LONG).show();
                break;
            case R.id.logout:
                // Login is started before LogoutHelper.logout is called with this activity.
                startActivity(new Intent(View_image_data.this,Login.class));
                LogoutHelper.logout(View_image_data.this);
                break;

        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onStop, so the receiver is active only while the
        // activity is started.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
