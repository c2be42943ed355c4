/*
 * Shows ImageItem rows, each with an upper-cased status, a timestamp and an image that Glide
 * fetches from imageUrl. Each bind makes the row's progress bar visible and starts a Glide request
 * into the row's ImageView. A listener on that request hides the bar whether the load fails or
 * succeeds. The list is held by reference, and the context given to the constructor scopes every
 * Glide request.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ImageItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public final class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    /**
     * Held by reference and read at bind time, so the owner must notify the adapter after changing
     * it.
     */
    ArrayList<ImageItem> images;
    Context context;

    public ImageListAdapter(Context context,ArrayList<ImageItem> images) {

        this.context=context;
        this.images=images;

    }

    @Override
    public int getItemCount() {
        return images.size();
    }
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_adapter_28_layout,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position)
    {
        ImageItem image=images.get(position);
        // toUpperCase uses the default locale, and status must be non-null or binding throws
        // before the image request starts.
        holder.statusText.setText(image.status.toUpperCase());
        holder.timestampText.setText(image.timestamp);
        holder.progressBar.setVisibility(View.VISIBLE); // Show the progress bar while the image loads
        // Loading into the same ImageView on a reused row makes Glide clear that view's earlier
        // request, so a late result for an old item does not land in the new row.
        Glide.with(context)
                .load(image.imageUrl)
                .placeholder(R.drawable.gray)
                .listener(new RequestListener<Drawable>() {
                    // Runs when the request ends without a resource; the bar is hidden here too so
                    // a failed row does not spin forever.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hide the progress bar once loading has finished
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target, which here falls back to the gray placeholder.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Hide the progress bar once loading has finished
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into the ImageView
                        // itself; returning true would leave the view unchanged.
                        return false;
                    }
                })
                .into(holder.imageView);
    }


    /**
     * Caches the four views of one row, looked up once when the row is inflated.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;
        TextView timestampText;
        ImageView imageView;
        ProgressBar progressBar;
        public ImageViewHolder(View view) {
            super(view);
            statusText = view.findViewById(R.id.status_value);
            timestampText = view.findViewById(R.id.timestamp_value);
            imageView = view.findViewById(R.id.image);
            progressBar = view.findViewById(R.id.progress_bar);

        }
    }
}
