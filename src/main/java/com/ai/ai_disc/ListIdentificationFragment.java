/*
 * Shows the ValidatorRecord list held in records in a vertical RecyclerView through a
 * UserListAdapter. onCreateView only inflates the layout, and onViewCreated then finds the list
 * view and attaches the layout manager, animator and adapter.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;

public class ListIdentificationFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    /**
     * Never assigned here; the adapter gets whatever list this field holds when onViewCreated
     * runs, so assigning a new list to it afterwards does not reach the adapter.
     */
    ArrayList<ValidatorRecord> records;
    UserListAdapter adapter;

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_identification_fragment, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated (view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById (R.id.list);
        adapter = new UserListAdapter (getContext (), records);
        LinearLayoutManager layoutManager = new LinearLayoutManager (getContext ());
        recyclerView.setLayoutManager (layoutManager);
        recyclerView.setItemAnimator (new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter (adapter);
    }

}
