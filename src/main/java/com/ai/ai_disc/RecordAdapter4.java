/*
 * Shows a list of field records in a RecyclerView, one card per record, from many parallel lists
 * where index i of every list describes record i. onCreateViewHolder inflates the card layout and
 * RecordViewHolder looks up its views once, then onBindViewHolder fills the texts for a position,
 * reformats the sowing date and hides or shows sections by whether string fields are empty. The
 * View Image button puts the record id on the ImageSelection instance and starts
 * Validator_list_image. The adapter keeps the caller's lists by reference, so the caller and
 * adapter share the same data.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class RecordAdapter4 extends RecyclerView.Adapter {

    /**
     * Parallel per-record lists. A position indexes all of them at once, so they must stay the
     * same length and in the same record order. Adding or removing an entry in one without the
     * others shifts every later card onto the wrong data.
     */
    ArrayList<String> imageTypes;
    ArrayList<String> cropIds;
    ArrayList<String> diseaseIds;
    ArrayList<String> affectedPartIds;
    ArrayList<String> dates;
    ArrayList<String> latitudes;
    ArrayList<String> longitudes;
    ArrayList<String> recordIds;
    ArrayList<String> statuses;
    String userId;
    ArrayList<ArrayList<ImageItem>> imageRecords;
    /**
     * Image count per record, shown only in the button label. A value of 3 gives "View Image(3)".
     */
    ArrayList<Integer> imageCounts;

    /**
     * Used only to start the image activity from the click handler.
     */
    Context context;


    /**
     * Entries may be empty strings. An empty entry hides that section of the card, but entries
     * must not be null, since binding calls isEmpty on them.
     */
    ArrayList<String> insectNames;
    ArrayList<String> stageNames;

    /**
     * Environment and plant details, each written straight into its value view with no formatting.
     */
    ArrayList<String> soilTypes;
    ArrayList<String> locations;
    ArrayList<String> growthStages;
    ArrayList<String>severityLevels;
    ArrayList<String>plantParts;
    ArrayList<String> temperatures;
    ArrayList<String> irrigations;
    ArrayList<String> humidities;
    ArrayList<String> plantIds;
    ArrayList<String> varieties;
    ArrayList<String> sowingDates;


    /**
     * Assigns each list reference as given, with no copies and no size checks. Later changes by
     * the caller show up on the next bind.
     */
    public RecordAdapter4(Context context, ArrayList<String> imageTypes, ArrayList<String> cropIds, ArrayList<String> diseaseIds, ArrayList<String> affectedPartIds, ArrayList<String> dates, ArrayList<String> latitudes, ArrayList<String> longitudes, ArrayList<String> recordIds, ArrayList<String> statuses, String userId, ArrayList<ArrayList<ImageItem>> imageRecords, ArrayList<String> insectNames, ArrayList<String> stageNames, ArrayList<String> soilTypes, ArrayList<String> locations, ArrayList<String> growthStages, ArrayList<String> severityLevels, ArrayList<String> plantParts, ArrayList<String> temperatures, ArrayList<String> irrigations, ArrayList<String> humidities, ArrayList<String> plantIds, ArrayList<String> varieties, ArrayList<String> sowingDates, ArrayList<Integer>imageCounts) {
        this.context = context;
        this.imageTypes = imageTypes;
        this.cropIds = cropIds;
        this.diseaseIds = diseaseIds;
        this.affectedPartIds = affectedPartIds;
        this.dates = dates;
        this.latitudes = latitudes;
        this.longitudes = longitudes;
        this.recordIds = recordIds;
        this.statuses = statuses;
        this.userId = userId;
        this.imageRecords = imageRecords;
        this.insectNames = insectNames;
        this.stageNames = stageNames;
        this.soilTypes = soilTypes;
        this.locations = locations;
        this.growthStages = growthStages;
        this.severityLevels = severityLevels;
        this.plantParts = plantParts;
        this.temperatures = temperatures;
        this.irrigations = irrigations;
        this.humidities = humidities;
        this.plantIds = plantIds;
        this.varieties = varieties;
        this.sowingDates = sowingDates;
        this.imageCounts=imageCounts;
    }


    @Override
    public final int getItemCount() {
        // The row count comes from imageTypes alone, so every list read in binding, imageCounts
        // included, must have at least this many entries or binding throws
        // IndexOutOfBoundsException.
        return imageTypes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while parent still
        // supplies layout params for the card.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_layout_validator1, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because the onCreateViewHolder method above only ever creates
        // RecordViewHolder.
        RecordViewHolder viewHolder = (RecordViewHolder) holder;

        // Labels are set on every bind along with the values, even though they never change
        // between records.
        viewHolder.recordIdLabel.setText("RECORD ID");
        viewHolder.recordIdValue.setText(recordIds.get(position));

        viewHolder.soilTypeValue.setText(soilTypes.get(position));
        viewHolder.locationValue.setText(locations.get(position));
        viewHolder.growthStageValue.setText(growthStages.get(position));
        viewHolder.severityLevelValue.setText(severityLevels.get(position));
        viewHolder.plantPartValue.setText(plantParts.get(position));
        viewHolder.temperatureValue.setText(temperatures.get(position));
        viewHolder.irrigationValue.setText(irrigations.get(position));
        viewHolder.humidityValue.setText(humidities.get(position));
        viewHolder.plantIdValue.setText(plantIds.get(position));
        viewHolder.varietyValue.setText(varieties.get(position));

        // The input pattern has no time zone and no locale, so parsing and formatting both use the
        // device defaults. The time part is dropped and the day and year swap places. Parsing
        // reads from the start of the string and can accept trailing extra text. A null entry
        // throws NullPointerException, which this catch does not handle.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            Date date = originalFormat.parse(sowingDates.get(position));

            String formattedDate = targetFormat.format(date);
            System.out.println(" list date sowing date:"+sowingDates.get(position));
            System.out.println("formatted date :"+formattedDate);
            viewHolder.sowingDateValue.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            viewHolder.sowingDateValue.setText(sowingDates.get(position));
        }

        // An empty disease id switches the card to its plant part view and hides plant id, growth
        // stage and severity. A non-empty one does the reverse. Both branches set every view
        // explicitly because holders are reused, and a view hidden for one record would otherwise
        // stay hidden for the next.
        if (diseaseIds.get(position).isEmpty()) {

            viewHolder.plantIdLabel.setVisibility(View.GONE);
            viewHolder.plantIdValue.setVisibility(View.GONE);

            viewHolder.growthStageLabel.setVisibility(View.GONE);
            viewHolder.growthStageValue.setVisibility(View.GONE);

            viewHolder.severityLevelLabel.setVisibility(View.GONE);
            viewHolder.severityLevelValue.setVisibility(View.GONE);

            viewHolder.plantPartLabel.setVisibility(View.VISIBLE);
            viewHolder.plantPartValue.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.plantPartLabel.setVisibility(View.GONE);
            viewHolder.plantPartValue.setVisibility(View.GONE);
            viewHolder.plantIdLabel.setVisibility(View.VISIBLE);
            viewHolder.plantIdValue.setVisibility(View.VISIBLE);

            viewHolder.growthStageLabel.setVisibility(View.VISIBLE);
            viewHolder.growthStageValue.setVisibility(View.VISIBLE);

            viewHolder.severityLevelLabel.setVisibility(View.VISIBLE);
            viewHolder.severityLevelValue.setVisibility(View.VISIBLE);
        }




        // Shows a one-based number with a leading space, so position 0 shows " 1".
        viewHolder.number.setText(" " + String.valueOf(position + 1));
        viewHolder.cropNameValue.setText(cropIds.get(position));
        viewHolder.diseaseNameValue.setText(diseaseIds.get(position));
        viewHolder.partNameValue.setText(affectedPartIds.get(position));
        viewHolder.dateValue.setText(dates.get(position));
        viewHolder.latitudeValue.setText(latitudes.get(position));
        viewHolder.longitudeValue.setText(longitudes.get(position));
        viewHolder.statusValue.setText(statuses.get(position));


        viewHolder.cropNameLabel.setText("CROP NAME ");
        viewHolder.diseaseNameLabel.setText("DISEASE NAME ");
        viewHolder.partNameLabel.setText("AFFECTED PART NAME ");
        viewHolder.dateLabel.setText("DATE & TIME");
        viewHolder.latitudeLabel.setText("LATITUDE ");
        viewHolder.longitudeLabel.setText("LONGITUDE");
        viewHolder.statusLabel.setText("STATUS ");
        viewHolder.insectNameLabel.setText("INSECT NAME ");
        viewHolder.insectNameValue.setText(insectNames.get(position));
        viewHolder.stageNameLabel.setText("STAGE NAME ");
        viewHolder.stageNameValue.setText(stageNames.get(position));

        // Status is hidden on every card, even though its text is filled above.
        viewHolder.statusLabel.setVisibility(View.GONE);
        viewHolder.statusValue.setVisibility(View.GONE);

        // Each section check below sets label, value and enclosing layout together in both
        // branches, for the same recycling reason as the plant checks.
        if (stageNames.get(position).isEmpty()) {
            viewHolder.stageNameLabel.setVisibility(View.GONE);
            viewHolder.stageNameValue.setVisibility(View.GONE);
            viewHolder.stageLayout.setVisibility(View.GONE);
        }

        else {
            viewHolder.stageNameLabel.setVisibility(View.VISIBLE);
            viewHolder.stageNameValue.setVisibility(View.VISIBLE);
            viewHolder.stageLayout.setVisibility(View.VISIBLE);
        }

        // An empty insect name hides the insect section, including its row layout.
        if (insectNames.get(position).isEmpty()) {
            viewHolder.insectNameLabel.setVisibility(View.GONE);
            viewHolder.insectNameValue.setVisibility(View.GONE);
            viewHolder.insectLayout.setVisibility(View.GONE);
        }

        else {
            viewHolder.insectNameLabel.setVisibility(View.VISIBLE);
            viewHolder.insectNameValue.setVisibility(View.VISIBLE);
            viewHolder.insectLayout.setVisibility(View.VISIBLE);
        }

        // This second check on diseaseIds hides the disease section itself. The first check only
        // switches the plant id, growth stage, severity and plant part views.
        if (diseaseIds.get(position).isEmpty()) {
            viewHolder.diseaseNameLabel.setVisibility(View.GONE);
            viewHolder.diseaseNameValue.setVisibility(View.GONE);
            viewHolder.diseaseLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.diseaseNameLabel.setVisibility(View.VISIBLE);
            viewHolder.diseaseNameValue.setVisibility(View.VISIBLE);
            viewHolder.diseaseLayout.setVisibility(View.VISIBLE);
        }

        // An empty affected part id hides the part section. The text was already set above either
        // way.
        if (affectedPartIds.get(position).isEmpty()) {
            viewHolder.partNameLabel.setVisibility(View.GONE);
            viewHolder.partNameValue.setVisibility(View.GONE);
            viewHolder.partNameLayout.setVisibility(View.GONE);
        }

        else {
            viewHolder.partNameLabel.setVisibility(View.VISIBLE);
            viewHolder.partNameValue.setVisibility(View.VISIBLE);
            viewHolder.partNameLayout.setVisibility(View.VISIBLE);

        }

        // imageCounts is read at the same position, so it needs as many entries as imageTypes.
        viewHolder.viewImageButton.setText("View Image("+String.valueOf(imageCounts.get(position))+")");

        // A new listener replaces the old one on each bind, so a recycled button never keeps
        // another record's handler.
        viewHolder.viewImageButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The record id goes through the shared ImageSelection instance, not the Intent,
                // which carries no extras. It must be set before startActivity.
                ImageSelection.getInstance().recordId = recordIds.get(position);

                Intent intent = new Intent(context, Validator_list_image.class);
                context.startActivity(intent);
            }
        }));


    }


    /**
     * Holds the card's views, found once per inflated layout so each bind only sets text and
     * visibility. Every id looked up here must exist in custom_layout_validator1. A missing one
     * leaves its field null, and binding that view throws NullPointerException.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout imageLayout;
        TextView number;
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
        Button changeStatusButton;
        Button uploadImageButton;
        TextView insectNameLabel;
        TextView insectNameValue;
        TextView stageNameLabel;
        TextView stageNameValue;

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
        TextView plantIdLabel;
        TextView plantIdValue;
        TextView varietyLabel;
        TextView varietyValue;
        TextView sowingDateLabel;
        TextView sowingDateValue;

        LinearLayout stageLayout;
        LinearLayout insectLayout ;
        LinearLayout diseaseLayout ;
        LinearLayout partNameLayout ;

        Button viewImageButton;

        TextView recordIdLabel;
        TextView recordIdValue;

        public RecordViewHolder(View view) {
            super(view);
            // Label views use the base id and value views the same id with a _value suffix. Plant
            // id, growth stage and sowing date use longer layout ids than their field names.
            imageLayout =(LinearLayout) view.findViewById(R.id.image_layout);
            number = (TextView) view.findViewById(R.id.number);
            cropNameLabel = (TextView) view.findViewById(R.id.crop_name);
            cropNameValue = (TextView) view.findViewById(R.id.crop_name_value);
            diseaseNameLabel = (TextView) view.findViewById(R.id.disease_name);
            diseaseNameValue = (TextView) view.findViewById(R.id.disease_name_value);
            partNameLabel = (TextView) view.findViewById(R.id.part_name);
            partNameValue = (TextView) view.findViewById(R.id.part_name_value);
            longitudeLabel = (TextView) view.findViewById(R.id.longitude);
            longitudeValue = (TextView) view.findViewById(R.id.longitude_value);
            dateLabel = (TextView) view.findViewById(R.id.date);
            dateValue = (TextView) view.findViewById(R.id.date_value);
            latitudeLabel = (TextView) view.findViewById(R.id.latitude);
            latitudeValue = (TextView) view.findViewById(R.id.latitude_value);
            statusLabel = (TextView) view.findViewById(R.id.status);
            statusValue = (TextView) view.findViewById(R.id.status_value);
            changeStatusButton = (Button) view.findViewById(R.id.change_status);
            uploadImageButton = (Button) view.findViewById(R.id.upload_image);
            insectNameLabel = (TextView) view.findViewById(R.id.insect_name);
            insectNameValue = (TextView) view.findViewById(R.id.insect_name_value);
            stageNameLabel = (TextView) view.findViewById(R.id.stage_name);
            stageNameValue = (TextView) view.findViewById(R.id.stage_name_value);

            // These rows wrap the stage, insect, disease and part sections, so hiding one hides
            // the whole row rather than leaving blank space.
            stageLayout = (LinearLayout)view.findViewById(R.id.stage_layout);
            insectLayout = (LinearLayout)view.findViewById(R.id.insect_layout);
            diseaseLayout = (LinearLayout)view.findViewById(R.id.disease_layout);
            partNameLayout = (LinearLayout)view.findViewById(R.id.part_name_layout);


            soilTypeLabel = (TextView) view.findViewById(R.id.soil_type);
            soilTypeValue = (TextView) view.findViewById(R.id.soil_type_value);

            locationLabel = (TextView) view.findViewById(R.id.location);
            locationValue = (TextView) view.findViewById(R.id.location_value);

            growthStageLabel = (TextView) view.findViewById(R.id.plant_growth_stage);
            growthStageValue = (TextView) view.findViewById(R.id.plant_growth_stage_value);

            severityLevelLabel = (TextView) view.findViewById(R.id.severity_level);
            severityLevelValue = (TextView) view.findViewById(R.id.severity_level_value);

            plantPartLabel = (TextView) view.findViewById(R.id.plant_part);
            plantPartValue = (TextView) view.findViewById(R.id.plant_part_value);

            temperatureLabel = (TextView) view.findViewById(R.id.temperature);
            temperatureValue = (TextView) view.findViewById(R.id.temperature_value);

            irrigationLabel = (TextView) view.findViewById(R.id.irrigation);
            irrigationValue = (TextView) view.findViewById(R.id.irrigation_value);

            humidityLabel = (TextView) view.findViewById(R.id.humidity);
            humidityValue = (TextView) view.findViewById(R.id.humidity_value);

            plantIdLabel = (TextView) view.findViewById(R.id.plant_unique_id);
            plantIdValue = (TextView) view.findViewById(R.id.plant_unique_id_value);

            varietyLabel = (TextView) view.findViewById(R.id.variety);
            varietyValue = (TextView) view.findViewById(R.id.variety_value);

            sowingDateLabel = (TextView) view.findViewById(R.id.date_sowing);
            sowingDateValue = (TextView) view.findViewById(R.id.date_sowing_value);



            // Its label and click handler are set at each bind, not here, because both depend on
            // the record at the current position.
            viewImageButton = (Button) view.findViewById(R.id.view_image);

            recordIdLabel = (TextView) view.findViewById(R.id.record_id);
            recordIdValue = (TextView) view.findViewById(R.id.record_id_value);
        }
    }
}
