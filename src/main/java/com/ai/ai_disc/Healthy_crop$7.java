package com.ai.ai_disc;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the affected part spinner from the server's part list.
 */
final class Healthy_crop$7 implements com.androidnetworking.interfaces.JSONObjectRequestListener {

    final Healthy_crop healthyCrop;

    Healthy_crop$7(final Healthy_crop healthyCrop) {
        this.healthyCrop = healthyCrop;
    }

    @Override
    public final void onError(final com.androidnetworking.error.ANError apiError) {
        Toast.makeText(this.healthyCrop, (CharSequence) "Error in getting  part list.", 1).show();
    }

    /**
     * Same layout as the crop list, read from "affected_part_list" with ids from
     * "affected_part_id". Missing fields become "" through optString.
     */
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        JSONArray cropList;
        int checkPartList;
        int position;
        checkPartList = 0;
        this.healthyCrop.affectedPartNames.clear();
        this.healthyCrop.affectedPartIds.clear();
        int length;
        this.healthyCrop.affectedPartNames.add(0, "Select part of plant");
        this.healthyCrop.affectedPartIds.add(0, "");
        try {
            cropList = jsonObject.getJSONArray("affected_part_list");
            for (length = cropList.length(); checkPartList < length; ++checkPartList) {
                position = checkPartList + 1;
                final JSONObject cropObj = (JSONObject) cropList.get(checkPartList);
                final String cropId = cropObj.optString("affected_part_id");
                final String cropName = cropObj.optString("affected_part_name");
                this.healthyCrop.affectedPartNames.add(position, cropName);
                this.healthyCrop.affectedPartIds.add(position, cropId);
            }
            this.healthyCrop.affectedPartAdapter.notifyDataSetChanged();
            // The adapter is re-attached as well as notified, so the spinner is bound to the
            // rebuilt list.
            this.healthyCrop.affectedPartSpinner.setAdapter(this.healthyCrop.affectedPartAdapter);
        } catch (final JSONException e) {
            e.printStackTrace();
            // On a parse error the lists keep only the prompt and the adapter is not refreshed.
            return;
        }
    }
}
