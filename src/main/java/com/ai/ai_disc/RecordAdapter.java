/*
 * Binds a list of RecordItem objects to rows of custom_layout. Each row shows the record's values
 * under fixed labels, a 1-based number and a reformatted sowing date, and hides sections whose
 * text is empty. Two lists hold the data: records is the full set and filteredRecords is the set
 * of rows shown. They start as the same list, and the Filter from getFilter replaces
 * filteredRecords with either records or a new list of matches, then redraws. The view-image and
 * upload buttons store the row's record id in the ImageSelection singleton before starting their
 * activity.
 */
package com.ai.ai_disc;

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

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RecordAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    /**
     * Held by reference, not copied; every search runs over this full list, and an empty search
     * shows it again.
     */
    List<RecordItem> records;
    /**
     * Rows on screen and the list that positions index into; after a non-empty search it is a
     * separate list, so changes to records do not appear until the filter runs again.
     */
    List<RecordItem> filteredRecords;
    Button moreButton;



    public RecordAdapter(Context context, List<RecordItem> recordItems, Button moreButton) {
        this.records = recordItems;
        this.context = context;
        // Both fields point to the same list, so before any filtering the row count follows
        // whatever the caller does to recordItems.
        filteredRecords = records;
        this.moreButton = moreButton;
    }

    @Override
    public int getItemCount() {
        // Counts filtered rows, so onBindViewHolder positions index filteredRecords, not records.
        return filteredRecords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get the current item
        RecordViewHolder newHolder = (RecordViewHolder) holder;
        // Must index filteredRecords; after a search, index positions in records belong to other
        // records.
        RecordItem item = filteredRecords.get(position);

        // Set values for each view field
        newHolder.recordId.setText("RECORD ID");
        // Every value is set again on each bind, so a reused row never keeps an earlier record's
        // text; a null value leaves the TextView empty.
        newHolder.recordIdValue.setText(item.id);

        newHolder.soilTypeValue.setText(item.soilType);

        newHolder.locationValue.setText(item.location);
        newHolder.plantGrowthStageValue.setText(item.plantGrowthStage);
        newHolder.severityLevelValue.setText(item.severityLevel);
        newHolder.plantPartValue.setText(item.plantPart);
        newHolder.temperatureValue.setText(item.temperature);
        newHolder.irrigationValue.setText(item.irrigation);
        newHolder.humidityValue.setText(item.humidity);
        newHolder.plantUniqueIdValue.setText(item.plantUniqueId);
        newHolder.varietyValue.setText(item.variety);

        // Sowing dates arrive as yyyy-MM-dd'T'HH:mm:ss and are shown as dd-MM-yyyy, with the time
        // dropped. Both formats use the default time zone, so the day does not shift. parse reads
        // only from the start of the string, so text after the seconds is ignored. A value that
        // does not match the pattern throws ParseException; the value is then shown as it came.
        SimpleDateFormat dt= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            // A null dateSowing makes parse throw NullPointerException, which the ParseException
            // catch below does not handle.
            Date date = dt.parse(item.dateSowing);
            String formattedDate = outputFormat.format(date);
            System.out.println(" list date sowing date:"+item.dateSowing);
            System.out.println("formatted date :"+formattedDate);
            newHolder.dateSowingValue.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            newHolder.dateSowingValue.setText(item.dateSowing);
        }

        // Records without a disease name show the plant part instead of the disease details
        if(item.diseaseName.isEmpty()){
            // All eight views are set in both branches, because a reused row may have been bound
            // with the other case.
            newHolder.plantUniqueId.setVisibility(View.GONE);
            newHolder.plantUniqueIdValue.setVisibility(View.GONE);
            newHolder.plantGrowthStage.setVisibility(View.GONE);

            newHolder.plantGrowthStageValue.setVisibility(View.GONE);

            newHolder.severityLevel.setVisibility(View.GONE);
            newHolder.severityLevelValue.setVisibility(View.GONE);

            newHolder.plantPart.setVisibility(View.VISIBLE);
            newHolder.plantPartValue.setVisibility(View.VISIBLE);
        }
        else{
            newHolder.plantUniqueId.setVisibility(View.VISIBLE);
            newHolder.plantUniqueIdValue.setVisibility(View.VISIBLE);
            newHolder.plantGrowthStage.setVisibility(View.VISIBLE);

            newHolder.plantGrowthStageValue.setVisibility(View.VISIBLE);

            newHolder.severityLevel.setVisibility(View.VISIBLE);
            newHolder.severityLevelValue.setVisibility(View.VISIBLE);

            newHolder.plantPart.setVisibility(View.GONE);
            newHolder.plantPartValue.setVisibility(View.GONE);
        }






        // Counts within the filtered list, so numbers restart at 1 after a search instead of
        // following the record's place in the full list.
        newHolder.number.setText(" "+ String.valueOf(position+1));


        newHolder.insectName.setText("INSECT NAME");
        newHolder.insectNameValue.setText(item.insectName);
        newHolder.stageName.setText("STAGE NAME ");
        newHolder.stageNameValue.setText(item.stageName);


        // insectName must be non-null, or isEmpty throws. The label, value and surrounding layout
        // are switched together, and both branches set all three because holders are reused.
        if(item.insectName.isEmpty()){
            newHolder.insectName.setVisibility(View.GONE);
            newHolder.insectNameValue.setVisibility(View.GONE);
            newHolder.insectLayout.setVisibility(View.GONE);
        }
        else{
            newHolder.insectName.setVisibility(View.VISIBLE);
            newHolder.insectNameValue.setVisibility(View.VISIBLE);
            newHolder.insectLayout.setVisibility(View.VISIBLE);
        }


        // Same rule for the stage section: an empty stageName hides it, and any other text shows
        // it.
        if(item.stageName.isEmpty()){
            newHolder.stageName.setVisibility(View.GONE);
            newHolder.stageNameValue.setVisibility(View.GONE);
            newHolder.stageLayout.setVisibility(View.GONE);
        }
        else{
            newHolder.stageName.setVisibility(View.VISIBLE);
            newHolder.stageNameValue.setVisibility(View.VISIBLE);
            newHolder.stageLayout.setVisibility(View.VISIBLE);
        }

        newHolder.cropNameValue.setText(item.cropName);
        newHolder.diseaseNameValue.setText(item.diseaseName);
        // Shows plantPart, the same text as plantPartValue above. With an empty diseaseName and a
        // non-empty plantPart, both the plant part section and the affected part section are
        // visible with the same text.
        newHolder.partNameValue.setText(item.plantPart);
        newHolder.dateValue.setText(item.timestamp);
        newHolder.latitudeValue.setText(item.latitude);
        newHolder.longitudeValue.setText(item.longitude);


        newHolder.cropName.setText("CROP NAME");
        newHolder.diseaseName.setText("DISEASE NAME");
        newHolder.partName.setText("AFFECTED PART NAME");
        newHolder.date.setText("DATE & TIME");
        newHolder.latitude.setText("LATITUDE");
        newHolder.longitude.setText("LONGITUDE");

        // This is the same test that earlier swapped in the plant part section, so an empty name
        // both hides the disease section and shows plantPart.
        if(item.diseaseName.isEmpty()){

            newHolder.diseaseName.setVisibility(View.GONE);
            newHolder.diseaseNameValue.setVisibility(View.GONE);
            newHolder.diseaseLayout.setVisibility(View.GONE);
        }
        else{

            newHolder.diseaseName.setVisibility(View.VISIBLE);
            newHolder.diseaseNameValue.setVisibility(View.VISIBLE);
            newHolder.diseaseLayout.setVisibility(View.VISIBLE);
        }


        // Depends only on plantPart, so a record with a disease name but no plant part shows
        // neither part section.
        if(item.plantPart.isEmpty()){

            newHolder.partName.setVisibility(View.GONE);
            newHolder.partNameValue.setVisibility(View.GONE);
            newHolder.partNameLayout.setVisibility(View.GONE);
        }
        else{

            newHolder.partName.setVisibility(View.VISIBLE);
            newHolder.partNameValue.setVisibility(View.VISIBLE);
            newHolder.partNameLayout.setVisibility(View.VISIBLE);
        }

        // For example, an imageCount of 3 shows "View Image(3)"; the count is shown as the record
        // carries it.
        newHolder.viewImage.setText("View Image("+ item.imageCount+")");
        newHolder.viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is put on this Intent; the record id is handed on only through the
                // ImageSelection singleton, and the next view or upload click on any row
                // overwrites it.
                ImageSelection.getInstance().recordId = item.id;
                System.out.println("data  before:"+item.id);
                // No new-task flag is set, so context must be an Activity for startActivity to
                // open the screen.
                Intent intent = new Intent(context, ViewImage.class);

                context.startActivity(intent);
            }
        });

        newHolder.upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload_activity gets the id through ImageSelection.getInstance().recordId, so the
                // assignment must come before the activity starts.
                ImageSelection.getInstance().recordId = item.id;
                Intent intent = new Intent(context, Upload_activity.class);

                context.startActivity(intent);

            }
        });


    }


    /**
     * Looks up every label, value and section layout of custom_layout once per holder, so each
     * bind only sets text, visibility and listeners. An id missing from the layout leaves its
     * field null, and onBindViewHolder would throw on first use.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {

        LinearLayout imageLayout;
        TextView number;

        TextView recordId;
        TextView recordIdValue;

        TextView soilType;
        TextView soilTypeValue;

        TextView location;
        TextView locationValue;

        TextView plantGrowthStage;
        TextView plantGrowthStageValue;

        TextView severityLevel;
        TextView severityLevelValue;

        TextView plantPart;
        TextView plantPartValue;

        TextView temperature;
        TextView temperatureValue;

        TextView irrigation;
        TextView irrigationValue;

        TextView humidity;
        TextView humidityValue;

        TextView plantUniqueId;
        TextView plantUniqueIdValue;

        TextView variety;
        TextView varietyValue;

        TextView dateSowing;
        TextView dateSowingValue;

        Button viewImage;
        Button upload;
        LinearLayout diseaseLayout;
        LinearLayout partNameLayout;


        TextView cropName;
        TextView cropNameValue;

        TextView diseaseName;
        TextView diseaseNameValue;

        TextView partName;
        TextView partNameValue;

        TextView date;
        TextView dateValue;

        TextView status;
        TextView statusValue;

        TextView latitude;
        TextView latitudeValue;
        TextView longitude;
        TextView longitudeValue;

        TextView insectName;
        TextView insectNameValue;

        TextView stageName;
        TextView stageNameValue;

        LinearLayout stageLayout;
        LinearLayout insectLayout;


        public RecordViewHolder(View itemView) {
            super(itemView);

            imageLayout = itemView.findViewById(R.id.image_layout);
            number = itemView.findViewById(R.id.number);

            cropName = itemView.findViewById(R.id.crop_name);
            cropNameValue = itemView.findViewById(R.id.crop_name_value);

            diseaseName = itemView.findViewById(R.id.disease_name);
            diseaseNameValue = itemView.findViewById(R.id.disease_name_value);

            partName = itemView.findViewById(R.id.part_name);
            partNameValue = itemView.findViewById(R.id.part_name_value);

            longitude = itemView.findViewById(R.id.longitude);
            longitudeValue = itemView.findViewById(R.id.longitude_value);
            date = itemView.findViewById(R.id.date);
            dateValue = itemView.findViewById(R.id.date_value);

            latitude = itemView.findViewById(R.id.latitude);
            latitudeValue = itemView.findViewById(R.id.latitude_value);
            status = itemView.findViewById(R.id.status);
            statusValue = itemView.findViewById(R.id.status_value);

            insectName = itemView.findViewById(R.id.insect_name);
            insectNameValue = itemView.findViewById(R.id.insect_name_value);

            stageName = itemView.findViewById(R.id.stage_name);
            stageNameValue = itemView.findViewById(R.id.stage_name_value);

            upload = itemView.findViewById(R.id.upload);
            insectLayout = itemView.findViewById(R.id.insect_layout);
            stageLayout = itemView.findViewById(R.id.stage_layout);

            diseaseLayout = itemView.findViewById(R.id.disease_layout);
            partNameLayout = itemView.findViewById(R.id.part_name_layout);

            soilType = itemView.findViewById(R.id.soil_type);
            soilTypeValue = itemView.findViewById(R.id.soil_type_value);

            location = itemView.findViewById(R.id.location);
            locationValue = itemView.findViewById(R.id.location_value);

            plantGrowthStage = itemView.findViewById(R.id.plant_growth_stage);
            plantGrowthStageValue = itemView.findViewById(R.id.plant_growth_stage_value);

            severityLevel = itemView.findViewById(R.id.severity_level);
            severityLevelValue = itemView.findViewById(R.id.severity_level_value);

            plantPart = itemView.findViewById(R.id.plant_part);
            plantPartValue = itemView.findViewById(R.id.plant_part_value);

            temperature = itemView.findViewById(R.id.temperature);
            temperatureValue = itemView.findViewById(R.id.temperature_value);

            irrigation = itemView.findViewById(R.id.irrigation);
            irrigationValue = itemView.findViewById(R.id.irrigation_value);

            humidity = itemView.findViewById(R.id.humidity);
            humidityValue = itemView.findViewById(R.id.humidity_value);

            plantUniqueId = itemView.findViewById(R.id.plant_unique_id);
            plantUniqueIdValue = itemView.findViewById(R.id.plant_unique_id_value);

            variety = itemView.findViewById(R.id.variety);
            varietyValue = itemView.findViewById(R.id.variety_value);

            dateSowing = itemView.findViewById(R.id.date_sowing);
            dateSowingValue = itemView.findViewById(R.id.date_sowing_value);

            viewImage = itemView.findViewById(R.id.view_image);

            recordId = itemView.findViewById(R.id.record_id);
            recordIdValue = itemView.findViewById(R.id.record_id_value);
        }
    }

    /**
     * Returns a new Filter on each call. None holds state of its own, and all write to the
     * adapter's filteredRecords, so each search replaces what an earlier one showed.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A local: this runs on a worker thread, and the list shown changes only in publishResults.
                List<RecordItem> filteredRecords;
                // charSequence must be non-null. Leading and trailing spaces are dropped, so a
                // query of only spaces counts as empty and shows every record.
                String searchString = charSequence.toString().trim();
                Log.i("custom_adapter", "performFiltering: " + searchString);

                if (searchString.isEmpty()) {
                    // The full list itself, not a copy, so filteredRecords again refers to the
                    // same object as records.
                    filteredRecords = records;
                } else {
                    // A new list for each query; matches keep the order of records.
                    List<RecordItem> filteredList = new ArrayList<>();

                    // Case-insensitive substring match over fourteen text fields. For example,
                    // "WHE" matches a cropName of "Winter wheat". latitude, longitude, timestamp,
                    // dateSowing and plantUniqueId are not searched. Lowercasing uses the default
                    // locale, and each searched field must be non-null, or toLowerCase throws.
                    for (RecordItem record : records) {
                        // Check if any of the searchable fields contains the search string (case-insensitive)
                        if (record.id.toLowerCase().contains(searchString.toLowerCase())
                                || record.cropName.toLowerCase().contains(searchString.toLowerCase())
                                || record.diseaseName.toLowerCase().contains(searchString.toLowerCase())
                                || record.soilType.toLowerCase().contains(searchString.toLowerCase())
                                || record.location.toLowerCase().contains(searchString.toLowerCase())
                                || record.plantGrowthStage.toLowerCase().contains(searchString.toLowerCase())
                                || record.severityLevel.toLowerCase().contains(searchString.toLowerCase())
                                || record.temperature.toLowerCase().contains(searchString.toLowerCase())
                                || record.irrigation.toLowerCase().contains(searchString.toLowerCase())
                                || record.humidity.toLowerCase().contains(searchString.toLowerCase())
                                || record.variety.toLowerCase().contains(searchString.toLowerCase())
                                || record.insectName.toLowerCase().contains(searchString.toLowerCase())
                                || record.stageName.toLowerCase().contains(searchString.toLowerCase())
                                ||record.plantPart.toLowerCase().contains(searchString.toLowerCase())
                        ) {
                            // The || chain stops at the first field that matches, so each record
                            // is added at most once however many fields contain the text.
                            filteredList.add(record);
                        }
                    }

                    filteredRecords = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // Only values is filled; count stays unset, and publishResults reads values alone.
                filterResults.values = filteredRecords;
                return filterResults;
            }

            // The Filter calls this on the main thread after performFiltering, so filteredRecords
            // changes only here. An empty query passes records through unchanged, so records must
            // be an ArrayList or the cast throws ClassCastException.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredRecords = (ArrayList<RecordItem>) filterResults.values;
                // Redraws every row, which also renumbers them from 1 in the new order.
                notifyDataSetChanged();
            }
        };
    }





}
