/*
 * Shows a list of field records in a RecyclerView, one card per record, with all of a record's
 * values taken from the same index of many parallel lists passed to the constructor. RecyclerView
 * calls getItemCount for the number of rows, onCreateViewHolder to inflate a card and cache its
 * views in a RecordViewHolder, and onBindViewHolder to fill a card for a position. Binding sets
 * every text, turns the sowing date into day-month-year, shows or hides rows according to which
 * names are empty, and rebuilds the card's image strip. Tapping an image opens the image_view
 * activity with that image's URL.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class PlantRecordAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    ArrayList<String> dates;

    ArrayList<String> extras;

    /**
     * Used for the inflater service, for Glide and to start the image viewer activity, so it must
     * stay valid for as long as rows are bound.
     */
    Context context;
    /**
     * Only its size is read, and it sets the row count; every other list must hold at least as
     * many entries, or get(position) in onBindViewHolder throws IndexOutOfBoundsException.
     */
    ArrayList<String> records;
    ArrayList<String> diseaseNames;
    ArrayList<String> partNames;

    ArrayList<String> longitudes;
    ArrayList<String> stageNames;
    ArrayList<String> statuses;
    ArrayList<String> latitudes;
    ArrayList<String> insectNames;
    /**
     * One inner list per record; each ImageItem supplies the imageUrl and status shown in the
     * card's image strip, and an inner list may be empty.
     */
    ArrayList<ArrayList<ImageItem>> imageLists;

    ArrayList<String> soilTypes;
    ArrayList<String> locations;
    ArrayList<String> growthStages;
    ArrayList<String> severityLevels;
    ArrayList<String> plantParts;
    ArrayList<String> varieties;
    ArrayList<String> cropNames;

    ArrayList<String> temperatures;

    ArrayList<String> irrigations;

    ArrayList<String> humidities;

    ArrayList<String> plantUniqueIds;

    ArrayList<String> sowingDates;

    /**
     * Keeps references to the caller's lists as given, with insectName stored as insectNames. A
     * later change to those lists is read the next time a row is bound, and RecyclerView must be
     * notified for rows already on screen.
     */
    public PlantRecordAdapter(Context context, ArrayList<String> records, ArrayList<String> cropNames,ArrayList<String> diseaseNames, ArrayList<String> partNames, ArrayList<String> dates, ArrayList<String> latitudes, ArrayList<String> longitudes, ArrayList<String> statuses, ArrayList<String> extras, ArrayList<ArrayList<ImageItem>> imageLists, ArrayList<String> stageNames, ArrayList<String> insectName, ArrayList<String> soilTypes, ArrayList<String> locations, ArrayList<String> growthStages, ArrayList<String> severityLevels, ArrayList<String> plantParts, ArrayList<String> temperatures, ArrayList<String> irrigations, ArrayList<String> humidities, ArrayList<String> plantUniqueIds, ArrayList<String> varieties, ArrayList<String> sowingDates) {
        this.inflater = null;
        this.context = context;
        this.records = records;
        this.cropNames = cropNames;

        this.diseaseNames = diseaseNames;
        this.partNames = partNames;
        this.dates = dates;
        this.latitudes = latitudes;
        this.longitudes = longitudes;
        this.statuses = statuses;
        this.extras = extras;

        this.stageNames=stageNames;

        this.insectNames=insectName;

        this.imageLists=imageLists;

        this.soilTypes=soilTypes;
        this.locations=locations;
        this.growthStages=growthStages;
        this.severityLevels=severityLevels;
        this.plantParts=plantParts;
        this.temperatures=temperatures;
        this.irrigations=irrigations;
        this.humidities=humidities;
        this.plantUniqueIds=plantUniqueIds;
        this.varieties=varieties;
        this.sowingDates=sowingDates;

    }

    @Override
    public final int getItemCount() {
        // A records list shorter than the others hides the extra entries, and a longer one makes
        // binding fail on the shorter lists.
        return this.records.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is still
        // passed so the layout's own size attributes are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout5, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates RecordViewHolder.
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        // Ten values are set with no check; an empty string just clears the field, and a null list
        // entry sets empty text.
        recordViewHolder.soilTypeValue.setText(soilTypes.get(position));
        recordViewHolder.locationValue.setText(locations.get(position));
        recordViewHolder.growthStageValue.setText(growthStages.get(position));
        recordViewHolder.severityValue.setText(severityLevels.get(position));
        recordViewHolder.plantPartValue.setText(plantParts.get(position));
        recordViewHolder.temperatureValue.setText(temperatures.get(position));
        recordViewHolder.irrigationValue.setText(irrigations.get(position));
        recordViewHolder.humidityValue.setText(humidities.get(position));
        recordViewHolder.plantUniqueIdValue.setText(plantUniqueIds.get(position));
        recordViewHolder.varietyValue.setText(varieties.get(position));

        String dateString = sowingDates.get(position);

        // Sowing dates arrive as ISO timestamps and are shown as day-month-year
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Both formats use the default locale and time zone, so the day read is the day written.
        // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
        // into the next year instead of throwing.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            // Text that does not match the input pattern throws ParseException here. The catch
            // below then shows the value as it came.
            Date date = inputFormat.parse(dateString);
            // The time part is dropped: a value of the form year-month-day, then T and hours,
            // minutes and seconds, comes out as day-month-year. Parsing stops after the seconds,
            // so extra trailing text such as a fractional part does not cause a ParseException.
            String formattedDate = outputFormat.format(date);
            System.out.println(" list date sowing date:"+sowingDates.get(position));
            System.out.println("formatted date :"+formattedDate);
            recordViewHolder.sowingDateValue.setText(formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            recordViewHolder.sowingDateValue.setText(dateString);
        }


        // An empty disease name hides the unique id, growth stage and severity fields. A non-empty
        // one hides the plant part field instead, so the two groups are never shown together. Each
        // branch shows the other group again, since a reused holder keeps its last visibility.
        if(diseaseNames.get(position).isEmpty()){

            recordViewHolder.plantUniqueIdLabel.setVisibility(View.GONE);
            recordViewHolder.plantUniqueIdValue.setVisibility(View.GONE);

            recordViewHolder.growthStageLabel.setVisibility(View.GONE);
            recordViewHolder.growthStageValue.setVisibility(View.GONE);

            recordViewHolder.severityLabel.setVisibility(View.GONE);
            recordViewHolder.severityValue.setVisibility(View.GONE);
            recordViewHolder.plantPartLabel.setVisibility(View.VISIBLE);
            recordViewHolder.plantPartValue.setVisibility(View.VISIBLE);

        }
        else
        {

            recordViewHolder.plantPartLabel.setVisibility(View.GONE);
            recordViewHolder.plantPartValue.setVisibility(View.GONE);
            recordViewHolder.plantUniqueIdLabel.setVisibility(View.VISIBLE);
            recordViewHolder.plantUniqueIdValue.setVisibility(View.VISIBLE);
            recordViewHolder.growthStageLabel.setVisibility(View.VISIBLE);
            recordViewHolder.growthStageValue.setVisibility(View.VISIBLE);
            recordViewHolder.severityLabel.setVisibility(View.VISIBLE);
            recordViewHolder.severityValue.setVisibility(View.VISIBLE);
        }


        // Numbering is by adapter position, not by any id in the data: position 0 shows "Record :
        // 1" and position 4 shows "Record : 5".
        recordViewHolder.number.setText("Record : " + String.valueOf(position + 1));
        // These values are set even when their row is hidden below, so showing the row again needs
        // no new binding.
        recordViewHolder.cropNameValue.setText(cropNames.get(position));
        recordViewHolder.diseaseNameValue.setText(diseaseNames.get(position));
        recordViewHolder.partNameValue.setText(partNames.get(position));
        recordViewHolder.dateValue.setText(dates.get(position));

        recordViewHolder.latitudeValue.setText(latitudes.get(position));
        recordViewHolder.longitudeValue.setText(longitudes.get(position));

        // Labels are fixed strings, written again on each bind rather than taken from the layout.
        recordViewHolder.stageNameLabel.setText("Stage name");
        recordViewHolder.stageNameValue.setText(stageNames.get(position));


        recordViewHolder.insectNameLabel.setText("Insect name");
        recordViewHolder.insectNameValue.setText(insectNames.get(position));

        // An empty insect or stage name hides its label, its value and the row that holds them;
        // a present one shows them again.
        if(insectNames.get(position).isEmpty()){
            recordViewHolder.insectNameLabel.setVisibility(View.GONE);
            recordViewHolder.insectNameValue.setVisibility(View.GONE);
            recordViewHolder.insectLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.insectNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.insectNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.insectLayout.setVisibility(View.VISIBLE);
        }
        if(stageNames.get(position).isEmpty()){
            recordViewHolder.stageNameLabel.setVisibility(View.GONE);
            recordViewHolder.stageNameValue.setVisibility(View.GONE);
            recordViewHolder.stageLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.stageNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.stageNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.stageLayout.setVisibility(View.VISIBLE);
        }

        recordViewHolder.cropNameLabel.setText("Crop Name");
        recordViewHolder.diseaseNameLabel.setText("Disease Name");
        recordViewHolder.partNameLabel.setText("Affected Part Name");
        recordViewHolder.dateLabel.setText("Date & Time");
        recordViewHolder.latitudeLabel.setText("Latitude");
        recordViewHolder.longitudeLabel.setText("Longitude");


        // This second test on the disease name hides the disease row itself; together with the
        // first test, an empty name shows the plant part row and no disease, unique id, growth
        // stage or severity rows.
        if(diseaseNames.get(position).isEmpty() ){
            recordViewHolder.diseaseNameLabel.setVisibility(View.GONE);
            recordViewHolder.diseaseNameValue.setVisibility(View.GONE);
            recordViewHolder.diseaseLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.diseaseNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.diseaseNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.diseaseLayout.setVisibility(View.VISIBLE);
        }
        // Only partNames decides this row, so it can be shown or hidden whatever the disease name
        // is.
        if(partNames.get(position).isEmpty()){
            recordViewHolder.partNameLabel.setVisibility(View.GONE);
            recordViewHolder.partNameValue.setVisibility(View.GONE);
            recordViewHolder.partNameLayout.setVisibility(View.GONE);
        } else {
            recordViewHolder.partNameLabel.setVisibility(View.VISIBLE);
            recordViewHolder.partNameValue.setVisibility(View.VISIBLE);
            recordViewHolder.partNameLayout.setVisibility(View.VISIBLE);
        }



        // Every image view is rebuilt from scratch, one child per ImageItem in this position's
        // list. An empty list leaves imageLayout with no children.
        ArrayList<ImageItem> list_image = imageLists.get(position);
        System.out.println(" list_image size :" + list_image.size());
        // A recycled holder still carries the images of its previous record
        recordViewHolder.imageLayout.removeAllViews();
        // Each pass inflates, fills and appends one view, so the strip's order matches the list's
        // order.
        for (int j = 0; j < list_image.size(); j++) {

            // The click handler needs a copy that does not change, because j keeps counting up
            // after the listener is made; each handler reads the URL at its own index when tapped.
            int finalJ = j;
            // A fresh inflater is fetched from the context on every pass, not the one from
            // onCreateViewHolder.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the root element's layout attributes are not applied, and addView
            // below gives the view imageLayout's default layout params.
            View imgView = layoutInflater.inflate(R.layout.image_layout_only_view, null);
            ImageView img = imgView.findViewById(R.id.image);
            TextView status = imgView.findViewById(R.id.status);

            // Glide loads the image in the background and sets it on img when it arrives; the view
            // is added to the strip before that happens.
            com.bumptech.glide.Glide.with(context).load(list_image.get(j).imageUrl).into(img);
            // Tapping starts image_view with the chosen image's URL under the "url" extra.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, image_view.class);
                    intent.putExtra("url", list_image.get(finalJ).imageUrl);
                    context.startActivity(intent);
                }
            });


            // This status comes from the individual ImageItem, not from the statuses list passed
            // to the constructor.
            status.setText("Status : " + list_image.get(j).status);


            // The view is added after its image request and listener are set, so it is complete
            // when it joins imageLayout.
            recordViewHolder.imageLayout.addView(imgView);

        }
    }

    /**
     * Holds every view of one card so binding reaches them through fields instead of searching the
     * layout each time; a holder is reused for other positions, which is why binding resets text
     * and visibility on every call.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView cropNameValue;
        TextView cropNameLabel;
        LinearLayout imageLayout;
        TextView longitudeLabel;
        TextView longitudeValue;
        TextView dateLabel;
        TextView dateValue;

        TextView diseaseNameLabel;
        TextView diseaseNameValue;

        TextView partNameLabel;
        TextView partNameValue;
        TextView latitudeLabel;
        TextView latitudeValue;
        TextView number;

        TextView insectNameLabel;
        TextView insectNameValue;


        TextView stageNameLabel;

        TextView stageNameValue;


        TextView statusLabel;
        TextView statusValue;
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

        TextView sowingDateLabel;

        TextView sowingDateValue;


        /**
         * Each view is looked up once, when the card is created. findViewById returns null for an
         * id that is not in custom_layout5, and binding then throws NullPointerException on the
         * first use of that field.
         */
        public RecordViewHolder(View itemView) {
            super(itemView);
            // The image strip container; binding empties it and fills it with one child per image.
            this.imageLayout = (LinearLayout) itemView.findViewById(R.id.image_layout);
            this.number = (TextView) itemView.findViewById(R.id.number);
            this.cropNameLabel = (TextView) itemView.findViewById(R.id.crop_name);
            this.cropNameValue = (TextView) itemView.findViewById(R.id.crop_name_value);

            this.diseaseNameLabel = (TextView) itemView.findViewById(R.id.disease_name);
            this.diseaseNameValue = (TextView) itemView.findViewById(R.id.disease_name_value);

            this.partNameLabel = (TextView) itemView.findViewById(R.id.part_name);
            this.partNameValue = (TextView) itemView.findViewById(R.id.part_name_value);

            this.longitudeLabel = (TextView) itemView.findViewById(R.id.longitude);
            this.longitudeValue = (TextView) itemView.findViewById(R.id.longitude_value);
            this.dateLabel = (TextView) itemView.findViewById(R.id.date);
            this.dateValue = (TextView) itemView.findViewById(R.id.date_value);
            this.latitudeLabel = (TextView) itemView.findViewById(R.id.latitude);
            this.latitudeValue = (TextView) itemView.findViewById(R.id.latitude_value);

            // These ids belong to the card layout; the status text inside each image view is found
            // separately in that image's own inflated view.
            this.statusLabel = (TextView) itemView.findViewById(R.id.status);
            this.statusValue = (TextView) itemView.findViewById(R.id.status_value);

            this.stageNameLabel = (TextView) itemView.findViewById(R.id.stage_name);
            this.stageNameValue = (TextView) itemView.findViewById(R.id.stage_name_value);

            this.insectNameLabel = (TextView) itemView.findViewById(R.id.insect_name);
            this.insectNameValue = (TextView) itemView.findViewById(R.id.insect_name_value);

            // The four row containers are hidden together with their label and value, so a hidden
            // row takes no space in the card.
            this.insectLayout = (LinearLayout) itemView.findViewById(R.id.insect_layout);
            this.stageLayout = (LinearLayout) itemView.findViewById(R.id.stage_layout);
            this.diseaseLayout = (LinearLayout) itemView.findViewById(R.id.disease_layout);
            this.partNameLayout = (LinearLayout) itemView.findViewById(R.id.part_name_layout);

            this.soilTypeLabel = (TextView) itemView.findViewById(R.id.soil_type);
            this.soilTypeValue = (TextView) itemView.findViewById(R.id.soil_type_value);

            this.locationLabel = (TextView) itemView.findViewById(R.id.location);
            this.locationValue = (TextView) itemView.findViewById(R.id.location_value);

            // Growth stage, severity and plant unique id form the group shown only with a disease
            // name, and plant part is shown only without one.
            this.growthStageLabel = (TextView) itemView.findViewById(R.id.plant_growth_stage);
            this.growthStageValue = (TextView) itemView.findViewById(R.id.plant_growth_stage_value);

            this.severityLabel = (TextView) itemView.findViewById(R.id.severity_level);
            this.severityValue = (TextView) itemView.findViewById(R.id.severity_level_value);

            this.plantPartLabel = (TextView) itemView.findViewById(R.id.plant_part);
            this.plantPartValue = (TextView) itemView.findViewById(R.id.plant_part_value);

            this.temperatureLabel = (TextView) itemView.findViewById(R.id.temperature);
            this.temperatureValue = (TextView) itemView.findViewById(R.id.temperature_value);

            this.irrigationLabel = (TextView) itemView.findViewById(R.id.irrigation);
            this.irrigationValue = (TextView) itemView.findViewById(R.id.irrigation_value);


            this.humidityLabel = (TextView) itemView.findViewById(R.id.humidity);
            this.humidityValue = (TextView) itemView.findViewById(R.id.humidity_value);

            this.plantUniqueIdLabel = (TextView) itemView.findViewById(R.id.plant_unique_id);
            this.plantUniqueIdValue = (TextView) itemView.findViewById(R.id.plant_unique_id_value);

            this.varietyLabel = (TextView) itemView.findViewById(R.id.variety);
            this.varietyValue = (TextView) itemView.findViewById(R.id.variety_value);

            // The sowing date value receives the reformatted date, or the raw text when parsing
            // fails.
            this.sowingDateLabel = (TextView) itemView.findViewById(R.id.date_sowing);
            this.sowingDateValue = (TextView) itemView.findViewById(R.id.date_sowing_value);

        }
    }
}
