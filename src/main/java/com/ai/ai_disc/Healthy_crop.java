/*
 * Collects a healthy-crop record from a form and posts it to the server as JSON. On creation the
 * screen loads the crop list into a spinner through CropListListener, and picking a real crop
 * fetches the part list through PartListListener. The submit handler checks location permission
 * first, then the crop, the part, the sowing date and the GPS fix, in that order. A failed check
 * while no fix is stored starts a one-shot GPS lookup through GpsLocationListener, so the user has
 * to submit again once the fix arrives. AddRecordListener closes the progress dialog, shows the
 * outcome, and on success clears the form but keeps the stored coordinates.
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

/**
 * Holds all form state in package-private fields so that the static listener classes further down
 * can read and rewrite it through the activity reference they are given.
 */
public class Healthy_crop extends AppCompatActivity {
    EditText plantUniqueIdInput;
    EditText varietyInput;
    EditText locationInput;
    EditText growthStageInput;
    Button sowingDateButton;
    EditText temperatureInput;
    EditText humidityInput;
    EditText irrigationInput;
    EditText soilTypeInput;
    ProgressDialog progressDialog;
    ConnectionReceiver connectivityReceiver;
    private int sowingYear;
    private int sowingMonth;
    private int sowingDay;
    private Calendar sowingCalendar;
    Spinner cropSpinner;
    Spinner affectedPartSpinner;
    /**
     * cropNames and cropIds are parallel lists: index i of one names the crop whose id sits at
     * index i of the other. Index 0 is always the placeholder with an empty id, which is how the
     * spinner listener tells a placeholder pick from a real crop.
     */
    ArrayList<String> cropNames;
    /**
     * Kept in step with affectedPartIds in the same way, with the placeholder and its empty id at
     * index 0.
     */
    ArrayList<String> affectedPartNames;
    ArrayList<String> cropIds;
    ArrayList<String> affectedPartIds;
    /**
     * The adapters wrap the lists themselves, so the listeners change the lists in place and then
     * call notifyDataSetChanged.
     */
    ArrayAdapter cropAdapter;
    ArrayAdapter affectedPartAdapter;
    Button submitButton;
    /**
     * Stays empty until a crop with a non-empty id is picked. The submit check reads empty as "no
     * crop", and the same holds for selectedAffectedPartId.
     */
    String selectedCropId = "";
    String selectedAffectedPartId = "";
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Decimal text written by GpsLocationListener. An empty value means no fix has arrived yet,
     * and submit is refused until one does.
     */
    String latitude = "";
    String longitude = "";
    String extraText = "";
    /**
     * Set by sowingDateListener in year-month-day form. Empty blocks submit, and AddRecordListener
     * resets it after a successful insert.
     */
    String sowingDate = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_crop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        connectivityReceiver = new ConnectionReceiver();
        cropSpinner = (Spinner) findViewById(R.id.crop_spinner);
        affectedPartSpinner = (Spinner) findViewById(R.id.affected_part_spinner);
        submitButton = (Button) findViewById(R.id.disease_submit);
        plantUniqueIdInput = (EditText) findViewById(R.id.plant_unique_id);
        varietyInput = (EditText) findViewById(R.id.variety);
        locationInput = (EditText) findViewById(R.id.location);
        growthStageInput = (EditText) findViewById(R.id.growth_stage);
        sowingDateButton = (Button) findViewById(R.id.date_sowing);
        temperatureInput = (EditText) findViewById(R.id.temperature);
        humidityInput = (EditText) findViewById(R.id.humidity);
        irrigationInput = (EditText) findViewById(R.id.irrigation);
        soilTypeInput = (EditText) findViewById(R.id.soil_type);
        // The date picker opens on the day this screen was created, read once here. The chosen
        // date is kept only in sowingDate and on the button.
        sowingCalendar = Calendar.getInstance();
        sowingYear = sowingCalendar.get(Calendar.YEAR);
        sowingMonth = sowingCalendar.get(Calendar.MONTH);
        sowingDay = sowingCalendar.get(Calendar.DAY_OF_MONTH);
        sowingDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id 999 must match the only case in onCreateDialog. The framework builds the
                // dialog on the first call and shows the same instance on later calls.
                showDialog(999);
            }
        });

        // Each spinner starts with only its placeholder, so it has an entry to show before the
        // crop list arrives.
        cropNames = new ArrayList<>();
        cropNames.add("Select Crop");
        affectedPartNames = new ArrayList<>();
        affectedPartNames.add("Select part of plant");
        cropIds = new ArrayList<>();
        cropIds.add("");
        affectedPartIds = new ArrayList<>();
        affectedPartIds.add("");
        cropAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cropNames);
        affectedPartAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, affectedPartNames);
        cropSpinner.setAdapter(cropAdapter);
        affectedPartSpinner.setAdapter(affectedPartAdapter);

        // CropListListener refills cropNames and cropIds from "crop_list".
        com.androidnetworking.AndroidNetworking.post("https://agri-portal.example/API/Api/service/get_crop").build().getAsJSONObject(new CropListListener(this));
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new GpsLocationListener();
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes cropIds directly, which works only while cropIds stays in
                // step with cropNames.
                String cropId = cropIds.get(i);
                // An empty id is the placeholder, or a crop whose id came back missing. Such a
                // pick keeps the previous selectedCropId and sends no request.
                if (!cropId.isEmpty()) {
                    selectedCropId = cropId;
                    // Every real crop choice reloads the part list through PartListListener, which
                    // replaces both part lists.
                    com.androidnetworking.AndroidNetworking.post("https://agri-portal.example/API/Api/service/get_affected_part").build().getAsJSONObject(new PartListListener(Healthy_crop.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        affectedPartSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String affectedPartId = affectedPartIds.get(i);
                // Picking the part placeholder leaves any earlier part choice in place.
                if (!affectedPartId.isEmpty()) {
                    selectedAffectedPartId = affectedPartId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Permission is checked before any field. Without it, the tap only asks for
                // permission; onRequestPermissionsResult then starts the location lookup, and the
                // user must tap submit again.
                int permission = ContextCompat.checkSelfPermission(Healthy_crop.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Healthy_crop.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    return;
                }


                // Only the first failing check is reported. For example, with no crop chosen and
                // no fix stored, the user sees "Crop is not selected", and the else branch below
                // still starts a location lookup.
                boolean status = true;
                if (selectedCropId.isEmpty()) {
                    Toast.makeText(Healthy_crop.this, "Crop is not selected", Toast.LENGTH_LONG).show();
                    status = false;
                } else if (selectedAffectedPartId.isEmpty()) {
                    Toast.makeText(Healthy_crop.this, "Part is not selected", Toast.LENGTH_LONG).show();
                    status = false;
                } else if (sowingDate.isEmpty()) {
                    Toast.makeText(Healthy_crop.this, "Date of sowing is not selected.", Toast.LENGTH_LONG).show();
                    status = false;
                } else if (latitude.isEmpty() || longitude.isEmpty()) {
                    Toast.makeText(Healthy_crop.this, "Location is not found.", Toast.LENGTH_LONG).show();

                    status = false;
                }
                if (status) {
                    String plantUniqueId = plantUniqueIdInput.getText().toString();
                    String variety = varietyInput.getText().toString();
                    String location = locationInput.getText().toString();
                    String growthStage = growthStageInput.getText().toString();
                    // Reads the button label, which onDateSet set to the same string as the
                    // sowingDate field. This local hides that field inside the block.
                    String sowingDate = sowingDateButton.getText().toString();
                    String temperature = temperatureInput.getText().toString();
                    String humidity = humidityInput.getText().toString();
                    String irrigation = irrigationInput.getText().toString();
                    String soilType = soilTypeInput.getText().toString();

                    // Non-cancelable so the form cannot be sent twice while waiting.
                    // AddRecordListener cancels it on both success and error.
                    progressDialog = new ProgressDialog(Healthy_crop.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    // Keys this screen does not collect are sent as empty strings, and image_type
                    // is fixed to "Healthy".
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("image_type", "Healthy");
                        jsonObject.put("location", location);
                        jsonObject.put("plant_growth_stage", growthStage);
                        jsonObject.put("date_sowing", sowingDate);
                        jsonObject.put("plant_age", "");
                        jsonObject.put("severity_level", "");
                        jsonObject.put("temperature", temperature);
                        jsonObject.put("humidity", humidity);
                        jsonObject.put("irrigation", irrigation);
                        jsonObject.put("soil_type", soilType);
                        jsonObject.put("plant_part", "");
                        jsonObject.put("variety", variety);
                        jsonObject.put("plant_unique_id", plantUniqueId);
                        // The user id comes from the UserSession2 singleton at the moment of
                        // sending.
                        jsonObject.put("user_id", UserSession2.getInstance().userId);
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                        jsonObject.put("crop_id", selectedCropId);
                        jsonObject.put("disease_id", "");
                        jsonObject.put("affected_part_id", selectedAffectedPartId);
                        jsonObject.put("insect_id", "");
                        jsonObject.put("insect_stage_id", "");

                    } catch (JSONException e) {
                        // A failed put is only logged. The request below still goes out with
                        // whatever keys were already added.
                        e.printStackTrace();
                    }
                    // Sent asynchronously. The progress dialog stays up until AddRecordListener
                    // handles either the response or the error.
                    com.androidnetworking.AndroidNetworking.post("https://agri-portal.example/API/Api/service/Add_image_record").addJSONObjectBody(jsonObject).build().getAsJSONObject(new AddRecordListener(Healthy_crop.this));

                } else {
                    // Only the missing location is acted on here; the other failures rely on their
                    // toast alone.
                    if (latitude.isEmpty() || longitude.isEmpty()) {
                        requestLocation();
                    }

                }
            }
        });


    }

    /**
     * Starts a one-shot GPS lookup. If GPS is off, it opens the location settings screen but
     * carries on. If permission is missing, it asks for it and returns, and a grant re-enters this
     * method from onRequestPermissionsResult.
     */
    public final void requestLocation() {
        Toast.makeText(Healthy_crop.this, "Finding location", Toast.LENGTH_LONG).show();
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Healthy_crop.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }


        // Zero minimum time and zero minimum distance ask for fixes as soon as they come.
        // GpsLocationListener unregisters itself after the first one.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 yields a dialog; any other id returns null.
        switch (id) {
            case 999:
                return new DatePickerDialog(this, sowingDateListener, sowingYear, sowingMonth, sowingDay);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener sowingDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, hence the +1. Nothing is zero-padded, so month index 2
            // with day 5 gives a string ending in "-3-5".
            sowingDate = new StringBuilder().append(year).append("-")
                    .append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
            sowingDateButton.setText(sowingDate);

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so every item counts as handled, although only Home has an
        // effect.
        return true;
    }

    /**
     * Both permission requests use request code 0. A grant goes straight to requestLocation. A
     * denial, or an empty result from an interrupted request, only shows a toast.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(Healthy_crop.this, "you will not be able to access some features.", Toast.LENGTH_LONG).show();
            } else {
                requestLocation();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter =
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered in onStart and unregistered in onStop, so each registration has a matching
        // unregister; unregistering a receiver that is not registered throws.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lookup still waiting for its first fix stops with the screen.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Shows a non-cancelable alert that only its Ok button closes. AddRecordListener uses it for
     * every outcome of a submit.
     */
    public final void showResponse(String msgString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Healthy_crop.this);
        builder.setTitle("Response");
        builder.setMessage(msgString)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Copies the first fix onto the activity as strings and then removes itself, so each lookup
     * ends after a single location.
     */
    public final class GpsLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String msg = "My current location is: " + "Latitude = " + location.getLatitude() + "Longitude = " + location.getLongitude();
            Toast.makeText(Healthy_crop.this, "Location found.", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Starting..");
            Healthy_crop.this.latitude = String.valueOf(location.getLatitude());
            Healthy_crop.this.longitude = String.valueOf(location.getLongitude());
            // Removing the listener here stops further fixes from overwriting the stored
            // coordinates.
            locationManager.removeUpdates(locationListener);


        }

        /**
         * The provider callbacks only show toasts and do not change the stored location.
         */
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Fills the crop spinner from the server's crop list.
     */
    static final class CropListListener implements com.androidnetworking.interfaces.JSONObjectRequestListener {

        /**
         * The activity whose lists and adapter this response rewrites. A new listener is created
         * for each request.
         */
        final Healthy_crop healthyCrop;

        CropListListener(final Healthy_crop healthyCrop) {
            this.healthyCrop = healthyCrop;
        }

        @Override
        public final void onError(final com.androidnetworking.error.ANError apiError) {
            Toast.makeText(this.healthyCrop, "Error in getting crop list.", Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onResponse(final JSONObject jsonObject) {
            JSONArray cropList;
            int index;
            index = 0;
            System.out.println(new StringBuilder().append(" response:").append(jsonObject).toString());
            // Both lists are cleared and rebuilt with the placeholder back at index 0, so a
            // repeated response replaces the list instead of appending to it.
            this.healthyCrop.cropNames.clear();
            this.healthyCrop.cropIds.clear();
            int length;
            int position;
            this.healthyCrop.cropNames.add(0, "Select Crop");
            this.healthyCrop.cropIds.add(0, "");
            try {
                cropList = jsonObject.getJSONArray("crop_list");
                // Server item index becomes spinner position index+1, behind the placeholder. For
                // example, the third crop (index 2) lands at position 3.
                for (length = cropList.length(); index < length; ++index) {
                    position = index + 1;
                    final JSONObject cropObj = (JSONObject) cropList.get(index);
                    // optString returns an empty string when the key is absent, so a crop without
                    // crop_id looks like the placeholder and cannot be selected.
                    final String cropId = cropObj.optString("crop_id");
                    final String cropName = cropObj.optString("crop_name");
                    this.healthyCrop.cropNames.add(position, cropName);
                    this.healthyCrop.cropIds.add(position, cropId);
                }
                // The adapter is notified only after the loop. If "crop_list" is missing, the
                // catch runs with the lists already reduced to the placeholder and the adapter is
                // not notified.
                this.healthyCrop.cropAdapter.notifyDataSetChanged();
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the affected part spinner from the server's part list.
     */
    static final class PartListListener implements com.androidnetworking.interfaces.JSONObjectRequestListener {

        final Healthy_crop healthyCrop;

        PartListListener(final Healthy_crop healthyCrop) {
            this.healthyCrop = healthyCrop;
        }

        @Override
        public final void onError(final com.androidnetworking.error.ANError apiError) {
            Toast.makeText(this.healthyCrop, "Error in getting  part list.", Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onResponse(final JSONObject jsonObject) {
            JSONArray partList;
            int index;
            int position;
            index = 0;
            // The part lists are replaced, but selectedAffectedPartId keeps any id chosen under
            // the previous crop.
            this.healthyCrop.affectedPartNames.clear();
            this.healthyCrop.affectedPartIds.clear();
            int length;
            this.healthyCrop.affectedPartNames.add(0, "Select part of plant");
            this.healthyCrop.affectedPartIds.add(0, "");
            try {
                partList = jsonObject.getJSONArray("affected_part_list");
                for (length = partList.length(); index < length; ++index) {
                    position = index + 1;
                    final JSONObject partObj = (JSONObject) partList.get(index);
                    final String partId = partObj.optString("affected_part_id");
                    final String partName = partObj.optString("affected_part_name");
                    this.healthyCrop.affectedPartNames.add(position, partName);
                    this.healthyCrop.affectedPartIds.add(position, partId);
                }
                this.healthyCrop.affectedPartAdapter.notifyDataSetChanged();
                // The adapter is attached to the spinner again after the notify.
                this.healthyCrop.affectedPartSpinner.setAdapter(this.healthyCrop.affectedPartAdapter);
            } catch (final JSONException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Handles the server's answer to a new healthy crop record and resets the form on success.
     */
    static final class AddRecordListener implements com.androidnetworking.interfaces.JSONObjectRequestListener {

        final Healthy_crop healthyCrop;

        AddRecordListener(final Healthy_crop healthyCrop) {
            this.healthyCrop = healthyCrop;
        }

        @Override
        public final void onError(final com.androidnetworking.error.ANError apiError) {
            // The progress dialog is closed before the alert so that the alert is the only dialog
            // left on screen.
            this.healthyCrop.progressDialog.cancel();
            this.healthyCrop.showResponse("Error in adding record.");
        }

        @Override
        public final void onResponse(final JSONObject jsonObject) {
            boolean result = false;
            this.healthyCrop.progressDialog.cancel();
            System.out.println(new StringBuilder().append("response:").append(jsonObject).toString());
            try {
                // getBoolean throws if "result" is absent. The message value is discarded, but
                // getString still throws when "message" is missing, so such a reply lands in the
                // catch and is reported as not inserted even when result is true.
                result = jsonObject.getBoolean("result");
                jsonObject.getString("message");
                if (result) {
                    this.healthyCrop.showResponse("Record is inserted successfully.");
                    // Clears every text input so the next record starts empty.
                    this.healthyCrop.plantUniqueIdInput.setText("");
                    this.healthyCrop.varietyInput.setText("");
                    this.healthyCrop.locationInput.setText("");
                    this.healthyCrop.growthStageInput.setText("");
                    this.healthyCrop.sowingDateButton.setText("");
                    this.healthyCrop.temperatureInput.setText("");
                    this.healthyCrop.humidityInput.setText("");
                    this.healthyCrop.irrigationInput.setText("");
                    this.healthyCrop.soilTypeInput.setText("");
                    // Clearing sowingDate makes the date check fail again until a new date is
                    // picked.
                    this.healthyCrop.sowingDate = "";
                    this.healthyCrop.sowingDateButton.setText(this.healthyCrop.sowingDate);
                    this.healthyCrop.selectedCropId = "";
                    // selectedCropId is cleared first, so the listener firing for position 0 sees
                    // the empty placeholder id and sends no part request.
                    this.healthyCrop.cropSpinner.setSelection(0);
                    this.healthyCrop.selectedAffectedPartId = "";
                    this.healthyCrop.affectedPartSpinner.setSelection(0);
                    // The part list shrinks to a single placeholder, so a crop must be picked
                    // again to reload the parts. latitude and longitude are not cleared, so the
                    // next submit reuses the stored fix.
                    this.healthyCrop.affectedPartNames.clear();
                    this.healthyCrop.affectedPartIds.clear();
                    this.healthyCrop.affectedPartNames.add(0, "Select Affected Part");
                    this.healthyCrop.affectedPartIds.add(0, "");
                    this.healthyCrop.affectedPartAdapter.notifyDataSetChanged();
                } else {
                    this.healthyCrop.showResponse("Record is  not inserted.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.healthyCrop.showResponse("Record is  not inserted.");
            }
        }
    }
}
