/*
 * Turns an upload count reply into an UploadCountResponse and publishes it into the
 * CountViewModel's uploadedCount. optBoolean and optString never throw, so each reply publishes a
 * value, with false and an empty string for missing keys.
 */
package com.ai.ai_disc.viewmodel;

import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.ai.ai_disc.model.UploadCountResponse;

import org.json.JSONObject;

public final class UploadCountCallback implements JSONObjectRequestListener {

    @Override
    public final void onError(ANError error) {
        // errors are ignored
    }

    /**
     * The view model's uploadedCount must already hold live data when a reply arrives, because
     * onResponse sets it directly.
     */
    final CountViewModel viewModel;

    public UploadCountCallback(CountViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(JSONObject response) {
        UploadCountResponse countResponse = new UploadCountResponse();
        countResponse.hasError = response.optBoolean("error");
        countResponse.totalUploadedImageCount = response.optString("total_uploaded_image_count");
        viewModel.uploadedCount.setValue(countResponse);
    }
}
