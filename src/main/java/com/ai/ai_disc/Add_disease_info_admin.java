/*
 * Collects one disease observation for a plant and posts it as a single JSON record to the
 * Add_image_record request. The observation covers crop, disease, affected part, severity,
 * free-text field details, sowing date and a GPS position. The crop list loads when the screen is
 * created, and choosing a crop fetches the disease list for that crop plus the affected-part list.
 * Spinner listeners copy the chosen ids into string fields, and the submit handler checks those
 * fields; a GPS listener fills latitude and longitude. Sending needs location permission and a
 * first GPS fix, so an early press of submit may only start the location lookup. The server's
 * reply is shown in a dialog whose Ok button resets the form.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in this activity's fields, and the network and location callbacks write to
 * them; the submit handler only reads them.
 */
public class Add_disease_info_admin extends AppCompatActivity {

    Spinner cropSpinner, diseaseSpinner, affectedPartSpinner, severitySpinner;
    ArrayAdapter cropAdapter, diseaseAdapter, affectedPartAdapter, severityAdapter;
    /**
     * Each names list and its ids list run in parallel: index i of a names list is what the
     * spinner shows, and the same index of the ids list is the server id. Index 0 is always the
     * prompt paired with "", so an empty id means nothing is chosen. For example, a crop_list of
     * two entries gives cropNames [Select Crop, A, B] and cropIds ["", idA, idB].
     */
    ArrayList<String> cropNames, diseaseNames, affectedPartNames, severityLevels, cropIds, diseaseIds, affectedPartIds;
    Button submitButton, sowingDateButton, selectedDateButton;
    /**
     * Today's year, zero-based month and day, captured in onCreate, are the date every date picker
     * opens on.
     */
    private int year;
    private int month;
    private int dayOfMonth;
    private Calendar calendar;

    EditText plantUniqueIdInput, varietyInput, locationInput, growthStageInput, plantAgeInput, temperatureInput, humidityInput, irrigationInput, soilTypeInput;

    /**
     * Each of these holds "" until it is set, and submit treats "" as missing for crop, disease,
     * part, latitude and longitude. Severity and the dates are not checked.
     */
    String selectedCropId = "", selectedDiseaseId = "", selectedAffectedPartId = "", latitude = "", longitude = "", selectedSeverity = "", sowingDate = "", selectedDate = "";


