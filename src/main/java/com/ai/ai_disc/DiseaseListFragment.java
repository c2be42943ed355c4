/*
 * Lists one crop's diseases with their image counts in a RecyclerView backed by
 * DiseaseImageAdapter. The adapter also receives the crop id, which it uses when a row is opened.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.DiseaseItem;

import java.util.ArrayList;

/**
 * Image counts per disease of one crop (Disease_list1); each row opens the disease's approved
 * images (View_image_disease) through DiseaseImageAdapter.
 */
public class DiseaseListFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    /**
     * Nothing in this class assigns diseaseList or cropId. They must be set before onViewCreated,
     * which passes both straight to the adapter.
     */
    ArrayList<DiseaseItem> diseaseList;
    String cropId;
    DiseaseImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_disease_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        adapter = new DiseaseImageAdapter(getContext(), diseaseList, cropId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
