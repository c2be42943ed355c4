/*
 * Shows a read-only list of pests, each row with a fixed label, the insectName and its number;
 * rows have no click handling.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.InsectItem;

import java.util.ArrayList;

public final class PestAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<InsectItem> pests;

    public PestAdapter(Context context, ArrayList<InsectItem> pests) {
        this.context = context;
        this.pests = pests;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PestViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter20_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PestViewHolder pestViewHolder = (PestViewHolder) viewHolder;
        InsectItem pestItem = this.pests.get(i);
        pestViewHolder.labelView.setText("PEST NAME ");
        pestViewHolder.nameView.setText(pestItem.insectName);
        // number goes through String.valueOf, so a numeric value shows as digits rather than being
        // looked up as a resource id.
        pestViewHolder.countView.setText(String.valueOf(pestItem.number));
    }

    @Override 
    public final int getItemCount() {
        return this.pests.size();
    }

    /**
     * Views are found once per inflated row: text1 label, text2 name, text15 count.
     */
    public final class PestViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        TextView labelView;
        TextView nameView;

        public PestViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.text1);
            this.nameView = (TextView) view.findViewById(R.id.text2);
            this.countView = (TextView) view.findViewById(R.id.text15);
        }
    }
}
