/*
 * Shows a list of crops, one row per CropItem, with the crop's name, its image count and two
 * buttons that open the disease list or the pest list for that crop. The adapter keeps the
 * caller's list and reads it on every count and bind, so later changes to that list appear only
 * after the adapter is notified.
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

import java.util.ArrayList;

public final class CropAdapter2 extends RecyclerView.Adapter {

    ArrayList<CropItem> crops;
    Context context;
    /**
     * Stores the given list itself and does not copy it. The context is used to start both list
     * screens, so it must be able to start activities.
     */
    public CropAdapter2(Context con,ArrayList<CropItem> crops){
        this.context = con;
        this.crops = crops;
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_adapter_13_layout,parent,false);
        CropViewHolder viewHolder = new CropViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

         CropViewHolder holder = (CropViewHolder) viewHolder;
         CropItem item = crops.get(position);

        // The label is fixed text; only the name and the count differ from row to row.
        holder.labelView.setText("CROP NAME ");
        holder.nameView.setText(item.cropName);
        // imageNumber is the crop's image count, kept as the reply's text.
        holder.countView.setText(String.valueOf(item.imageNumber));

        // Both buttons pass only the crop's id, under the "crop_id" key. The name and the count
        // are not passed on to the next screen.
        holder.diseaseListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(context, Disease_list1.class);
                 intent.putExtra("crop_id",item.cropId);
                 context.startActivity(intent);
            }
        });

        holder.pestListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Pest_list.class);
                intent.putExtra("crop_id",item.cropId);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Finds the row's three text views and two buttons once, when a row is inflated, so binding a
     * recycled row only sets text and listeners.
     */
    public final class CropViewHolder extends RecyclerView.ViewHolder{

        TextView labelView;
        TextView nameView;
        TextView countView;

        Button diseaseListButton;
        Button pestListButton;

        public CropViewHolder(View v){

            super(v);

            labelView = v.findViewById(R.id.text1);
            nameView = v.findViewById(R.id.text2);
            countView = v.findViewById(R.id.text15);

            diseaseListButton = v.findViewById(R.id.disease_list);
            pestListButton = v.findViewById(R.id.pest_list);

        }

    }

}
