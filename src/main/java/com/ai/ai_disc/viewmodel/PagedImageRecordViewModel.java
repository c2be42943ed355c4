/*
 * Fetches one user's image records along with an extra integer number and publishes them as a
 * single list in live data. The parsing is the same as in ImageRecordViewModel, but the request
 * goes to a different endpoint. Each getRecords call installs new live data and sends a new
 * request, so callers must observe the object that call returns. A failed request, or any record
 * that does not parse, leaves that live data with no value.
 */
package com.ai.ai_disc.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.ai.ai_disc.RecordItem;
import com.ai.ai_disc.model.ImageRecordList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedImageRecordViewModel extends ViewModel {

    /**
     * Replaced on every getRecords call, so the field always points at the latest request's live
     * data.
     */
    public MutableLiveData<ImageRecordList> records;

    /**
     * number is placed in the body unchanged as a JSON integer: getRecords("u1", 2) posts user_id
     * "u1" and number 2.
     */
    private void fetchRecords(String user_id, int number) {
        // The reply goes to the live data this call handed out, even if another call replaced the field.
        final MutableLiveData<ImageRecordList> records = this.records;

        final JSONObject object = new JSONObject();
        try {
            object.put("user_id", user_id);
            object.put("number", number);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/get_image_record2")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public final void onResponse(JSONObject response) {
                        System.out.println("response :" + response);
                        try {

                            ImageRecordList imageRecordList = new ImageRecordList();
                            List<RecordItem> imageRecords = new ArrayList<>();

                            // A reply without image_record_list throws here, and nothing is
                            // published for this call.
                            JSONArray imageRecordArray = response.getJSONArray("image_record_list");
                            for (int i = 0; i < imageRecordArray.length(); i++) {
                                JSONObject record = (JSONObject) imageRecordArray.get(i);

                                // Each getString key is mandatory. One missing key in any record
                                // aborts parsing, and the records already built are discarded.
                                String id = record.getString("id");
                                String imageType = record.getString("image_type");
                                String userId = record.getString("user_id");
                                String latitude = record.getString("latitude");
                                String longitude = record.getString("longitude");
                                String cropId = record.getString("crop_id");
                                String diseaseId = record.getString("disease_id");
                                String affectedPartId = record.getString("affected_part_id");
                                String timestamp = record.getString("timestamp");
                                String insectName = record.getString("insect_name");
                                String stageName = record.getString("stage_name");
                                String status = record.getString("status");
                                String soilType = record.getString("soil_type");
                                String location = record.getString("location");
                                String plantGrowthStage = record.getString("plant_growth_stage");
                                String severityLevel = record.getString("severity_level");
                                String plantPart = record.getString("plant_part");
                                String temperature = record.getString("temperature");
                                String irrigationType = record.getString("irrigation");
                                String humidity = record.getString("humidity");
                                String plantUniqueId = record.getString("plant_unique_id");
                                String variety = record.getString("variety");
                                String dateOfSowing = record.getString("date_sowing");
                                RecordItem recordItem = new RecordItem();

                                recordItem.id = id;
                                recordItem.cropId = cropId;
                                recordItem.diseaseId = diseaseId;
                                recordItem.affectedPartId = affectedPartId;
                                recordItem.imageType = imageType;
                                recordItem.timestamp = timestamp;
                                recordItem.latitude = latitude;
                                recordItem.longitude = longitude;
                                recordItem.status = status;
                                recordItem.insectName = insectName;
                                recordItem.stageName = stageName;
                                // These two names are optional, and optString turns an absent key
                                // into an empty string.
                                recordItem.cropName = record.optString("crop_name");
                                recordItem.diseaseName = record.optString("disease_name");
                                recordItem.soilType = soilType;
                                recordItem.location = location;
                                recordItem.plantGrowthStage = plantGrowthStage;
                                recordItem.severityLevel = severityLevel;
                                recordItem.plantPart = plantPart;
                                recordItem.temperature = temperature;
                                recordItem.irrigation = irrigationType;
                                recordItem.humidity = humidity;
                                recordItem.plantUniqueId = plantUniqueId;
                                recordItem.variety = variety;
                                recordItem.dateSowing = dateOfSowing;

                                // Only the count of nested entries is stored: an image_record
                                // array of 5 entries gives an imageCount of 5. A record without
                                // this array aborts the whole reply.
                                JSONArray imageArray = record.getJSONArray("image_record");
                                recordItem.imageCount = imageArray.length();

                                imageRecords.add(recordItem);

                            }
                            imageRecordList.records = imageRecords;
                            // Set once, after all records have parsed. An empty array still
                            // publishes an empty list.
                            records.setValue(imageRecordList);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("error occured");
                        }
                    }

                    // Failures are dropped, so the live data returned for this call keeps no
                    // value.
                    @Override
                    public final void onError(ANError error) {
                    }
                });
    }

    /**
     * Each call sends a fresh request even when the arguments are unchanged, and returns new live
     * data rather than an earlier one.
     */
    public final LiveData<ImageRecordList> getRecords(String user_id, int number) {
        records = new MutableLiveData<>();
        fetchRecords(user_id, number);
        return records;
    }
}
