/*
 * Lists the diseases of one crop with name and count, and a button on each row that opens
 * View_image_disease. The click sends the row's diseaseId together with the adapter's cropId, so
 * the image screen gets both ids plus a fixed title.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.DiseaseItem;

import java.util.ArrayList;

public final class DiseaseImageAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<DiseaseItem> diseases;
    /**
     * One crop for the whole list; each row's button sends it alongside that row's disease.
     */
    String cropId;

    public DiseaseImageAdapter(Context context, ArrayList<DiseaseItem> diseases, String cropId) {
        this.context = context;
        this.diseases = diseases;
        this.cropId = cropId;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DiseaseImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter17_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DiseaseImageViewHolder diseaseImageViewHolder = (DiseaseImageViewHolder) viewHolder;
        // final so the click listener keeps the disease bound at this position; a recycled row
        // gets a new listener on its next bind.
        final DiseaseItem diseaseItem = this.diseases.get(position);
        diseaseImageViewHolder.labelView.setText("DISEASE NAME ");
        diseaseImageViewHolder.nameView.setText(diseaseItem.diseaseName);
        diseaseImageViewHolder.countView.setText(String.valueOf(diseaseItem.count));
        diseaseImageViewHolder.viewImageButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                Intent intent = new Intent(DiseaseImageAdapter.this.context, View_image_disease.class);
                intent.putExtra("disease_id", diseaseItem.diseaseId);
                intent.putExtra("crop_id", DiseaseImageAdapter.this.cropId);
                // The title is the same fixed text for every disease and crop.
                intent.putExtra("title", "MaizeReports");
                DiseaseImageAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override 
    public final int getItemCount() {
        return this.diseases.size();
    }

    /**
     * text15 holds the count and view_image the button.
     */
    public final class DiseaseImageViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        TextView labelView;
        TextView nameView;
        Button viewImageButton;

        public DiseaseImageViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.text1);
            this.nameView = (TextView) view.findViewById(R.id.text2);
            this.countView = (TextView) view.findViewById(R.id.text15);
            this.viewImageButton = (Button) view.findViewById(R.id.view_image);
        }
    }
}
