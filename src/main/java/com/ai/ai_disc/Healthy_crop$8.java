package com.ai.ai_disc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's answer to a new healthy crop record and resets the form on success.
 */
final class Healthy_crop$8 implements com.androidnetworking.interfaces.JSONObjectRequestListener {

    final Healthy_crop healthyCrop;

    Healthy_crop$8(final Healthy_crop healthyCrop) {
        this.healthyCrop = healthyCrop;
    }

    @Override
    public final void onError(final com.androidnetworking.error.ANError apiError) {
        // The progress dialog is closed on both paths so the form can be used again.
        this.healthyCrop.progressDialog.cancel();
        this.healthyCrop.showResponse("Error in adding record.");
    }

    /**
     * On "result" true, every input and both selections are cleared so the next record starts
     * blank. The GPS fix is kept, so later records reuse it.
     */
    @Override
    public final void onResponse(final JSONObject jsonObject) {
        boolean result = false;
        this.healthyCrop.progressDialog.cancel();
        StringBuilder append;
        append = new StringBuilder();
        System.out.println(append.append("response:").append(jsonObject).toString());
        try {
            // A missing "result" or "message" key throws JSONException, which is reported as "not
            // inserted".
            result = jsonObject.getBoolean("result");
            jsonObject.getString("message");
            if (result) {
                this.healthyCrop.showResponse("Record is inserted successfully.");
                this.healthyCrop.plantUniqueIdInput.setText("");
                this.healthyCrop.varietyInput.setText("");
                this.healthyCrop.locationInput.setText("");
                this.healthyCrop.growthStageInput.setText("");
                this.healthyCrop.sowingDateButton.setText("");
                this.healthyCrop.temperatureInput.setText("");
                this.healthyCrop.humidityInput.setText("");
                this.healthyCrop.irrigationInput.setText("");
                this.healthyCrop.soilTypeInput.setText("");
                this.healthyCrop.sowingDate = "";
                this.healthyCrop.sowingDateButton.setText(this.healthyCrop.sowingDate);
                this.healthyCrop.selectedCropId = "";
                // Position 0 is the prompt row with id "", so its listener leaves the cleared crop
                // id as it is.
                this.healthyCrop.cropSpinner.setSelection(0);
                this.healthyCrop.selectedAffectedPartId = "";
                this.healthyCrop.affectedPartSpinner.setSelection(0);
                // The part list shrinks to the prompt only; parts reload once a crop is chosen
                // again.
                this.healthyCrop.affectedPartNames.clear();
                this.healthyCrop.affectedPartIds.clear();
                this.healthyCrop.affectedPartNames.add(0, "Select Affected Part");
                this.healthyCrop.affectedPartIds.add(0, "");
                this.healthyCrop.affectedPartAdapter.notifyDataSetChanged();
            } else {
                this.healthyCrop.showResponse("Record is  not inserted.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.healthyCrop.showResponse("Record is  not inserted.");
        }
    }
}
