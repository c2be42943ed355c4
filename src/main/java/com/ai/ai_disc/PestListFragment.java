/*
 * Inflates a list layout and, once the view exists, builds a PestImageAdapter from the insects
 * list and crop id that the host has assigned to this fragment's fields. Nothing here fetches data
 * or reads arguments, so both fields must be set before onViewCreated runs.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.InsectItem;

import java.util.ArrayList;

/**
 * Image counts per insect (pest) of one crop (Pest_list); each row opens the pest's approved
 * images (View_image_pest) through PestImageAdapter.
 */
public class PestListFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    /**
     * Set directly by the creating code, not from a Bundle, and read once in onViewCreated.
     */
    ArrayList<InsectItem> insects;
    String cropId;
    PestImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_pest_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        adapter = new PestImageAdapter(getContext(), insects, cropId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
