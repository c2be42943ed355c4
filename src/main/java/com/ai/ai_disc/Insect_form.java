/*
 * Collects an insect observation for a crop and posts it as JSON to a remote records service.
 * onCreate sets up three linked spinners. The crop list is fetched when the screen is created,
 * picking a crop fetches its insects, and picking an insect fetches its stages. Each spinner is
 * backed by parallel name and id lists whose position 0 holds a prompt paired with an empty id.
 * The submit handler checks location permission, then the selections, the sowing date and a GPS
 * fix, and sends the record only when all pass. A missing fix starts requestLocation, whose
 * LocationHandler stores one latitude/longitude pair and then stops listening.
 */
package com.ai.ai_disc;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

/**
 * Selection state lives in String fields that start empty, and an empty id is what the submit
 * checks read as "nothing chosen".
 */
public class Insect_form extends AppCompatActivity {


    Spinner insectSpinner;
    Button sowingDateButton;
    Spinner stageSpinner;
    /**
     * The stage, insect and crop lists come in name/id pairs kept in the same order, because the
     * spinner position handed to onItemSelected indexes the id list directly; both lists of a pair
     * must always have the same length.
     */
    ArrayList<String> stageNames;
    ArrayList<String> insectNames;
    ArrayList<String> stageIds;
    ArrayList<String> insectIds;
    Spinner cropSpinner;
    /**
     * Set only by the crop listener when a real crop is picked, and cleared again after a
     * successful insert.
     */
    String selectedCropId="";
    ArrayList<String> cropIds;
    ArrayList<String> cropNames;
    ArrayAdapter cropAdapter;
    ArrayAdapter insectAdapter;
    ArrayAdapter stageAdapter;
    Button insectSubmitButton;
    EditText varietyField;
    EditText locationField;
    EditText plantPartField;
    EditText temperatureField;
    EditText humidityField;
    EditText irrigationField;
    EditText soilTypeField;
    EditText plantAgeField;
    /**
     * The insect and stage ids are copied straight from their id lists on every selection, so
     * choosing a prompt row puts them back to "".
     */
    String selectedInsectId = "";
    String selectedStageId="";
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * The coordinates stay empty until LocationHandler receives its first fix, and submit treats
     * an empty value as "no location yet".
     */
    String latitude="";
    String longitude="";
    ProgressDialog progressDialog;
    /**
     * Filled by dateSetListener and only tested for emptiness at submit; the value actually sent
     * is the button's text.
     */
    String sowingDate = "";

