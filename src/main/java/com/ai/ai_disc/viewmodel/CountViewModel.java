/*
 * Holds the upload count and record count replies as live data. UploadCountCallback and
 * RecordCountCallback publish into these fields, which callers must assign first.
 */
package com.ai.ai_disc.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ai.ai_disc.model.RecordCountResponse;
import com.ai.ai_disc.model.UploadCountResponse;

public class CountViewModel extends ViewModel {
    public MutableLiveData<UploadCountResponse> uploadedCount;
    public MutableLiveData<RecordCountResponse> recordCount;
}
