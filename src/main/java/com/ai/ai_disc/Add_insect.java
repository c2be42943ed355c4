/*
 * Lets the user pick a crop, see the insects recorded for it and add a new insect, all through
 * JSON POST requests to a remote API. onCreate fills the crop spinner from the list_crop call, and
 * choosing a crop with a non-empty id calls loadInsects, which refills the insect list for that
 * crop. The add button opens a bottom sheet whose submit handler checks the inputs, posts them to
 * Add_insect and, on a true result, reloads the list for the same crop. The parallel name and id
 * lists and selectedCropId are shared by these callbacks, and a connectivity receiver is
 * registered only between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

public class Add_insect extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();
    Spinner cropSpinner;
    ListView insectList;
    Button addButton;
    Button submitButton;
    BottomSheetDialog bottomSheet;
    EditText insectNameInput;
    EditText localNameInput;
    EditText scientificNameInput;
    TextView noInsectText;
    TextView listInsectText;
    /**
     * cropNames and cropIds are parallel lists: the same index gives a crop's display name and its
     * server id, and the spinner position indexes both.
     */
    ArrayList<String> cropNames;
    ArrayList<String> cropIds;
    ArrayList<String> insectNames;
    ArrayList<String> insectIds;
    ArrayAdapter cropAdapter;
    ArrayAdapter insectAdapter;
    /**
     * Empty means no real crop is chosen, which is the state at start and whenever the "select
     * crop" placeholder is selected.
     */
    String selectedCropId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insect);

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Insect"); // Title
        // The up arrow this enables reports the android.R.id.home item, which
        // onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize views
        cropSpinner = findViewById(R.id.crop_spinner);
        insectList = findViewById(R.id.list);
        noInsectText = findViewById(R.id.no_insect);
        listInsectText = findViewById(R.id.list_insect);
        addButton = findViewById(R.id.add);

        // Hide initially
        noInsectText.setVisibility(View.GONE);
        listInsectText.setVisibility(View.GONE);

        // Leave the keyboard state unchanged
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // Initialize lists
        cropNames = new ArrayList<>();
        cropIds = new ArrayList<>();
        insectNames = new ArrayList<>();
        insectIds = new ArrayList<>();

        // Setup adapters
        cropAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cropNames);
        insectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, insectNames);
        cropSpinner.setAdapter(cropAdapter);
        insectList.setAdapter(insectAdapter);

        // Handle crop spinner selection
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the placeholder whose id is "", so choosing it stores an empty id
                // and skips the request, leaving the previous insect list on screen.
                selectedCropId = cropIds.get(position);

                if (!selectedCropId.isEmpty()) {
                    loadInsects(selectedCropId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Handle the "Add Insect" button click
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click inflates a new sheet and reassigns the input and button fields, so
                // later code, including the success callback, always works on the most recently
                // opened sheet.
                View view = getLayoutInflater().inflate(R.layout.add_insect_bottomsheet, null);
                bottomSheet = new BottomSheetDialog(Add_insect.this);
                bottomSheet.setContentView(view);
                bottomSheet.show();

                // Find views inside the bottom sheet
                submitButton = bottomSheet.findViewById(R.id.add_insect);
                insectNameInput = bottomSheet.findViewById(R.id.insect_name);
                localNameInput = bottomSheet.findViewById(R.id.local_insect_name);
                scientificNameInput = bottomSheet.findViewById(R.id.scientific_insect_name);

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order and only the first failure is reported: crop, then
                        // insect name, then scientific name. The local name is optional and may be
                        // blank.
                        boolean valid = true;

                        if (selectedCropId.isEmpty()) {
                            Toast.makeText(Add_insect.this, "Crop  is not selected .", Toast.LENGTH_SHORT).show();
                            valid = false;
                        } else if (insectNameInput.getText().toString().trim().isEmpty()) {
                            Toast.makeText(Add_insect.this, " Insect name is empty", Toast.LENGTH_SHORT).show();
                            valid = false;
                        } else if (scientificNameInput.getText().toString().trim().isEmpty()) {
                            Toast.makeText(Add_insect.this, "Scientific name is empty.", Toast.LENGTH_SHORT).show();
                            valid = false;
                        }

                        if (valid) {
                            // The trimmed text is used only for the emptiness check, and the
                            // untrimmed text is sent, so leading or trailing spaces reach the
                            // server.
                            String insectName = insectNameInput.getText().toString();
                            String CropId = selectedCropId;
                            String ScientificName = scientificNameInput.getText().toString();
                            String LocalName = localNameInput.getText().toString();

                            // put can only throw here for an invalid key or value, and if it did,
                            // the request would still be sent with whatever fields were already
                            // added.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("scientific_name", ScientificName);
                                jsonObject.put("local_name", LocalName);
                                jsonObject.put("insect_name", insectName);
                                jsonObject.put("crop_id", CropId);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }

                            // The request is asynchronous: onClick returns at once, and the result
                            // arrives later in onResponse or onError.
                            com.androidnetworking.AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/Add_insect")
                                    .addJSONObjectBody(jsonObject)
                                    .build()
                                    .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // getString throws JSONException when "message" is
                                                // missing, so the response must carry both "message"
                                                // and "result". Otherwise neither toast is shown and
                                                // only a stack trace is printed.
                                                response.getString("message");
                                                boolean result = response.getBoolean("result");

                                                if (result) {
                                                    Toast.makeText(Add_insect.this, "Insect name  is added", Toast.LENGTH_SHORT).show();

                                                    // On success the sheet stays open with its inputs
                                                    // and submit button hidden and cleared, which
                                                    // prevents a second submission from the same sheet.
                                                    // The list is then reloaded so the new insect
                                                    // appears.
                                                    insectNameInput.setVisibility(View.GONE);
                                                    submitButton.setVisibility(View.GONE);
                                                    localNameInput.setVisibility(View.GONE);
                                                    scientificNameInput.setVisibility(View.GONE);
                                                    insectNameInput.setText("");
                                                    localNameInput.setText("");
                                                    scientificNameInput.setText("");
                                                    loadInsects(selectedCropId);
                                                } else {
                                                    Toast.makeText(Add_insect.this, "Insect name is not added", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(com.androidnetworking.error.ANError anError) {
                                            Toast.makeText(Add_insect.this, "There is error in adding insect name.", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }
                    }
                });
            }
        });

        // Load crops from server
        com.androidnetworking.AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/list_crop")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The lists are rebuilt from scratch on each response, with the
                        // placeholder kept at index 0 and the empty id beside it, so the spinner
                        // position maps straight to cropIds.
                        cropNames.clear();
                        cropIds.clear();
                        cropNames.add(0, "select crop");
                        cropIds.add(0, "");

                        try {
                            JSONArray cropList = response.getJSONArray("cropreport_list");

                            // For a response with two crops A and B, the loop leaves cropNames as
                            // ["select crop", A, B] and cropIds as ["", idA, idB].
                            for (int i = 0; i < cropList.length(); i++) {
                                JSONObject cropObject = (JSONObject) cropList.get(i);
                                String cropId = cropObject.getString("id");
                                String cropName = cropObject.getString("name");
                                // Inserting at i + 1 appends, because the list already holds i + 1
                                // entries, the placeholder plus the i crops added before.
                                cropNames.add(i + 1, cropName);
                                cropIds.add(i + 1, cropId);
                            }

                            // If parsing fails partway, this notify is skipped, and the spinner
                            // may not show the entries already added until the adapter refreshes
                            // for another reason.
                            cropAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(Add_insect.this, "There is error in list of crop.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Load insects for a selected crop
    public final void loadInsects(String cropId) {
        // Both labels are hidden while the request is pending, so the label from a previous crop
        // is not shown beside a stale list.
        noInsectText.setVisibility(View.GONE);
        listInsectText.setVisibility(View.GONE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("crop_id", cropId);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The request body holds only crop_id, taken from the spinner selection or from
        // selectedCropId after a successful add.
        System.out.println(" object sending:" + jsonObject);

        com.androidnetworking.AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/list_insect")
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(" response in list of insect:" + response);
                        // The old entries are cleared before parsing, so a response for another
                        // crop replaces the list instead of adding to it.
                        insectNames.clear();
                        insectIds.clear();

                        try {
                            JSONArray insectArray = response.getJSONArray("insect_list");
                            for (int i = 0; i < insectArray.length(); i++) {
                                JSONObject insect = (JSONObject) insectArray.get(i);
                                String insectId = insect.getString("insect_id");
                                String insectName = insect.getString("insect_name");
                                insectNames.add(insectName);
                                insectIds.add(insectId);
                            }

                            // Exactly one label is made visible: no_insect when the array was
                            // empty, list_insect otherwise. The adapter is refreshed in both
                            // cases.
                            if (insectNames.size() == 0) {
                                noInsectText.setVisibility(View.VISIBLE);
                                listInsectText.setVisibility(View.GONE);
                                insectAdapter.notifyDataSetChanged();
                            } else {
                                noInsectText.setVisibility(View.GONE);
                                listInsectText.setVisibility(View.VISIBLE);
                                insectAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Entries parsed before the failure stay in the list and are shown,
                            // and neither label is made visible.
                            e.printStackTrace();
                            insectAdapter.notifyDataSetChanged();
                            Toast.makeText(Add_insect.this, "There is error in list of insect.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // A network or server error leaves the insect lists and labels as they
                        // were before the request.
                        Toast.makeText(Add_insect.this, "There is error in list of insect.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Handle toolbar back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returning true for every item reports each one as handled, including items other than
        // home.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // CONNECTIVITY_ACTION is the same broadcast action that Add_image_data builds from its
        // literal string.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here balances the registration in onStart, so each start and stop cycle
        // adds and removes the receiver once.
        unregisterReceiver(connectivityReceiver);
    }
}
