/*
 * Binds one card per image from parallel lists, where index i of imageIds, imageUrls, statuses and
 * timestamps all describe image i. Each bind loads the URL with Glide behind a gray placeholder
 * and a progress bar, which a RequestListener hides once loading ends, whether it succeeds or
 * fails. Tapping the image opens image_view with the URL. The two buttons open Label_image or
 * See_annotation with the URL and the image id.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public final class ImageAdapter2 extends RecyclerView.Adapter<ImageAdapter2.ImageViewHolder> {


    Context context;
    /**
     * Sets the row count, so imageUrls, statuses and timestamps need at least as many entries or
     * binding throws IndexOutOfBoundsException.
     */
    ArrayList<String> imageIds;
    ArrayList<String> imageUrls;
    ArrayList<String> statuses;
    ArrayList<String> timestamps;
    String recordId;

    public ImageAdapter2(Context context, ArrayList<String> imageIds, ArrayList<String> imageUrls, ArrayList<String> timestamps, ArrayList<String> statuses, String recordId) {
        this.context = context;
        this.imageIds = imageIds;
        this.imageUrls = imageUrls;
        this.timestamps = timestamps;
        this.statuses = statuses;
        this.recordId = recordId;
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dataentry_image_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // Rows are numbered from one: position 0 shows " 1".
        holder.number.setText(" "+(position+1));
        System.out.println(" path :"+imageUrls.get(position));
        final ImageViewHolder viewHolder = holder;



        AnnotationCallback callback=new AnnotationCallback() {
        };
        RequestListener<Drawable>requestListener=new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                viewHolder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on with its usual failure handling on the target;
                // the listener only hides the spinner.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                viewHolder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide put the loaded drawable into the ImageView itself.
                return false;
            }
        };

        // Shown on every bind because a recycled holder may have had it hidden by an earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);

        ((GlideRequestManager) Glide.with(context)).load(imageUrls.get(position)).placeholder(R.drawable.gray).listener(requestListener).into(holder.image);


        // A status of "pending" shows as "STATUS  : PENDING"; toUpperCase uses the default locale,
        // and a null entry throws.
        holder.statusText.setText("STATUS  : "+ statuses.get(position).toUpperCase());

        holder.timestamp.setText("DATE       : "+timestamps.get(position));

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        // Each listener reads the lists at click time, using the position this row
                        // had when it was bound.
                        Intent i = new Intent(context, image_view.class);
                        i.putExtra("url", imageUrls.get(position));
                        context.startActivity(i);


            }
        });

        holder.doAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, Label_image.class);
                i.putExtra("url", imageUrls.get(position));
                i.putExtra("image_id",imageIds.get(position));
                context.startActivity(i);

            }
        });

        holder.seeAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // See_annotation gets the same two extras, under the same "url" and "image_id"
                // keys, as Label_image.
                Intent i = new Intent(context, See_annotation.class);
                i.putExtra("url",imageUrls.get(position));
                i.putExtra("image_id",imageIds.get(position));
                context.startActivity(i);

            }
        });


    }

    /**
     * Looks up each child view once per inflated row, so later binds only set content.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView statusText;
        TextView timestamp;
        Button seeAnnotationButton;
        Button doAnnotationButton;
        ProgressBar progressBar;
        ProgressBar loadingBar;
        TextView number;

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            statusText = view.findViewById(R.id.status);
            seeAnnotationButton = view.findViewById(R.id.see_annotation);
            doAnnotationButton = view.findViewById(R.id.do_annotation);
            progressBar=view.findViewById(R.id.progress_bar);
            loadingBar=view.findViewById(R.id.progress);
            number=view.findViewById(R.id.number);

            timestamp = view.findViewById(R.id.timestamp);

        }
    }
    /**
     * Declares no methods, so the instance made in onBindViewHolder carries no behaviour.
     */
    interface AnnotationCallback{

    }
}
