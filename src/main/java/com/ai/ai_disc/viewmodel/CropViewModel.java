/*
 * Holds one validator's crop list as live data and fetches it from the server the first time it is
 * requested. getCrops creates the live data and starts fetchCrops only while the field is null.
 * The reply parses each entry of the list array into a CropItem and publishes the whole list at
 * once.
 */
package com.ai.ai_disc.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.ai.ai_disc.model.CropItem;
import com.ai.ai_disc.model.CropList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropViewModel extends ViewModel {
    public MutableLiveData<CropList> crops;

    /**
     * An entry missing crop_id, image_number or crop_name throws, and the whole list is dropped
     * with nothing published. An empty array publishes a CropList whose list is empty.
     */
    private void fetchCrops(String validatorId) {
        final JSONObject object = new JSONObject();
        try {
            object.put("validator_id", validatorId);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/crop_data_validator_wise")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public final void onResponse(JSONObject response) {
                        Log.i("View_model3", "onResponse: " + response);
                        try {
                            CropList cropList = new CropList();
                            List<CropItem> crops = new ArrayList<>();


                            JSONArray cropArray = response.getJSONArray("list");
                            for (int i = 0; i < cropArray.length(); i++) {
                                JSONObject crop = (JSONObject) cropArray.get(i);
                                String cropId = crop.getString("crop_id");
                                String imageNumber = crop.getString("image_number");
                                String cropName = crop.getString("crop_name");
                                CropItem item = new CropItem();
                                item.cropId = cropId;
                                item.imageNumber = imageNumber;
                                item.cropName = cropName;
                                crops.add(item);
                            }
                            cropList.crops = crops;
                            // Publishes only after every entry has parsed, so observers never see
                            // a partial list.
                            CropViewModel.this.crops.setValue(cropList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("error occured");
                        }

                    }

                    // A failed request publishes nothing, so observers keep whatever value they
                    // already had, or none.
                    @Override
                    public final void onError(ANError error) {

                    }
                });
    }

    /**
     * The validator id matters only on the first call. After getCrops("5"), a later getCrops("7")
     * returns the same live data, still holding the crops for "5", and sends no request.
     */
    public final LiveData<CropList> getCrops(String v_id) {
        if (crops == null) {
            crops = new MutableLiveData<>();
            fetchCrops(v_id);
        }
        return crops;
    }
}
