/*
 * Binds DetectedImage reports to rows that show fixed captions, the report's text fields and an
 * image Glide loads from imageName. The list is held by reference; rows come from
 * custom_adapter22_layout and are filled in onBindViewHolder.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.DetectedImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ReportViewHolder> {

    Context context;
    ArrayList<DetectedImage> reports;

    public ReportListAdapter(Context context,ArrayList<DetectedImage> reports) {
        this.context = context;
        this.reports=reports;
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so the owner must notify the adapter after adding
        // or removing reports.
        return reports.size();
    }
    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_adapter22_layout,parent,false);
        return new ReportViewHolder(view);
    }

   @Override
   public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
       DetectedImage report=reports.get(position);
       // Captions are set on every bind rather than left to the layout, so each reused row shows
       // the same wording.
       holder.timestampLabel.setText("Time stamp ");
       holder.cropNameLabel.setText("Crop name");
       holder.predictionLabel.setText("Model Prediction ");
       holder.diseaseLabel.setText("Disease  ");
       holder.severityLabel.setText("Severity level");
       holder.modelLabel.setText("Model");
       holder.remarksLabel.setText("Remarks");
       holder.timestampValue.setText(report.timestamp);
       holder.cropNameValue.setText(report.cropName);
       // The "Model Prediction " caption is paired with diseaseName, while "Disease  " gets
       // diseaseByUser and "Severity level" gets severityByUser; keep these pairs aligned when
       // changing either side.
       holder.predictionValue.setText(report.diseaseName);
       holder.diseaseValue.setText(report.diseaseByUser);
       holder.severityValue.setText(report.severityByUser);
       holder.modelValue.setText(report.model);

       // imageName is the Glide model, so it may be a URL, file path or URI string; loading into a
       // reused ImageView clears that view's earlier request, and the gray placeholder shows until
       // the image arrives.
       Glide.with(context)
               .load(report.imageName)
               .placeholder(R.drawable.gray)
               .into(holder.imageView);
   }
    /**
     * Caches the fourteen TextViews and the ImageView of one report row; severity and disease
     * views map to the severity_user and disease_by_user ids.
     */
    public final class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView timestampLabel;
        TextView timestampValue;
        TextView cropNameLabel;
        TextView cropNameValue;
        TextView predictionLabel;
        TextView predictionValue;
        TextView diseaseLabel;
        TextView diseaseValue;
        TextView severityLabel;
        TextView severityValue;
        TextView modelLabel;
        TextView modelValue;
        TextView remarksLabel;
        TextView remarksValue;
        ImageView imageView;


        /**
         * Each id must exist in custom_adapter22_layout, since findViewById returns null for a
         * missing id and the bind would then throw.
         */
        public ReportViewHolder(View view) {
            super(view);
            timestampLabel = view.findViewById(R.id.timestamp);
            timestampValue = view.findViewById(R.id.timestamp_value);
            cropNameLabel = view.findViewById(R.id.crop_name);
            cropNameValue = view.findViewById(R.id.crop_name_value);
            predictionLabel = view.findViewById(R.id.predicted_name);
            predictionValue = view.findViewById(R.id.predicted_name_value);
            severityLabel = view.findViewById(R.id.severity_user_text);
            severityValue = view.findViewById(R.id.severity_user_value);
            diseaseLabel = view.findViewById(R.id.disease_by_user_text);
            diseaseValue = view.findViewById(R.id.disease_by_user_value);
            modelLabel = view.findViewById(R.id.model_text);
            modelValue = view.findViewById(R.id.model_value);
            remarksLabel = view.findViewById(R.id.remarks);
            remarksValue = view.findViewById(R.id.remarks_value);
            imageView = view.findViewById(R.id.image);
        }
    }
}
