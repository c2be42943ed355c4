/*
 * Handles the affected-part list reply. It rebuilds the activity's shared name and id lists with
 * the placeholder first, clears the chosen part, and re-binds the spinner.
 */
package com.ai.ai_disc;

import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AffectedPartListCallback implements JSONObjectRequestListener {
    final Add_disease_info_validator activity;

    AffectedPartListCallback(Add_disease_info_validator activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {
        activity.affectedPartNames.clear();
        activity.affectedPartIds.clear();
        activity.affectedPartNames.add(0, "Select Affected Part");
        activity.affectedPartIds.add(0, "");
        // Cleared before parsing so that an old part id can't be submitted with the new lists. If
        // affected_part_list is missing, getJSONArray throws and the lists stay at the lone
        // placeholder.
        activity.selectedAffectedPartId = "";
        try {
            JSONArray jsonArray = object.getJSONArray("affected_part_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // optString gives "" for a missing key, so an entry without an id is ignored when
                // picked, just like the placeholder.
                String  id = jsonObject.optString("affected_part_id");
                String name = jsonObject.optString("affected_part_name");
                System.out.println("58.1"+name);
                activity.affectedPartNames.add(i+1,name);
                activity.affectedPartIds.add(i+1,id);
            }
            activity.affectedPartAdapter.notifyDataSetChanged();
            activity.affectedPartSpinner.setAdapter(activity.affectedPartAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ANError error) {
        Toast.makeText(activity, "Error in getting affected part list.", Toast.LENGTH_LONG).show();
    }


}
