/*
 * Lists the images of one record, each with a 1-based number, a timestamp, a status and the image
 * itself, which Glide loads while a progress bar shows. Rows come from parallel lists indexed by
 * position, and imageIds sets the count. For a pending image, the approve and disapprove buttons
 * post the new status, the image id and the record id as JSON to the update_image_status endpoint.
 * On a true result the adapter casts its context to Validator_list_image and calls loadImages, so
 * the context must be that activity. The annotation button opens See_annotation_validator for the
 * row.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageStatusAdapter extends RecyclerView.Adapter {
    Context context;

    /**
     * Parallel lists with one entry per image at the same index, held by reference.
     */
    ArrayList<String> imageUrls;
    ArrayList<String> imageIds;
    ArrayList<String> timestamps;
    ArrayList<String> statuses;
    /**
     * Sent as image_record_id with every status change.
     */
    String recordId;

    /**
     * imageIds comes before imageUrls here, the reverse of the field order.
     */
    public ImageStatusAdapter(Context context, ArrayList<String> imageIds, ArrayList<String> imageUrls, ArrayList<String> timestamps, ArrayList<String> statuses, String recordId) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.imageIds = imageIds;
        this.timestamps = timestamps;
        this.statuses = statuses;
        this.recordId = recordId;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Position is 0-based, so the first row shows " 1".
        imageViewHolder.recordNumberText.setText(" " + (position + 1));
        imageViewHolder.timestampText.setText("TIMESTAMP : " + timestamps.get(position));

        // A null status throws here. A status of "pending" shows as "PENDING".
        imageViewHolder.statusText.setText("STATUS : " + statuses.get(position).toUpperCase());

        // The bar is shown before each load and hidden by both listener callbacks, so it
        // disappears whether the load succeeds or fails.
        imageViewHolder.progressBar.setVisibility(View.VISIBLE);
        ((GlideRequestManager) Glide.with(context))
                .load(imageUrls.get(position))
                .placeholder(R.drawable.gray)
                .listener(new RequestListener<Drawable>() {

                    // Both callbacks return false, so Glide still goes on with its own handling of
                    // the result after the bar is hidden.
                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageViewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageViewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageViewHolder.image);

        RowListener rowListeners = new RowListener() {

        };


        // Passes the row's URL and image id. This button works for every status.
        imageViewHolder.seeAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, See_annotation_validator.class);
                intent.putExtra("url", imageUrls.get(position));
                intent.putExtra("image_id", imageIds.get(position));
                context.startActivity(intent);
            }
        });

        // Only a status equal to "pending", ignoring case, shows the two action buttons. The else
        // branch hides them again, which matters because holders are recycled: a holder last bound
        // to a pending row would otherwise keep visible buttons.
        if (statuses.get(position).toLowerCase().equals("pending")) {
            imageViewHolder.changeStatusButton.setVisibility(View.VISIBLE);
            imageViewHolder.disapproveButton.setVisibility(View.VISIBLE);

            imageViewHolder.changeStatusButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // The body sent looks like {"status":"approved","Id":"<image
                    // id>","image_record_id":"<record id>"}. If a put fails, the exception is only
                    // printed, and the request is still sent with the keys put so far.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("status", "approved");
                        object.put("Id", imageIds.get(position));
                        object.put("image_record_id", recordId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object is:" + object);
                    // The request is sent asynchronously. The result arrives in one of the two
                    // callbacks below, and nothing on screen changes until then.
                    com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/update_image_status")
                            .addJSONObjectBody(object)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public final void onError(com.androidnetworking.error.ANError error) {
                                    Toast.makeText(context, "Error in updating image status .", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public final void onResponse(JSONObject response) {
                                    System.out.println(" response is:" + response);
                                    try {
                                        // A response that lacks "message" or "result" throws here.
                                        // The catch only prints the exception, so the user sees no
                                        // toast.
                                        String message = response.getString("message");
                                        boolean result = response.getBoolean("result");
                                        if (result) {
                                            Toast.makeText(context, "Image status is updated.", Toast.LENGTH_SHORT).show();
                                            // The cast throws ClassCastException if the adapter
                                            // was built with any other context. loadImages
                                            // receives the activity's recordId and the tapped
                                            // position.
                                            Validator_list_image activity = (Validator_list_image) context;
                                            activity.loadImages(activity.recordId, position);
                                            Toast.makeText(activity, "Data updated ", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(context, " Image status is not updated.", Toast.LENGTH_SHORT).show();

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            // Same request and handling as the approve button, but with status "disapproved".
            imageViewHolder.disapproveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("status", "disapproved");
                        object.put("Id", imageIds.get(position));
                        object.put("image_record_id", recordId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object is:" + object);
                    com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/update_image_status")
                            .addJSONObjectBody(object)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public final void onError(com.androidnetworking.error.ANError error) {
                                    Toast.makeText(context, "Error in updating image status .", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public final void onResponse(JSONObject response) {
                                    System.out.println(" response is:" + response);
                                    try {
                                        String message = response.getString("message");
                                        boolean result = response.getBoolean("result");
                                        if (result) {
                                            Toast.makeText(context, "Image status is updated.", Toast.LENGTH_SHORT).show();
                                            Validator_list_image activity = (Validator_list_image) context;
                                            activity.loadImages(activity.recordId, position);
                                            Toast.makeText(activity, "Data updated ", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(context, " Image status is not updated.", Toast.LENGTH_SHORT).show();

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            });
        } else {
            imageViewHolder.changeStatusButton.setVisibility(View.GONE);
            imageViewHolder.disapproveButton.setVisibility(View.GONE);
        }
    }

    /**
     * The row count comes from imageIds, so the other lists must be at least this long.
     */
    @Override
    public final int getItemCount() {
        return imageIds.size();
    }


    /**
     * Inflates image_layout2 with attachToRoot false, because RecyclerView attaches the view.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout2, parent, false);
        return new ImageViewHolder(view);
    }


    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView statusText, recordNumberText, timestampText;
        ProgressBar progressBar, loadingBar;
        Button changeStatusButton, disapproveButton, seeAnnotationButton;


        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            statusText = itemView.findViewById(R.id.status);
            changeStatusButton = itemView.findViewById(R.id.change_status);
            disapproveButton = itemView.findViewById(R.id.change_status_disapproved);
            seeAnnotationButton = itemView.findViewById(R.id.see_annotation);
            // progressBar is the bar shown and hidden around the Glide load in onBindViewHolder.
            progressBar = itemView.findViewById(R.id.progress_bar);
            loadingBar = itemView.findViewById(R.id.progress);
            recordNumberText = itemView.findViewById(R.id.number_record);
            timestampText = itemView.findViewById(R.id.timestamp);

        }
    }

    interface RowListener {
    }
}
