/*
 * Feeds a RecyclerView with one dashboard tile per GridItem. onCreateViewHolder inflates the tile
 * layout, the holder looks up its text and image views once, and onBindViewHolder copies the
 * item's title and icon resource into them. The constructor stores the list reference without
 * copying it, so later changes to that list show only after the adapter is notified.
 */
package com.ai.ai_disc.Farmer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.R;

import java.util.ArrayList;

public final class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {

    private ArrayList<GridItem> items;
    private Context context;

    public DashboardAdapter(Context context,ArrayList<GridItem> listContent) {
        this.items = listContent;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Passing the parent with attachToRoot false lets the tile take its layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_dashboard, viewGroup, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder,int position) {

        holder.titleView.setText(items.get(position).title);
        holder.iconView.setImageResource(items.get(position).iconResId);

    }

    public final class DashboardViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        private final ImageView iconView;

        public DashboardViewHolder(View v) {

            super(v);
            titleView = (TextView) v.findViewById(R.id.grid_text);
            iconView= (ImageView) v.findViewById(R.id.grid_image);

        }
    }


}
