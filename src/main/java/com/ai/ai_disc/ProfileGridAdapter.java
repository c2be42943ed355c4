/*
 * A grid adapter that pairs each name with the image at the same index. names sets the count, and
 * getItem returns the name string. Glide loads each Integer from images into the image view, with
 * a gray placeholder.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class ProfileGridAdapter extends BaseAdapter {
    ArrayList<Integer> images;
    ArrayList<String> names;
    private Context context;


    public ProfileGridAdapter(Context context,ArrayList<String> names,ArrayList<Integer> images) {
        this.context = context;
        this.images=images;
        this.names=names;
    }

    @Override
    public final int getCount() {
        return names.size();
    }

    @Override
    public final Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids change whenever the lists are reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh grid_profile view, and the convertView passed in is not
        // reused.
        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = new View(context);
        convertView = inflater.inflate(R.layout.grid_profile, null);
        TextView textView = (TextView) convertView
                .findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.grid_image);
        textView.setText(names.get(position));
        // images must be at least as long as names, or this throws.
        Glide.with(context).load(images.get(position))
                .placeholder(R.drawable.gray)
                .into(imageView);
        return convertView;
    }
}
