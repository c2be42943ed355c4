/*
 * Turns a count reply into a RecordCountResponse and publishes it into the CountViewModel's
 * recordCount. The opt readers never throw, so every reply publishes a value: an empty object
 * gives hasError false and an empty count string.
 */
package com.ai.ai_disc.viewmodel;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.ai.ai_disc.model.RecordCountResponse;

import org.json.JSONObject;

public final class RecordCountCallback implements JSONObjectRequestListener {

    @Override
    public final void onError(ANError error) {
        // errors are ignored
    }

    /**
     * The view model's recordCount must be assigned before a reply arrives, because onResponse
     * writes to it directly.
     */
    final CountViewModel viewModel;

    public RecordCountCallback(CountViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(JSONObject response) {
        RecordCountResponse countResponse = new RecordCountResponse();
        countResponse.hasError = response.optBoolean("error");
        countResponse.totalRecordCount = response.optString("total_record_count");
        viewModel.recordCount.setValue(countResponse);
    }
}
