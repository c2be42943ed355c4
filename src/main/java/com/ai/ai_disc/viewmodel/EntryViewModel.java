/*
 * Holds a crop list as live data, which EntryCropCallback fills from parsed replies.
 */
package com.ai.ai_disc.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ai.ai_disc.model.CropList;

public class EntryViewModel extends ViewModel {
    public MutableLiveData<CropList> crops;
}
