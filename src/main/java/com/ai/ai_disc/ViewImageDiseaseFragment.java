/*
 * Shows the ImageItem list in items in a vertical RecyclerView through an ImageListAdapter. The
 * layout is inflated in onCreateView and the list is bound in onViewCreated, where the adapter
 * receives the value items holds at that moment.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ImageItem;

import java.util.ArrayList;

public class ViewImageDiseaseFragment extends androidx.fragment.app.Fragment
{
    /**
     * Filled in from outside; assigning a new list after onViewCreated does not reach the adapter.
     */
    ArrayList<ImageItem> items;
    ImageListAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_view_iamge_disease_fragment, container, false);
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
        adapter = new ImageListAdapter (getContext (),items);
        LinearLayoutManager layoutManager = new LinearLayoutManager (getContext ());
        recyclerView.setLayoutManager (layoutManager);
        recyclerView.setItemAnimator (new androidx.recyclerview.widget.DefaultItemAnimator() );
        recyclerView.setAdapter (adapter);
    }

}
