/*
 * Lists crops, each row showing a name, its imageNumber value and two buttons that open the
 * disease list or the pest list for that crop. The validatorId given at construction goes, with
 * the row's cropId, to whichever screen a button opens, so both screens receive the same pair of
 * ids.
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

import com.ai.ai_disc.model.CropItem;

import java.util.List;

public final class CropAdapter extends RecyclerView.Adapter {
    Context context;
    List<CropItem> crops;
    /**
     * Same for every row; forwarded unchanged under the key validator_id.
     */
    String validatorId;

    public CropAdapter(Context context, List<CropItem> crops, String validatorId) {
        this.context = context;
        this.crops = crops;
        this.validatorId = validatorId;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CropViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter14_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CropViewHolder cropViewHolder = (CropViewHolder) viewHolder;
        // i indexes crops directly; there is no filtering, so getItemCount's size sets the range.
        final CropItem cropItem = this.crops.get(i);
        cropViewHolder.cropLabel.setText("CROP NAME ");
        cropViewHolder.cropNameView.setText(cropItem.cropName);
        cropViewHolder.detailView.setText(cropItem.imageNumber);
        // Listeners are set on every bind and replace the earlier one, so a recycled row opens the
        // crop it now shows; cropItem is captured for this position.
        cropViewHolder.diseaseListButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                // Uses the adapter's Context to start the screen; the keys crop_id and
                // validator_id must match what Disease_list_validator reads.
                Intent intent = new Intent(CropAdapter.this.context, Disease_list_validator.class);
                intent.putExtra("crop_id", cropItem.cropId);
                intent.putExtra("validator_id", CropAdapter.this.validatorId);
                CropAdapter.this.context.startActivity(intent);
            }
        });
        cropViewHolder.pestListButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public final void onClick(View view) {
                // Same extras as the disease button, sent to Pest_list_validator instead.
                Intent intent = new Intent(CropAdapter.this.context, Pest_list_validator.class);
                intent.putExtra("crop_id", cropItem.cropId);
                intent.putExtra("validator_id", CropAdapter.this.validatorId);
                CropAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override 
    public final int getItemCount() {
        return this.crops.size();
    }

    /**
     * Holds the row's views, found once at inflation; text15 shows imageNumber.
     */
    public final class CropViewHolder extends RecyclerView.ViewHolder {
        TextView cropLabel;
        TextView cropNameView;
        TextView detailView;
        Button diseaseListButton;
        Button pestListButton;

        public CropViewHolder(View view) {
            super(view);
            this.cropLabel = (TextView) view.findViewById(R.id.text1);
            this.cropNameView = (TextView) view.findViewById(R.id.text2);
            this.detailView = (TextView) view.findViewById(R.id.text15);
            this.diseaseListButton = (Button) view.findViewById(R.id.disease_list);
            this.pestListButton = (Button) view.findViewById(R.id.pest_list);
        }
    }
}