    /**
     * Builds year-month-day with no zero padding and adds 1 because the picker's month is
     * zero-based, so picked month 0 is written as "1". The button text carries the value, and
     * submit reads the button text rather than sowingDate.
     */
    private DatePickerDialog.OnDateSetListener sowingDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker,
                              int pickedYear, int pickedMonth, int pickedDay) {
            sowingDate = (pickedYear + "-" + (pickedMonth + 1) + "-" +
                    pickedDay) + "";
            sowingDateButton.setText(sowingDate);


        }
    };
    /**
     * Uses the same formatting as the sowing listener and backs dialog id 998.
     */
    private DatePickerDialog.OnDateSetListener selectedDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker,
                              int pickedYear, int pickedMonth, int pickedDay) {
            selectedDate = (pickedYear + "-" + (pickedMonth + 1) + "-" +
                    pickedDay) + "";
            selectedDateButton.setText(selectedDate);


        }
    };
    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the screen is
     * visible.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    /**
     * Shows s in a dialog that cannot be dismissed by Back or an outside tap. Ok is the only way
     * out, and it resets the whole form whatever message was shown. The crop list is kept because
     * it does not depend on an earlier choice. Latitude and longitude are not cleared, so the next
     * submit reuses the last fix.
     */
    public final void showResponseDialog(String s) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Add_disease_info_admin.this);
        // set title
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        plantUniqueIdInput.setText("");
                        varietyInput.setText("");
                        locationInput.setText("");
                        growthStageInput.setText("");
                        sowingDateButton.setText("");
                        plantAgeInput.setText("");
                        temperatureInput.setText("");
                        humidityInput.setText("");
                        irrigationInput.setText("");
                        soilTypeInput.setText("");
                        selectedCropId = "";
                        cropSpinner.setSelection(0);
                        selectedDiseaseId = "";
                        diseaseSpinner.setSelection(0);
                        // The disease and part lists are cut back to their placeholder because
                        // they belonged to the previous crop. Choosing a crop again fetches them
                        // anew, while setting the crop spinner to index 0 yields an empty id and
                        // fetches nothing.
                        diseaseNames.clear();
                        diseaseIds.clear();
                        diseaseNames.add(0, "Select Disease");
                        diseaseIds.add(0,"");
                        diseaseAdapter.notifyDataSetChanged();

                        selectedAffectedPartId = "";
                        affectedPartSpinner.setSelection(0);
                        affectedPartNames.clear();
                        affectedPartIds.clear();
                        affectedPartNames.add(0, "Select Affected Part");
                        affectedPartIds.add(0,"");
                        affectedPartAdapter.notifyDataSetChanged();

                        selectedSeverity = "";
                        severitySpinner.setSelection(0);


                        dialog.cancel();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Maps id 999 to the sowing-date picker and 998 to the other picker, both opened on the date
     * taken in onCreate. Any other id returns null. Activity.showDialog creates a dialog once per
     * id and reuses it afterwards.
     */
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this, sowingDateListener, year, month, dayOfMonth);
        }
        if (id == 998) {
            return new DatePickerDialog(this, selectedDateListener, year, month, dayOfMonth);
        }


        return null;
    }


    /**
     * Shown while a submit is uploading and cancelled in both of the upload's callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * For the logout item, this starts Login and then calls LogoutHelper.logout. Every item
     * returns true, which marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.logout) {

            Intent i = new Intent(this, Login.class);
            startActivity(i);
            LogoutHelper.logout(this);
        }
        return true;
    }

    /**
     * Both are set in onCreate. requestLocation registers the listener, which removes itself after
     * its first fix, and onDestroy removes it as well.
     */
    LocationManager locationManager;
    LocationListener locationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_disease_info_admin);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        setTitle("AI-DISC");

        cropSpinner = findViewById(R.id.crop_spinner);
        diseaseSpinner = findViewById(R.id.disease_spinner);
        affectedPartSpinner = findViewById(R.id.affected_part_spinner);

        submitButton = findViewById(R.id.disease_submit);

        plantUniqueIdInput = (EditText) findViewById(R.id.plant_unique_id);
        varietyInput = (EditText) findViewById(R.id.variety);
        locationInput = (EditText) findViewById(R.id.location);
        growthStageInput = (EditText) findViewById(R.id.growth_stage);
        sowingDateButton = (Button) findViewById(R.id.date_sowing);
        plantAgeInput = (EditText) findViewById(R.id.plant_age);
        severitySpinner = findViewById(R.id.severity_level);
        temperatureInput = (EditText) findViewById(R.id.temperature);
        humidityInput = (EditText) findViewById(R.id.humidity);
        irrigationInput = (EditText) findViewById(R.id.irrigation);
        soilTypeInput = (EditText) findViewById(R.id.soil_type);

        // The field is hidden but still read on submit, so plant_age carries whatever text it
        // holds, and the user cannot edit that text while it is hidden.
        plantAgeInput.setVisibility(View.GONE);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Opens dialog 999, the sowing-date picker, on the date captured above.
        sowingDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(999);
            }
        });

        // A placeholder comes first, then the levels 1 to 9. The chosen string itself becomes
        // severity_level, with no id lookup.
        severityLevels = new ArrayList<>();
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

        // Every list starts with its placeholder before the adapters are attached, so each spinner
        // shows a prompt until its data arrives.
        cropNames = new ArrayList<>();
        cropNames.add("Select Crop");

        diseaseNames = new ArrayList<>();
        diseaseNames.add("Select Disease");

        affectedPartNames = new ArrayList<>();
        affectedPartNames.add("Select Affected Part");

        cropIds = new ArrayList<>();
        cropIds.add("");

        diseaseIds = new ArrayList<>();
        diseaseIds.add("");

        affectedPartIds = new ArrayList<>();
        affectedPartIds.add("");

        // The adapters wrap these same list objects, so changing a list and calling
        // notifyDataSetChanged updates its spinner.
        cropAdapter = new ArrayAdapter(Add_disease_info_admin.this, android.R.layout.simple_list_item_1, cropNames);
        diseaseAdapter = new ArrayAdapter(Add_disease_info_admin.this, android.R.layout.simple_list_item_1, diseaseNames);
        affectedPartAdapter = new ArrayAdapter(Add_disease_info_admin.this, android.R.layout.simple_list_item_1, affectedPartNames);

        severityAdapter = new ArrayAdapter(Add_disease_info_admin.this, android.R.layout.simple_list_item_1, severityLevels);

        cropSpinner.setAdapter(cropAdapter);
        diseaseSpinner.setAdapter(diseaseAdapter);
        affectedPartSpinner.setAdapter(affectedPartAdapter);
        severitySpinner.setAdapter(severityAdapter);


        // Fetches crops once, with an empty POST body. onResponse clears both lists, puts the
        // placeholder back, then inserts entry i at index i+1, which keeps names and ids aligned.
        // optString turns a missing field into "", so a crop with no crop_id behaves like the
        // placeholder when chosen.
        com.androidnetworking.AndroidNetworking.post("https://plantdata.example/API/Api/app/get_crop").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError ae) {
                Toast.makeText(Add_disease_info_admin.this, "Error in getting crop list.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                System.out.println(" response:" + response);
                cropNames.clear();
                cropIds.clear();
                cropNames.add(0, "Select Crop");
                cropIds.add(0, "");

                try {
                    // If crop_list is absent, getJSONArray throws and the exception is caught. The
                    // lists are then left holding only the placeholder.
                    JSONArray array = response.getJSONArray("crop_list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        String crop_id = object.optString("crop_id");
                        String crop_name = object.optString("crop_name");
                        System.out.println("58.1" + crop_name);
                        cropNames.add(i + 1, crop_name);
                        cropIds.add(i + 1, crop_id);
                    }
                    cropAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        locationListener = new LocationUpdateListener();

        // Index 0 is the prompt and is not stored. Any other index copies that level string into
        // selectedSeverity.
        severitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i != 0)
                {
                    selectedSeverity = severityLevels.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A spinner reports its initial position 0 once it is laid out. Index 0 has the empty id,
        // so nothing is fetched then. For a real crop, this sends two independent requests:
        // diseases for this crop_id and affected parts. The replies can arrive in either order,
        // and each rebuilds only its own list.
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String cropId = cropIds.get(i);
                if(!cropId.isEmpty())
                {
                    selectedCropId = cropId;

                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("crop_id", selectedCropId
                        );

                    } catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    com.androidnetworking.AndroidNetworking.post("https://plantdata.example/API/Api/app/get_disease").addJSONObjectBody(jsonObject).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError ae) {
                            Toast.makeText(Add_disease_info_admin.this, "Error in getting disease list.", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onResponse(JSONObject response) {

                            diseaseNames.clear();
                            diseaseIds.clear();
                            diseaseNames.add(0, "Select Disease");
                            diseaseIds.add(0,"");
                            // Clearing the disease id here means a disease chosen under the
                            // earlier crop cannot be submitted with the new one.
                            selectedDiseaseId = "";

                            try {
                                JSONArray array = response.getJSONArray("disease_list");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    String disease_id = object.optString("disease_id");
                                    String disease_name = object.optString("disease_name");
                                    System.out.println("58.1" + disease_name);
                                    diseaseNames.add(i + 1, disease_name);
                                    diseaseIds.add(i + 1, disease_id);
                                }
                                diseaseAdapter.notifyDataSetChanged();
                                // Setting the adapter again puts the spinner back on position 0,
                                // so what the spinner shows matches the cleared selection.
                                diseaseSpinner.setAdapter(diseaseAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // This request has no body, so the affected-part list does not depend on the
                    // crop. It is still fetched again on each crop choice, and each reply clears
                    // selectedAffectedPartId.
                    com.androidnetworking.AndroidNetworking.post("https://plantdata.example/API/Api/app/get_affected_part").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError ae) {
                            Toast.makeText(Add_disease_info_admin.this, "Error in getting affected part list.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(JSONObject response) {

                            affectedPartNames.clear();
                            affectedPartIds.clear();
                            affectedPartNames.add(0, "Select Affected Part");
                            affectedPartIds.add(0,"");
                            selectedAffectedPartId = "";
                            try {
                                JSONArray array = response.getJSONArray("affected_part_list");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    String part_id = object.optString("affected_part_id");
                                    String part_name = object.optString("affected_part_name");
                                    System.out.println("58.1" + part_name);
                                    affectedPartNames.add(i + 1, part_name);
                                    affectedPartIds.add(i + 1, part_id);
                                }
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
        // Only a non-empty id is stored, so landing on the placeholder at index 0 changes nothing.
        diseaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String diseaseId = diseaseIds.get(i);
                if(!diseaseId.isEmpty())
                {
                    selectedDiseaseId = diseaseId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Follows the same rule as the disease listener: the placeholder's empty id is ignored.
        affectedPartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String partId = affectedPartIds.get(i);
                if(!partId.isEmpty())
                {
                    selectedAffectedPartId = partId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Permission is checked first. If it is missing, the handler asks for it and stops, and a
        // later grant starts the lookup through onRequestPermissionsResult. The checks then run in
        // order crop, disease, part, location, and only the first missing item is reported.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean sendData = false;

                if (ContextCompat.checkSelfPermission(Add_disease_info_admin.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Add_disease_info_admin.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    return;
                }

                if(selectedCropId.isEmpty()) {
                    Toast.makeText(Add_disease_info_admin.this, "Crop is not selected", Toast.LENGTH_LONG).show();
                }
                else if(selectedDiseaseId.isEmpty()) {
                    Toast.makeText(Add_disease_info_admin.this, "Disease is not selected", Toast.LENGTH_LONG).show();
                }
                else if(selectedAffectedPartId.isEmpty()) {
                    Toast.makeText(Add_disease_info_admin.this, "Part is not selected", Toast.LENGTH_LONG).show();
                }
                else if(latitude.isEmpty() || longitude.isEmpty()) {
                    Toast.makeText(Add_disease_info_admin.this, "Location is not found.", Toast.LENGTH_LONG).show();
                }

                else {

                    sendData = true;
                }
                // The body is built from the text fields, the chosen ids and the stored fix.
                // Severity may still be "" and is sent as it is.
                if(sendData) {

                    String plant_unique_id = plantUniqueIdInput.getText().toString();
                    String variety = varietyInput.getText().toString();
                    String location = locationInput.getText().toString();
                    String growth_stage = growthStageInput.getText().toString();
                    String sowing_date = sowingDateButton.getText().toString();
                    String age = plantAgeInput.getText().toString();
                    String temperature = temperatureInput.getText().toString();
                    String humidity = humidityInput.getText().toString();
                    String irigation = irrigationInput.getText().toString();
                    String soilType = soilTypeInput.getText().toString();
                    String cropid = selectedCropId;
                    String diseaseId = selectedDiseaseId;
                    String partId = selectedAffectedPartId;
                    String adminlat = latitude;
                    String adminlng = longitude;
                    String admin_user_id = UserSession2.getInstance().userId;
                    String severity = selectedSeverity;

                    progressDialog = new ProgressDialog(Add_disease_info_admin.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    JSONObject jsonObject = new JSONObject();

                    try {
                        // The fixed values mark the record as a disease image. plant_part and both
                        // insect fields are sent as empty strings.
                        jsonObject.put("image_type", "Disease"
                        );
                        jsonObject.put("location", location
                        );
                        jsonObject.put("plant_growth_stage", growth_stage
                        );
                        jsonObject.put("date_sowing", sowing_date
                        );
                        jsonObject.put("plant_age", age
                        );
                        jsonObject.put("severity_level", severity
                        );
                        jsonObject.put("temperature", temperature
                        );
                        jsonObject.put("humidity", humidity
                        );
                        jsonObject.put("irrigation", irigation
                        );
                        jsonObject.put("soil_type", soilType
                        );
                        jsonObject.put("plant_part", ""
                        );
                        jsonObject.put("variety", variety
                        );
                        jsonObject.put("plant_unique_id", plant_unique_id
                        );


                        jsonObject.put("user_id", admin_user_id
                        );
                        jsonObject.put("latitude", adminlat
                        );
                        jsonObject.put("longitude", adminlng
                        );
                        jsonObject.put("crop_id", cropid
                        );
                        jsonObject.put("disease_id", diseaseId
                        );
                        jsonObject.put("affected_part_id", partId
                        );
                        jsonObject.put("insect_id", ""
                        );
                        jsonObject.put("insect_stage_id", ""
                        );

                        System.out.println("object:" + jsonObject);
                    } catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Both callbacks cancel the progress dialog first. onResponse reads the
                    // boolean result and the message, and shows a success or failure dialog;
                    // either dialog resets the form on Ok. If result or message is missing, the
                    // JSONException is caught, no dialog appears and the form is kept.
                    com.androidnetworking.AndroidNetworking.post("https://plantdata.example/API/Api/app/Add_image_record").addJSONObjectBody(jsonObject).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError ae) {
                            progressDialog.cancel();
                            Toast.makeText(Add_disease_info_admin.this, "There is error in inserting image record.", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.cancel();
                            System.out.println("response:" + response);

                            try {
                                Boolean result = response.getBoolean("result");
                                String error = response.getString("message");
                                if(result)
                                {
                                    showResponseDialog("Image Record is inserted successfully.");
                                }
                                else {
                                    showResponseDialog("Image Record is  not inserted.");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    // This is reached whenever any check fails. Without a fix, it starts a lookup
                    // even when the failing check was the crop, so the location search can begin
                    // on the first press.
                    if(latitude.isEmpty() || longitude.isEmpty())
                    {
                        requestLocation();
                    }

                }
            }
        });
    }

    /**
     * If the GPS provider is off, this opens the location settings screen but carries on. It then
     * checks permission again and registers for GPS updates with zero time and zero distance, so
     * the first fix comes as soon as one is available. Registering the same listener again
     * replaces its earlier request rather than adding a second one.
     */
    public final void requestLocation() {
        Toast.makeText(Add_disease_info_admin.this, "Finding location", Toast.LENGTH_LONG).show();
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(myIntent);
        }
        if (ContextCompat.checkSelfPermission(Add_disease_info_admin.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Add_disease_info_admin.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the one both permission requests use. A grant starts the lookup at once, but
        // the user still has to press submit again to send.
        if (requestCode == 0) {
            // an empty result means the request was cancelled
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "you will not be able to access some features.", Toast.LENGTH_LONG).show();
            }
            else {

                requestLocation();
            }
        }
    }
    /**
     * Stores the first fix as strings and then unregisters itself, so each lookup yields one fix,
     * which later submits reuse.
     */
    public final class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            double lat = loc.getLatitude();
            double lng = loc.getLongitude();
            String Text = "My current location is: " +
                    "Latitude = " + loc.getLatitude() +
                    "Longitude = " + loc.getLongitude();
            Toast.makeText(getApplicationContext(), "Location found.", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Starting..");
            // String.valueOf writes a double as its decimal text, so 12.5 becomes "12.5".
            latitude = String.valueOf(loc.getLatitude());
            longitude = String.valueOf(loc.getLongitude());
            locationManager.removeUpdates(locationListener);
        }

        /**
         * Only shows a toast. A lookup that is already registered stays registered.
         */
        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {

        }
    }
    /**
     * Must stay paired with onStop: unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(connectivityReceiver);
    }

    /**
     * By the time this runs, onStop has already unregistered the connectivity receiver, so only
     * the location listener is left to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }

}
