/*
 * Collects a disease observation for one plant and posts it to the survey server as an image
 * record, together with the device's GPS position. onCreate fills the crop, disease, affected-part
 * and severity spinners from parallel name and id lists, each with a placeholder and empty id at
 * index 0. The crop list is fetched at start, and choosing a crop fetches the disease and
 * affected-part lists; the callback classes rewrite those shared lists and selected ids. Submit
 * checks permission, then crop, disease, part and location in that order before sending. The Ok
 * button of the reply dialog clears the form for the next entry.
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_disease_info_validator extends AppCompatActivity {

    Spinner cropSpinner;
    Spinner diseaseSpinner;
    Spinner affectedPartSpinner;
    TextInputEditText plantUniqueIdInput, varietyInput, locationInput, growthStageInput, plantAgeInput, temperatureInput, humidityInput, irrigationInput, soilTypeInput;
    Button submitButton,dateSowingButton;
    Spinner severitySpinner;
    /**
     * Holds a placeholder followed by the entries "1" to "9"; the chosen string itself is sent as
     * severity_level.
     */
    ArrayList<String> severityLevels;
    /**
     * Registered in onStart and unregistered in onStop. The two calls must stay paired, since
     * unregistering a receiver that isn't registered throws IllegalArgumentException.
     */
    ConnectionReceiver connectionReceiver = new ConnectionReceiver();
    /**
     * Created anew on each valid submit and shown before the request. AddRecordCallback cancels it
     * on either reply, so it is only touched after a submit has assigned it.
     */
    ProgressDialog progressDialog;
    Button secondDateButton;
    private Calendar calendar;
    /**
     * Today's date, taken once in onCreate and used as the starting date of the pickers; month is
     * zero-based, as Calendar gives it.
     */
    private int year, month, day;

    /**
     * Each names list lines up index for index with its ids list below. Index 0 holds the
     * placeholder label and an empty id, and entries from the server follow from index 1 onward.
     */
    ArrayList<String> cropNames, diseaseNames, affectedPartNames;
    ArrayList<String> cropIds, diseaseIds, affectedPartIds;
    ArrayAdapter cropAdapter ;
    ArrayAdapter  diseaseAdapter;
    ArrayAdapter  affectedPartAdapter;
    ArrayAdapter severityAdapter;

    /**
     * An empty string means nothing is chosen; submit refuses to send while crop, disease or part
     * is empty.
     */
    String selectedCropId = "";
    String selectedDiseaseId = "";
    String selectedAffectedPartId = "";

    // Location coordinates
    String latitude = "";
    /**
     * Both stay empty until the first GPS reading. Submit's location check and its call to
     * findLocation test them for emptiness.
     */
    String longitude = "";

    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Unlike the three ids, severity isn't checked on submit, so an empty value is sent when no
     * level was chosen.
     */
    String selectedSeverity = "";
    String sowingDate = "";
    String secondDate = "";

    /**
     * Takes one location reading and then stops. After storing the position as decimal strings it
     * unregisters itself, so getting a later position needs another findLocation call.
     */
    public final class GpsLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {

            location.getLatitude();
            location.getLongitude();

            StringBuilder locationText = new StringBuilder().append("My current location is: ").append("Latitude = ").append(location.getLatitude());
            locationText.append("Longitude = ").append(location.getLongitude()).toString();
            Toast.makeText(getApplicationContext(), "Location found.", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Starting..");

            // String.valueOf gives the double's usual text form, for example 12.5 becomes "12.5";
            // these strings go into the request unchanged.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            // Removing the listener here is what limits the lookup to one reading. The update
            // request uses zero time and distance, so without this line updates would keep
            // arriving.
            locationManager.removeUpdates(locationListener);


        }
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled",Toast.LENGTH_SHORT ).show();
        }
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * The dialog can't be dismissed by back or an outside touch, so the user must press Ok. Ok
     * resets every input, the selected ids and the spinners before the next record.
     */
    public final void showResponse(String res){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(res).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id) {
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
                selectedCropId = "";
                // Selecting position 0 reaches the crop listener with an empty id, so no new
                // disease or part lists are requested.
                cropSpinner.setSelection(0);
                selectedDiseaseId = "";
                diseaseSpinner.setSelection(0);

                // The disease and part lists shrink to the lone placeholder, keeping the index-0
                // rule that the selection listeners and submit rely on.
                diseaseNames.clear();
                diseaseIds.clear();
                diseaseNames.add(0, "Select Disease");
                diseaseIds.add(0, "");
                diseaseAdapter.notifyDataSetChanged();

                selectedAffectedPartId = "";
                affectedPartSpinner.setSelection(0);
                affectedPartNames.clear();
                affectedPartIds.clear();
                affectedPartNames.add(0, "Select Affected Part");
                affectedPartIds.add(0, "");
                affectedPartAdapter.notifyDataSetChanged();

                selectedSeverity = "";
                severitySpinner.setSelection(0);
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Asks for GPS updates once permission is held. When permission is missing, the request ends
     * this call, and onRequestPermissionsResult calls findLocation again on a grant.
     */
    public final void findLocation() {

        Toast.makeText(this, "Finding location", Toast.LENGTH_LONG).show();

        // startActivity returns at once, so this method goes on to the permission check and the
        // update request while the settings screen is open.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        // Check if location permission is granted or not
        if (ContextCompat.checkSelfPermission(  this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

            return;
        }

        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, locationListener);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_disease_info_validator);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("AI-DISC");
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        cropSpinner = findViewById(R.id.crop_spinner);
        diseaseSpinner = findViewById(R.id.disease_spinner);
        affectedPartSpinner = findViewById(R.id.affected_part_spinner);
        submitButton = findViewById(R.id.disease_submit);
        plantUniqueIdInput = findViewById(R.id.plant_unique_id);
        varietyInput = findViewById(R.id.variety);
        locationInput = findViewById(R.id.location);
        growthStageInput = findViewById(R.id.growth_stage);
        dateSowingButton = findViewById(R.id.date_sowing);
        plantAgeInput = findViewById(R.id.plant_age);
        severitySpinner = findViewById(R.id.severity_level);
        temperatureInput = findViewById(R.id.temperature);
        humidityInput = findViewById(R.id.humidity);
        irrigationInput = findViewById(R.id.irrigation);
        soilTypeInput = findViewById(R.id.soil_type);

        // Plant age is hidden, so the user can't edit it, yet its text is still read and sent as
        // plant_age.
        plantAgeInput.setVisibility(View.GONE);


        // Calling Date Sowing button click listener
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dateSowingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Show the DatePickerDialog on button click
                showDialog(999);
            }
        });

        severityLevels = new ArrayList<String>();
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

        // Each list is seeded with its placeholder and an empty id before the adapters are
        // attached, so the spinners show a prompt until the server lists arrive.
        cropNames = new ArrayList<String>();
        cropNames.add("Select Crop");
        diseaseNames = new ArrayList<String>();
        diseaseNames.add("Select Disease");
        affectedPartNames = new ArrayList<String>();
        affectedPartNames.add("Select Affected Part");

        cropIds = new ArrayList<String>();
        cropIds.add("");
        diseaseIds = new ArrayList<String>();
        diseaseIds.add("");
        affectedPartIds = new ArrayList<String>();
        affectedPartIds.add("");

        cropAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cropNames);
        diseaseAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, diseaseNames);
        affectedPartAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, affectedPartNames);
        severityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, severityLevels);
        // Set spinner adapter
        cropSpinner.setAdapter(cropAdapter);
        diseaseSpinner.setAdapter(diseaseAdapter);
        affectedPartSpinner.setAdapter(affectedPartAdapter);
        severitySpinner.setAdapter(severityAdapter);

        String url = "https://api.cropsurvey.example/API/Api/records/get_crop";
        // The crop list is requested once per onCreate, with no body; CropListCallback replaces
        // cropNames and cropIds when it answers.
        AndroidNetworking.post(url).build().getAsJSONObject(new CropListCallback(this));

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new GpsLocationListener();



        severitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder at 0 leaves the previous level in place; for example,
                // picking "4" and then the placeholder still sends "4".
                if(position != 0)
                    selectedSeverity = severityLevels.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cropIds the same way it indexes the names shown, which relies
                // on the two lists being aligned.
                String cropId = cropIds.get(position);
                // Placeholder picks, including the one after a form reset, send no requests and
                // leave selectedCropId unchanged.
                if(!cropId.isEmpty()) {
                    selectedCropId = cropId;

                    JSONObject param = new JSONObject();
                    try {
                        param.put("crop_id",selectedCropId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url = "https://api.cropsurvey.example/API/Api/records/get_disease";
                    // Requests the disease list for the chosen crop; DiseaseListCallback clears
                    // selectedDiseaseId and rebuilds the disease spinner.
                    AndroidNetworking.post(url).addJSONObjectBody(param).build().getAsJSONObject(new DiseaseListCallback(Add_disease_info_validator.this));

                    url = "https://api.cropsurvey.example/API/Api/records/get_affected_part";
                    // Sent without a body, so this request doesn't carry the crop id. The two
                    // replies may come back in either order, since each updates only its own
                    // lists.
                    AndroidNetworking.post(url).build().getAsJSONObject(new AffectedPartListCallback(Add_disease_info_validator.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        diseaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only non-empty ids are stored, so the placeholder leaves the previous disease id
                // in place; a new crop's list clears it until another disease is picked.
                String diseaseId = diseaseIds.get(position);
                if(!diseaseId.isEmpty()) {
                    selectedDiseaseId = diseaseId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        affectedPartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as for diseases: the placeholder's empty id leaves the previously
                // stored affected part in place.
                String affectedPartId = affectedPartIds.get(position);
                if(! affectedPartId.isEmpty()) {
                    selectedAffectedPartId =  affectedPartId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int checksPassed =0;
                String error="";
                Toast toast;

                // Location permission is checked before any field. Without it, the permission
                // request is made and the click ends; a grant then starts findLocation through
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(  Add_disease_info_validator.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(Add_disease_info_validator.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);

                    return;
                }

                // Checks run in a fixed order and only the first failure is shown. For example,
                // with no crop and no location, only "Crop is not selected" appears.
                if (selectedCropId.isEmpty()) {
                    error= "Crop is not selected";
                    toast = Toast.makeText(Add_disease_info_validator.this, error, Toast.LENGTH_LONG);
                    toast.show();
                } else if(selectedDiseaseId.isEmpty()) {
                    error= "Disease is not selected";
                    toast = Toast.makeText(Add_disease_info_validator.this, error, Toast.LENGTH_LONG);
                    toast.show();
                } else if(selectedAffectedPartId.isEmpty()){
                    error= "Part is not selected";
                    toast = Toast.makeText(Add_disease_info_validator.this, error, Toast.LENGTH_LONG);
                    toast.show();
                }
                else if(latitude.isEmpty() || longitude.isEmpty()){
                    error = "Location is not found.";
                    toast = Toast.makeText(Add_disease_info_validator.this, error, Toast.LENGTH_LONG);
                    toast.show();
                }
                else{
                    // checksPassed becomes 1 only when every check has passed.
                    checksPassed =1;
                }

                if(checksPassed ==1 ) {
                    String plantUniqueId = plantUniqueIdInput.getText().toString();
                    String variety = varietyInput.getText().toString();
                    String loc = locationInput.getText().toString();
                    String growthStage = growthStageInput.getText().toString();
                    // The sowing date comes from the button text, which the picker sets as
                    // year-month-day and the reset clears to an empty string.
                    String dateSowing = dateSowingButton.getText().toString();
                    String plantAge = plantAgeInput.getText().toString();
                    String temp = temperatureInput.getText().toString();
                    String hum = humidityInput.getText().toString();
                    String irrigation = irrigationInput.getText().toString();
                    String soilType = soilTypeInput.getText().toString();

                    int progressBarType       = ProgressDialog.STYLE_SPINNER;
                    // Setup the progress dialog
                    progressDialog = new ProgressDialog(Add_disease_info_validator.this);
                    // Not cancellable, so the dialog stays until AddRecordCallback cancels it on a
                    // reply or an error.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending data");
                    progressDialog.setProgressStyle(progressBarType);
                    progressDialog.show();

                    JSONObject param = new JSONObject();
                    try {
                        // image_type is fixed to Disease, and this form sends the plant_part,
                        // insect_id and insect_stage_id keys empty.
                        param.put("image_type", "Disease");
                        param.put("location", loc);
                        param.put("plant_growth_stage", growthStage);
                        param.put("date_sowing", dateSowing);
                        param.put("plant_age", plantAge);
                        param.put("severity_level", selectedSeverity);
                        param.put("temperature", temp);
                        param.put("humidity", hum);
                        param.put("irrigation", irrigation);
                        param.put("soil_type", soilType);
                        param.put("plant_part", "");
                        param.put("variety", variety);
                        param.put("plant_unique_id", plantUniqueId);
                        param.put("user_id", UserSession2.getInstance().userId);
                        // These are the strings stored by GpsLocationListener; the location check
                        // above ensures they are non-empty.
                        param.put("latitude", latitude);
                        param.put("longitude", longitude);
                        param.put("crop_id", selectedCropId);

                        param.put("disease_id", selectedDiseaseId);
                        param.put("affected_part_id",  selectedAffectedPartId);
                        param.put("insect_id", "");
                        param.put("insect_stage_id", "");
                        System.out.println("object:"+param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url = "https://api.cropsurvey.example/API/Api/records/Add_image_record";
                    // The reply goes to AddRecordCallback. It closes the progress dialog and, on a
                    // parsed reply, shows the response dialog whose Ok resets the form.
                    AndroidNetworking.post(url).addJSONObjectBody(param).build().getAsJSONObject(new AddRecordCallback(Add_disease_info_validator.this));

                    // Returning here keeps a successful submit from also starting a location
                    // lookup.
                    return;
                }

                // Any failed check retries the location lookup while no position is known
                if(latitude.isEmpty()||longitude.isEmpty()){
                    // findLocation may open location settings and request permission again. The
                    // reading it starts fills latitude and longitude for the next submit.
                    findLocation();
                }
            }
        });




    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids match the showDialog calls: 999 opens the sowing-date picker, 998 the second-date
        // picker, and any other id yields no dialog.
        if (id == 999) {
            // The activity builds a managed dialog only on the first showDialog for its id and
            // reuses it afterwards, so the onCreate date is the starting date only that first
            // time.
            return new DatePickerDialog(this, dateSowingListener, year, month, day);
        } else if (id == 998){
            return new DatePickerDialog(this, secondDateListener, year, month, day);
        } else {
            return null;
        }
    }

    private DatePickerDialog.OnDateSetListener dateSowingListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
            // mMonth is zero-based, so 1 is added, and no padding is applied. A pick with mMonth 2
            // and mDay 7 gives a string ending in "-3-7".
            sowingDate = mYear + "-" + (mMonth + 1) + "-" + mDay;
            dateSowingButton.setText(sowingDate);
        }
    };

    private DatePickerDialog.OnDateSetListener secondDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
            secondDate = mYear + "-" + (mMonth + 1) + "-" + mDay;
            secondDateButton.setText(secondDate);
        }
    };




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if(item.getItemId() == android.R.id.home)
        {
            // The toolbar's up arrow closes this screen. True is returned for every item, so no
            // item is passed on.
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is used by both findLocation and the submit button's permission request.
        switch (requestCode){
            case 0:
                // A cancelled request delivers no results
                if(grantResults.length == 0){
                    break;
                }
                if(grantResults[0]==PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you will not be able to access some features.", Toast.LENGTH_LONG).show();
                }else{
                    // A grant restarts findLocation, which now passes the permission check and
                    // asks for updates.
                    findLocation();
                }
                break;
            default: //leave empty
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectionReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }
}
