/*
 * Fills each row of custom_layout_26 from one StatusRecord, putting its status in the first
 * TextView and its imageUploaded value in the second.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.StatusRecord;

import java.util.ArrayList;

/**
 * Shows each StatusRecord's status and image count in upper case. The list is kept by reference.
 */
public final class UpperCaseListAdapter extends RecyclerView.Adapter<UpperCaseListAdapter.UpperCaseViewHolder> {

    ArrayList<StatusRecord> items;
    Context context;

    public UpperCaseListAdapter(Context context,ArrayList<StatusRecord> items) {

        this.context=context;
        this.items=items;

    }

    @Override
    public int getItemCount() {
        // One row per list element; an empty list gives no rows.
        return items.size();
    }
    @NonNull
    @Override
    public UpperCaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.custom_layout_26,parent,false);
        return new UpperCaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpperCaseViewHolder holder, int position) {

        // position comes from RecyclerView and is within the size reported by getItemCount.
        StatusRecord item=items.get(position);
        // toUpperCase() uses the default locale, so the result can vary with device language.
        // status and imageUploaded must be non-null.
        holder.titleText.setText(item.status.toUpperCase());
        holder.subtitleText.setText(item.imageUploaded.toUpperCase());


    }


    /**
     * Caches the text1 and text2 views of one row so binding only sets their text.
     */
    public final class UpperCaseViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;

        public UpperCaseViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.text1);
            subtitleText = view.findViewById(R.id.text2);
        }
    }
}
