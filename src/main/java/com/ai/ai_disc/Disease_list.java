/*
 * Lets the admin pick a crop, see its diseases and add one. onCreate fetches the crops into two
 * parallel lists whose index 0 is a placeholder. Choosing a real crop calls loadDiseases, which
 * fills the disease ListView. showAddSheet posts a new name for the selected crop and, on success,
 * reloads that crop's list. selectedCropId is the shared state: it gates adding, and it lets
 * loadDiseases drop replies for a crop no longer chosen.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The admin's disease list (tile "Add Disease"): pick a crop, see its diseases, and add one to it
 * through a bottom sheet, as Add_insect does for insects.
 */
public class Disease_list extends AppCompatActivity {
    /**
     * Registered in onStart and unregistered in onStop. Unregistering a receiver that isn't
     * registered throws, so the two calls must stay paired.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    Spinner cropSpinner;
    ListView diseaseList;
    Button addButton;
    TextView noDiseaseText, listDiseaseText;
    BottomSheetDialog bottomSheet;
    /** Parallel lists: index 0 is the placeholder crop with an empty id. */
    ArrayList<String> cropNames = new ArrayList<>(), cropIds = new ArrayList<>();
    ArrayList<String> diseaseNames = new ArrayList<>();
    ArrayAdapter<String> cropAdapter, diseaseAdapter;
    /**
     * An empty value means no real crop is chosen. showAddSheet refuses to open while it is empty,
     * and a loadDiseases reply is kept only if its crop id still equals this value.
     */
    String selectedCropId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Disease");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cropSpinner = findViewById(R.id.crop_spinner);
        diseaseList = findViewById(R.id.list);
        noDiseaseText = findViewById(R.id.no_disease);
        listDiseaseText = findViewById(R.id.list_disease);
        addButton = findViewById(R.id.add);
        noDiseaseText.setVisibility(View.GONE);
        listDiseaseText.setVisibility(View.GONE);

        cropAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cropNames);
        diseaseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, diseaseNames);
        cropSpinner.setAdapter(cropAdapter);
        diseaseList.setAdapter(diseaseAdapter);

        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder at index 0 sets this back to empty. No disease list is
                // then fetched and adding is refused until a real crop is picked.
                selectedCropId = cropIds.get(position);
                if (!selectedCropId.isEmpty()) {
                    loadDiseases(selectedCropId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        addButton.setOnClickListener(v -> showAddSheet());

        com.androidnetworking.AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/list_crop").build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both lists are cleared and re-seeded together. This keeps index 0 as the
                        // placeholder and matches each spinner position to its id in cropIds.
                        cropNames.clear();
                        cropIds.clear();
                        cropNames.add("select crop");
                        cropIds.add("");
                        try {
                            JSONArray crops = response.getJSONArray("cropreport_list");
                            for (int i = 0; i < crops.length(); i++) {
                                JSONObject crop = crops.getJSONObject(i);
                                cropIds.add(crop.getString("id"));
                                cropNames.add(crop.getString("name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so the spinner shows whatever was read by
                        // then.
                        cropAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(Disease_list.this, "There is error in list of crop.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** A new sheet each time; on success it closes and the crop's list is reloaded. */
    void showAddSheet() {
        // The bottom sheet is never shown without a crop, so a disease can't be posted with an
        // empty crop_id.
        if (selectedCropId.isEmpty()) {
            Toast.makeText(this, "Crop  is not selected .", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new sheet is built on each tap and stored in bottomSheet, which the success handler
        // below dismisses.
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(getLayoutInflater().inflate(R.layout.add_disease_bottomsheet, null));
        bottomSheet.show();
        final EditText diseaseNameInput = bottomSheet.findViewById(R.id.disease_name);
        Button submitButton = bottomSheet.findViewById(R.id.add_disease);
        submitButton.setOnClickListener(v -> {
            // Trimmed first, so a name of only spaces counts as empty and is refused.
            String diseaseName = diseaseNameInput.getText().toString().trim();
            if (diseaseName.isEmpty()) {
                Toast.makeText(Disease_list.this, "Disease name is empty.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Copied at tap time, so the reload after success targets the crop the disease was
            // added to. For example, if the admin adds to crop 5 and switches to crop 7 before the
            // reply, loadDiseases("5") runs and its reply is dropped because 7 is selected.
            final String cropId = selectedCropId;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("crop_id", cropId);
                jsonObject.put("disease_name", diseaseName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.androidnetworking.AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/Add_disease")
                    .addJSONObjectBody(jsonObject).build()
                    .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // optBoolean gives false when result is missing, so an unexpected
                            // reply takes the failure branch. There, optString falls back to the
                            // default text when message is absent.
                            if (response.optBoolean("result")) {
                                Toast.makeText(Disease_list.this, "Disease is added", Toast.LENGTH_SHORT).show();
                                bottomSheet.dismiss();
                                loadDiseases(cropId);
                            } else {
                                Toast.makeText(Disease_list.this, response.optString("message", "Disease is not added"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(com.androidnetworking.error.ANError anError) {
                            Toast.makeText(Disease_list.this, "There is error in adding disease.", Toast.LENGTH_LONG).show();
                        }
                    });
        });
    }

    public final void loadDiseases(String cropId) {
        // Both labels are hidden while the request is out, so neither reflects the previous crop.
        noDiseaseText.setVisibility(View.GONE);
        listDiseaseText.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("crop_id", cropId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/list_disease")
                .addJSONObjectBody(jsonObject).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply for a crop that is no longer selected is dropped.
                        if (!cropId.equals(selectedCropId)) return;
                        // Cleared only after the crop check, so a dropped reply leaves the current
                        // list untouched.
                        diseaseNames.clear();
                        try {
                            JSONArray diseases = response.getJSONArray("disease_list");
                            for (int i = 0; i < diseases.length(); i++) {
                                diseaseNames.add(diseases.getJSONObject(i).getString("disease_name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        diseaseAdapter.notifyDataSetChanged();
                        // Exactly one of the two labels is visible: the no-disease text for an
                        // empty list, the heading otherwise.
                        noDiseaseText.setVisibility(diseaseNames.isEmpty() ? View.VISIBLE : View.GONE);
                        listDiseaseText.setVisibility(diseaseNames.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(Disease_list.this, "There is error in list of disease.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, though only Up closes the screen.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
