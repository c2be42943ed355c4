/*
 * Shows detected images in a vertical RecyclerView. The owner supplies the images list, and the
 * fragment only displays it through PredictionAdapter.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The expert's list of images the models identified (Image_list): photo, time, crop and the
 * model's prediction per row.
 */
public class ImageListFragment extends androidx.fragment.app.Fragment
{
    /**
     * The creator must assign this before the view is created.
     */
    ArrayList<DetectedImage> images;
    PredictionAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate (R.layout.fragment_image_list, container, false);
    }

    @Override
    public final void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated (view, savedInstanceState);

        recyclerView = view.findViewById (R.id.list);
        // The adapter is built from images in onViewCreated, so a view created again later is
        // rebuilt from whatever list the field holds at that moment.
        adapter = new PredictionAdapter (getContext (), images);
        recyclerView.setLayoutManager (new LinearLayoutManager (getContext ()));
        // DefaultItemAnimator animates the row changes that the adapter reports.
        recyclerView.setItemAnimator (new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter (adapter);
    }

}
