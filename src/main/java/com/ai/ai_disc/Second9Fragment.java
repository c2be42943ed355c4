/*
 * Shows a screen inflated from fragment_second9 whose button_second sends the user to
 * First9Fragment through the navigation graph. onCreateView only inflates the layout, and
 * onViewCreated runs after it to wire the button, so the lookup finds the inflated view.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class Second9Fragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_second9, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The controller comes from this fragment's navigation host, so this action id
                // must start at Second9Fragment in that graph, or navigate throws.
                NavHostFragment.findNavController(Second9Fragment.this).navigate(R.id.action_Second9Fragment_to_First9Fragment);
            }
        });
    }
}
