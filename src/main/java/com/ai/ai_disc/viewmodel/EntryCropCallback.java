/*
 * Parses a crop list reply the same way CropViewModel does and publishes the result into an
 * EntryViewModel's crops live data. Failed requests are ignored, and a reply that fails to parse
 * publishes nothing. A request passes this callback as its listener, and the view model it holds
 * is the only one it writes to.
 */
package com.ai.ai_disc.viewmodel;

import android.util.Log;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.ai.ai_disc.model.CropItem;
import com.ai.ai_disc.model.CropList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EntryCropCallback implements JSONObjectRequestListener {

    @Override
    public final void onError(ANError error) {
        // errors are ignored
    }

    /**
     * The view model's crops must already hold a MutableLiveData before a reply arrives, because
     * onResponse calls setValue on it directly.
     */
    final EntryViewModel viewModel;

    public EntryCropCallback(EntryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.i("view_model5", "onResponse: " + response);
        try {
            CropList cropList = new CropList();
            List<CropItem> crops = new ArrayList<>();

            // A missing list key throws here. One entry missing any of the three keys stops the
            // loop and discards the entries already parsed.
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
            viewModel.crops.setValue(cropList);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("error occured");
        }
    }
}
