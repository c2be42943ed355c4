/*
 * Receives the server's reply to the image-record post sent by the disease form's submit button.
 * It first closes the progress dialog that submit opened, then reports the outcome through the
 * form's response dialog or a toast.
 */
package com.ai.ai_disc;

import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class AddRecordCallback implements JSONObjectRequestListener {
    final Add_disease_info_validator activity;

    AddRecordCallback(Add_disease_info_validator activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject object) {
        activity.progressDialog.cancel();
        System.out.println("response:"+object);
        try {
            boolean result = object.getBoolean("result");
            String message = object.getString("message");
            // A reply lacking result or message throws into the catch, which only prints the
            // trace. No dialog shows in that case, so the form keeps its values.
            if(result) {
                activity.showResponse("Image Record is added successfully.");
            } else {
                activity.showResponse("Image Record is  not added.");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ANError error) {
        activity.progressDialog.cancel();
        Toast.makeText(activity, "Error in adding image record.", Toast.LENGTH_LONG).show();
    }


}
