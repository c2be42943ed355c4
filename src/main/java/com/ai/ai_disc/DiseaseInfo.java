/*
 * Collects a plant disease observation through a form and posts it as JSON to a remote API, using
 * the AndroidNetworking library for every request. onCreate binds the views and wires the
 * listeners: the crop list loads once, and each crop choice reloads the disease and affected-part
 * lists, whose selected ids go into shared String fields. Submit checks location permission, then
 * the chosen ids, the sowing date and the GPS coordinates; missing coordinates start findLocation,
 * whose GpsLocationListener stores one fix and then unregisters itself. A successful upload clears
 * the form and resets the dependent lists to their placeholder rows. The connectivity receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.ai.ai_disc;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseInfo extends AppCompatActivity {
    /**
     * Each dropdown is backed by an adapter over a names list; crop, disease and affected part
     * also keep a parallel ids list, so spinner position i maps to index i in both lists.
     */
    Spinner cropSpinner, diseaseSpinner, affectedPartSpinner, severitySpinner;
    Button submitButton, dateSowingButton;
    EditText plantUniqueIdInput, varietyInput, locationInput, growthStageInput, plantAgeInput,temperatureInput,humidityInput,irrigationInput,soilTypeInput;
    /**
     * In each names/ids pair, index 0 holds a placeholder label and an empty id, and server rows
     * start at index 1. severityLevels has labels only, and the label itself is the value that
     * gets sent.
     */
    ArrayList<String> cropNames, diseaseNames, affectedPartNames, cropIds, diseaseIds, affectedPartIds, severityLevels;
    ArrayAdapter cropAdapter, diseaseAdapter, affectedPartAdapter, severityAdapter;
    /**
     * An empty string means "not chosen", and that is what submit validation tests. latitude and
     * longitude stay empty until GpsLocationListener receives a fix.
     */
    String selectedCropId="", selectedDiseaseId="", selectedAffectedPartId="", latitude="", longitude="", selectedSeverity="", sowingDate="", unusedValue="";
    /**
     * A new dialog is created on each valid submit and is cancelled in both the success and the
     * error callback of the upload.
     */
    ProgressDialog progressDialog;
    LocationManager locationManager;
    /**
     * A single listener instance is kept so that requestLocationUpdates and every removeUpdates
     * call refer to the same registration.
     */
    LocationListener locationListener;
    /**
     * The date picker opens on these values, which onCreate seeds with today's date.
     */
    private  int pickerYear, pickerMonth, pickerDay;
    private Calendar calendar;
    /**
     * Registered in onStart and unregistered in onStop, so registrations stay balanced across each
     * visible period.
     */
    ConnectionReceiver connectivityReceiver;


    /**
     * Builds the screen once. Everything after this point happens in listeners and network
     * callbacks that read and write the shared fields declared above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);



        // getSupportActionBar is only non-null because setSupportActionBar ran just before. The Up
        // arrow sends android.R.id.home to onOptionsItemSelected, which finishes the activity.
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        // Leaves the soft keyboard in whatever state it already has when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        //for connection detection
        connectivityReceiver=new ConnectionReceiver();

        cropSpinner = (Spinner) findViewById(R.id.crop_spinner);
        diseaseSpinner = (Spinner) findViewById(R.id.disease_spinner);
        affectedPartSpinner = (Spinner) findViewById(R.id.affected_part_spinner);
        submitButton = (Button) findViewById(R.id.disease_submit);
        plantUniqueIdInput = (EditText) findViewById(R.id.plant_unique_id);
        varietyInput = (EditText) findViewById(R.id.variety);
        locationInput = (EditText) findViewById(R.id.location);
        growthStageInput = (EditText) findViewById(R.id.growth_stage);
        dateSowingButton = (Button) findViewById(R.id.date_sowing);
        plantAgeInput = (EditText) findViewById(R.id.plant_age);
        severitySpinner = (Spinner) findViewById(R.id.severity_level);
        temperatureInput = (EditText) findViewById(R.id.temperature);
        humidityInput = (EditText) findViewById(R.id.humidity);
        irrigationInput = (EditText) findViewById(R.id.irrigation);
        soilTypeInput = (EditText) findViewById(R.id.soil_type);

        //in disease part, hide plant age field
        plantAgeInput.setVisibility(View.GONE);

        // Today's date is read once here, so the picker always opens on the day the form was
        // created rather than on the last date picked.
        calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);


        // The button does double duty: it opens the picker, and it displays the chosen date as its
        // text.
        dateSowingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 999 must match the check in onCreateDialog, which creates the
                // DatePickerDialog the first time this managed dialog is shown.
                showDialog(999);
            }
        });



        // Position 0 is the placeholder and positions 1 to 9 are the levels as text, so selecting
        // position 4 stores "4".
        severityLevels=new ArrayList<>();

        severityLevels.add("Select Severity Level");
        severityLevels.add("1");
        severityLevels.add("2");
        severityLevels.add("3");
        severityLevels.add("4");
        severityLevels.add("5");
        severityLevels.add("6");
        severityLevels.add("7");
        severityLevels.add("8");
        severityLevels.add("9");

        //list to store names of crop name fetched from server through API call
        cropNames = new ArrayList<>();
        // Seeded before the first request so the spinner shows a placeholder row while the crop
        // list is still loading.
        cropNames.add("Select Crop");
        //list to store names of disease fetched from server through API call
        diseaseNames = new ArrayList<>();
        diseaseNames.add("Select Disease");
        //list to store affected part name
        affectedPartNames = new ArrayList<>();
        affectedPartNames.add("Select Affected Part");

        //list to store respective id for crop name fetched from server through API call
        cropIds = new ArrayList<>();
        // The empty id mirrors the placeholder label and keeps ids aligned with names; the spinner
        // listeners treat an empty id as "nothing chosen".
        cropIds.add("");
        //list to store respective id for disease fetched from server through API call
        diseaseIds = new ArrayList<>();
        diseaseIds.add("");
        //list to store respective id for affected fetched from server through API call
        affectedPartIds = new ArrayList<>();
        affectedPartIds.add("");

        //set elements to spinner
        cropAdapter = new ArrayAdapter(DiseaseInfo.this, android.R.layout.simple_list_item_1, cropNames);
        diseaseAdapter = new ArrayAdapter(DiseaseInfo.this, android.R.layout.simple_list_item_1, diseaseNames);
        affectedPartAdapter = new ArrayAdapter(DiseaseInfo.this, android.R.layout.simple_list_item_1, affectedPartNames);
        severityAdapter=new ArrayAdapter<String>(DiseaseInfo.this, android.R.layout.simple_list_item_1, severityLevels);
        cropSpinner.setAdapter(cropAdapter);
        diseaseSpinner.setAdapter(diseaseAdapter);
        affectedPartSpinner.setAdapter(affectedPartAdapter);
        severitySpinner.setAdapter(severityAdapter);

        //fetch crop data from server
        String cropApiLink="https://nibpp.icar.gov.in/API/Api/nibpp/get_crop";
        // POST with no body; the response must hold a crop_list array of objects with crop_id and
        // crop_name. On failure only a toast is shown and the list stays at its placeholder.
        com.androidnetworking.AndroidNetworking.post(cropApiLink).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError anError) {
                // API call failed
                Toast.makeText(DiseaseInfo.this,"Error in getting crop list.",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                //process response
                System.out.println(" response:"+response);
                //clear the list
                cropNames.clear();
                // The lists are cleared and the placeholder is re-added at index 0 first, so JSON
                // element i lands at index i+1 in both lists; element 0 becomes spinner position
                // 1.
                cropIds.clear();
                cropNames.add(0, "Select Crop");
                cropIds.add(0, "");
                JSONArray jsonArray = null;
                try {
                    jsonArray = response.getJSONArray("crop_list");
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // optString returns an empty string for a missing key, so a row without
                        // crop_id gets an empty id, and the crop listener ignores it just like the
                        // placeholder.
                        String crop_id = jsonObject.optString("crop_id");
                        String crop_name = jsonObject.optString("crop_name");

                        cropNames.add(i+1, crop_name);
                        cropIds.add(i+1, crop_id);
                    }
                    //add elements to the dropdown list
                    cropAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // If crop_list is missing or an element is not an object, the exception is
                    // only printed and notifyDataSetChanged is skipped, so the spinner may not
                    // reflect rows added before the failure.
                    e.printStackTrace();
                }
            }
        });

        //initialize location listener
        locationManager=(LocationManager)getSystemService(LOCATION_SERVICE);
        // Only created here; updates start later, in findLocation.
        locationListener=new DiseaseInfo.GpsLocationListener();

        // The spinner reports position 0 when first laid out, and that leaves selectedSeverity
        // empty.
        severitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("DiseaseInfo","onItemSelected 1: "+i);
                // Picking the placeholder again does not clear a level chosen earlier;
                // selectedSeverity keeps its previous value.
                if(i!=0){
                    selectedSeverity= severityLevels.get(i);
                    Log.d("DiseaseInfo","onItemSelected 2: "+selectedSeverity);
                }
                Log.d("DiseaseInfo","onItemSelected 3: "+selectedSeverity);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d("DiseaseInfo","onNothingSelected: ");
            }
        });

        // Each crop choice starts two independent requests, one for diseases and one for affected
        // parts. Their responses can arrive in either order and each one updates only its own
        // lists.
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexing cropIds with the spinner position depends on cropIds and cropNames
                // staying the same length and order.
                String crop_id=cropIds.get(i);
                // The placeholder row, or a row with an empty id, sends no request and leaves the
                // earlier crop id in place.
                if(!crop_id.isEmpty()) {
                    selectedCropId = crop_id;

                    //get disease list for this crop from the server
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The request body is {"crop_id": <selected id>}, so the server returns
                        // only the diseases for that crop.
                        jsonObject.put("crop_id", selectedCropId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String diseaseApiLink = "https://nibpp.icar.gov.in/API/Api/nibpp/get_disease";
                    com.androidnetworking.AndroidNetworking.post(diseaseApiLink).addJSONObjectBody(jsonObject).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError anError) {
                            // API call failed
                            Toast.makeText(DiseaseInfo.this, "Error in getting disease list.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            //process response
                            //clear the list
                            diseaseNames.clear();
                            diseaseIds.clear();
                            diseaseNames.add(0, "Select Disease");
                            diseaseIds.add(0, "");
                            // Cleared so a disease picked under a different crop cannot be
                            // submitted; the user must pick again from the new list.
                            selectedDiseaseId = "";
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = response.getJSONArray("disease_list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    String id = jsonObject.optString("disease_id");
                                    String disease_name = jsonObject.optString("disease_name");
                                    // Prints each disease name to standard output as it is read.
                                    System.out.println("58.1" + disease_name);
                                    diseaseNames.add(i + 1, disease_name);
                                    diseaseIds.add(i + 1, id);
                                }
                                //add elements to the dropdown list
                                diseaseAdapter.notifyDataSetChanged();
                                // Attaching the adapter again redraws the spinner from its current
                                // selection, which after the rebuild shows the placeholder row.
                                diseaseSpinner.setAdapter(diseaseAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    // get affected part list
                    String affectedPartApiLink = "https://nibpp.icar.gov.in/API/Api/nibpp/get_affected_part";
                    // No body is sent, so the request does not depend on the crop; it is still
                    // re-fetched on every crop choice, and that resets any earlier affected-part
                    // choice.
                    com.androidnetworking.AndroidNetworking.post(affectedPartApiLink).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError anError) {
                            // API call failed
                            Toast.makeText(DiseaseInfo.this, "Error in getting affected part list.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            //process response
                            //clear the list
                            affectedPartNames.clear();
                            affectedPartIds.clear();
                            affectedPartNames.add(0, "Select Affected Part");
                            affectedPartIds.add(0, "");
                            // Reset for the same reason as selectedDiseaseId, so only a part
                            // chosen from the freshly loaded list gets submitted.
                            selectedAffectedPartId = "";
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = response.getJSONArray("affected_part_list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    String affected_part_id = jsonObject.optString("affected_part_id");
                                    String affected_part_name = jsonObject.optString("affected_part_name");

                                    affectedPartNames.add(i + 1, affected_part_name);
                                    affectedPartIds.add(i + 1, affected_part_id);
                                }
                                //add elements to the dropdown list
                                affectedPartAdapter.notifyDataSetChanged();
                                affectedPartSpinner.setAdapter(affectedPartAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

        @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        diseaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with crops, the position indexes diseaseIds directly, and the placeholder's
                // empty id leaves selectedDiseaseId unchanged.
                String disease_id=diseaseIds.get(i);
                if(!disease_id.isEmpty()){
                    selectedDiseaseId=disease_id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        affectedPartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same rule as the other spinners: only a non-empty id replaces the stored
                // affected-part id.
                String affected_part_id=affectedPartIds.get(i);
                if(!affected_part_id.isEmpty()){
                    selectedAffectedPartId=affected_part_id;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Order on tap: permission check, then validation, then either upload or a location
        // lookup. A tap that only requests permission or starts a lookup sends nothing, so the
        // user must tap again.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //request location permission if it is not granted
                if (ContextCompat.checkSelfPermission(DiseaseInfo.this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Request code 0 is shared with findLocation; onRequestPermissionsResult calls
                    // findLocation when the permission is granted.
                    ActivityCompat.requestPermissions(DiseaseInfo.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    return;
                }

                //check if data is validated
                boolean is_valid=true;
                if(selectedCropId.isEmpty()){
                    is_valid=false;
                    Toast.makeText(DiseaseInfo.this,"Crop is not selected",Toast.LENGTH_LONG).show();

                }else if(selectedDiseaseId.isEmpty()){
                    is_valid=false;
                    Toast.makeText(DiseaseInfo.this,"Disease is not selected",Toast.LENGTH_LONG).show();

                }else if(selectedAffectedPartId.isEmpty()){
                    is_valid=false;
                    Toast.makeText(DiseaseInfo.this,"Affected Part is not selected",Toast.LENGTH_LONG).show();

                }else if(sowingDate.isEmpty()){
                    is_valid=false;
                    Toast.makeText(DiseaseInfo.this,"Date of sowing is not selected.",Toast.LENGTH_LONG).show();
                }else if((latitude.isEmpty() || longitude.isEmpty())){
                    is_valid=false;
                    Toast.makeText(DiseaseInfo.this,"Location is not found.",Toast.LENGTH_LONG).show();
                }

                if(is_valid){
                    // The text fields are sent exactly as typed, with no format or range checks;
                    // empty fields go out as empty strings.
                    String plant_unique_id=plantUniqueIdInput.getText().toString();
                    String variety=varietyInput.getText().toString();
                    String location=locationInput.getText().toString();
                    String growth_stage=growthStageInput.getText().toString();
                    // Reads the button text, which onDateSet sets to the same string as
                    // sowingDate.
                    String date_sowing=dateSowingButton.getText().toString();
                    String plant_age=plantAgeInput.getText().toString();
                    String temperature=temperatureInput.getText().toString();
                    String humidity=humidityInput.getText().toString();
                    String irrigation=irrigationInput.getText().toString();
                    String soil_type=soilTypeInput.getText().toString();

                    String crop_id="", disease_id="", plant_part="", affected_part_id="", insect_id="", insect_stage_id="";
                    plant_part=unusedValue;
                    insect_id=unusedValue;
                    insect_stage_id=unusedValue;

                    // These ids come from the spinner selections held in the fields, not from the
                    // visible labels.
                    crop_id=selectedCropId;
                    affected_part_id=selectedAffectedPartId;
                    disease_id=selectedDiseaseId;

                    //make json object and send it to server
                    progressDialog = new ProgressDialog(DiseaseInfo.this);
                    // Not cancelable, so further taps are blocked until one of the upload
                    // callbacks cancels the dialog.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
                    progressDialog.show(); // Display Progress Dialog

                    final JSONObject jsonObject = new JSONObject();
                    try {
                        // image_type is fixed to "Disease" for every record sent from this screen.
                        jsonObject.put("image_type", "Disease");
                        jsonObject.put("location", location);
                        jsonObject.put("plant_growth_stage", growth_stage);
                        jsonObject.put("date_sowing", date_sowing);
                        jsonObject.put("plant_age", plant_age);
                        // Sent as the chosen label, for example "5"; it is an empty string if no
                        // level was ever picked.
                        jsonObject.put("severity_level", selectedSeverity );
                        jsonObject.put("temperature", temperature);
                        jsonObject.put("humidity", humidity);
                        jsonObject.put("irrigation", irrigation);
                        jsonObject.put("soil_type", soil_type);
                        jsonObject.put("plant_part",plant_part);
                        jsonObject.put("variety",variety);
                        jsonObject.put("plant_unique_id",plant_unique_id);
                        jsonObject.put("user_id", UserSession2.getInstance().userId);
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                        jsonObject.put("crop_id",crop_id);
                        jsonObject.put("disease_id",disease_id);
                        jsonObject.put("affected_part_id",affected_part_id);
                        jsonObject.put("insect_id",insect_id);
                        jsonObject.put("insect_stage_id",insect_stage_id);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //add record to server
                    String apiLink = "https://nibpp.icar.gov.in/API/Api/nibpp/Add_image_record";
                    // The upload response must contain a boolean "result" and a string "message";
                    // a network failure takes the onError path instead.
                    com.androidnetworking.AndroidNetworking.post(apiLink).addJSONObjectBody(jsonObject).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError anError) {
                            // API call failed
                            progressDialog.cancel();
                            showResponseDialog("Error in adding record.");
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            //process response
                            progressDialog.cancel();
                            System.out.println("response:"+response);
                            try {
                                // A missing or mistyped result or message key throws, and the
                                // catch below reports the record as not inserted.
                                boolean isSuccess=response.getBoolean("result");
                                String message=response.getString("message");
                                if(isSuccess) {
                                    showResponseDialog("Record is inserted successfully.");
                                    //clear all inputs
                                    plantUniqueIdInput.setText("");
                                    varietyInput.setText("");
                                    locationInput.setText("");
                                    growthStageInput.setText("");
                                    dateSowingButton.setText("");
                                    plantAgeInput.setText("");
                                    temperatureInput.setText("");
                                    humidityInput.setText("");
                                    irrigationInput.setText("");
                                    soilTypeInput.setText("");

                                    sowingDate="";
                                    dateSowingButton.setText(sowingDate);

                                    // setSelection(0) may fire the crop listener with the
                                    // placeholder's empty id, which starts no request.
                                    selectedCropId="";
                                    cropSpinner.setSelection(0);

                                    selectedDiseaseId="";
                                    diseaseSpinner.setSelection(0);
                                    // The dependent lists shrink back to their placeholder rows
                                    // and stay that way until a crop is chosen again.
                                    diseaseNames.clear();
                                    diseaseIds.clear();
                                    //add default select disease option to the list
                                    diseaseNames.add(0, "Select Disease");
                                    diseaseIds.add(0, "");
                                    diseaseAdapter.notifyDataSetChanged();

                                    selectedAffectedPartId="";
                                    affectedPartSpinner.setSelection(0);
                                    affectedPartNames.clear();
                                    affectedPartIds.clear();
                                    affectedPartNames.add(0, "Select Affected Part");
                                    affectedPartIds.add(0, "");
                                    affectedPartAdapter.notifyDataSetChanged();
                                    // Cleared explicitly because the severity listener ignores
                                    // position 0 and would otherwise keep the old level.
                                    selectedSeverity="";
                                    severitySpinner.setSelection(0);

                                }else{
                                    showResponseDialog("Record is  not inserted.");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showResponseDialog("Record is  not inserted.");
                            }
                        }
                    });

                }else {
                    //check if location not found, call the location finding function
                    if((latitude.isEmpty() || longitude.isEmpty())) {
                        findLocation();
                        return;
                    }
                }
            }
        });




    }


    //creating location listener
    public final class GpsLocationListener implements LocationListener {

        /**
         * Called by LocationManager with a GPS fix; stores the coordinates as strings in the
         * activity fields that submit validation reads.
         */
        public void onLocationChanged(Location location)
        {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            String msg="My current location is: "+"Latitude = "+location.getLatitude()+"Longitude = "+location.getLongitude();

            Toast.makeText(DiseaseInfo.this,"Location found.",Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Starting..");

            // String.valueOf on a double keeps its full decimal form, for example 12.5 becomes
            // "12.5".
            DiseaseInfo.this.latitude=String.valueOf(location.getLatitude());
            DiseaseInfo.this.longitude=String.valueOf(location.getLongitude());

            // Unregistering after the first fix makes each lookup one-shot; another lookup needs
            // another call to findLocation.
            locationManager.removeUpdates(locationListener);

        }
        public void onProviderDisabled(String provider)
        {
            // Only informs the user; the listener stays registered.
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        public void onProviderEnabled(String provider)
        {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

        /**
         * Status changes are ignored.
         */
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }
    }

    /**
     * Starts a GPS lookup, and is reached both from submit when coordinates are missing and from
     * the permission callback after a grant.
     */
    public final void findLocation(){
        Toast.makeText(this, "Finding location",Toast.LENGTH_LONG).show();

        // The settings screen is opened without waiting for a result, and the code below still
        // runs, so updates are requested even while GPS is off.
        if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

        //request location permission if it is not granted
        if (ContextCompat.checkSelfPermission(DiseaseInfo.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            // Uses request code 0 like submit does, and returns without registering; the grant
            // path in onRequestPermissionsResult calls this method again.
            ActivityCompat.requestPermissions(DiseaseInfo.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
            return;
        }

        //used to get location update starting from 0 milliseconds interval with 0 meters change in location
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }
    //show response
    public final void showResponseDialog(String message){
        // Not cancelable, so the dialog closes only through its Ok button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(message)
                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Turns the picked date into the string that both validation and upload rely on.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // when a date is set in the dialog, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months are zero-based, hence the +1, and no zero padding is added: year
            // Y, month index 2, day 7 gives "Y-3-7".
            sowingDate= String.valueOf(selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay);
            dateSowingButton.setText(sowingDate);
        }
    };
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 has a dialog; any other id returns null, so no dialog is created for it.
        if(id==999){
            return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
        }else{
            return null;
        }
    }


    //action taken after back button pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the Up arrow finishes the activity, but the method returns true for every item, so
        // no item is passed on to other handlers.
        int id=item.getItemId();

        if(id==android.R.id.home)
        {
            finish();
        }
        return true;
    }
    /**
     * Handles request code 0, which both submit and findLocation use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode) {

            case 0: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                    // Permission denied, Disable the functionality that depends on this permission.
                    Toast.makeText(DiseaseInfo.this,"you will not be able to access some features.",Toast.LENGTH_LONG).show();
                }
                else {
                    // After a grant, this starts the location lookup right away; the user still
                    // has to tap submit again to send the form.
                    findLocation();
                }
            }
        }
    }


    /**
     * Connectivity broadcasts are received only while the activity is visible; onStop undoes this
     * registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        final IntentFilter theFilter = new IntentFilter();
    /* System Defined Broadcast */
        theFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, theFilter);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Needs the matching registerReceiver from onStart; the two stay paired because both
        // lifecycle calls always run in that order.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy() {
        // Runs after onStop, so the receiver is already unregistered by the time this code runs.
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }
}
