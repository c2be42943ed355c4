/*
 * Lists the pests of one crop with name and count, and a button on each row that opens
 * View_image_pest. The click sends the adapter's cropId with the row's insectId and a fixed title,
 * matching the disease image list in shape.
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

import com.ai.ai_disc.model.InsectItem;

import java.util.ArrayList;

public final class PestImageAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * One crop for every row; each button click forwards it under crop_id.
     */
    String cropId;
    ArrayList<InsectItem> pests;

    public PestImageAdapter(Context context, ArrayList<InsectItem> pests, String cropId) {
        this.context = context;
        this.pests = pests;
        this.cropId = cropId;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PestImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter16_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PestImageViewHolder pestImageViewHolder = (PestImageViewHolder) viewHolder;
        // final so the listener built below keeps this position's pest; rebinding a recycled row
        // replaces the listener.
        final InsectItem pestItem = this.pests.get(position);
        pestImageViewHolder.labelView.setText("PEST NAME ");
        pestImageViewHolder.nameView.setText(pestItem.insectName);
        pestImageViewHolder.countView.setText(String.valueOf(pestItem.number));
        pestImageViewHolder.viewImageButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                Intent intent = new Intent(PestImageAdapter.this.context, View_image_pest.class);
                // Extras are crop_id from the adapter and pest_id from the row, plus the same
                // fixed title the disease image list uses.
                intent.putExtra("crop_id", PestImageAdapter.this.cropId);
                intent.putExtra("pest_id", pestItem.insectId);
                intent.putExtra("title", "MaizeReports");
                PestImageAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override 
    public final int getItemCount() {
        return this.pests.size();
    }

    public final class PestImageViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        TextView labelView;
        TextView nameView;
        Button viewImageButton;

        /**
         * view_image is the button; text15 shows the count.
         */
        public PestImageViewHolder(View view) {
            super(view);
            this.labelView = (TextView) view.findViewById(R.id.text1);
            this.nameView = (TextView) view.findViewById(R.id.text2);
            this.countView = (TextView) view.findViewById(R.id.text15);
            this.viewImageButton = (Button) view.findViewById(R.id.view_image);
        }
    }
}
