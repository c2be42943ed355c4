/*
 * Lists crop names in a RecyclerView, one GridItem per row; only each item's title is bound, and
 * its subtitle and icon are not used here.
 */
package com.ai.ai_disc.Farmer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.R;

import java.util.ArrayList;

public final class QueryCropAdapter extends RecyclerView.Adapter<QueryCropAdapter.CropViewHolder> {

    private ArrayList<GridItem> items;
    private Context context;

    public QueryCropAdapter(Context context, ArrayList<GridItem> listContent) {
        this.items = listContent;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CropViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_farmer_sendquerycrop_list, viewGroup, false);
        return new CropViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CropViewHolder holder,int position) {

        holder.titleView.setText(items.get(position).title);

    }

    public final class CropViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public CropViewHolder(View v) {

            super(v);
            // Looked up once per holder so that binding only sets text; the row layout must
            // contain a TextView with id grid_text.
            titleView = (TextView) v.findViewById(R.id.grid_text);

        }
    }


}
