/*
 * Binds each detection to a row of three label and value pairs plus a picture. Rows carry no click
 * handling; besides setting text, the only work is the image load through Glide, which shows a
 * gray drawable until imageName has loaded.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.DetectedImage;

import java.util.ArrayList;

/**
 * Lists past detections with their timestamp, crop name, predicted name and an image loaded from
 * imageName.
 */
public final class PredictionAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Read by position only; the adapter never adds to or removes from it.
     */
    ArrayList<DetectedImage> predictions;

    public PredictionAdapter(Context context, ArrayList<DetectedImage> predictions) {
        this.context = context;
        this.predictions = predictions;
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PredictionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_adapter21_layout, viewGroup, false));
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PredictionViewHolder predictionViewHolder = (PredictionViewHolder) viewHolder;
        // position indexes predictions directly, from 0 to size - 1.
        DetectedImage detectedImage = this.predictions.get(position);
        predictionViewHolder.timestampLabel.setText("TIMESTAMP ");
        predictionViewHolder.cropLabel.setText("Crop name");
        predictionViewHolder.predictedLabel.setText("Predicted ");
        predictionViewHolder.timestampView.setText(detectedImage.timestamp);
        predictionViewHolder.cropView.setText(detectedImage.cropName);
        // The predicted value shown is diseaseName.
        predictionViewHolder.predictedView.setText(detectedImage.diseaseName);
        // Glide ties the load to this.context, and the placeholder fills the ImageView while
        // loading, so a recycled row does not keep showing its earlier picture.
        com.bumptech.glide.Glide.with(this.context).load(detectedImage.imageName).placeholder(R.drawable.gray).into(predictionViewHolder.imageView);
    }

    @Override 
    public final int getItemCount() {
        return this.predictions.size();
    }

    /**
     * Ids here are named per field rather than numbered, with image for the picture.
     */
    public final class PredictionViewHolder extends RecyclerView.ViewHolder {
        TextView cropLabel;
        TextView cropView;
        ImageView imageView;
        TextView predictedLabel;
        TextView predictedView;
        TextView timestampLabel;
        TextView timestampView;

        public PredictionViewHolder(View view) {
            super(view);
            this.timestampLabel = (TextView) view.findViewById(R.id.timestamp);
            this.timestampView = (TextView) view.findViewById(R.id.timestamp_value);
            this.cropLabel = (TextView) view.findViewById(R.id.crop_name);
            this.cropView = (TextView) view.findViewById(R.id.crop_name_value);
            this.predictedLabel = (TextView) view.findViewById(R.id.predicted_name);
            this.predictedView = (TextView) view.findViewById(R.id.predicted_name_value);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }
    }
}
