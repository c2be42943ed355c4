/*
 * onViewCreated wraps diseaseList in a DiseaseAdapter under a vertical LinearLayoutManager, so
 * diseaseList must be assigned before the view exists. A later assignment doesn't reach the
 * adapter already built.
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
 * A validator's image counts per disease of one crop (Disease_list_validator), display only.
 */
public class ValidatorDiseaseListFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    ArrayList<DiseaseItem> diseaseList;
    DiseaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false: the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_validator_disease_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        // Built once per view; when the view is rebuilt, the adapter takes whatever diseaseList
        // holds at that time.
        adapter = new DiseaseAdapter(getContext(), diseaseList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
