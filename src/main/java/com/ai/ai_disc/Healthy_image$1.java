package com.ai.ai_disc;

import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ai.ai_disc.model.HealthyCropItem;

/**
 * Shows the validator's healthy image counts per crop, or the error screen when the request fails.
 */
final class Healthy_image$1 implements com.androidnetworking.interfaces.JSONObjectRequestListener {

    final Healthy_image healthyImage;

    Healthy_image$1(final Healthy_image healthyImage) {
        this.healthyImage = healthyImage;
    }

    @Override
    public final void onError(final com.androidnetworking.error.ANError apiError) {
        final FragmentTransaction fragmentTransaction = this.healthyImage.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, new ErrorFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each "list" entry needs "number", "crop_id" and "crop_name". getString throws on a missing
     * key, and the list fragment is then not shown.
     */
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        // Cleared first so a repeated response does not append to old rows.
        this.healthyImage.imageRecords.clear();

        JSONArray justForTest;
        int j;
        try {
            justForTest = jsonObject.getJSONArray("list");
            for (j = 0; j < justForTest.length(); ++j) {
                final JSONObject tempJson = (JSONObject) justForTest.get(j);
                final String number = tempJson.getString("number");
                final String cropId = tempJson.getString("crop_id");
                final String cropName = tempJson.getString("crop_name");
                final HealthyCropItem record = new HealthyCropItem();
                record.cropId = cropId;
                record.cropName = cropName;
                // A non-numeric "number" throws NumberFormatException, which the JSONException
                // catch does not cover.
                record.number = Integer.valueOf(number);
                this.healthyImage.imageRecords.add(record);
            }
            // The fragment gets this same list object, so a later clear here also empties its
            // data.
            this.healthyImage.listFragment.records = this.healthyImage.imageRecords;
            final FragmentTransaction fragmentTransaction = this.healthyImage.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, healthyImage.listFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
