/*
 * Displays field records in a searchable RecyclerView, one card per RecordItem with many label and
 * value pairs. Two list fields drive it: records holds the full list, while filteredRecords is
 * what rows are counted and bound from; both start as the same list, and the Filter from getFilter
 * swaps filteredRecords for the records that match a search. Binding reformats the sowing date,
 * shows or hides whole sections depending on which of diseaseName, insectName, stageName and
 * plantPart are empty, and sets a button that stores the record id in the ImageSelection singleton
 * before opening Validator_list_image.
 */
package com.ai.ai_disc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordViewHolder> implements Filterable {

    /**
     * Used by each row's button to start the image screen.
     */
    Context context;
    /**
     * The full, unfiltered list; every search runs over this list, never over the current filtered
     * result.
     */
    List<RecordItem> records;
    /**
     * Starts as the very same reference as records; publishResults replaces it, and getItemCount
     * and onBindViewHolder read only this field.
     */
    List<RecordItem> filteredRecords;
    Button actionButton;

    public RecordListAdapter(Context context, List<RecordItem> records, Button actionButton) {
        this.context = context;
        this.records = records;
        this.filteredRecords = records;
        this.actionButton = actionButton;
    }
    @Override
    public int getItemCount() {
        // Counts the filtered view, so a search with no matches leaves the list with zero rows.
        return filteredRecords.size();
    }
    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_adapter25_layout,parent,false);
        return new RecordViewHolder(view);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {

        // position indexes filteredRecords, so while a search is active it does not match the same
        // index in records.
        RecordItem record=filteredRecords.get(position);

        // Every text and visibility is set on each bind because holders are reused across records,
        // and anything left unset would show the previous record's value.
        holder.recordIdLabel.setText("RECORD ID");
        holder.recordIdValue.setText(record.id);
        holder.soilTypeValue.setText(record.soilType);
        holder.locationValue.setText(record.location);
        holder.growthStageValue.setText(record.plantGrowthStage);
        holder.severityValue.setText(record.severityLevel);
        holder.plantPartValue.setText(record.plantPart);
        holder.temperatureValue.setText(record.temperature);
        holder.irrigationValue.setText(record.irrigation);
        holder.humidityValue.setText(record.humidity);
        holder.plantUniqueIdValue.setText(record.plantUniqueId);
        holder.varietyValue.setText(record.variety);

        String originalDateString =record.dateSowing ;
        // parse reads the pattern from the start of the string and ignores any trailing text after
        // the seconds, such as a fraction or a zone; both formats use the device's default time
        // zone, so the calendar day is kept.
        SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Output is day, month and four-digit year joined by hyphens; the time part is dropped.
        SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try
        {
            Date date = originalDateFormat.parse(originalDateString);
            String formattedDateString = targetDateFormat.format(date);
            System.out.println(" list date sowing date:"+record.dateSowing);
            System.out.println("formatted date :"+formattedDateString);
            // The formatted date is set only when parsing succeeds; the catch below covers the
            // other case.
            holder.dateSowingValue.setText(formattedDateString);
        }
        catch (ParseException e)
        {
            // Handle the parsing error
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            holder.dateSowingValue.setText(originalDateString);
        }
        // An empty diseaseName selects the non-disease layout: plant unique id, growth stage and
        // severity are hidden and the plant part row is shown; a disease record gets the reverse.
        // Both branches set all eight views so a reused holder never keeps the previous record's
        // state. diseaseName must be non-null here.
        if (record.diseaseName.isEmpty())
        {
            holder.plantUniqueIdLabel.setVisibility(View.GONE);
            holder.plantUniqueIdValue.setVisibility(View.GONE);
            holder.growthStageLabel.setVisibility(View.GONE);
            holder.growthStageValue.setVisibility(View.GONE);
            holder.severityLabel.setVisibility(View.GONE);
            holder.severityValue.setVisibility(View.GONE);
            holder.plantPartLabel.setVisibility(View.VISIBLE);
            holder.plantPartValue.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.plantUniqueIdLabel.setVisibility(View.VISIBLE);
            holder.plantUniqueIdValue.setVisibility(View.VISIBLE);
            holder.growthStageLabel.setVisibility(View.VISIBLE);
            holder.growthStageValue.setVisibility(View.VISIBLE);
            holder.severityLabel.setVisibility(View.VISIBLE);
            holder.severityValue.setVisibility(View.VISIBLE);
            holder.plantPartLabel.setVisibility(View.GONE);
            holder.plantPartValue.setVisibility(View.GONE);
        }

        // One-based running number over the visible list, e.g. position 0 shows " 1"; since it
        // comes from position, numbers restart from 1 after each search.
        holder.numberLabel.setText(" "+String.valueOf(position+1));

        holder.insectNameLabel.setText("INSECT NAME");
        holder.insectNameValue.setText(record.insectName);
        holder.stageNameLabel.setText("STAGE NAME ");
        holder.stageNameValue.setText(record.stageName);

        // insectName must be non-null; when it is empty the caption, value and the surrounding
        // insect layout are hidden together, and otherwise all three are shown again.
        if (record.insectName.isEmpty())
        {
            holder.insectNameLabel.setVisibility(View.GONE);
            holder.insectNameValue.setVisibility(View.GONE);
            holder.insectLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.insectNameLabel.setVisibility(View.VISIBLE);
            holder.insectNameValue.setVisibility(View.VISIBLE);
            holder.insectLayout.setVisibility(View.VISIBLE);
        }

        // Same rule as the insect section, driven by stageName; stageName must be non-null.
        if (record.stageName.isEmpty())
        {
             holder.stageNameLabel.setVisibility(View.GONE);
             holder.stageNameValue.setVisibility(View.GONE);
             holder.stageLayout.setVisibility(View.GONE);
        }
         else
            {
                 holder.stageNameLabel.setVisibility(View.VISIBLE);
                 holder.stageNameValue.setVisibility(View.VISIBLE);
                 holder.stageLayout.setVisibility(View.VISIBLE);
             }

        holder.cropNameValue.setText(record.cropName);
        holder.diseaseNameValue.setText(record.diseaseName);
        // plantPart is written to both partNameValue and plantPartValue; which one is seen depends
        // on the diseaseName check above and the plantPart check below.
        holder.partNameValue.setText(record.plantPart);
        holder.dateValue.setText(record.timestamp);
        holder.latitudeValue.setText(record.latitude);
        holder.longitudeValue.setText(record.longitude);

        holder.cropNameLabel.setText("CROP NAME");
        holder.diseaseNameLabel.setText("DISEASE NAME");
        holder.partNameLabel.setText("AFFECTED PART NAME");
        holder.dateLabel.setText("DATE & TIME");
        holder.latitudeLabel.setText("LATITUDE");
        holder.longitudeLabel.setText("LONGITUDE");

        // Hides or shows the disease section as one unit, following the same emptiness test used
        // for the plant id and severity rows above.
        if (record.diseaseName.isEmpty())
        {
            holder.diseaseNameLabel.setVisibility(View.GONE);
            holder.diseaseNameValue.setVisibility(View.GONE);
            holder.diseaseLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.diseaseNameLabel.setVisibility(View.VISIBLE);
            holder.diseaseNameValue.setVisibility(View.VISIBLE);
            holder.diseaseLayout.setVisibility(View.VISIBLE);
        }
        // Depends only on plantPart, so for a disease record the affected part still shows here
        // while plantPartValue stays hidden.
        if (record.plantPart.isEmpty())
        {
            holder.partNameLabel.setVisibility(View.GONE);
            holder.partNameValue.setVisibility(View.GONE);
            holder.partNameLayout.setVisibility(View.GONE);
        }

        else
        {
            holder.partNameLabel.setVisibility(View.VISIBLE);
            holder.partNameValue.setVisibility(View.VISIBLE);
            holder.partNameLayout.setVisibility(View.VISIBLE);
        }



        // The record's imageCount goes into the caption, e.g. 3 gives "View Image(3)".
        holder.viewImageButton.setText("View Image("+record.imageCount+")");

        // A new listener replaces the old one on each bind, so a click always acts on the record
        // last bound to this holder.
        holder.viewImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Save the data to the global variable
                ImageSelection.getInstance().recordId = record.id;
                System.out.println("data  before:"+record.id);
                // The Intent carries no extras; the record id reaches the next screen only through
                // the ImageSelection field set above, which is why that assignment comes before
                // startActivity.
                Intent intent = new Intent(context,Validator_list_image.class);
                context.startActivity(intent);

            }
        });

    }
    @Override
    public Filter getFilter()
    {
        // Android's Filter calls performFiltering on a worker thread and publishResults on the
        // main thread, so only publishResults touches the adapter's list field.
        return new Filter()
        {

            protected FilterResults performFiltering(CharSequence constraint)
            {
                // A local: this runs on a worker thread, and the list shown changes only in publishResults.
                List<RecordItem> filteredRecords;
                // Trimming makes a search of only spaces act like an empty one and bring back
                // every record.
                String searchText = constraint.toString().trim();
                Log.i("custom_adapter", "performFiltering: "+searchText);
                if (searchText.isEmpty())
                {
                    // The full list itself is returned, not a copy, so filteredRecords and records
                    // become the same reference again.
                    filteredRecords = records;
                }
                else
                {
                    List<RecordItem> searchResult = new ArrayList<>();
                    // Keeps a record when any of fourteen text fields contains the search text,
                    // compared in lower case; e.g. "rice" matches a cropName of "Rice" or a
                    // location containing "Rice". plantUniqueId, dateSowing, timestamp, latitude
                    // and longitude are not searched, and every field tested must be non-null. The
                    // || chain stops at the first field that matches.
                    for (RecordItem record : records)
                    {
                        // check if the record matches any of the keywords
                        if (record.id.toLowerCase().contains(searchText.toLowerCase()) || record.cropName.toLowerCase().contains(searchText.toLowerCase()) ||
                                record.diseaseName.toLowerCase().contains(searchText.toLowerCase()) || record.soilType.toLowerCase().contains(searchText.toLowerCase()) ||
                                record.location.toLowerCase().contains(searchText.toLowerCase()) || record.plantGrowthStage.toLowerCase().contains(searchText.toLowerCase()) ||
                                record.severityLevel.toLowerCase().contains(searchText.toLowerCase()) || record.temperature.toLowerCase().contains(searchText.toLowerCase()) ||
                                record.irrigation.toLowerCase().contains(searchText.toLowerCase()) || record.humidity.toLowerCase().contains(searchText.toLowerCase()) ||
                                record.variety.toLowerCase().contains(searchText.toLowerCase()) || record.insectName.toLowerCase().contains(searchText.toLowerCase()) ||
                                record.stageName.toLowerCase().contains(searchText.toLowerCase()) || record.plantPart.toLowerCase().contains(searchText.toLowerCase())
                        )
                        {
                            searchResult.add(record);
                        }
                    }
                    // A fresh list is built for a non-empty search, so records is never modified
                    // by filtering.
                    filteredRecords = searchResult;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredRecords;
                return filterResults;
            }
            @Override
            @SuppressLint("NotifyDataSetChanged")
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Runs on the main thread, then notifyDataSetChanged rebinds every visible row,
                // because no per-item differences are computed.
                filteredRecords = (ArrayList<RecordItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Holds every view of one record card, looked up once per inflated row; each label is paired
     * with the value view beside it.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder
    {
        // Layouts
        LinearLayout imageLayout;
        /**
         * The insect, stage, disease and part-name layouts are shown or hidden as whole sections
         * during binding.
         */
        LinearLayout insectLayout;
        LinearLayout stageLayout;
        LinearLayout diseaseLayout;
        LinearLayout partNameLayout;

        // TextViews for label and value
        TextView soilTypeLabel;
        TextView soilTypeValue;
        TextView locationLabel;
        TextView locationValue;
        TextView growthStageLabel;
        TextView growthStageValue;
        TextView severityLabel;
        TextView severityValue;
        TextView plantPartLabel;
        TextView plantPartValue;
        TextView temperatureLabel;
        TextView temperatureValue;
        TextView irrigationLabel;
        TextView irrigationValue;
        TextView humidityLabel;
        TextView humidityValue;
        TextView plantUniqueIdLabel;
        TextView plantUniqueIdValue;
        TextView varietyLabel;
        TextView varietyValue;
        TextView dateSowingLabel;
        TextView dateSowingValue;
        TextView insectNameLabel;
        TextView insectNameValue;
        TextView stageNameLabel;
        TextView stageNameValue;
        TextView diseaseNameLabel;
        TextView diseaseNameValue;
        TextView dateLabel;
        TextView dateValue;
        TextView latitudeLabel;
        TextView latitudeValue;
        TextView longitudeLabel;
        TextView longitudeValue;
        /**
         * Shows the one-based row number, not a record field.
         */
        TextView numberLabel;
        TextView statusLabel;
        TextView statusValue;
        TextView cropNameLabel;
        TextView cropNameValue;
        TextView partNameLabel;
        TextView partNameValue;
        TextView recordIdLabel;
        TextView recordIdValue;
        // Buttons
        Button viewImageButton;
        Button uploadButton;

        // Constructor
        public RecordViewHolder(View view) {
            // findViewById returns null for an id that is not in custom_adapter25_layout, and
            // binding would then throw on that field, so each id here must exist in that layout.
            super(view);

            // Initialize layouts
            imageLayout = view.findViewById(R.id.image_layout);
            insectLayout = view.findViewById(R.id.insect_layout);
            stageLayout = view.findViewById(R.id.stage_layout);
            diseaseLayout = view.findViewById(R.id.disease_layout);
            partNameLayout = view.findViewById(R.id.part_name_layout);

            // Initialize label TextViews
            numberLabel = view.findViewById(R.id.number);
            cropNameLabel = view.findViewById(R.id.crop_name);
            diseaseNameLabel = view.findViewById(R.id.disease_name);
            partNameLabel = view.findViewById(R.id.part_name);
            insectNameLabel = view.findViewById(R.id.insect_name);
            stageNameLabel = view.findViewById(R.id.stage_name);
            dateLabel = view.findViewById(R.id.date);
            latitudeLabel = view.findViewById(R.id.latitude);
            longitudeLabel = view.findViewById(R.id.longitude);
            statusLabel = view.findViewById(R.id.status);
            soilTypeLabel = view.findViewById(R.id.soil_type);
            locationLabel = view.findViewById(R.id.location);
            growthStageLabel = view.findViewById(R.id.plant_growth_stage);
            severityLabel = view.findViewById(R.id.severity_level);
            plantPartLabel = view.findViewById(R.id.plant_part);
            temperatureLabel = view.findViewById(R.id.temperature);
            irrigationLabel = view.findViewById(R.id.irrigation);
            humidityLabel = view.findViewById(R.id.humidity);
            plantUniqueIdLabel = view.findViewById(R.id.plant_unique_id);
            varietyLabel = view.findViewById(R.id.variety);
            dateSowingLabel = view.findViewById(R.id.date_sowing);
            recordIdLabel=view.findViewById(R.id.record_id);


            // Initialize value TextViews
            cropNameValue = view.findViewById(R.id.crop_name_value);
            diseaseNameValue = view.findViewById(R.id.disease_name_value);
            partNameValue = view.findViewById(R.id.part_name_value);
            insectNameValue = view.findViewById(R.id.insect_name_value);
            stageNameValue = view.findViewById(R.id.stage_name_value);
            dateValue = view.findViewById(R.id.date_value);
            latitudeValue = view.findViewById(R.id.latitude_value);
            longitudeValue = view.findViewById(R.id.longitude_value);
            statusValue = view.findViewById(R.id.status_value);
            soilTypeValue = view.findViewById(R.id.soil_type_value);
            locationValue = view.findViewById(R.id.location_value);
            growthStageValue = view.findViewById(R.id.plant_growth_stage_value);
            severityValue = view.findViewById(R.id.severity_level_value);
            plantPartValue = view.findViewById(R.id.plant_part_value);
            temperatureValue = view.findViewById(R.id.temperature_value);
            irrigationValue = view.findViewById(R.id.irrigation_value);
            humidityValue = view.findViewById(R.id.humidity_value);
            plantUniqueIdValue = view.findViewById(R.id.plant_unique_id_value);
            varietyValue = view.findViewById(R.id.variety_value);
            dateSowingValue = view.findViewById(R.id.date_sowing_value);
            recordIdValue=view.findViewById(R.id.record_id_value);


            // Initialize buttons
            viewImageButton = view.findViewById(R.id.view_image);
            uploadButton = view.findViewById(R.id.upload);
        }
    }


}