    /**
     * Called when the user confirms the picker opened by showDialog(998).
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            // the picker's month is zero-based
            sowingDate=String.valueOf(year+"-"+(month+1)+"-"+day);
            sowingDateButton.setText(sowingDate);
        }
    };

    /**
     * Captured once in onCreate from the current calendar, so the picker always starts at the day
     * the screen was created.
     */
    private Calendar calendar;
    private int pickerYear,pickerMonth,pickerDay;
    /**
     * One instance is created with the activity and is registered in onStart and unregistered in
     * onStop.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    /**
     * Shows a modal dialog that back presses and outside taps cannot close; only the Ok button
     * dismisses it. It reports the outcome of a submit.
     */
    public final void showMessage(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",new
                        DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int id){
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * When permission is missing, this asks for it and returns; onRequestPermissionsResult calls
     * this method again on a grant, and that second pass reaches the update request. If GPS is
     * off, the settings screen is opened, but execution does not wait for it and continues
     * straight to the permission check.
     */
    public final void requestLocation() {
        Toast.makeText(this, "Finding location", Toast.LENGTH_LONG).show();
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String permissions[]={Manifest.permission.ACCESS_FINE_LOCATION};
            // Request code 0 is the case that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(Insect_form.this, permissions, 0);
            return;
        }
        // A minimum time and distance of 0 deliver the first fix as soon as one is available;
        // LocationHandler unregisters itself once that fix arrives.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insect_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, or there is no action bar to configure. The up arrow it
        // shows is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        // Leaves the soft keyboard as it was when the screen opens, instead of forcing it open or
        // closed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        cropSpinner  = findViewById(R.id.crop_spinner);

        insectSpinner  = findViewById(R.id.insect_spinner);

        stageSpinner  = findViewById(R.id.stage_spinner);

        insectSubmitButton = (Button) findViewById(R.id.insect_submit);

        // These picker start values are read only once, here, and onCreateDialog passes them to
        // the DatePickerDialog.
        calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

        varietyField = (EditText) findViewById(R.id.variety_insect);

        locationField = (EditText) findViewById(R.id.location_insect);

        sowingDateButton = (Button) findViewById(R.id.date_sowing_insect);

        plantAgeField = (EditText) findViewById(R.id.plant_age_insect);

        plantPartField = (EditText) findViewById(R.id.plant_part_insect);

        temperatureField = (EditText) findViewById(R.id.temperature_insect);

        humidityField = (EditText) findViewById(R.id.humidity_insect);

        irrigationField = (EditText) findViewById(R.id.irrigation_insect);

        soilTypeField = (EditText) findViewById(R.id.soil_type_insect);
        // Hidden from the user, but its text is still read at submit and sent as plant_age.
        plantAgeField.setVisibility(View.GONE);
        sowingDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 998 is the only id onCreateDialog builds a dialog for. The managed-dialog
                // mechanism creates it on the first call and reuses it after that.
                showDialog(998);

            }});

        // Each list starts with a prompt at index 0 paired with an empty id, so position 0 of a
        // spinner always maps to "nothing chosen".
        insectIds = new ArrayList<String>();
        insectNames = new ArrayList<String>();
        insectNames.add(0, "Select Insect ");
        insectIds.add(0,"");

        stageIds = new ArrayList<String>();
        stageNames = new ArrayList<String>();
        stageNames.add(0,"Select Stage");
        stageIds.add(0,"");

        cropNames = new ArrayList<String>();
        cropNames.add("Select Crop");
        cropIds = new ArrayList<String>();
        cropIds.add("");
        // The adapters wrap these same list objects, so later clear and add calls followed by
        // notifyDataSetChanged refresh the spinners without new adapters.
        cropAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cropNames);
        insectAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, insectNames);

        stageAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, stageNames);

        cropSpinner.setAdapter(cropAdapter);
        insectSpinner.setAdapter(insectAdapter);
        stageSpinner.setAdapter(stageAdapter);
        String crop_url="https://agri-records.example/API/Api/records/get_crop";
        // Expects a crop_list array whose entries hold crop_id and crop_name. The lists are
        // rebuilt with the prompt first and entry i at i+1, so two crops A and B give names
        // [prompt, A, B] and ids ["", idA, idB].
        AndroidNetworking.post(crop_url).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(" response:" + response);
                cropNames.clear();
                cropIds.clear();
                cropNames.add(0,"Select Crop");
                cropIds.add(0,"");
                try {
                    JSONArray cropArray = response.getJSONArray("crop_list");
                    for (int i = 0; i < cropArray.length(); i++) {
                        JSONObject explrObject = (JSONObject) cropArray.get(i);
                        // optString yields "" for a missing key, so a crop without an id maps to
                        // an empty id and is treated like the prompt when selected.
                        String crop_id = explrObject.optString("crop_id");
                        String crop_name = explrObject.optString("crop_name");
                        System.out.println("58.1"+crop_name);
                        cropNames.add(i + 1, crop_name);
                        cropIds.add(i + 1, crop_id);

                    }
                    // If crop_list is absent, the JSONException is caught and printed, and the
                    // lists keep only the prompt that was re-added above.
                    cropAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                // On a network failure only a toast appears, and the crop spinner keeps its
                // prompt-only list.
                Toast.makeText(Insect_form.this, "Error in getting crop list.", Toast.LENGTH_LONG).show();
            }
        });

        // Both location objects exist before requestLocation can run, because it is only reached
        // from the submit button or the permission result.
        locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationHandler();

        // Also fires for position 0 when the spinner first lays out. That position maps to the
        // empty id, so no insect request is sent.
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // the selected crop only changes when a real crop is picked
                String cropId = cropIds.get(i);
                if(!cropId.isEmpty()) {
                    selectedCropId = cropId;
                    JSONObject cropObject = new JSONObject();
                    try {
                        cropObject.put("crop_id", selectedCropId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object sending:"+cropObject);
                    String json_url = "https://agri-records.example/API/Api/records/list_insect";
                    // The request body is {"crop_id": selected id}, and the reply is expected to
                    // carry insect_list.
                    AndroidNetworking.post(json_url).addJSONObjectBody(cropObject).build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            System.out.println(" response in list of insect:" + response);

                            insectNames.clear();
                            insectIds.clear();
                            // The insect lists are rebuilt from scratch, so insects from a
                            // previously chosen crop disappear.
                            insectIds.add(0,"");
                            insectNames.add(0,"Select Insect");
                            try {
                                JSONArray insectArray = response.getJSONArray("insect_list");

                                for (int i = 0; i < insectArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) insectArray.get(i);

                                    // getString throws on a missing key; the catch then ends the
                                    // parse before notifyDataSetChanged is reached.
                                    String insectId = explrObject.getString("insect_id");
                                    String insectName = explrObject.getString("insect_name");
                                    insectNames.add(i+1,insectName);
                                    insectIds.add(i+1,insectId);


                                }

                                insectAdapter.notifyDataSetChanged();
                                // Setting the adapter again moves the spinner back to position 0.
                                // Its listener then reads the prompt's empty id, which clears any
                                // insect chosen for the previous crop.
                                insectSpinner.setAdapter(insectAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            Toast.makeText(Insect_form.this, "Error in list of insect.", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        insectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Assigned before the check, so picking the prompt row clears the previous insect
                // choice while sending no request.
                selectedInsectId= insectIds.get(i);
                if(!selectedInsectId.isEmpty()) {
                    JSONObject insectObject = new JSONObject();
                    try {
                        insectObject.put("insect_id", selectedInsectId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    System.out.println(" object sending:"+insectObject);

                    String json_url = "https://agri-records.example/API/Api/records/list_stage";
                    // The body is {"insect_id": selected id}. The reply must hold stage_id,
                    // growth_pattern_name and growth_pattern_id at the top level before stage_list
                    // is parsed; if any key is missing, control jumps to the catch.
                    AndroidNetworking.post(json_url).addJSONObjectBody(insectObject).build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(" response in list of stages:" + response);

                            stageIds.clear();
                            stageNames.clear();
                            stageIds.add(0,"");
                            stageNames.add(0,"select stage name");
                            try {
                                String stageId = response.getString("stage_id");
                                String growthPatternName = response.getString("growth_pattern_name");
                                String growthPatternId = response.getString("growth_pattern_id");
                                JSONArray stageArray = response.getJSONArray("stage_list");
                                for (int i = 0; i < stageArray.length(); i++) {
                                    JSONObject explrObject = (JSONObject) stageArray.get(i);

                                    String stage_name = explrObject.getString("stage_name");
                                    String stage_id = explrObject.getString("stage_id");
                                    stageNames.add(i + 1, stage_name);
                                    stageIds.add(i + 1, stage_id);


                                }

                                stageAdapter.notifyDataSetChanged();
                                // As with the insects, setting the adapter again resets the
                                // selection to the prompt, and the stage listener then clears
                                // selectedStageId.
                                stageSpinner.setAdapter(stageAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            Toast.makeText(Insect_form.this, "Error in getting list of stage list.", Toast.LENGTH_LONG).show();
                        }
                    });


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // No request is made here; the stage id is simply recorded, and the prompt row
                // gives "".
                selectedStageId= stageIds.get(i);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        insectSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The permission check comes before any validation. A tap without permission only
                // raises the system prompt, so the user taps again after granting.
                if (ContextCompat.checkSelfPermission(Insect_form.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    String permissions[]={Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(Insect_form.this, permissions, 0);
                    return;
                }


                else
                {



                    String message = "";
                    boolean verify = true;

                    // The checks run in a fixed order and only the first one that fails shows a
                    // toast. For example, a missing crop hides a missing date until the crop is
                    // chosen.
                    if (selectedCropId.isEmpty()) {
                        message = "Crop is not selected";
                        Toast.makeText(Insect_form.this, message, Toast.LENGTH_LONG).show();
                        verify = false;
                    }
                    else if(selectedInsectId.isEmpty())
                    {
                        message = "Insect is not selected";
                        Toast.makeText(Insect_form.this, message, Toast.LENGTH_LONG).show();
                        verify = false;
                    }
                    else if(selectedStageId.isEmpty())
                    {
                        message = "Stage is not selected";
                        Toast.makeText(Insect_form.this, message, Toast.LENGTH_LONG).show();
                        verify = false;
                    }
                    else if(sowingDate.isEmpty())
                    {
                        message = "Date of sowing is not selected";
                        Toast.makeText(Insect_form.this, message, Toast.LENGTH_LONG).show();
                        verify = false;
                    }
                     else if (latitude.isEmpty() || longitude.isEmpty()) {
                        message = "Location is not found.";
                        Toast.makeText(Insect_form.this, message, Toast.LENGTH_LONG).show();
                        verify = false;
                    }
                    // A lookup starts whenever no fix is stored, whichever check failed. With no
                    // crop and no fix, the crop toast appears and GPS lookup still begins.
                    if (!verify) {
                        if(latitude.isEmpty() || longitude.isEmpty()) {
                            requestLocation();
                        }

                    }

                    else
                    {
                        String variety = varietyField.getText().toString();
                        String location = locationField.getText().toString();
                        // This button text equals sowingDate after a pick and is the value sent as
                        // date_sowing.
                        String sowingDateString = sowingDateButton.getText().toString();
                        String plantAge= plantAgeField.getText().toString();
                        String plantPart = plantPartField.getText().toString();
                        String temperature = temperatureField.getText().toString();
                        String humidity = humidityField.getText().toString();
                        String irrigation = irrigationField.getText().toString();
                        String soilType = soilTypeField.getText().toString();
                        // The dialog cannot be cancelled by the user. Both request callbacks
                        // cancel it, so it stays up exactly until the server answers or the
                        // request fails.
                        progressDialog = new ProgressDialog(Insect_form.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Sending Data");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.show();
                        JSONObject postObject = new JSONObject();
                        try {
                            // The record is tagged as an insect image. Several keys are always
                            // sent as empty strings, and the ids come from the spinner selections.
                            postObject.put("image_type","Insect");
                            postObject.put("location",location);
                            postObject.put("plant_growth_stage","");
                            postObject.put("date_sowing",sowingDateString);
                            postObject.put("plant_age",plantAge);
                            postObject.put("severity_level","");
                            postObject.put("temperature",temperature);
                            postObject.put("humidity",humidity);
                            postObject.put("irrigation",irrigation);
                            postObject.put("soil_type",soilType);
                            postObject.put("plant_part",plantPart);
                            postObject.put("variety",variety);
                            postObject.put("plant_unique_id","");
                            // The user id is read from the UserSession2 instance at the moment of
                            // submit.
                            postObject.put("user_id",UserSession2.getInstance().userId);
                            postObject.put("latitude",latitude);
                            postObject.put("longitude",longitude);
                            postObject.put("crop_id", selectedCropId);
                            postObject.put("disease_id", "");
                            postObject.put("affected_part_id", "");
                            postObject.put("insect_id", selectedInsectId);
                            postObject.put("insect_stage_id", selectedStageId);
                            System.out.println(" object in insect :"+postObject);
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // The body is the record built above; the reply is expected to hold a
                        // boolean result and a message string.
                        AndroidNetworking.post("https://agri-records.example/API/Api/records/Add_image_record")
                                .addJSONObjectBody(postObject)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        progressDialog.cancel();

                                        System.out.println(" reponse is:" + response);
                                        try {
                                            // Both keys must be present; a missing one lands in
                                            // the catch, which shows the failure dialog. The
                                            // server's message string is read but the user sees
                                            // fixed texts.
                                            boolean result = response.getBoolean("result");
                                            String message = response.getString("message");
                                            if (result) {
                                                showMessage("Record is inserted successfully.");
                                                // On success the text fields and date are cleared
                                                // for the next record. latitude and longitude are
                                                // kept, so the next submit needs no new fix.
                                                varietyField.setText("");
                                                locationField.setText("");
                                                sowingDate="";
                                                sowingDateButton.setText(sowingDate);
                                                plantPartField.setText("");
                                                temperatureField.setText("");
                                                humidityField.setText("");
                                                irrigationField.setText("");
                                                soilTypeField.setText("");
                                                // Cleared explicitly because the crop listener
                                                // ignores position 0 and would leave the old id in
                                                // place.
                                                selectedCropId="";
                                                cropSpinner.setSelection(0);
                                                selectedInsectId="";
                                                insectSpinner.setSelection(0);
                                                // The insect and stage lists shrink back to their
                                                // prompt only, so a new crop choice is needed before
                                                // they fill again.
                                                insectIds.clear();
                                                insectNames.clear();
                                                insectNames.add(0, "Select Insect ");
                                                insectIds.add(0,"");
                                                insectAdapter.notifyDataSetChanged();
                                                selectedStageId="";
                                                stageSpinner.setSelection(0);
                                                stageIds.clear();
                                                stageNames.clear();
                                                stageNames.add(0,"Select Stage");
                                                stageIds.add(0,"");
                                                stageAdapter.notifyDataSetChanged();
                                            } else {
                                                showMessage("Record is  not inserted.");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showMessage("Record is  not inserted.");
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        // The form keeps every entry after a failure, so the user
                                        // can submit again unchanged.
                                        progressDialog.cancel();
                                        showMessage("Error in adding record");

                                    }
                                });

                    }

                }
            }
        });

    }


    @Override
    protected Dialog onCreateDialog(int id) {

        // Only id 998, the sowing-date picker, is handled; any other id yields no dialog.
        if (id == 998) {
            return new DatePickerDialog(this,
                    dateSetListener,
                    pickerYear,pickerMonth,pickerDay);
        }
        return null;

    }// end Dialog

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the menu resource R.menu.empty and then defers to the superclass.
        getMenuInflater().inflate(R.menu.empty,menu);
        return super.onCreateOptionsMenu(menu);
    }

    // this method goes to previous activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item reports as handled by returning true, and only the up arrow acts, by closing
        // this screen.
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is acted on, the code used by requestLocation and the submit button.
        switch (requestCode) {
            case 0:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first result is inspected, matching the single permission requested.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED ) {

                    Toast.makeText(this, "you will not be able to access some features.", Toast.LENGTH_LONG).show();
                }  else {
                    // Permission now granted, so this second pass registers for GPS updates.
                    requestLocation();
                }
                break;

        }
    }
//----------checking internet-------------------------------------------------
    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop pairs the calls, so the receiver is
        // active only while the screen is visible.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }
    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy() {
        // Runs whether or not a lookup was ever started.
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }
    //-----------------------------------------------------------------------------
    public final class LocationHandler implements LocationListener {


        /**
         * Feeds the latitude and longitude fields that the submit check requires, and shows short
         * toasts when the GPS provider is switched off or on.
         */
        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT ).show();

        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onLocationChanged(Location location) {

            double locationLatitude = location.getLatitude();
            double locationLongitude = location.getLongitude();
            String loc="My current location is: Latitude = " + location.getLatitude()+"Longitude = " + location.getLongitude();
            Toast.makeText(getApplicationContext(), "Location found.", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Starting..");
            // Stored as the decimal text of the doubles, so a latitude of 12.5 is kept and later
            // sent as "12.5".
            latitude=String.valueOf(location.getLatitude());
            longitude=String.valueOf(location.getLongitude());
            // one fix is enough, stop listening
            locationManager.removeUpdates(locationListener);
        }

        /**
         * Provider status changes are ignored; only a new fix affects the form.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {


        }

    }

}
