/*
 * Screen for recording an insect sighting on a crop, built from three chained spinners and a set
 * of text fields. At startup it fetches the crop list from a web API. Picking a crop fetches that
 * crop's insects, and picking an insect fetches its stages. Each spinner's name list and id list
 * stay index-aligned, with a placeholder at index 0 whose id is "". The location comes from a
 * single GPS fix stored as strings. Submit checks crop, insect, stage and location in that order,
 * then posts one JSON record and reports the outcome in a dialog.
 */
package com.ai.ai_disc;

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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_insect_info_validator extends AppCompatActivity {

    /**
     * Form inputs read only at submit time; plantAgeInput is hidden in onCreate but its text is
     * still sent.
     */
    TextInputEditText varietyInput,locationInput,plantAgeInput,plantPartInput,temperatureInput,humidityInput,irrigationInput,soilTypeInput;
    private Calendar calendar;
    /**
     * Current date captured once in onCreate and used as the opening date of every
     * DatePickerDialog; month is the zero-based Calendar month.
     */
    private int year, month, day;
    Button observationDateButton,sowingDateButton,submitButton;
    /**
     * Each adapter wraps its own list object, so code that changes a list must call
     * notifyDataSetChanged for the spinner to redraw.
     */
    ArrayAdapter varietyAdapter,plantPartAdapter,insectAdapter,stageAdapter;
    ArrayAdapter  cropAdapter;
    /**
     * Each names list pairs with the ids list of the same prefix by index. Index 0 holds a prompt
     * with id "", so a spinner position maps straight to an id.
     */
    ArrayList<String> varietyNames,plantPartNames,cropNames,cropIds, insectNames,stageNames, stageIds;
    LocationManager locationManager;
    LocationListener locationListener;
    ProgressDialog progressDialog;
    ArrayList<String> insectIds;

    Spinner cropSpinner,insectSpinner,stageSpinner;
    /**
     * An empty value means nothing has been chosen, which the submit checks test with isEmpty.
     */
    String selectedCropId="",selectedInsectId="",selectedStageId="";
    /**
     * latitude and longitude stay empty until GpsLocationListener records a fix, and submit
     * refuses to send while either is empty.
     */
    String latitude="",longitude="",plantingDate="",observationDate="",sowingDate="";
    /**
     * Shows a server outcome in a dialog that can't be dismissed by tapping outside or pressing
     * back, only by its Ok button.
     */
    public final void showResponseDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Registered in onStart and unregistered in onStop, so it receives connectivity broadcasts
     * only while the screen is visible.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    /**
     * Starts a one-shot GPS lookup; the result arrives later in GpsLocationListener, not as a
     * return value.
     */
    public final void requestLocation() {
        Toast.makeText(this, "Finding location", Toast.LENGTH_LONG).show();
        // If GPS is off, the settings screen is opened, but the method does not stop there and
        // still goes on to request updates on the GPS provider.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // Without the permission it asks for it with request code 0 and returns.
        // onRequestPermissionsResult then calls this method again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 0);
            return;
        } else {
            // Zero minimum time and distance ask for fixes as soon as possible; the listener
            // removes itself after the first one.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insect_info_validator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the soft keyboard in whatever state it was in, rather than forcing it open or
        // closed on entry.
        getWindow().setSoftInputMode(

                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        );
        cropSpinner = findViewById(R.id.crop_spinner);
        insectSpinner=findViewById(R.id.insect_spinner);
        stageSpinner=findViewById(R.id.stage_spinner);
        submitButton=findViewById(R.id.insect_submit);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        varietyInput=findViewById(R.id.variety_insect);
        locationInput=findViewById(R.id.location_insect);
        sowingDateButton=findViewById(R.id.date_sowing_insect);
        plantAgeInput=findViewById(R.id.plant_age_insect);
        plantPartInput=findViewById(R.id.plant_part_insect);
        temperatureInput=findViewById(R.id.temperature_insect);
        humidityInput=findViewById(R.id.humidity_insect);
        irrigationInput=findViewById(R.id.irrigation_insect);
        soilTypeInput=findViewById(R.id.soil_type_insect);
        plantAgeInput.setVisibility(View.GONE);
        // Dialog id 998 selects the sowing-date picker in onCreateDialog.
        sowingDateButton.setOnClickListener(v -> showDialog(998));
        // Seeds each list with its prompt and a blank id before any network data arrives, so
        // position 0 already maps to "" on the first selection callback.
        insectIds=new ArrayList<>();
        insectNames=new ArrayList<>();
        insectNames.add(0,"Select Insect ");
        insectIds.add(0,"");
        stageIds=new ArrayList<>();
        stageNames=new ArrayList<>();
        stageNames.add(0,"Select Stage");
        stageIds.add(0,"");
        cropNames = new ArrayList<>();
        cropNames.add("Select Crop");
        cropIds = new ArrayList<>();
        cropIds.add("");
        cropAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, cropNames);
        varietyAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, varietyNames);
        plantPartAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, plantPartNames);
        insectAdapter=new ArrayAdapter(this,android.R.layout.simple_list_item_1,insectNames);
        stageAdapter=new ArrayAdapter(this,android.R.layout.simple_list_item_1,stageNames);
        cropSpinner.setAdapter(cropAdapter);
        insectSpinner.setAdapter(insectAdapter);
        stageSpinner.setAdapter(stageAdapter);
        // The crop list is requested asynchronously. Until the response arrives, the spinner shows
        // only the "Select Crop" prompt.
        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/get_crop").build().getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println(" response:"+response);
                // Clearing and re-adding the prompt keeps index 0 as the blank-id entry. For
                // example, a crop_list of two items gives names [prompt, A, B] and ids ["", idA,
                // idB], so position 2 maps to idB.
                cropNames.clear();
                cropIds.clear();
                cropNames.add(0,"Select Crop");
                cropIds.add(0,"");

                try {
                    JSONArray ja = response.getJSONArray("crop_list");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject c = (JSONObject) ja.get(i);
                        // optString returns "" for a missing key, so an entry without crop_id is
                        // listed but behaves like the prompt when chosen.
                        String id = c.optString("crop_id");
                        String name = c.optString("crop_name");
                        System.out.println("58.1" + name);
                        cropNames.add((i + 1), name);
                        cropIds.add((i + 1), id);

                    }
                    // Without this call the spinner would keep drawing the old contents of
                    // cropNames.
                    cropAdapter.notifyDataSetChanged();
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(ANError error) {
                Toast.makeText(Add_insect_info_validator.this, "Error in getting crop list.", Toast.LENGTH_LONG).show();
            }
        });
        // Set up here so requestLocation and onDestroy have a manager and listener to use. Both
        // only run after onCreate has finished.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new GpsLocationListener();
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt (id "") sends no request and leaves selectedCropId holding
                // the previous crop.
                String cropId = cropIds.get(position);
                if (!cropId.isEmpty()) {
                    selectedCropId = cropId;
                    JSONObject object = new JSONObject();
                    try {
                        object.put("crop_id", selectedCropId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object sending:" + object);

                    // Sends {"crop_id": id} and rebuilds the insect list from the reply, with the
                    // prompt at index 0.
                    AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/list_insect").addJSONObjectBody(object).build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(" response in list of insect:"+response);
                            insectNames.clear();
                            insectIds.clear();
                            insectIds.add(0,"");
                            insectNames.add(0,"Select Insect");

                            try {
                                JSONArray ja = response.getJSONArray("insect_list");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject c = (JSONObject) ja.get(i);
                                    // getString throws on a missing key, which ends the loop.
                                    // Entries added so far stay in the lists, but
                                    // notifyDataSetChanged is skipped.
                                    String id = c.getString("insect_id");
                                    String name = c.getString("insect_name");
                                    insectNames.add((i + 1), name);
                                    insectIds.add((i + 1), id);

                                }
                                insectAdapter.notifyDataSetChanged();
                                // Re-attaching the adapter makes the spinner redraw from the
                                // rebuilt list.
                                insectSpinner.setAdapter(insectAdapter);

                            } catch(JSONException e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            Toast.makeText(Add_insect_info_validator.this, "There is error in list of insect.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        insectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Unlike the crop handler, this assigns even the prompt's blank id, so choosing
                // the prompt clears the insect selection and submit will stop at the insect check.
                selectedInsectId=insectIds.get(position);
                if (!selectedInsectId.isEmpty()) {

                    JSONObject object = new JSONObject();
                    try {
                        object.put("insect_id", selectedInsectId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object sending:" + object);

                    // Sends {"insect_id": id} and rebuilds the stage list. The prompt text here
                    // differs from the one seeded in onCreate.
                    AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/list_stage").addJSONObjectBody(object).build().getAsJSONObject(new JSONObjectRequestListener() {


                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(" response in list of stages:"+response);
                            stageIds.clear();
                            stageNames.clear();
                            stageIds.add(0,"");
                            stageNames.add(0,"select stage name");
                            try {
                                // These three top-level keys must be present. If any is missing,
                                // getString throws before the loop, and the stage list keeps only
                                // its prompt.
                                String stageId = response.getString("stage_id");
                                String gPattern = response.getString("growth_pattern_name");
                                String gPatternId = response.getString("growth_pattern_id");

                                JSONArray ja = response.getJSONArray("stage_list");
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject c = (JSONObject) ja.get(i);
                                    String name =  c.getString("stage_name");
                                    String id =  c.getString("stage_id");
                                    stageNames.add((i + 1), name);
                                    stageIds.add((i + 1), id);

                                }
                                stageAdapter.notifyDataSetChanged();
                                stageSpinner.setAdapter(stageAdapter);

                            } catch(JSONException e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            Toast.makeText(Add_insect_info_validator.this, "There is error in list of stage list .", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the id at the chosen position, so the prompt at position 0 sets
                // selectedStageId to "".
                selectedStageId = stageIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs the location permission first; without it the tap only asks for
                // permission and sends nothing.
                int permission = ContextCompat.checkSelfPermission(Add_insect_info_validator.this, "android.permission.ACCESS_FINE_LOCATION");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Add_insect_info_validator.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 0);
                    return;
                } else {
                    boolean isValid=true;
                    // The else-if chain reports only the first missing item, checking crop, then
                    // insect, then stage, then location.
                    if (selectedCropId.isEmpty()) {
                        Toast.makeText(Add_insect_info_validator.this, "Crop is not selected", Toast.LENGTH_LONG).show();
                        isValid = false;
                    }
                    else if (selectedInsectId.isEmpty()) {
                        Toast.makeText(Add_insect_info_validator.this, "Insect is not selected", Toast.LENGTH_LONG).show();
                        isValid = false;
                    }
                    else if (selectedStageId.isEmpty()) {
                        Toast.makeText(Add_insect_info_validator.this, "Stage is not selected", Toast.LENGTH_LONG).show();
                        isValid = false;
                    }

                    else if (latitude.isEmpty() || longitude.isEmpty()) {
                        Toast.makeText(Add_insect_info_validator.this, "Location is not found.", Toast.LENGTH_LONG).show();
                        isValid = false;
                    }
                    if (isValid) {
                        // Values are read from the widgets at the moment of the tap. dateOfSowing
                        // is whatever text the sowing button shows, which becomes the picked date
                        // once sowingDateListener has run.
                        String variety = varietyInput.getText().toString();
                        String location = locationInput.getText().toString();
                        String dateOfSowing = sowingDateButton.getText().toString();
                        String plantAge = plantAgeInput.getText().toString();
                        String plantPart=plantPartInput.getText().toString();
                        String temperature=temperatureInput.getText().toString();
                        String humidity=humidityInput.getText().toString();
                        String irrigation=irrigationInput.getText().toString();
                        String soilType=soilTypeInput.getText().toString();
                        String cropId = selectedCropId;
                        String insectId=selectedInsectId;
                        String stageId=selectedStageId;
                        String latitudee=latitude;
                        String longitudee=longitude;
                        // The user id comes from the UserSession2 singleton and is sent as-is.
                        String userId= UserSession2.getInstance().userId;
                        // The dialog can't be cancelled by the user; it closes only in onResponse
                        // or onError.
                        progressDialog = new ProgressDialog(Add_insect_info_validator.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Sending Data");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.show();
                        JSONObject object = new JSONObject();
                        try {
                            // Keys the record as an insect image: the disease, affected part,
                            // growth stage, severity and unique-id fields are always sent as empty
                            // strings.
                            object.put("image_type",  "Insect");
                            object.put("location",  location);
                            object.put("plant_growth_stage",  "");
                            object.put("date_sowing",  dateOfSowing);
                            object.put("plant_age",  plantAge);
                            object.put("severity_level",  "");
                            object.put("temperature",  temperature);
                            object.put("humidity", humidity);
                            object.put("irrigation",  irrigation);
                            object.put("soil_type", soilType);
                            object.put("plant_part",  plantPart);
                            object.put("variety", variety);
                            object.put("plant_unique_id",  "");
                            object.put("user_id", userId);
                            object.put("latitude",  latitudee);
                            object.put("longitude", longitudee);
                            object.put("crop_id",  cropId);
                            object.put("disease_id",  "");
                            object.put("affected_part_id",  "");
                            object.put("insect_id",  insectId);
                            object.put("insect_stage_id", stageId);

                            System.out.println(" object in insect :" + object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posts the record asynchronously, and both callbacks close the progress
                        // dialog before doing anything else.
                        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/Add_image_record").addJSONObjectBody(object).build().getAsJSONObject(new JSONObjectRequestListener() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // Cancelled first, so the spinner also closes when the reply can't
                                // be parsed and no dialog follows.
                                progressDialog.cancel();
                                System.out.println(" response is:"+response);
                                try {
                                    // The outcome depends only on the boolean result; a reply
                                    // without it throws, and the user sees nothing beyond the
                                    // closed spinner.
                                    boolean result=response.getBoolean("result");
                                    String msg=response.getString("message");
                                    if(result)
                                        showResponseDialog("Image Record is added successfully.");
                                    else
                                        showResponseDialog("Image Record is  not added.");
                                } catch(JSONException e){
                                    e.printStackTrace();
                                }



                            }

                            @Override
                            public void onError(ANError error) {
                                progressDialog.cancel();
                                Toast.makeText(Add_insect_info_validator.this, "Error in adding image record.", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                    else{
                        // Checked apart from the else-if chain, so a lookup starts even when an
                        // earlier check failed. For example, with no crop and no fix, the crop
                        // toast shows and GPS is still requested, and a later tap can pass the
                        // location check.
                        if (latitude.isEmpty() || longitude.isEmpty())
                            requestLocation();
                    }
                }

            }
        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {

            return new DatePickerDialog(this,
                    observationDateListener, year, month, day);
        }
        else if (id == 998) {

            return new DatePickerDialog(this,
                    sowingDateListener, year, month, day);
        }
        else
            return null;
    }
    private DatePickerDialog.OnDateSetListener observationDateListener
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // selectedMonth is zero-based, so 1 is added. Parts are not zero-padded: selectedMonth
            // 0 and selectedDay 7 give year-1-7.
            observationDate = String.valueOf(new StringBuilder().append(selectedYear)
                    .append("-").append(selectedMonth + 1).append("-").append(selectedDay));

            // set selected date into TextView
            observationDateButton.setText(observationDate);



        }
    };
    private DatePickerDialog.OnDateSetListener sowingDateListener
            = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Same year-month-day format as the observation date. The result becomes the button
            // label, and submit reads that label as date_sowing.
            sowingDate = String.valueOf(new StringBuilder().append(selectedYear)
                    .append("-").append(selectedMonth + 1).append("-").append(selectedDay));
            // set selected date into TextView
            sowingDateButton.setText(sowingDate);



        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.empty, menu);
        // The menu resource is named empty, so the bar shows only the up arrow enabled in
        // onCreate.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen and returns to the one below it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Every other item is also reported as handled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                // An empty result array comes from a request that was interrupted and is treated
                // as a denial. A grant goes back to requestLocation, which then passes its
                // permission check.
                if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you will not be able to access some features.", Toast.LENGTH_LONG).show();
                }else{
                    requestLocation();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register the BroadcastReceiver for connectivity changes
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onStop, so the receiver is registered exactly once per
        // visible period.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister the BroadcastReceiver
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }
    /**
     * Receives the GPS fixes requested by requestLocation and stores the first one in the
     * activity's latitude and longitude fields.
     */
    public final class GpsLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location)
        {

            double lat = location.getLatitude();
            double longitude = location.getLongitude();
            String msg = "My current location is: "+"Latitude = " +location.getLatitude()+"Longitude = " + location.getLongitude();
            Toast.makeText(getApplicationContext(), "Location found.", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Starting..");
            latitude= String.valueOf(location.getLatitude());
            // Qualified with the outer instance because the local variable longitude hides the
            // field of the same name.
            Add_insect_info_validator.this.longitude= String.valueOf(location.getLongitude());
            // Stops updates after the first fix, so later taps reuse this position and don't
            // refresh it.
            locationManager.removeUpdates(locationListener);


        }

        @Override
        public void onProviderDisabled(String provider)
        {
            // Fires while updates are registered and GPS is switched off; the stored location is
            // left as it is.
            Toast.makeText( getApplicationContext(),"Gps Disabled", Toast.LENGTH_SHORT ).show();
        }


        @Override
        public void onProviderEnabled(String provider)
        {
            Toast.makeText( getApplicationContext(),"Gps Enabled", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }
    }


}
