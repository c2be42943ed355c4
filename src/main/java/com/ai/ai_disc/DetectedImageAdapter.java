/*
 * Shows one card per DetectedImage: the image, the predicted disease, the time, the crop name, the
 * disease and severity the user gave, and the model. onCreateViewHolder inflates
 * detected_image_layout, and DetectedImageViewHolder caches its views. onBindViewHolder then fills
 * those views from the object at that position. The list is held by reference, and its size is the
 * row count.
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class DetectedImageAdapter extends RecyclerView.Adapter {
    private Context context;


    /**
     * One entry per row, read by position in onBindViewHolder.
     */
    private ArrayList<DetectedImage> detectedImages;

    public DetectedImageAdapter(Context context, ArrayList<DetectedImage> detectedImages) {
        this.context = context;
        this.detectedImages = detectedImages;

    }

    @Override
    public final int getItemCount() {
        return detectedImages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DetectedImageViewHolder imageViewHolder = (DetectedImageViewHolder) holder;
        DetectedImage detectedImage = detectedImages.get(position);
        // Glide loads whatever imageName holds and shows the gray drawable until it arrives.
        // Loading into a recycled ImageView replaces any earlier request on that view.
        Glide.with(context)
                .load(detectedImage.imageName)
                .placeholder(R.drawable.gray)
                .into(imageViewHolder.image);
        imageViewHolder.predictedLabel.setText("Predicted");
        imageViewHolder.predictedText.setText(detectedImage.diseaseName);

        // The time has no label view, so only its value is set.
        imageViewHolder.timeText.setText(detectedImage.timestamp);
        imageViewHolder.cropNameLabel.setText("Crop name ");
        imageViewHolder.cropNameText.setText(detectedImage.cropName);

        // The labels are fixed text, rewritten on every bind ahead of their values below.
        imageViewHolder.diseaseUserLabel.setText("Disease by user ");
        imageViewHolder.severityUserLabel.setText("Severity by user");
        imageViewHolder.modelLabel.setText("Model");

        imageViewHolder.diseaseUserText.setText(detectedImage.diseaseByUser);
        imageViewHolder.severityUserText.setText(detectedImage.severityByUser);
        imageViewHolder.modelText.setText(detectedImage.model);


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detected_image_layout, parent, false);
        return new DetectedImageViewHolder(view);
    }

    /**
     * Caches the image view and eleven text views: five labels and six values. The time is the one
     * value without a label.
     */
    public final class DetectedImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView predictedLabel, predictedText, timeText, cropNameLabel, cropNameText, diseaseUserLabel, diseaseUserText,
                severityUserLabel, severityUserText, modelLabel, modelText;

        public DetectedImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            predictedLabel = itemView.findViewById(R.id.predicted_text);
            predictedText = itemView.findViewById(R.id.predicted_value);
            timeText = itemView.findViewById(R.id.time);
            cropNameLabel = itemView.findViewById(R.id.crop_name_text);
            cropNameText = itemView.findViewById(R.id.crop_name_value);
            // Lookups are by id, so their order here need not match the bind order.
            severityUserLabel = itemView.findViewById(R.id.severity_user_text);
            severityUserText = itemView.findViewById(R.id.severity_user_value);
            diseaseUserLabel = itemView.findViewById(R.id.disease_by_user_text);
            diseaseUserText = itemView.findViewById(R.id.disease_by_user_value);
            modelLabel = itemView.findViewById(R.id.model_text);
            modelText = itemView.findViewById(R.id.model_value);


        }
    }

}
