/*
 * Binds a list of CropItem objects to RecyclerView rows, one row per item, each showing a fixed
 * "Crop name " caption beside that item's cropName. The adapter keeps the caller's list by
 * reference, so later edits to that list appear only after the owner notifies the adapter.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;

import java.util.ArrayList;

public final class CropListAdapter extends RecyclerView.Adapter<CropListAdapter.CropViewHolder>
{
    ArrayList<CropItem> cropItems;
    Context context;
    public CropListAdapter(Context context,ArrayList<CropItem> cropItems)
    {
      this.context=context;
      this.cropItems=cropItems;
    }
    @Override
    public int getItemCount() {
        // The row count is the list size at the moment RecyclerView asks, so an empty list shows
        // no rows.
        return cropItems.size();
    }
    @NonNull
    @Override
    public CropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to itself; the parent is still
        // passed so the row's layout params come from it.
        View view = inflater.inflate(R.layout.custom_adapter24_layout,parent,false);
        return new CropViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull CropViewHolder holder, int position) {

        // position indexes the same list that getItemCount measured, so it is always in range for
        // an unchanged list.
        CropItem cropItem=cropItems.get(position);
        holder.cropNameLabel.setText("Crop name ");
        holder.cropNameValue.setText(cropItem.cropName);
    }
    /**
     * Looks up the two TextViews once per inflated row, so later binds of a reused row only set
     * text.
     */
    public final class CropViewHolder extends RecyclerView.ViewHolder {
        TextView cropNameLabel;
        TextView cropNameValue;

        public CropViewHolder(View view) {
            super(view);
            cropNameLabel = view.findViewById(R.id.text1);
            cropNameValue = view.findViewById(R.id.text2);

        }
    }

}
