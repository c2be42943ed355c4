/*
 * Shows a read-only list of crops, each row with a fixed label, the crop name and its imageNumber
 * as text; rows have no click handling.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

public final class CropSummaryAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount; the adapter never changes
     * it.
     */
    ArrayList<CropItem> summaries;

    public CropSummaryAdapter(Context context, ArrayList<CropItem> summaries) {
        this.context = context;
        this.summaries = summaries;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CropSummaryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_layout15_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CropSummaryViewHolder cropSummaryViewHolder = (CropSummaryViewHolder) viewHolder;
        // i runs from 0 to summaries.size() - 1.
        CropItem cropSummary = this.summaries.get(i);
        cropSummaryViewHolder.labelView.setText("CROP NAME ");
        cropSummaryViewHolder.nameView.setText(cropSummary.cropName);
        // imageNumber is the crop's image count, kept as the reply's text.
        cropSummaryViewHolder.countView.setText(String.valueOf(cropSummary.imageNumber));
    }

    @Override 
    public final int getItemCount() {
        return this.summaries.size();
    }

    /**
     * Views are found once per inflated row from the ids text1, text2 and text15.
     */
    public final class CropSummaryViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        TextView labelView;
        TextView nameView;

        public CropSummaryViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.text1);
            this.nameView = (TextView) view.findViewById(R.id.text2);
            this.countView = (TextView) view.findViewById(R.id.text15);
        }
    }
}
