package com.ai.ai_disc;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the crop spinner from the server's crop list.
 */
final class Healthy_crop$6 implements com.androidnetworking.interfaces.JSONObjectRequestListener {

    final Healthy_crop healthyCrop;

    Healthy_crop$6(final Healthy_crop healthyCrop) {
        this.healthyCrop = healthyCrop;
    }

    @Override
    public final void onError(final com.androidnetworking.error.ANError apiError) {
        Toast.makeText(this.healthyCrop, (CharSequence) "Error in getting crop list.", 1).show();
    }

    /**
     * Rebuilds the crop lists from "crop_list" with the prompt kept at index 0. optString turns a
     * missing field into "", and the spinner treats such a row like the prompt. If "crop_list" is
     * absent, getJSONArray throws, the lists keep only the prompt and the adapter is not notified.
     */
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        JSONArray cropList;
        int index;
        index = 0;
        System.out.println(new StringBuilder().append(" response:").append(jsonObject).toString());
        this.healthyCrop.cropNames.clear();
        this.healthyCrop.cropIds.clear();
        int length;
        int position;
        this.healthyCrop.cropNames.add(0, "Select Crop");
        this.healthyCrop.cropIds.add(0, "");
        try {
            cropList = jsonObject.getJSONArray("crop_list");
            for (length = cropList.length(); index < length; ++index) {
                // Entries start at position 1 because position 0 holds the prompt.
                position = index + 1;
                final JSONObject cropObj = (JSONObject) cropList.get(index);
                final String cropId = cropObj.optString("crop_id");
                final String cropName = cropObj.optString("crop_name");
                this.healthyCrop.cropNames.add(position, cropName);
                this.healthyCrop.cropIds.add(position, cropId);
            }
            this.healthyCrop.cropAdapter.notifyDataSetChanged();
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }
}
