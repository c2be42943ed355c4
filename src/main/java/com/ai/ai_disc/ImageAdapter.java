/*
 * Shows one row per image of a single record in a RecyclerView. Each row has a 1-based number, the
 * timestamp, the upper-cased status, the image loaded by Glide, and buttons that open the
 * annotation screens. The four lists from the constructor are read by the same row index, so each
 * must hold an entry for every index of imageIds, which sets the row count. Rows whose status is
 * "pending" also get approve and disapprove buttons that call updateImageStatus. That method posts
 * the new status and, on a true result, asks the hosting Validator_list_image1 to reload its list.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.Validator.Validator_list_image1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Parallel lists read by row position; imageIds decides how many rows exist, so imageUrls,
     * timestamps and statuses each need an entry for every index below imageIds.size().
     */
    ArrayList<String> imageIds;
    ArrayList<String> imageUrls;
    ArrayList<String> timestamps;
    ArrayList<String> statuses;
    /**
     * Not shown in any row; it is sent with every approve or disapprove request.
     */
    String recordId;

    public ImageAdapter(Context context, ArrayList<String> imageIds, ArrayList<String> imageUrls, ArrayList<String> timestamps, ArrayList<String> statuses, String recordId) {
        this.context = context;
        this.imageIds = imageIds;
        this.imageUrls = imageUrls;
        this.timestamps = timestamps;
        this.statuses = statuses;
        this.recordId = recordId;
    }

    @Override
    public int getItemCount() {
        // The other three lists are not checked here; one shorter than imageIds throws
        // IndexOutOfBoundsException when a row past its end is bound.
        return imageIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout parameters from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout1, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // position is zero-based, so the first row shows " 1", with the leading space as part of
        // the text.
        imageHolder.number.setText(" "+(position+1));
        imageHolder.timestamp.setText("TIMESTAMP : "+timestamps.get(position));





       // Uses the default locale; for example "pending" is shown as "STATUS : PENDING". A null
       // status throws NullPointerException here.
       imageHolder.statusView.setText("STATUS : "+statuses.get(position).toUpperCase());

        // Progress bar stays visible until the image load finishes or fails
        imageHolder.progressBar.setVisibility(View.VISIBLE);
        ((GlideRequestManager) Glide.with(context))
                .load(imageUrls.get(position))
                .placeholder(R.drawable.gray)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own failure handling on the
                        // target, so the request's normal failure display still applies.
                        imageHolder.progressBar.setVisibility(View.GONE);

                        return false;
                    }


                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into imageView
                        // itself; this listener only hides the progress bar.
                        imageHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageHolder.imageView);

        StatusCallback statusCallback = new StatusCallback() {
        };
        imageHolder.seeAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the lists at the position captured when this row was bound.
                Intent intent = new Intent(context, See_annotation_validator.class);
                // pass url and image id to see annotation
                intent.putExtra("url", imageUrls.get(position));
                intent.putExtra("image_id", imageIds.get(position));
                context.startActivity(intent);

            }
        });

        imageHolder.doAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the same extras, under the same keys "url" and "image_id", as the
                // see-annotation button.
                Intent intent = new Intent(context, Label_image.class);
                intent.putExtra("url", imageUrls.get(position));
                intent.putExtra("image_id", imageIds.get(position));
                context.startActivity(intent);

            }
        });

        // Compared after lowercasing, so "Pending" or "PENDING" also count; any other status hides
        // both buttons.
        if(statuses.get(position).toLowerCase().equals("pending")){
            imageHolder.approveButton.setVisibility(View.VISIBLE);
            imageHolder.disapproveButton.setVisibility(View.VISIBLE);
            // recordId goes as the second argument, which updateImageStatus sends under
            // "image_record_id".
            imageHolder.approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Update the status to "Approved"
                    updateImageStatus(ImageAdapter.this,recordId, imageIds.get(position), "approved", position);

                }
            });
            imageHolder.disapproveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Update the status to "Disapproved"
                    updateImageStatus(ImageAdapter.this,recordId, imageIds.get(position), "disapproved", position);

                }
            });

        }else{
            // Holders are reused, so a row once bound as pending would otherwise keep its visible
            // buttons and old listeners for a status that is no longer pending.
            imageHolder.approveButton.setVisibility(View.GONE);
            imageHolder.disapproveButton.setVisibility(View.GONE);

        }


    }

    interface StatusCallback {
    }

    /**
     * The request runs asynchronously, so this returns before the server answers and all results
     * arrive through the listener below. The adapter argument is used only for its Context, both
     * for toasts and for the cast to the list activity.
     */
    static void updateImageStatus(ImageAdapter imageAdapter, String imageRecordId, String imageId, String status, int position) {
        // create JSONObject with the new status, the image id and the record id

        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("Id", imageId);
            json.put("image_record_id", imageRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(" object is:" + json);
        com.androidnetworking.AndroidNetworking.post("https://portal.example/API/Api/app/update_image_status")
                .addJSONObjectBody(json)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    // Called on a network failure or an error response; the list is not reloaded,
                    // so the row keeps its pending buttons.
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // Show error message using a Toast
                        Toast.makeText(imageAdapter.context, "Error in updating image status.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response is:" + response);
                        try {
                            // Both keys are required: if "message" or "result" is missing, or
                            // "result" cannot be read as a boolean, JSONException goes to the
                            // catch below and no toast is shown.
                            response.getString("message");
                            boolean result = response.getBoolean("result");
                            if (result) {
                                // On success, the adapter's context must be a
                                // Validator_list_image1, or the cast below throws
                                // ClassCastException. loadImageList receives the position captured
                                // at bind time.
                                Toast.makeText(imageAdapter.context, "Image status is updated.", Toast.LENGTH_SHORT).show();
                                // Get the activity that shows the list
                                Validator_list_image1 activity = (Validator_list_image1) imageAdapter.context;
                                // Update the item in the list
                                activity.loadImageList(activity.recordId, position);

                                // Shown after the reload call, so a successful update shows two
                                // toasts.
                                Toast.makeText(activity,"Data updated ",Toast.LENGTH_LONG).show();
                            } else {
                                // A false result leaves the list as it was, so the row still
                                // offers approve and disapprove.
                                Toast.makeText(imageAdapter.context, " Image status is not updated.", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Looks up the row's views in image_layout1 once per holder, so binding only sets text,
     * visibility and listeners. An id missing from the layout leaves its field null, and the first
     * use in onBindViewHolder would then throw.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView statusView;
        Button approveButton;
        Button disapproveButton;
        Button seeAnnotationButton;
        Button doAnnotationButton;
        ProgressBar progressBar;
        ProgressBar progress;

        TextView number;
        TextView timestamp;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            statusView = itemView.findViewById(R.id.status);
            approveButton = itemView.findViewById(R.id.change_status);
            disapproveButton = itemView.findViewById(R.id.change_status_disapproved);
            seeAnnotationButton = itemView.findViewById(R.id.see_annotation);
            doAnnotationButton = itemView.findViewById(R.id.do_annotation);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progress = itemView.findViewById(R.id.progress);

            number = itemView.findViewById(R.id.number);
            timestamp = itemView.findViewById(R.id.timestamp);

        }
    }
}
