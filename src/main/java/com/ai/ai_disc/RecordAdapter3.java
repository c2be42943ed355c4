/*
 * Shows a list of RecordItem objects as RecyclerView rows. Each row shows the record's fields with
 * labels and has two buttons: one opens an upload screen for that record and one opens an image
 * list for it. The adapter keeps the full list and the list currently shown. getItemCount and
 * onBindViewHolder read only the shown list, and the Filter from getFilter replaces that list with
 * the matches for a query. Each row hides or shows groups of fields depending on whether
 * diseaseName, insectName, stageName and partName are empty, and both buttons pass the record id
 * by writing it into the ImageSelection instance before starting the next activity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.Validator.Validator_list_image1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This adapter lists RecordItem records with per-row actions to upload images or view them. It
 * supports text filtering over most record fields.
 */
public final  class RecordAdapter3 extends RecyclerView.Adapter implements Filterable {
    /**
     * Used to start the upload and image-list activities from the row buttons; it holds the
     * Validator_image_record passed to the constructor.
     */
    Context context;
    /**
     * The list every filter pass searches; the adapter itself never adds to it or removes from it.
     */
    ArrayList<RecordItem> allRecords;
    /**
     * The list the rows show. It starts as the same object as allRecords. After a filter pass it
     * is either allRecords again (empty query) or a new list holding the matches.
     */
    ArrayList<RecordItem> filteredRecords;

