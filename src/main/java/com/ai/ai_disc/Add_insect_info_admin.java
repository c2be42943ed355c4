/*
 * Lets the user file an insect observation record with a web service, built from three cascading
 * spinners, free-text fields, a sowing date and a one-shot GPS fix. Crops load in onCreate,
 * picking a crop loads its insects, and picking an insect loads its stages. Each pick is kept as
 * an id string in which "" means nothing is chosen. Submit checks location permission, then crop,
 * insect, stage and coordinates in that order, and posts a JSON record only when all are set. When
 * coordinates are missing, submit asks findLocation for a fix instead. A connectivity receiver
 * stays registered from onStart to onStop.
 */
package com.ai.ai_disc;

import android.Manifest;
import android.app.Activity;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class Add_insect_info_admin extends AppCompatActivity {

    Spinner cropSpinner,insectSpinner,stageSpinner;
    EditText locationInput,plantAgeInput,plantPartInput,temperatureInput,humidityInput,irrigationInput,soilTypeInput,varietyInput;
    Button submitButton,dateButton,sowingDateButton;
    /**
     * The selected ids and the coordinates start as "", and submit treats an empty string as "not
     * chosen" or "not found". The latitude and longitude strings are set only by
     * GpsLocationListener.
     */
    String selectedCropId="",selectedInsectId="",selectedStageId="",latitude="",longitude="",dateText="",selectedDate="",sowingDate="";
    /**
     * The name and id lists are parallel: the name at index i is shown in a spinner and the id at
     * the same index is what gets stored. Index 0 always holds a prompt name paired with the id
     * "".
     */
    ArrayList<String> cropIds,insectIds,stageIds,cropNames,varietyNames,plantPartNames,stageNames,insectNames;
    ProgressDialog progressDialog;
    /**
     * Each adapter wraps its name list directly, so clearing and refilling the list and then
     * calling notifyDataSetChanged changes what the spinner shows without building a new adapter.
     */
    ArrayAdapter cropAdapter,insectAdapter,varietyAdapter,plantPartAdapter,stageAdapter;

    LocationManager locationManager;
    LocationListener locationListener;

    private Calendar calendar;
    /**
     * Set once in onCreate to the current date and used as the starting date of both date pickers.
     * month is zero-based, as returned by Calendar.MONTH.
     */
    private int year, month, day;
    /**
     * Registered in onStart and unregistered in onStop. The two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    /**
     * Shows a non-cancelable dialog whose only Ok button dismisses it. Submit uses it to report
     * whether the server accepted the record.
     */
    public void showMessage(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Request code 0 is the only code used, both by findLocation and by submit, so any other code
     * is ignored. An empty grantResults array, which is what an interrupted request returns,
     * counts as a denial. A grant calls findLocation again, and this time it gets past the
     * permission check and starts GPS updates.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0) return;
        if (grantResults.length == 0 || grantResults[0] == android.content.pm.PackageManager.PERMISSION_DENIED) Toast.makeText(this, "you will not be able to access some features.", Toast.LENGTH_LONG).show();
        else findLocation();
    }

    public void findLocation(){
        Toast.makeText(this,"Finding location",Toast.LENGTH_LONG).show();
        // If GPS is off, the location settings screen is opened, but the method does not wait for
        // it and carries on to the permission check.
        if(!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        // Without fine location permission the method asks for it and returns. The lookup then
        // resumes from onRequestPermissionsResult once the user answers.
        if (  ContextCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions( this, new String[] {  android.Manifest.permission.ACCESS_FINE_LOCATION  }, 0 );
            return;
        }
        // Asks for GPS updates only, with a minimum time of 0 and a minimum distance of 0, so the
        // first fix is delivered as soon as one exists. The listener unregisters itself after that
        // first fix.
        locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationListener);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_insect_info_admin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");

        cropSpinner = (Spinner)findViewById(R.id.crop_spinner);
        insectSpinner = (Spinner)findViewById(R.id.insect_spinner);
        stageSpinner = (Spinner)findViewById(R.id.stage_spinner);
        submitButton = (Button)findViewById(R.id.insect_submit);

        // A snapshot of the date at creation. The pickers keep opening on this day even if the
        // activity stays alive past midnight.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        varietyInput = (EditText)findViewById(R.id.variety_insect);
        locationInput = (EditText)findViewById(R.id.location_insect);
        sowingDateButton = (Button)findViewById(R.id.date_sowing_insect);
        plantAgeInput = (EditText)findViewById(R.id.plant_age_insect);
        plantPartInput = (EditText)findViewById(R.id.plant_part_insect);

        temperatureInput = (EditText)findViewById(R.id.temperature_insect);
        humidityInput = (EditText)findViewById(R.id.humidity_insect);
        irrigationInput = (EditText)findViewById(R.id.irrigation_insect);
        soilTypeInput = (EditText)findViewById(R.id.soil_type_insect);

        // The field is hidden, but submit still reads its text and sends it as plant_age.
        plantAgeInput.setVisibility(View.GONE);

        sowingDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog id 998 maps to the sowing date picker in onCreateDialog. showDialog
                // creates the dialog through onCreateDialog on first use for an id and shows that
                // same dialog on later calls.
                showDialog(998);
            }
        });

        insectIds = new ArrayList<>();
        insectNames = new ArrayList<>();
        // Each placeholder is put at index 0 with an empty id, so a spinner's initial position 0
        // selects "nothing".
        insectNames.add(0,"Select Insect ");
        insectIds.add(0,"");

        stageIds = new ArrayList<>();
        stageNames = new ArrayList<>();
        stageNames.add(0,("Select Stage"));
        stageIds.add(0,"");

        cropNames = new ArrayList<>();
        cropNames.add("Select Crop");
        cropIds = new ArrayList<>();
        cropIds.add("");
        // Only this list has entries before the network reply arrives. Until then the crop spinner
        // shows just the prompt.
        cropAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cropNames);

        varietyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, varietyNames);
        plantPartAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, plantPartNames);
        insectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, insectNames);
        stageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stageNames);

        cropSpinner.setAdapter(cropAdapter);
        insectSpinner.setAdapter(insectAdapter);
        stageSpinner.setAdapter(stageAdapter);

        // The crop list is requested once per onCreate, with an empty body. The reply must hold a
        // crop_list array whose objects carry crop_id and crop_name.
        com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/service/get_crop")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response:"+response);
                        // The lists are rebuilt from scratch on every reply. The placeholder goes
                        // back at index 0 so the positions stay aligned with cropIds.
                        cropNames.clear();
                        cropIds.clear();

                        cropNames.add(0,"Select Crop");
                        cropIds.add(0,"");

                        try {
                            // If crop_list is missing, the loop is skipped and the lists hold only
                            // the placeholder.
                            JSONArray cropList = response.getJSONArray("crop_list") ;

                            for (int i = 0; i < cropList.length(); i++) {
                                JSONObject cropDetails = (JSONObject) cropList.get(i);
                                // optString gives "" for a missing key. A crop without crop_id
                                // therefore has the same id as the placeholder, and the crop
                                // listener ignores it when picked.
                                String cropId = cropDetails.optString("crop_id");
                                String cropName = cropDetails.optString("crop_name");
                                System.out.println("58.1"+cropName);
                                // Inserting at i+1 appends, since the list already holds i+1
                                // entries. Two crops A and B give names [Select Crop, A, B] and
                                // ids ["", idA, idB].
                                cropNames.add(i+1,cropName);
                                cropIds.add(i+1,cropId);
                            }

                            cropAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        Toast.makeText(Add_insect_info_admin.this,"Error in getting crop list.",Toast.LENGTH_LONG).show();
                    }
                });

        // Both objects must exist before findLocation runs, because it calls locationManager and
        // passes locationListener.
        locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        locationListener = new GpsLocationListener();


        // The spinner reports position 0 once its adapter is laid out. That position's id is "",
        // so no request is sent.
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final Add_insect_info_admin activity = Add_insect_info_admin.this;
                String cropId =  cropIds.get(position);
                // selectedCropId changes only when a real crop is picked. Going back to the
                // placeholder keeps the previous crop, and the insect list is not reloaded.
                if(!cropId.isEmpty()){
                    activity.selectedCropId = cropId;
                    JSONObject object = new JSONObject();
                    try {
                        object.put("crop_id",activity.selectedCropId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object sending:" + object);
                    // Posts {"crop_id": id}. The reply must hold an insect_list array whose
                    // objects carry insect_id and insect_name.
                    com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/service/list_insect")
                            .addJSONObjectBody(object)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    System.out.println(" response in list of insect:" + response);
                                    insectNames.clear();
                                    insectIds.clear();
                                    insectIds.add(0,"");
                                    insectNames.add(0,"Select Insect") ;
                                    try
                                    {
                                        JSONArray insectList = response.getJSONArray("insect_list") ;

                                        // getString throws when a key is missing, which ends the
                                        // loop in the catch. Entries added before that entry stay
                                        // in the lists, but notifyDataSetChanged is not reached.
                                        for (int i = 0; i < insectList.length(); i++) {
                                            JSONObject insectData = (JSONObject) insectList.get(i);
                                            String insectId = insectData.getString("insect_id");
                                            String insectName = insectData.getString("insect_name");
                                            insectNames.add(i+1,insectName);
                                            insectIds.add(i+1,insectId);
                                        }
                                        insectAdapter.notifyDataSetChanged();
                                        // The adapter is set again after the notify, which hands
                                        // the refilled list to the spinner a second time.
                                        insectSpinner.setAdapter(insectAdapter);
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onError(com.androidnetworking.error.ANError error) {
                                    Toast.makeText(activity,"There is error in list of insect.",Toast.LENGTH_LONG).show();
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
                final Add_insect_info_admin activity = Add_insect_info_admin.this;
                // Unlike the crop listener, this stores the id even when it is "". Going back to
                // the placeholder clears the insect, and submit then rejects the record.
                activity.selectedInsectId = insectIds.get(position);
                if(!activity.selectedInsectId.isEmpty()){
                    JSONObject object = new JSONObject();

                    try {
                        object.put("insect_id",activity.selectedInsectId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    System.out.println(" object sending:" + object);
                    // Posts {"insect_id": id} and expects a stage_list array of objects with
                    // stage_name and stage_id.
                    com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/service/list_stage")
                            .addJSONObjectBody(object)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    System.out.println(" response in list of stages:" + response);

                                    stageIds.clear();
                                    stageNames.clear();

                                    stageIds.add(0,"");
                                    // The prompt text is different from the one set in onCreate,
                                    // but its id is still "", so position 0 still means "no
                                    // stage".
                                    stageNames.add(0,"select stage name") ;
                                    try {
                                        // These keys must be present at the top level, or the list is not loaded
                                        response.getString("stage_id");
                                        response.getString("growth_pattern_name");
                                        response.getString("growth_pattern_id");
                                        // A reply without stage_list, or without any of the three
                                        // keys read above, throws before any stage is added. The
                                        // lists then hold only the placeholder.
                                        JSONArray stageArray = response.getJSONArray("stage_list");
                                        for (int i = 0; i < stageArray.length(); i++) {
                                            JSONObject stageData = (JSONObject) stageArray.get(i);
                                            String stageName = stageData.getString("stage_name");
                                            String stageId = stageData.getString("stage_id");
                                            stageNames.add(i+1, stageName);
                                            stageIds.add(i+1, stageId);
                                        }

                                        stageAdapter.notifyDataSetChanged();
                                        stageSpinner.setAdapter(stageAdapter);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onError(com.androidnetworking.error.ANError error) {
                                    Toast.makeText(activity,"There is error in list of stage list .",Toast.LENGTH_LONG).show();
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
                final Add_insect_info_admin activity = Add_insect_info_admin.this;
                // Stores the id directly, so the placeholder sets "" and submit then reports the
                // stage as not selected.
                activity.selectedStageId = stageIds.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check comes before any validation. Without the permission, the
                // press only raises the request, and the grant path starts findLocation.
                int locationPermissionCode = ContextCompat.checkSelfPermission(Add_insect_info_admin.this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermissionCode != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions( Add_insect_info_admin.this, new String[] {  android.Manifest.permission.ACCESS_FINE_LOCATION  }, 0 );
                    return ;
                }

                final Add_insect_info_admin activity = Add_insect_info_admin.this;

                boolean sendData = true;
                // Only the first missing item in the order crop, insect, stage, location is
                // reported. With no crop and no fix, the toast says "Crop is not selected", but
                // the else branch below still starts a location lookup.
                if(activity.selectedCropId.isEmpty()) {
                    Toast.makeText(activity, "Crop is not selected", Toast.LENGTH_LONG).show();
                    sendData = false;
                }
                else if(activity.selectedInsectId.isEmpty()){
                    Toast.makeText(activity, "Insect is not selected", Toast.LENGTH_LONG).show();
                    sendData = false;
                }
                else if(activity.selectedStageId.isEmpty()){
                        Toast.makeText(activity, "Stage is not selected", Toast.LENGTH_LONG).show();
                        sendData = false;
                }

                else if(activity.latitude.isEmpty()||activity.longitude.isEmpty()){
                    Toast.makeText(activity, "Location is not found.", Toast.LENGTH_LONG).show();
                    sendData = false;
                }
                if(sendData == true){
                    JSONObject object = new JSONObject();
                    String varietyName = varietyInput.getText().toString();
                    String location = locationInput.getText().toString();
                    // The sowing date is read from the button label, not from the sowingDate
                    // field. Before a date is picked, this is whatever label the layout gives the
                    // button.
                    String sowingDate = sowingDateButton.getText().toString();
                    String plantAge = plantAgeInput.getText().toString();
                    String plantPart = plantPartInput.getText().toString();
                    String temperature = temperatureInput.getText().toString();
                    String humidity  = humidityInput.getText().toString();
                    String irrigation = irrigationInput.getText().toString();
                    String soilType = soilTypeInput.getText().toString();

                    // Stored in a field so that both network callbacks can cancel it. Because it
                    // is not cancelable, it stays up until one of them runs.
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false); // blocks UI
                    progressDialog.setMessage("Sending Data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    try {
                        // Every value sent is a string. image_type is fixed to "Insect", while
                        // disease_id, affected_part_id, plant_growth_stage, severity_level and
                        // plant_unique_id are always sent empty.
                        object.put("image_type","Insect");
                        object.put("location",location);
                        object.put("plant_growth_stage","");
                        object.put("date_sowing",sowingDate);
                        object.put("plant_age",plantAge);
                        object.put("severity_level","");
                        object.put("temperature",temperature);
                        object.put("humidity",humidity);
                        object.put("irrigation",irrigation);
                        object.put("soil_type",soilType);
                        object.put("plant_part",plantPart);
                        object.put("variety",varietyName);
                        object.put("plant_unique_id","");
                        // The user id comes from the UserSession2 singleton at the moment of
                        // submit.
                        object.put("user_id",UserSession2.getInstance().userId);
                        object.put("latitude",activity.latitude);
                        object.put("longitude",activity.longitude);

                        object.put("crop_id",activity.selectedCropId);
                        object.put("disease_id","");
                        object.put("affected_part_id","");
                        object.put("insect_id",activity.selectedInsectId);
                        object.put("insect_stage_id",activity.selectedStageId);

                        System.out.println(" object in insect :"+object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // The reply must hold a boolean result and a string message. The message is
                    // only fetched, but if it is missing, getString throws and no dialog appears.
                    com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/service/Add_image_record")
                            .addJSONObjectBody(object)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Cancelling first means the progress dialog goes away whether
                                    // or not the reply can be parsed.
                                    activity.progressDialog.cancel();
                                    System.out.println(" reponse is:"+response);
                                    try
                                    {
                                        boolean result = response.getBoolean("result");
                                        response.getString("message");
                                        if(result == true){
                                            showMessage("Image Record is inserted successfully.");

                                        }
                                        else{
                                            showMessage("Image Record is  not inserted.");

                                        }

                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                
                                @Override
                                public void onError(com.androidnetworking.error.ANError error) {
                                    activity.progressDialog.cancel();
                                    Toast.makeText(activity,"There is error in inserting image record.",Toast.LENGTH_LONG).show();

                                }
                            });
                }
                else{
                    // Only missing coordinates trigger a retry, through findLocation. A missing
                    // crop, insect or stage just leaves its toast on screen.
                    if(activity.latitude.isEmpty() || activity.longitude.isEmpty()) findLocation();

                }
            }
        });



    }

    //date picker
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 999 maps to dateListener and 998 to sowingDateListener. Any other id returns null, so
        // no dialog is created for it.
        if (id == 999) {
            return new DatePickerDialog(this, dateListener, year, month, day);
        }
        if (id == 998) {
            return new DatePickerDialog(this, sowingDateListener, year, month, day);
        }
        return null;
    }

    // date picker
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
            // DatePicker months are zero-based, hence the +1. Month 0 and day 7 give "<year>-1-7",
            // with no zero padding.
            selectedDate = pickedYear+"-"+(pickedMonth+1)+"-"+pickedDay;
            dateButton.setText(selectedDate);
        }
    };

    // date picker
    private DatePickerDialog.OnDateSetListener sowingDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int pickedYear, int pickedMonth, int pickedDay) {
            // Keeps the picked date in the field and shows it on the button. Submit reads it back
            // from the button text.
            sowingDate = pickedYear+"-"+(pickedMonth+1)+"-"+pickedDay;
            sowingDateButton.setText(sowingDate);
        }
    };

    /**
     * Receives GPS updates requested by findLocation and turns the first fix into the coordinate
     * strings that submit needs.
     */
    public class GpsLocationListener  implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            final double latitude =  location.getLatitude();
            final double longitude = location.getLongitude();
            new StringBuilder().append("My current location is: Latitude = ").append(location.getLatitude())
                    .append("Longitude = ").append(location.getLongitude());
            Toast.makeText(getApplicationContext(),"Location found.", Toast.LENGTH_SHORT).show();
            Log.d("TAG","Starting..");
            // The doubles are stored with String.valueOf, so a latitude of 12.5 becomes "12.5".
            // Once set, these strings make submit's location check pass.
            Add_insect_info_admin.this.latitude = String.valueOf(latitude);
            Add_insect_info_admin.this.longitude = String.valueOf(longitude);
            // Removing the listener after the first fix makes each lookup one-shot. A new fix
            // needs another findLocation call, and the stored coordinates are never refreshed
            // after that.
            Add_insect_info_admin.this.locationManager.removeUpdates(locationListener);
        }
        @Override
        public void onProviderDisabled(final String provider) {
            // Only shows a toast. Coordinates already found are kept, and the listener stays
            // registered.
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onProviderEnabled(final String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu1, menu);
        // The menu comes from R.menu.menu1, which must contain the logout item handled below.
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();

        // On logout the login screen is started before LogoutHelper.logout runs. Every item,
        // including ones not handled here, returns true.
        if(id==R.id.logout)
        {
            final Activity activity = this;
            startActivity(new Intent(activity,Login.class));
            LogoutHelper.logout(activity);
        }
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for connectivity broadcasts only while the activity is visible.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy() {
        // Removing the listener even after a fix has already removed it is harmless, since
        // removeUpdates just has nothing left to remove.
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }
}
