/*
 * Fills each record card from the adapter's parallel lists. Twenty value views get their text,
 * nine labels get fixed text, and the sowing date is reformatted from a date-time string to
 * day-month-year. Each group of label, value and enclosing layout is hidden or shown depending on
 * whether the disease, insect, stage and part names are empty, and the status pair is always
 * hidden. The View Image button shows the record's image count. On click it stores the record id
 * in the ImageSelection singleton, then opens Admin_view_image.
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

/**
 * Shows one card per record from parallel lists, where entry i of every list belongs to record i.
 * Every list read in onBindViewHolder must hold at least imageTypes.size() entries, or binding that
 * row throws IndexOutOfBoundsException.
 */
public final class RecordAdapter5 extends RecyclerView.Adapter<RecordAdapter5.RecordViewHolder> {

    /**
     * Used only to start Admin_view_image from the button's click listener.
     */
    Context context;
    ArrayList<String> imageTypes;
    ArrayList<String> cropNames;
    ArrayList<String> diseaseNames;
    ArrayList<String> partNames;
    ArrayList<String> dates;
    ArrayList<String>latitudes;
    ArrayList<String>longitudes;

    /**
     * Read only at click time, at the position this row had when it was bound.
     */
    ArrayList<String>recordIds;
    ArrayList<String>statuses;

    ArrayList<ArrayList<ImageItem>> annotations;
    ArrayList<String>insectNames;
    ArrayList<String>stageNames;

    ArrayList<String>soilTypes;
    ArrayList<String>locations;
    /**
     * Growth stages, severity levels and plant unique ids are shown only when the record's disease
     * name is non-empty.
     */
    ArrayList<String>growthStages;
    ArrayList<String>severityLevels;
    /**
     * Plant parts, by contrast, are shown only when the disease name is empty.
     */
    ArrayList<String>plantParts;
    ArrayList<String>temperatures;
    ArrayList<String>irrigations;
    ArrayList<String>humidities;
    ArrayList<String>plantUniqueIds;
    ArrayList<String>varieties;
    ArrayList<String>sowingDates;

    /**
     * One Integer per record, shown in the button text; a null entry prints as "null" through
     * String.valueOf.
     */
    ArrayList<Integer>imageCounts;



    public RecordAdapter5(Context context, ArrayList<String> imageTypes, ArrayList<String> cropNames, ArrayList<String> diseaseNames, ArrayList<String> partNames, ArrayList<String> dates,ArrayList<String> latitudes,ArrayList<String> longitudes,ArrayList<String> recordIds,ArrayList<String> statuses,ArrayList<ArrayList<ImageItem>> annotations,ArrayList<String>insectNames,ArrayList<String>stageNames,
                          ArrayList<String> soilTypes, ArrayList<String> locations, ArrayList<String> growthStages, ArrayList<String> severityLevels,
                          ArrayList<String> plantParts, ArrayList<String> temperatures, ArrayList<String> irrigations, ArrayList<String> humidities, ArrayList<String> plantUniqueIds, ArrayList<String> varieties, ArrayList<String> sowingDates,ArrayList<Integer>imageCounts ) {
        // The adapter keeps the caller's lists themselves, not copies, so changes the caller makes
        // show at the next bind of that row.
        this.context = context;
        this.imageTypes = imageTypes;
        this.cropNames = cropNames;
        this.diseaseNames = diseaseNames;
        this.partNames = partNames;
        this.dates = dates;
        this.latitudes=latitudes;
        this.longitudes=longitudes;
        this.recordIds=recordIds;
        this.statuses=statuses;
        this.annotations=annotations;
        this.insectNames=insectNames;
        this.stageNames=stageNames;
        this.soilTypes = soilTypes;
        this.locations = locations;
        this.growthStages = growthStages;
        this.severityLevels = severityLevels;
        this.plantParts = plantParts;
        this.temperatures = temperatures;
        this.irrigations = irrigations;
        this.humidities = humidities;
        this.plantUniqueIds = plantUniqueIds;
        this.varieties = varieties;
        this.sowingDates = sowingDates;
        this.imageCounts=imageCounts;
    }

