/*
 * Handles the crop list reply. The activity's crop names and ids are rewritten in place, with the
 * placeholder at index 0 and server entries from index 1, and then the spinner's adapter is
 * notified.
 */
package com.ai.ai_disc;

import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CropListCallback implements JSONObjectRequestListener {
    final Add_disease_info_validator activity;

    CropListCallback(Add_disease_info_validator activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {
        System.out.println(" response:"+object);
        activity.cropNames.clear();
        activity.cropIds.clear();
        activity.cropNames.add(0, "Select Crop");
        // Unlike the disease and part callbacks, this one leaves selectedCropId untouched and only
        // notifies the adapter rather than re-attaching it.
        activity.cropIds.add(0, "");
        try {
            JSONArray jsonArray = object.getJSONArray("crop_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String  cropId = jsonObject.optString("crop_id");
                String name = jsonObject.optString("crop_name");
                System.out.println("58.1"+name);
                activity.cropNames.add(i+1,name);
                // Adding at i+1 keeps each id at the same index as its name; for example, the
                // third array entry lands at position 3.
                activity.cropIds.add(i+1,cropId);
            }

            activity.cropAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ANError error) {
        Toast.makeText(activity, "Error in getting crop list.", Toast.LENGTH_LONG).show();
    }


}
