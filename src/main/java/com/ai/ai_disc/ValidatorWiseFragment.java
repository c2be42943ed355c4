/*
 * Lists validator records in a vertical RecyclerView through UserAdapter2. records is never
 * assigned here, so the adapter receives whatever list the host has stored in the field by the
 * time onViewCreated runs; the layout's total text view is hidden at once.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;

public class ValidatorWiseFragment extends androidx.fragment.app.Fragment
{
    RecyclerView recyclerView;
    ArrayList<ValidatorRecord> records;
    TextView totalText;
    UserAdapter2 adapter;

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate (R.layout.fragment_validator_wise_, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated (view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById (R.id.list);
        totalText = (TextView) view.findViewById (R.id.total);
        // Hidden straight away, and nothing in this class writes a total into it.
        totalText.setVisibility (View.GONE);
        adapter = new UserAdapter2 (getContext (), records);
        LinearLayoutManager layoutManager = new LinearLayoutManager (getContext ());
        recyclerView.setLayoutManager (layoutManager);
        recyclerView.setItemAnimator (new androidx.recyclerview.widget.DefaultItemAnimator ());
        recyclerView.setAdapter (adapter);

    }
}
