/*
 * Handles the disease list reply for the chosen crop. It rebuilds the activity's disease names and
 * ids with the placeholder first and clears selectedDiseaseId, so a disease from the previous crop
 * can't be submitted.
 */
package com.ai.ai_disc;

import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DiseaseListCallback implements JSONObjectRequestListener {
    final Add_disease_info_validator activity;

    DiseaseListCallback(Add_disease_info_validator activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {

        activity.diseaseNames.clear();
        activity.diseaseIds.clear();
        activity.diseaseNames.add(0, "Select Disease");
        activity.diseaseIds.add(0, "");
        activity.selectedDiseaseId = "";
        try {
            JSONArray jsonArray = object.getJSONArray("disease_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String  diseaseId = jsonObject.optString("disease_id");
                String name = jsonObject.optString("disease_name");
                System.out.println("58.1"+name);
                activity.diseaseNames.add(i+1,name);
                // With two diseases in the reply, the lists become placeholder, first and second
                // at indexes 0 to 2, with names and ids aligned.
                activity.diseaseIds.add(i+1,diseaseId);
            }
            activity.diseaseAdapter.notifyDataSetChanged();
            // Re-attaching the adapter returns the spinner to its first entry, the placeholder.
            activity.diseaseSpinner.setAdapter(activity.diseaseAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ANError error) {
        Toast.makeText(activity, "Error in getting disease list.", Toast.LENGTH_LONG).show();
    }


}
