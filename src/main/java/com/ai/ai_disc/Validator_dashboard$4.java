package com.ai.ai_disc;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class Validator_dashboard$4 implements com.androidnetworking.interfaces.JSONObjectRequestListener {
    final Validator_dashboard this$0;

    Validator_dashboard$4(Validator_dashboard validator_dashboard) {
        this.this$0 = validator_dashboard;
    }

    @Override
    public final void onError(com.androidnetworking.error.ANError error) {
        this.this$0.image_number.setText("-");
        Toast.makeText(this.this$0, "Error in getting data.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        try {
            this.this$0.image_number.setText(jSONObject.getString("total_image"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
