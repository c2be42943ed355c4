/*
 * Turns each HealthyCropItem into a CropItem and shows them with CropSummaryAdapter in a vertical
 * list. The conversion runs in onViewCreated, so records must be assigned before the view is
 * created.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;
import com.ai.ai_disc.model.HealthyCropItem;

import java.util.ArrayList;

/**
 * Healthy image counts per crop (Healthy_image). Each record (cropId, cropName, number = count)
 * is shown as a crop row of CropSummaryAdapter.
 */
public class ImageListFragment2 extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    /**
     * The owner assigns this; onViewCreated loops over it directly, so it must not be null by
     * then.
     */
    ArrayList<HealthyCropItem> records;
    CropSummaryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_image_list2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        ArrayList<CropItem> crops = new ArrayList<>();
        // A fresh CropItem list is built every time the view is created, with one item per record
        // in the same order.
        for (HealthyCropItem record : records) {
            CropItem crop = new CropItem();
            crop.cropId = record.cropId;
            crop.cropName = record.cropName;
            // The count becomes the text imageNumber, e.g. a count of 12 becomes "12".
            crop.imageNumber = String.valueOf(record.number);
            crops.add(crop);
        }
        adapter = new CropSummaryAdapter(getContext(), crops);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
