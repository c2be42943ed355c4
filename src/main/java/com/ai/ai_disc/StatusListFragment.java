/*
 * onCreateView inflates the list layout, and onViewCreated wraps statuses in an
 * UpperCaseListAdapter under a vertical LinearLayoutManager. So statuses must be set before the
 * view is created; assigning it afterwards doesn't reach the adapter already built.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Image counts per status (Image_status_admin, Image_status_validator). The host assigns
 * statuses before adding the fragment.
 */
public class StatusListFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    ArrayList<StatusRecord> statuses;
    UpperCaseListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_status_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        adapter = new UpperCaseListAdapter(getContext(), statuses);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