    @Override
    public int getItemCount() {
        // Only imageTypes sets the row count. The other lists are never checked against it.
        return imageTypes.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one, so the row takes the
        // theme of the RecyclerView's context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.layout_image_record2, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, final int position) {

        // Every bind sets the text of each value view, so a recycled holder never keeps another
        // record's values.
        holder.soilType.setText(soilTypes.get(position));
        holder.location.setText(locations.get(position));
        holder.growthStage.setText(growthStages.get(position));
        holder.severityLevel.setText(severityLevels.get(position));
        holder.plantPart.setText(plantParts.get(position));
        // No branch below changes the visibility of the soil type, location, temperature,
        // irrigation, humidity or variety views.
        holder.temperature.setText(temperatures.get(position));
        holder.irrigation.setText(irrigations.get(position));
        holder.humidity.setText(humidities.get(position));
        holder.plantUniqueId.setText(plantUniqueIds.get(position));
        holder.variety.setText(varieties.get(position));


        // New formats are made on each bind, and both use the default time zone. For in-range
        // fields the output is therefore the same calendar day, reordered as day-month-year with
        // the time dropped.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Stays empty unless parsing succeeds; the catch branch does not use it.
        String sowingDate = "";
        // parse reads from the start of the text and ignores anything after the seconds, such as
        // fractional seconds. On ParseException the sowing date view shows the value as it came. Only
        // ParseException is caught, so a null entry throws.
        try {
            Date date = inputFormat.parse(sowingDates.get(position));
            sowingDate = outputFormat.format(date);
            System.out.println(" list date sowing date:"+sowingDates.get(position));
            System.out.println("formatted date :"+sowingDate);
            holder.sowingDate.setText(sowingDate);

        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            holder.sowingDate.setText(sowingDates.get(position));
        }

        // Chooses between two field sets. With no disease name only the plant part pair shows;
        // otherwise the unique id, growth stage and severity pairs show and plant part is hidden.
        // Both branches set every view they touch, so a recycled row is fully reset.
        if(diseaseNames.get(position).isEmpty())
        {
            holder.plantUniqueIdLabel.setVisibility(View.GONE);
            holder.plantUniqueId.setVisibility(View.GONE);
            holder.growthStageLabel.setVisibility(View.GONE);
            holder.growthStage.setVisibility(View.GONE);
            holder.severityLabel.setVisibility(View.GONE);
            holder.severityLevel.setVisibility(View.GONE);
            holder.plantPartLabel.setVisibility(View.VISIBLE);
            holder.plantPart.setVisibility(View.VISIBLE);


        }
        else
        {
            holder.plantPartLabel.setVisibility(View.GONE);
            holder.plantPart.setVisibility(View.GONE);
            holder.plantUniqueIdLabel.setVisibility(View.VISIBLE);
            holder.plantUniqueId.setVisibility(View.VISIBLE);
            holder.growthStageLabel.setVisibility(View.VISIBLE);
            holder.growthStage.setVisibility(View.VISIBLE);
            holder.severityLabel.setVisibility(View.VISIBLE);
            holder.severityLevel.setVisibility(View.VISIBLE);
        }

        String recordNumber="Record no. : ";
        // For position 0 the text becomes "Record no. : 1".
        recordNumber=recordNumber+String.valueOf(position+1);
            holder.number.setText(recordNumber);



        holder.cropName.setText(cropNames.get(position));
        holder.diseaseName.setText(diseaseNames.get(position));
        holder.partName.setText(partNames.get(position));
        // Dates, latitudes and longitudes are shown as the strings given, unlike the sowing date
        // above, which is reparsed.
        holder.date.setText(dates.get(position));
        holder.latitude.setText(latitudes.get(position));
        holder.longitude.setText(longitudes.get(position));
        holder.status.setText(statuses.get(position));
        holder.insectName.setText(insectNames.get(position));
        holder.stageName.setText(stageNames.get(position));


        // Set on every bind, overriding whatever text these nine label views have in the layout.
        holder.cropNameLabel.setText("CROP NAME");
        holder.diseaseNameLabel.setText("DISEASE NAME");
        holder.partNameLabel.setText("AFFECTED PART NAME");
        holder.dateLabel.setText("DATE & TIME");
        holder.latitudeLabel.setText("LATITUDE");
        holder.longitudeLabel.setText("LONGITUDE");
        holder.statusLabel.setText("STATUS");
        holder.insectLabel.setText("INSECT ");
        holder.stageLabel.setText("STAGE ");


        // Each of these four checks hides or shows a label, its value and their enclosing layout
        // together. An empty string hides all three, and a null entry throws NullPointerException
        // from isEmpty.
        if(insectNames.get(position).isEmpty())
        {
            holder.insectName.setVisibility(View.GONE);
            holder.insectLabel.setVisibility(View.GONE);
            holder.insectLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.insectName.setVisibility(View.VISIBLE);
            holder.insectLabel.setVisibility(View.VISIBLE);
            holder.insectLayout.setVisibility(View.VISIBLE);
        }
        // Stage names are checked separately from insect names, so a record can show one without
        // the other.
        if(stageNames.get(position).isEmpty())
        {
            holder.stageName.setVisibility(View.GONE);
            holder.stageLabel.setVisibility(View.GONE);
            holder.stageLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.stageName.setVisibility(View.VISIBLE);
            holder.stageLabel.setVisibility(View.VISIBLE);
            holder.stageLayout.setVisibility(View.VISIBLE);
        }
        // Repeats the earlier disease-name test for a different set of views, the disease row
        // itself. A record without a disease therefore loses its disease row as well as the
        // growth, severity and id pairs.
        if(diseaseNames.get(position).isEmpty())
        {
            holder.diseaseNameLabel.setVisibility(View.GONE);
            holder.diseaseName.setVisibility(View.GONE);
            holder.diseaseLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.diseaseNameLabel.setVisibility(View.VISIBLE);
            holder.diseaseName.setVisibility(View.VISIBLE);
            holder.diseaseLayout.setVisibility(View.VISIBLE);
        }
        if(partNames.get(position).isEmpty())
        {
            holder.partNameLabel.setVisibility(View.GONE);
            holder.partName.setVisibility(View.GONE);
            holder.partLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.partNameLabel.setVisibility(View.VISIBLE);
            holder.partName.setVisibility(View.VISIBLE);
            holder.partLayout.setVisibility(View.VISIBLE);
        }
        // Hidden on every row regardless of content, even though the status text is still set
        // above.
        holder.statusLabel.setVisibility(View.GONE);//GONE
        holder.status.setVisibility(View.GONE);//GONE

        // With an image count of 3 the button reads "View Image (3)".
        holder.viewImageButton.setText("View Image (" + String.valueOf(imageCounts.get(position)) + ")");
        holder.viewImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id reaches the next screen through ImageSelection, not an Intent extra,
                // so it must be set before the activity starts.
                ImageSelection.getInstance().recordId = recordIds.get(position);
                // The Intent carries no extras or flags.
                Intent i = new Intent(context, Admin_view_image.class);
                context.startActivity(i);
            }
        });

    }

    /**
     * Holds every label, value and layout view of one record card, each found once per inflated
     * row.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView cropNameLabel;
        TextView cropName;
        TextView diseaseNameLabel;
        TextView diseaseName;
        TextView partNameLabel;
        TextView partName;
        TextView dateLabel;
        TextView date;
        TextView latitudeLabel;
        TextView latitude;
        TextView longitudeLabel;
        TextView longitude;
        TextView statusLabel;
        TextView status;
        Button uploadButton;
        TextView insectLabel;
        TextView stageLabel;
        TextView insectName;
        TextView stageName;
        LinearLayout insectLayout;
        LinearLayout stageLayout;
        LinearLayout diseaseLayout;
        LinearLayout partLayout;
        LinearLayout imageLayout;

        TextView soilTypeLabel;
        TextView soilType;
        TextView locationLabel;
        TextView location;
        TextView growthStageLabel;
        TextView growthStage;
        TextView severityLabel;
        TextView severityLevel;
        TextView plantPartLabel;
        TextView plantPart;
        TextView temperatureLabel;
        TextView temperature;
        TextView irrigationLabel;
        TextView irrigation;
        TextView humidityLabel;
        TextView humidity;
        TextView plantUniqueIdLabel;
        TextView plantUniqueId;
        TextView varietyLabel;
        TextView variety;
        TextView sowingDateLabel;
        TextView sowingDate;

        Button viewImageButton;

        public RecordViewHolder(View view) {
            super(view);
            // Label and value views come in pairs whose ids differ by a _value suffix, such as
            // crop_name for the label and crop_name_value for the value.
            imageLayout = view.findViewById(R.id.image_layout);
            number=view.findViewById(R.id.number);
            cropNameLabel = view.findViewById(R.id.crop_name);
            cropName = view.findViewById(R.id.crop_name_value);
            diseaseNameLabel = view.findViewById(R.id.disease_name);
            diseaseName = view.findViewById(R.id.disease_name_value);
            partNameLabel = view.findViewById(R.id.part_name);
            partName = view.findViewById(R.id.part_name_value);
            dateLabel = view.findViewById(R.id.date);
            date = view.findViewById(R.id.date_value);
            latitudeLabel = view.findViewById(R.id.latitude);
            latitude = view.findViewById(R.id.latitude_value);
            longitudeLabel = view.findViewById(R.id.longitude);
            longitude = view.findViewById(R.id.longitude_value);
            statusLabel = view.findViewById(R.id.status);
            status = view.findViewById(R.id.status_value);
            insectLabel=view.findViewById(R.id.insect_name);
            insectName=view.findViewById(R.id.insect_name_value);
            stageLabel=view.findViewById(R.id.stage_name);
            stageName=view.findViewById(R.id.stage_name_value);
            uploadButton = view.findViewById(R.id.upload_image);

            insectLayout = view.findViewById(R.id.insect_layout);
            stageLayout = view.findViewById(R.id.stage_layout);
            diseaseLayout = view.findViewById(R.id.disease_layout);
            partLayout = view.findViewById(R.id.part_name_layout);

            // The labels in this block keep their layout text, since onBindViewHolder sets text
            // only on the nine labels above.
            soilTypeLabel = view.findViewById(R.id.soil_type);
            soilType = view.findViewById(R.id.soil_type_value);
            locationLabel = view.findViewById(R.id.location);
            location = view.findViewById(R.id.location_value);
            growthStageLabel = view.findViewById(R.id.plant_growth_stage);
            growthStage = view.findViewById(R.id.plant_growth_stage_value);
            severityLabel = view.findViewById(R.id.severity_level);
            severityLevel = view.findViewById(R.id.severity_level_value);
            plantPartLabel = view.findViewById(R.id.plant_part);
            plantPart = view.findViewById(R.id.plant_part_value);
            temperatureLabel = view.findViewById(R.id.temperature);
            temperature = view.findViewById(R.id.temperature_value);
            irrigationLabel = view.findViewById(R.id.irrigation);
            irrigation = view.findViewById(R.id.irrigation_value);
            humidityLabel = view.findViewById(R.id.humidity);
            humidity = view.findViewById(R.id.humidity_value);
            plantUniqueIdLabel = view.findViewById(R.id.plant_unique_id);
            plantUniqueId = view.findViewById(R.id.plant_unique_id_value);
            varietyLabel = view.findViewById(R.id.variety);
            variety = view.findViewById(R.id.variety_value);
            sowingDateLabel = view.findViewById(R.id.date_sowing);
            sowingDate = view.findViewById(R.id.date_sowing_value);


            // The only button that onBindViewHolder gives a click listener.
            viewImageButton=view.findViewById(R.id.view_image);

        }
    }
}
