/*
 * Shows a list of RecordItem entries as cards built from layout_image_record1, and lets a text
 * query narrow that list. onBindViewHolder fills each card from filteredRecords, reformats the
 * sowing date, hides field groups whose strings are empty, and wires two buttons that put the
 * record id in the ImageSelection singleton before opening another screen. getFilter scans the
 * full records list for the query and hands the matches to publishResults. publishResults swaps
 * them into filteredRecords and refreshes the list. getItemCount and binding both read
 * filteredRecords, so every adapter position refers to the current filtered list, not to records.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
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

import com.ai.ai_disc.RecordItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for a list of RecordItem rows that can be narrowed by a text query. The constructor
 * shares one list between records and filteredRecords, so until a filter runs both fields name the
 * same list object.
 */
public final class RecordAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Context handed in by the constructor; the two button listeners use it to start the image
     * screens.
     */
    Context context;
    /**
     * Full, unfiltered list; every filter pass scans this one, so narrowing never loses rows that
     * a later, broader query needs.
     */
    ArrayList<RecordItem> records;
    /**
     * List actually shown; getItemCount and onBindViewHolder index into it, and only
     * publishResults replaces it.
     */
    ArrayList<RecordItem> filteredRecords;

    /**
     * The caller's list is stored as given, not copied, so the adapter and the caller work on the
     * same object.
     */
    public RecordAdapter2(List_record_image context,ArrayList<RecordItem> records) {
        this.context = context;
        this.records = records;
        this.filteredRecords = records;
    }

    @Override
    public final int getItemCount() {
        // After a filter this is the number of matches, so RecyclerView only asks to bind
        // positions below it.
        return filteredRecords.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; attaching here
        // as well would add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_record1, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a RecordViewHolder, whatever
        // the viewType.
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        // position indexes filteredRecords, so after filtering the shown "Record no." (position +
        // 1) counts among the matches; for example, the third match reads "Record no. : 3"
        // whatever its index in records.
        final RecordItem record = filteredRecords.get(position);

        // Desc data


        recordViewHolder.soilTypeValue.setText(record.soilType);
        // Every value field is written on each bind, so a recycled holder never shows text left by
        // the record it held before.
        recordViewHolder.locationValue.setText(record.location);
        recordViewHolder.growthStageValue.setText(record.plantGrowthStage);
        recordViewHolder.severityLevelValue.setText(record.severityLevel);
        recordViewHolder.plantPartValue.setText(record.plantPart);
        recordViewHolder.temperatureValue.setText(record.temperature);
        recordViewHolder.irrigationValue.setText(record.irrigation);
        recordViewHolder.humidityValue.setText(record.humidity);
        recordViewHolder.plantUniqueIdValue.setText(record.plantUniqueId);
        recordViewHolder.varietyValue.setText(record.variety);

        // Both formatters are locals made on each bind, and they use the same default time zone,
        // so the parsed instant is printed back on the same calendar day. Only the date part
        // survives: a value with a year-month-day part, a 'T' and a time comes out as
        // day-month-year.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        // If dateSowing does not match the input pattern, the exception is caught here and the
        // sowing date is shown as it came.
        try {
            // parse reads from the start of the string and ignores any text after the seconds, so
            // a value with a trailing suffix still formats.
            Date date = inputFormat.parse(record.dateSowing);
            String formattedDate = outputFormat.format(date);
            recordViewHolder.sowingDateValue.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            recordViewHolder.sowingDateValue.setText(record.dateSowing);
        }


        // An empty diseaseName selects the non-disease layout: unique id, growth stage and
        // severity are hidden and plant part is shown. A disease record gets the reverse. Both
        // branches set all eight views, because a recycled holder keeps whatever visibility the
        // previous record left.
        if (record.diseaseName.isEmpty()){
            recordViewHolder.plantUniqueIdLabel.setVisibility(View.GONE);
            recordViewHolder.plantUniqueIdValue.setVisibility(View.GONE);

            recordViewHolder.growthStageLabel.setVisibility(View.GONE);
            recordViewHolder.growthStageValue.setVisibility(View.GONE);

            recordViewHolder.severityLevelLabel.setVisibility(View.GONE);
            recordViewHolder.severityLevelValue.setVisibility(View.GONE);
            recordViewHolder.plantPartLabel.setVisibility(View.VISIBLE);
            recordViewHolder.plantPartValue.setVisibility(View.VISIBLE);
        }else {
            recordViewHolder.plantPartLabel.setVisibility(View.GONE);
            recordViewHolder.plantPartValue.setVisibility(View.GONE);
            recordViewHolder.plantUniqueIdLabel.setVisibility(View.VISIBLE);
            recordViewHolder.plantUniqueIdValue.setVisibility(View.VISIBLE);
            recordViewHolder.growthStageLabel.setVisibility(View.VISIBLE);
            recordViewHolder.growthStageValue.setVisibility(View.VISIBLE);
            recordViewHolder.severityLevelLabel.setVisibility(View.VISIBLE);
            recordViewHolder.severityLevelValue.setVisibility(View.VISIBLE);
        }




        // Other Data

        recordViewHolder.numberText.setText("Record no. : "+ String.valueOf(position + 1));

        recordViewHolder.cropNameValue.setText(record.cropName);
        recordViewHolder.diseaseNameValue.setText(record.diseaseName);
        recordViewHolder.partNameValue.setText(record.partName);


        // The timestamp is shown exactly as stored; unlike the sowing date, it goes through no
        // format conversion.
        recordViewHolder.dateValue.setText(record.timestamp);
        recordViewHolder.latitudeValue.setText(record.latitude);
        recordViewHolder.longitudeValue.setText(record.longitude);
        recordViewHolder.statusValue.setText(record.status);


        recordViewHolder.insectNameValue.setText( record.insectName);
        recordViewHolder.stageNameValue.setText(record.stageName);




        // These labels are set in code on every bind, so whatever text the layout gives them is
        // replaced by these constants.
        recordViewHolder.cropNameLabel.setText("CROP NAME");
        recordViewHolder.diseaseNameLabel.setText("DISEASE NAME");
        recordViewHolder.partNameLabel.setText("AFFECTED PART NAME");

        recordViewHolder.dateLabel.setText("DATE & TIME");
        recordViewHolder.latitudeLabel.setText("LATITUDE");

        recordViewHolder.longitudeLabel.setText("LONGITUDE");
        recordViewHolder.statusLabel.setText("STATUS");
        recordViewHolder.insectNameLabel.setText("INSECT ");
        recordViewHolder.stageNameLabel.setText("STAGE ");


        // Each optional group (insect, stage, disease, part name) is hidden together with its
        // wrapping layout when its string is empty and shown otherwise. Both branches are needed
        // so that a reused holder does not stay hidden or visible from its last record.
        if (record.insectName.isEmpty()){
            recordViewHolder.insectNameValue.setVisibility(View.GONE);
            recordViewHolder.insectNameLabel.setVisibility(View.GONE);
            recordViewHolder.insectLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.insectNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.insectNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.insectLayout.setVisibility(View.VISIBLE);
        }

        if (record.stageName.isEmpty()) {
            recordViewHolder.stageNameValue.setVisibility(View.GONE);
            recordViewHolder.stageNameLabel.setVisibility(View.GONE);
            recordViewHolder.stageLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.stageNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.stageNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.stageLayout.setVisibility(View.VISIBLE);
        }
        // This is a second test of diseaseName: the check above chose between the field sets, and
        // this one shows or hides the disease row itself.
        if (record.diseaseName.isEmpty()) {
            recordViewHolder.diseaseNameLabel.setVisibility(View.GONE);
            recordViewHolder.diseaseNameValue.setVisibility(View.GONE);
            recordViewHolder.diseaseLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.diseaseNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.diseaseNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.diseaseLayout.setVisibility(View.VISIBLE);
        }


        if (record.partName.isEmpty()){
            recordViewHolder.partNameLabel.setVisibility(View.GONE);
            recordViewHolder.partNameValue.setVisibility(View.GONE);
            recordViewHolder.partNameLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.partNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.partNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.partNameLayout.setVisibility(View.VISIBLE);
        }
        // Status is always hidden even though its label and value were set above. The filter still
        // matches on status, so a query can select a row by text it does not display.
        recordViewHolder.statusLabel.setVisibility(View.GONE);
        recordViewHolder.statusValue.setVisibility(View.GONE);



        // The count is concatenated into the button text; an imageCount of 3 gives "View Image
        // (3)".
        recordViewHolder.viewImageButton.setText("View Image (" + record.imageCount + ")");


        // The record id is handed to the next screen through ImageSelection.recordId rather than as
        // an intent extra, so it must be assigned before startActivity.
        recordViewHolder.uploadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ImageSelection.getInstance().recordId = record.id;
                Intent intent = new Intent(context, Upload_activity.class);
                context.startActivity(intent);
            }
        });



        // A new listener is created on each bind and captures the final record, so a click uses
        // the record most recently bound to this holder. Like the upload button, it passes the id
        // through the ImageSelection singleton rather than the intent.
        recordViewHolder.viewImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageSelection imageSelection = ImageSelection.getInstance();
                imageSelection.recordId = record.id;

                Intent intent = new Intent(context, Admin_view_image.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final Filter getFilter() {
        // A fresh Filter is returned on each call. It holds no state of its own and works only
        // through the adapter's records and filteredRecords fields.
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence charSequence) {
                // A local: this runs on a worker thread, and the list shown changes only in publishResults.
                ArrayList<RecordItem> filteredRecords;
                // Trimming makes a query of only spaces count as empty, which restores the full
                // list; " rice " searches for "rice".
                String query = charSequence.toString().trim();
                if (query.isEmpty()) {
                    // The empty-query result is the records object itself, not a copy, so after
                    // publishing, both adapter fields again name the same list, as after
                    // construction.
                    filteredRecords = records;
                }
                else {
                    List<RecordItem> filterList = new ArrayList<>();
                    // A record matches if any of these nineteen string fields contains the query,
                    // compared case-insensitively with the default locale's lowercasing. For
                    // example, "RICE" matches a cropName of "Brown rice". dateSowing and
                    // imageCount are not searched, and matches keep their order from records.
                    for (RecordItem record : records) {
                        if (record.soilType.toLowerCase().contains(query.toLowerCase())
                                || record.location.toLowerCase().contains(query.toLowerCase())
                                || record.plantGrowthStage.toLowerCase().contains(query.toLowerCase())
                                || record.severityLevel.toLowerCase().contains(query.toLowerCase())
                                || record.plantPart.toLowerCase().contains(query.toLowerCase())
                                || record.temperature.toLowerCase().contains(query.toLowerCase())
                                || record.irrigation.toLowerCase().contains(query.toLowerCase())
                                || record.humidity.toLowerCase().contains(query.toLowerCase())
                                || record.plantUniqueId.toLowerCase().contains(query.toLowerCase())
                                || record.variety.toLowerCase().contains(query.toLowerCase())
                                || record.cropName.toLowerCase().contains(query.toLowerCase())
                                || record.diseaseName.toLowerCase().contains(query.toLowerCase())
                                || record.partName.toLowerCase().contains(query.toLowerCase())
                                || record.timestamp.toLowerCase().contains(query.toLowerCase())
                                || record.latitude.toLowerCase().contains(query.toLowerCase())
                                || record.longitude.toLowerCase().contains(query.toLowerCase())
                                || record.status.toLowerCase().contains(query.toLowerCase())
                                || record.insectName.toLowerCase().contains(query.toLowerCase())
                                || record.stageName.toLowerCase().contains(query.toLowerCase())
                        ) {
                            filterList.add(record);
                        }
                    }
                    // The cast succeeds because filterList was created as an ArrayList just above.
                    filteredRecords = (ArrayList<RecordItem>) filterList;
                }

                FilterResults filterResults = new FilterResults();
                // values carries the list from the worker thread to publishResults; count is left
                // unset because publishResults does not read it.
                filterResults.values = filteredRecords;
                return filterResults;
            }

            @Override
            protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs publishResults on the UI thread, so the list swap and the refresh
                // happen together on that thread. notifyDataSetChanged is used because any number
                // of rows may have come or gone.
                filteredRecords = (ArrayList<RecordItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each view of one card once when the holder is created, so binding only writes text
     * and visibility to these cached fields.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout imageLayout;
        TextView numberText;
        TextView cropNameLabel;
        TextView cropNameValue;
        TextView diseaseNameLabel;
        TextView diseaseNameValue;
        TextView partNameLabel;
        TextView partNameValue;
        TextView longitudeLabel;
        TextView longitudeValue;
        TextView dateLabel;
        TextView dateValue;
        TextView latitudeLabel;
        TextView latitudeValue;
        TextView statusLabel;
        TextView statusValue;
        TextView insectNameLabel;
        TextView insectNameValue;
        TextView stageNameLabel;
        TextView stageNameValue;
        Button uploadImageButton;
        LinearLayout insectLayout;
        LinearLayout stageLayout;
        LinearLayout diseaseLayout;
        LinearLayout partNameLayout;

        TextView soilTypeLabel;
        TextView soilTypeValue;
        TextView locationLabel;
        TextView locationValue;
        TextView growthStageLabel;
        TextView growthStageValue;
        TextView severityLevelLabel;
        TextView severityLevelValue;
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
        TextView sowingDateLabel;
        TextView sowingDateValue;

        Button viewImageButton;


        public RecordViewHolder(View view) {
            super(view);
            // Each id is resolved inside this row's own view, so each holder refers only to the
            // views of its own card.
            imageLayout = view.findViewById(R.id.image_layout);
            numberText = view.findViewById(R.id.number);
            cropNameLabel = view.findViewById(R.id.crop_name);
            cropNameValue = view.findViewById(R.id.crop_name_value);
            diseaseNameLabel = view.findViewById(R.id.disease_name);
            diseaseNameValue = view.findViewById(R.id.disease_name_value);
            partNameLabel = view.findViewById(R.id.part_name);
            partNameValue = view.findViewById(R.id.part_name_value);
            longitudeLabel = view.findViewById(R.id.longitude);
            longitudeValue = view.findViewById(R.id.longitude_value);
            dateLabel = view.findViewById(R.id.date);
            dateValue = view.findViewById(R.id.date_value);
            latitudeLabel = view.findViewById(R.id.latitude);
            latitudeValue = view.findViewById(R.id.latitude_value);
            statusLabel = view.findViewById(R.id.status);
            statusValue = view.findViewById(R.id.status_value);
            insectNameLabel = view.findViewById(R.id.insect_name);
            insectNameValue = view.findViewById(R.id.insect_name_value);
            stageNameLabel = view.findViewById(R.id.stage_name);
            stageNameValue = view.findViewById(R.id.stage_name_value);
            uploadImageButton = view.findViewById(R.id.upload_image);

            // These four wrapping layouts are hidden or shown as a unit with their label and value
            // when the matching record string is empty or not.
            insectLayout = view.findViewById(R.id.insect_layout);
            stageLayout = view.findViewById(R.id.stage_layout);
            diseaseLayout = view.findViewById(R.id.disease_layout);
            partNameLayout = view.findViewById(R.id.part_name_layout);


             // Label and value views for the descriptive fields; binding sets the values. Of these
             // labels, only those for unique id, growth stage, severity and plant part change
             // visibility.
             soilTypeLabel = view.findViewById(R.id.soil_type);
             soilTypeValue = view.findViewById(R.id.soil_type_value);

             locationLabel = view.findViewById(R.id.location);
             locationValue = view.findViewById(R.id.location_value);

             growthStageLabel = view.findViewById(R.id.plant_growth_stage);
             growthStageValue = view.findViewById(R.id.plant_growth_stage_value);

             severityLevelLabel = view.findViewById(R.id.severity_level);
             severityLevelValue = view.findViewById(R.id.severity_level_value);

             plantPartLabel = view.findViewById(R.id.plant_part);
             plantPartValue = view.findViewById(R.id.plant_part_value);


             temperatureLabel = view.findViewById(R.id.temperature);
             temperatureValue = view.findViewById(R.id.temperature_value);
             irrigationLabel = view.findViewById(R.id.irrigation);
             irrigationValue = view.findViewById(R.id.irrigation_value);
             humidityLabel = view.findViewById(R.id.humidity);
             humidityValue = view.findViewById(R.id.humidity_value);
             plantUniqueIdLabel = view.findViewById(R.id.plant_unique_id);
             plantUniqueIdValue = view.findViewById(R.id.plant_unique_id_value);
             varietyLabel = view.findViewById(R.id.variety);
             varietyValue = view.findViewById(R.id.variety_value);
             sowingDateLabel = view.findViewById(R.id.date_sowing);
             sowingDateValue = view.findViewById(R.id.date_sowing_value);


             // Its text is rewritten on each bind with the record's image count, and its listener
             // is replaced on each bind.
             viewImageButton = view.findViewById(R.id.view_image);


        }
    }
}
