/*
 * Shows a layout whose first button moves the navigation graph from this fragment to
 * Second15Fragment.
 */
package com.ai.ai_disc.Farmer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ai.ai_disc.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class First15Fragment extends Fragment {


    public First15Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first15, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findNavController needs this fragment inside a NavHostFragment and throws
        // IllegalStateException otherwise. The action must exist from the current destination, or
        // navigate throws IllegalArgumentException. Attaching the listener in onViewCreated means
        // the button view already exists.
        view.findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(First15Fragment.this)
                    .navigate(R.id.action_First15Fragment_to_Second15Fragment);
            }
        });
    }
}
