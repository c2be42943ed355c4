package com.ai.ai_disc;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class Validator_dashboard$5 implements com.androidnetworking.interfaces.JSONObjectRequestListener {
    final Validator_dashboard this$0;

    Validator_dashboard$5(Validator_dashboard validator_dashboard) {
        this.this$0 = validator_dashboard;
    }

    @Override
    public final void onError(com.androidnetworking.error.ANError error) {
        this.this$0.form_number.setText("-");
        Toast.makeText(this.this$0, "Error in getting data .", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        try {
            this.this$0.form_number.setText(jSONObject.getString("total_form"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
