/*
 * Shows a validator's image counts per crop in a RecyclerView backed by CropAdapter. The host
 * passes in the CropList and validator id through setData, and onViewCreated builds the adapter
 * from them.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropList;

/**
 * A validator's image counts per crop (Validator_crop_wise); each row opens the crop's disease
 * or pest list for that validator through CropAdapter.
 */
public class CropResultFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    CropList cropList;
    String validatorId;
    CropAdapter adapter;

    /** Called by the host before the fragment is added. */
    public void setData(CropList cropList, String validatorId)
    {
        this.cropList = cropList;
        this.validatorId = validatorId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_crop_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        // setData must already have run, because cropList.crops is read here and a null cropList
        // throws. The adapter receives the crops list itself, and validatorId lets its rows open
        // that validator's lists.
        adapter = new CropAdapter(getContext(), cropList.crops, validatorId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
