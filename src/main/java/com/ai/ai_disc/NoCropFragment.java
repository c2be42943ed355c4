/*
 * Static placeholder screen that inflates the fragment_no_crop layout; it has no state or
 * listeners, and onCreate only defers to the base class.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoCropFragment extends androidx.fragment.app.Fragment

{
    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_no_crop, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
