package com.ai.ai_disc.Farmer;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Second15Fragment extends Fragment {


    /**
     * Fragments need a public no-argument constructor so that the system can recreate them.
     */
    public Second15Fragment() {
        // Required empty public constructor
    }

}
