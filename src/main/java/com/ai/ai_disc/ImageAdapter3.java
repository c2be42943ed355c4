/*
 * Lists the images of one record for review, one row per image, drawn from four parallel lists
 * that use the row position as their shared index. Each bind loads the picture with Glide behind a
 * progress bar, shows the upload time and the status, and wires two buttons that open the
 * annotation screens for that image. For rows whose status is pending, the approve and disapprove
 * buttons post the new status to the server. When the server reports success, the hosting
 * Admin_view_image activity reloads its images.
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
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageAdapter3 extends RecyclerView.Adapter {

    android.content.Context context;
    ArrayList<String> urls;
    /**
     * imageIds sets the row count, so urls, uploadTimes and statuses must hold at least as many
     * entries, in the same order, or a bind throws IndexOutOfBoundsException.
     */
    ArrayList<String> imageIds;
    ArrayList<String> uploadTimes;
    ArrayList<String> statuses; // pending,approved,disapproved.
    /**
     * Sent as "image_record_id" with every status change from this adapter.
     */
    String recordId;

    interface ImageCallback{
    }

    public ImageAdapter3(android.content.Context c, ArrayList<String> idList,ArrayList<String> urls,ArrayList<String> uploadTimes,ArrayList<String> status,String recordId){
         this.context = c;
         this.imageIds = idList;
         this.urls = urls;
         this.uploadTimes = uploadTimes;
         this.statuses = status;
         this.recordId = recordId;
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout,parent,false);
         ImageViewHolder holder = new ImageViewHolder(view);
         return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only creates ImageViewHolder rows.
        ImageViewHolder holder = (ImageViewHolder) viewHolder;

        // use uploadtime
        String upTime = uploadTimes.get(position);
        String imageStatus = statuses.get(position);

        holder.timestampView.setText("UPLOADED AT :"+upTime);

        ImageCallback callback = new ImageCallback() {
        };


        // Shown again on every bind because a recycled row may still have it hidden from the image
        // it showed before.
        holder.progressBar.setVisibility(View.VISIBLE );

        // the progress bar is hidden once loading ends, successfully or not
        ((GlideRequestManager) Glide.with(context)).load(urls.get(position)).placeholder(R.drawable.gray).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            // Both callbacks return false, so Glide still puts the loaded image, or its failure
            // handling, into the view as usual; the listener only hides the progress bar.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imageView);


        // Uppercased for display, so a status of "pending" reads "STATUS : PENDING".
        holder.statusView.setText("STATUS : "+imageStatus.toUpperCase());

        // Both annotation buttons pass the row's url and image id under "url" and "image_id",
        // using the position captured when the row was bound.
        holder.doAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(context, Label_image.class);
                 intent.putExtra("url",urls.get(position));
                 intent.putExtra("image_id",imageIds.get(position));
                 context.startActivity(intent);
            }
        });


        holder.seeAnnotationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, See_annotation_admin.class);
                intent.putExtra("url",urls.get(position));
                intent.putExtra("image_id",imageIds.get(position));
                context.startActivity(intent);
            }
        });

        // The check ignores case, so "Pending" also shows the buttons. Any other status hides
        // them, which a recycled row needs because it may still show the buttons of an earlier
        // pending image.
        if(statuses.get(position).toLowerCase().equals("pending")){
            holder.approveButton.setVisibility(View.VISIBLE);
            holder.disapproveButton.setVisibility(View.VISIBLE);

            holder.approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     ImageAdapter3 adapter = ImageAdapter3.this;
                     // The body carries the new status, the image's Id and the record id. A
                     // JSONException is only printed, and the request is still sent with whatever
                     // was put.
                     JSONObject body = new JSONObject();
                     try{
                         body.put("status","approved");
                         body.put("Id",imageIds.get(position));
                         body.put("image_record_id",adapter.recordId);
                     }catch(JSONException e){
                         e.printStackTrace();
                     }

                     System.out.println(" object is:"+body);

                     com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/update_image_status").addJSONObjectBody(body).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                         @Override
                         public void onResponse(JSONObject response) {
                             System.out.println(" response is:"+response);

                             try {
                             // getString and getBoolean throw if "message" or "result" is missing,
                             // so such a reply skips every toast and goes to the catch below.
                             String message = response.getString("message");
                             boolean result = response.getBoolean("result");

                                 if(result){
                                     Toast.makeText(adapter.context,"image status is updated.",Toast.LENGTH_SHORT).show();

                                     /* reload the images of the record */

                                     Admin_view_image activity = (Admin_view_image) adapter.context;
                                     Toast.makeText(activity,"Data updated",Toast.LENGTH_LONG).show();
                                     // Casting the adapter's context to Admin_view_image means
                                     // this adapter must be built with that activity as its
                                     // context. The reload uses the activity's own recordId field
                                     // rather than this adapter's recordId.
                                     activity.loadImages(activity.recordId);

                                 }else{
                                     Toast.makeText(adapter.context," image status is not updated.",Toast.LENGTH_SHORT).show();
                                 }

                             }catch (JSONException e){
                                 e.printStackTrace();
                             }


                         }

                         @Override
                         public void onError(com.androidnetworking.error.ANError error) {
                             // Network or server failures arrive here; the list on screen is not
                             // reloaded.
                             Toast.makeText(adapter.context,"There is error in updating image status .", Toast.LENGTH_LONG).show();
                         }
                     });

                }
            });

            // Sends the same request as the approve button, with "disapproved" as the status. The
            // two replies are handled identically, so a change to one path usually needs the same
            // change in the other.
            holder.disapproveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageAdapter3 adapter = ImageAdapter3.this;

                    JSONObject body = new JSONObject();
                    try{
                        body.put("status","disapproved");
                        body.put("Id",imageIds.get(position));
                        body.put("image_record_id",adapter.recordId);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }

                    System.out.println(" object is:"+body);

                    com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/update_image_status").addJSONObjectBody(body).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(" response is:"+response);

                            try {
                                String message = response.getString("message");
                                boolean result = response.getBoolean("result");

                                if(result){
                                    Toast.makeText(adapter.context,"image status is updated.",Toast.LENGTH_SHORT).show();

                                    /* reload the images of the record */
                                    Admin_view_image activity = (Admin_view_image) adapter.context;
                                    Toast.makeText(activity,"Data updated",Toast.LENGTH_LONG).show();
                                    activity.loadImages(activity.recordId);

                                }else{
                                    Toast.makeText(adapter.context," image status is not updated.",Toast.LENGTH_SHORT).show();
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(com.androidnetworking.error.ANError error) {
                            Toast.makeText(adapter.context,"There is error in updating image status .", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            });
        }
        else{
            holder.approveButton.setVisibility(View.GONE);
            holder.disapproveButton.setVisibility(View.GONE);
        }





    }

    /**
     * Finds each view of the row once, when it is inflated, so binds only set content and
     * listeners.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView statusView;
        TextView timestampView;
        Button seeAnnotationButton;
        Button doAnnotationButton;
        Button approveButton;
        Button disapproveButton;

        ProgressBar progressBar;
        ProgressBar spinnerProgress;

        public ImageViewHolder(View v){


            super(v);

            imageView = v.findViewById(R.id.image);
            statusView = v.findViewById(R.id.status);
            seeAnnotationButton  = v.findViewById(R.id.see_annotation);
            doAnnotationButton = v.findViewById(R.id.do_annotation);
            progressBar = v.findViewById(R.id.progress_bar);
            approveButton = v.findViewById(R.id.approve_image);
            disapproveButton = v.findViewById(R.id.disapprove_image);
            spinnerProgress = v.findViewById(R.id.progress);
            timestampView = v.findViewById(R.id.timestamp);

        }
    }
}
