/*
 * Shows CropItem rows in a vertical RecyclerView and adds a menu to the app bar. onCreateView
 * inflates the layout and turns on the options menu. onViewCreated then finds the list in that
 * layout and wires in a CropListAdapter built from the crops field.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

public class AssignedCropListFragment extends Fragment {
    RecyclerView recyclerView;
    CropListAdapter adapter;
    ArrayList<CropItem> crops;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id must exist in fragment_assigned_crop_list_, the layout that onCreateView inflates
        // and returns.
        recyclerView = (RecyclerView)view.findViewById(R.id.list);
        adapter = new CropListAdapter(getContext(), crops);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the host never calls onCreateOptionsMenu for this fragment, so the
        // add_assign_crop menu would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_assigned_crop_list_, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_assign_crop, menu);


    }

}
