/*
 * Shows a read-only list of diseases, each row with a fixed label, the disease name and its count;
 * there are no click actions.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.DiseaseItem;

import java.util.ArrayList;

public final class DiseaseAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<DiseaseItem> diseases;

    public DiseaseAdapter(Context context, ArrayList<DiseaseItem> diseases) {
        this.context = context;
        this.diseases = diseases;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DiseaseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter19_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DiseaseViewHolder diseaseViewHolder = (DiseaseViewHolder) viewHolder;
        DiseaseItem diseaseItem = this.diseases.get(i);
        diseaseViewHolder.labelView.setText("DISEASE NAME ");
        diseaseViewHolder.nameView.setText(diseaseItem.diseaseName);
        // String.valueOf turns count into text first, so a numeric count shows as digits and is
        // not read by setText(int) as a string resource id.
        diseaseViewHolder.countView.setText(String.valueOf(diseaseItem.count));
    }

    @Override 
    public final int getItemCount() {
        return this.diseases.size();
    }

    /**
     * Same ids as the other summary rows: text1 for the label, text2 for the name, text15 for the
     * count.
     */
    public final class DiseaseViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        TextView labelView;
        TextView nameView;

        public DiseaseViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.text1);
            this.nameView = (TextView) view.findViewById(R.id.text2);
            this.countView = (TextView) view.findViewById(R.id.text15);
        }
    }
}