    /**
     * The records list is stored by reference, not copied, so allRecords and filteredRecords both
     * point at the caller's list until a filter runs.
     */
    public RecordAdapter3(Validator_image_record activity, ArrayList<RecordItem> records) {
        context = activity;
        allRecords = records;
        filteredRecords = records;
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a filter with no matches leaves the view with no rows.
        return filteredRecords.size();
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_validator, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, final int position) {
        // The cast holds because onCreateViewHolder creates a RecordViewHolder for every viewType.
        RecordViewHolder rc = (RecordViewHolder) viewholder;

        // position indexes the shown list, not allRecords, so after filtering position 0 is the
        // first match.
        final RecordItem item=filteredRecords.get(position);
        rc.recordIdLabel.setText("RECORD ID ");
        rc.recordIdValue.setText(item.id);

        // Every field is set on each bind, so a recycled row never keeps text from the record it
        // showed before.
        rc.soilTypeValue.setText(item.soilType);
        rc.locationValue.setText(item.location);
        rc.plantGrowthStageValue.setText(item.plantGrowthStage);
        rc.severityLevelValue.setText(item.severityLevel);
        rc.plantPartValue.setText(item.plantPart);
        rc.temperatureValue.setText(item.temperature);
        rc.irrigationValue.setText(item.irrigation);
        rc.humidityValue.setText(item.humidity);
        rc.plantUniqueIdValue.setText(item.plantUniqueId);
        rc.varietyValue.setText(item.variety);
        // dateSowing is expected in the form yyyy-MM-dd'T'HH:mm:ss. It is shown as day, full month
        // name and four-digit year, and the month name comes from the default locale. If parsing
        // throws ParseException, the exception is printed and sowingDateValue shows the value as
        // it came.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd MM yyyy");
        try {
            // SimpleDateFormat is lenient by default and parse reads from the start of the string,
            // so trailing text after the seconds is ignored and out-of-range parts roll over. A
            // null dateSowing throws NullPointerException rather than ParseException.
            Date d = sdf.parse(item.dateSowing);

            String formattedDate = sdf2.format(d);
            System.out.println("formatted date :" + (String.valueOf(formattedDate)));


            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMMM yyyy");
            String dateinMMMformat = sdf3.format(d);
            System.out.println("newDateFr   " + String.valueOf(dateinMMMformat));
            rc.sowingDateValue.setText(dateinMMMformat);


        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(" error:");
            // Shown as it came, so a reused row does not keep another record's date.
            rc.sowingDateValue.setText(item.dateSowing);
        }
        ///disease
        if(item.diseaseName.isEmpty())
        {
            // With no disease, the plant id, growth stage and severity rows are hidden and the
            // plant-part row is shown; otherwise it is the reverse. Both branches set every one of
            // these views because a recycled row may arrive in either state.
            rc.plantUniqueIdLabel.setVisibility(View.GONE);
            rc.plantUniqueIdValue.setVisibility(View.GONE);
            rc.plantGrowthStageLabel.setVisibility(View.GONE);
            rc.plantGrowthStageValue.setVisibility(View.GONE);
            rc.severityLevelLabel.setVisibility(View.GONE);
            rc.severityLevelValue.setVisibility(View.GONE);
            rc.plantPartLabel.setVisibility(View.VISIBLE);
            rc.plantPartValue.setVisibility(View.VISIBLE);


        }
        else
        {
            rc.plantPartLabel.setVisibility(View.GONE);
            rc.plantPartValue.setVisibility(View.GONE);
            rc.plantUniqueIdLabel.setVisibility(View.VISIBLE);
            rc.plantUniqueIdValue.setVisibility(View.VISIBLE);
            rc.plantGrowthStageLabel.setVisibility(View.VISIBLE);
            rc.plantGrowthStageValue.setVisibility(View.VISIBLE);
            rc.severityLevelLabel.setVisibility(View.VISIBLE);
            rc.severityLevelValue.setVisibility(View.VISIBLE);


        }


        // The number is 1-based and counts positions in the shown list, so after a filter the
        // matches are numbered 1, 2, 3 and so on, whatever their place in allRecords.
        rc.numberText.setText(" " + String.valueOf(position + 1));

        rc.cropNameValue.setText(item.cropName);
        rc.diseaseNameValue.setText(item.diseaseName);
        rc.partNameValue.setText(item.partName);
        rc.dateValue.setText(item.timestamp);
        rc.latitudeValue.setText(item.latitude);
        rc.longitudeValue.setText(item.longitude);
        rc.statusValue.setText(item.status);
        // The change-status button and the status row are hidden on every row in this adapter,
        // though statusValue still gets its text.
        rc.changeStatusButton.setVisibility(View.GONE);
        rc.cropNameLabel.setText("CROP NAME ");
        rc.diseaseNameLabel.setText("DISEASE NAME ");
        rc.partNameLabel.setText("AFFECTED PART NAME ");
        rc.dateLabel.setText("DATE & TIME");
        rc.latitudeLabel.setText("LATITUDE ");
        rc.longitudeLabel.setText("LONGITUDE");
        rc.statusLabel.setText("STATUS ");
        rc.insectNameLabel.setText("INSECT NAME ");
        rc.insectNameValue.setText(item.insectName);
        rc.stageNameLabel.setText("STAGE NAME ");
        rc.stageNameValue.setText(item.stageName);
        rc.statusLabel.setVisibility(View.GONE);
        rc.statusValue.setVisibility(View.GONE);

        // Each of these four checks shows or hides the label, the value and the enclosing layout
        // together. Calling isEmpty means stageName, insectName, diseaseName and partName must be
        // non-null.
        if (item.stageName.isEmpty())
        {
            rc.stageNameLabel.setVisibility(View.GONE);
            rc.stageNameValue.setVisibility(View.GONE);
            rc.stageLayout.setVisibility(View.GONE);
        }
        else
        {
            rc.stageNameLabel.setVisibility(View.VISIBLE);
            rc.stageNameValue.setVisibility(View.VISIBLE);
            rc.stageLayout.setVisibility(View.VISIBLE);
        }


        if (item.insectName.isEmpty())
        {
            rc.insectNameLabel.setVisibility(View.GONE);
            rc.insectNameValue.setVisibility(View.GONE);
            rc.insectLayout.setVisibility(View.GONE);
        }
        else
        {
            rc.insectNameLabel.setVisibility(View.VISIBLE);
            rc.insectNameValue.setVisibility(View.VISIBLE);
            rc.insectLayout.setVisibility(View.VISIBLE);
        }




        if (item.diseaseName.isEmpty())
        {
            rc.diseaseNameLabel.setVisibility(View.GONE);
            rc.diseaseNameValue.setVisibility(View.GONE);
            rc.diseaseLayout.setVisibility(View.GONE);
        }
        else
        {
            rc.diseaseNameLabel.setVisibility(View.VISIBLE);
            rc.diseaseNameValue.setVisibility(View.VISIBLE);
            rc.diseaseLayout.setVisibility(View.VISIBLE);
        }

        if (item.partName.isEmpty())
        {
            rc.partNameLabel.setVisibility(View.GONE);
            rc.partNameValue.setVisibility(View.GONE);
            rc.partNameLayout.setVisibility(View.GONE);
        }
        else
        {
            rc.partNameLabel.setVisibility(View.VISIBLE);
            rc.partNameValue.setVisibility(View.VISIBLE);
            rc.partNameLayout.setVisibility(View.VISIBLE);
        }

        // The count is shown inside the text; an imageCount of 3 gives "View Image(3)".
        rc.viewImageButton.setText("View Image("+item.imageCount+")");




        // Listeners are replaced on each bind, and each captures the item of this bind, so a
        // recycled row's buttons act on the record it currently shows.
        rc.uploadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected record id is passed through ImageSelection rather than Intent
                // extras. It is assigned before the activity is started.
                ImageSelection.getInstance().recordId=item.id;
                Intent intent=new Intent(context,Upload_activity.class);
                context.startActivity(intent);
            }
        });

        rc.viewImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same hand-off as the upload button: the record id is written before
                // the image-list activity starts, and nothing is put in the Intent.
                ImageSelection imageSelection=ImageSelection.getInstance();
                imageSelection.recordId=item.id;
                Intent intent=new Intent(context, Validator_list_image1.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. It keeps no state of its own; it reads allRecords
        // and writes the adapter's filteredRecords through publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A local: this runs on a worker thread, and the list shown changes only in publishResults.
                ArrayList<RecordItem> filteredRecords;
                // Because of trim, a query made only of spaces counts as empty and brings back the
                // full list. Leading and trailing spaces are also dropped before matching.
                String charString = charSequence.toString().trim();
                if (charString.isEmpty()) {
                    filteredRecords = allRecords;
                } else {
                    ArrayList<RecordItem> temp = new ArrayList<>();
                    for (RecordItem ans: allRecords) {
                        // A record matches when any of these nineteen fields contains the query as
                        // a substring, ignoring case; for example, the query "Lea" matches a
                        // partName of "leaf". cropName and variety are not searched. Every field
                        // listed must be non-null, or toLowerCase throws.
                        if (ans.insectName.toLowerCase().contains(charString.toLowerCase()) || ans.partName.toLowerCase().contains(charString.toLowerCase()) || ans.diseaseName.toLowerCase().contains(charString.toLowerCase()) || ans.stageName.toLowerCase().contains(charString.toLowerCase()) || ans.id.toLowerCase().contains(charString.toLowerCase()) || ans.timestamp.toLowerCase().contains(charString.toLowerCase()) || ans.dateSowing.toLowerCase().contains(charString.toLowerCase()) || ans.humidity.toLowerCase().contains(charString.toLowerCase()) || ans.irrigation.toLowerCase().contains(charString.toLowerCase()) || ans.latitude.toLowerCase().contains(charString.toLowerCase()) || ans.soilType.toLowerCase().contains(charString.toLowerCase()) || ans.location.toLowerCase().contains(charString.toLowerCase()) || ans.plantGrowthStage.toLowerCase().contains(charString.toLowerCase()) || ans.severityLevel.toLowerCase().contains(charString.toLowerCase()) || ans.plantPart.toLowerCase().contains(charString.toLowerCase()) || ans.temperature.toLowerCase().contains(charString.toLowerCase()) || ans.plantUniqueId.toLowerCase().contains(charString.toLowerCase()) || ans.longitude.toLowerCase().contains(charString.toLowerCase()) || ans.status.toLowerCase().contains(charString.toLowerCase())) {
                            // The matches keep the order they have in allRecords.
                            temp.add(ans);
                        }
                    }
                    filteredRecords = temp;
                }
                FilterResults filterResults= new FilterResults();
                // For an empty query this is allRecords itself, not a copy, so the shown list and
                // the full list become the same object again.
                filterResults.values = filteredRecords;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The Filter framework runs this on the main thread. The field is swapped before
                // notifyDataSetChanged so that getItemCount and every rebind read the new list. No
                // per-item change events are sent, so every visible row is bound again.
                filteredRecords = (ArrayList<RecordItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up each row view once, when the holder is created, so onBindViewHolder only sets text
     * and visibility.
     */
    public  final class RecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout imageLayout;

        TextView numberText,cropNameLabel,cropNameValue,diseaseNameLabel,diseaseNameValue,partNameLabel,partNameValue,longitudeLabel,longitudeValue,dateLabel,dateValue,latitudeLabel,latitudeValue,statusLabel,statusValue,soilTypeLabel,temperatureLabel,temperatureValue,irrigationLabel,irrigationValue,humidityLabel, humidityValue,plantUniqueIdLabel,plantUniqueIdValue,varietyLabel,varietyValue,sowingDateLabel,sowingDateValue,recordIdLabel,recordIdValue;
        TextView soilTypeValue,locationLabel,locationValue,plantGrowthStageLabel,plantGrowthStageValue,severityLevelLabel,severityLevelValue,plantPartLabel,plantPartValue;
        Button changeStatusButton,uploadImageButton,viewImageButton;
        TextView insectNameLabel, insectNameValue, stageNameLabel, stageNameValue;
        LinearLayout stageLayout, insectLayout, diseaseLayout, partNameLayout;


        public RecordViewHolder(View itemView) {
            super(itemView);


            // Each id must exist in custom_layout_validator. findViewById returns null for a
            // missing id, and the first call on that field in onBindViewHolder would then throw.
            imageLayout = itemView.findViewById( R.id.image_layout );
            numberText = itemView.findViewById(R.id.number);
            cropNameLabel = itemView.findViewById(R.id.crop_name);
            cropNameValue = itemView.findViewById(R.id.crop_name_value);
            diseaseNameLabel = itemView.findViewById(R.id.disease_name);
            diseaseNameValue = itemView.findViewById(R.id.disease_name_value);
            partNameLabel = itemView.findViewById(R.id.part_name);
            partNameValue = itemView.findViewById(R.id.part_name_value);
            longitudeLabel = itemView.findViewById(R.id.longitude);
            longitudeValue = itemView.findViewById(R.id.longitude_value);
            dateLabel = itemView.findViewById(R.id.date);
            dateValue = itemView.findViewById(R.id.date_value);
            latitudeLabel = itemView.findViewById(R.id.latitude);
            latitudeValue = itemView.findViewById(R.id.latitude_value);
            statusLabel = itemView.findViewById(R.id.status);
            statusValue = itemView.findViewById(R.id.status_value);
            changeStatusButton = itemView.findViewById(R.id.change_status);
            uploadImageButton = itemView.findViewById(R.id.upload_image);
            insectNameLabel = itemView.findViewById(R.id.insect_name);
            insectNameValue = itemView.findViewById(R.id.insect_name_value);
            stageNameLabel = itemView.findViewById(R.id.stage_name);
            stageNameValue = itemView.findViewById(R.id.stage_name_value);
            stageLayout = itemView.findViewById(R.id.stage_layout);
            insectLayout = itemView.findViewById(R.id.insect_layout);
            diseaseLayout = itemView.findViewById(R.id.disease_layout);
            partNameLayout = itemView.findViewById(R.id.part_name_layout);




            // These ids are for the field rows added after the core disease, insect and location
            // views; their values are bound near the top of onBindViewHolder.
            soilTypeLabel=itemView.findViewById(R.id.soil_type);
            soilTypeValue=itemView.findViewById(R.id.soil_type_value);
            locationLabel=itemView.findViewById(R.id.location);
            locationValue=itemView.findViewById(R.id.location_value);
            plantGrowthStageLabel=itemView.findViewById(R.id.plant_growth_stage);
            plantGrowthStageValue=itemView.findViewById(R.id.plant_growth_stage_value);
            severityLevelLabel=itemView.findViewById(R.id.severity_level);
            severityLevelValue=itemView.findViewById(R.id.severity_level_value);


            plantPartLabel=itemView.findViewById(R.id.plant_part);
            plantPartValue=itemView.findViewById(R.id.plant_part_value);


            temperatureLabel=itemView.findViewById(R.id.temperature);
            temperatureValue=itemView.findViewById(R.id.temperature_value);



            irrigationLabel=itemView.findViewById(R.id.irrigation);
            irrigationValue=itemView.findViewById(R.id.irrigation_value);


            humidityLabel=itemView.findViewById(R.id.humidity);
            humidityValue=itemView.findViewById(R.id.humidity_value);



            plantUniqueIdLabel=itemView.findViewById(R.id.plant_unique_id);
            plantUniqueIdValue=itemView.findViewById(R.id.plant_unique_id_value);


            varietyLabel=itemView.findViewById(R.id.variety);
            varietyValue=itemView.findViewById(R.id.variety_value);


            // sowingDateValue receives the reformatted sowing date, or the raw string when parsing
            // fails.
            sowingDateLabel=itemView.findViewById(R.id.date_sowing);
            sowingDateValue=itemView.findViewById(R.id.date_sowing_value);
            // viewImageButton's text is rewritten on every bind with the record's image count, so
            // any text in the layout only shows before the first bind.
            viewImageButton=itemView.findViewById(R.id.view_image);
            recordIdLabel=itemView.findViewById(R.id.record_id);
            recordIdValue=itemView.findViewById(R.id.record_id_value);

        }
    }
}
