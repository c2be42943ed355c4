/*
 * Shows a list of crops fetched from a web service and lets the user add a crop through a
 * bottom-sheet form. loadCrops refills the parallel name and id lists, and the adapter shows the
 * name list; a successful add closes the sheet and calls loadCrops again. Both network calls use
 * AndroidNetworking with JSON listeners. A connectivity broadcast receiver stays registered from
 * onStart to onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_crop extends androidx.appcompat.app.AppCompatActivity {

    @BindView(R.id.list)
    ListView list_crop;
    @BindView(R.id.add_crop)
    Button add_crop;
    @BindView(R.id.no_crop)
    TextView no_crop;
    @BindView(R.id.text)
    TextView list_crop_text;
    EditText nameEditText,localNameEditText,scientificNameEditText;
    Button submitButton;
    BottomSheetDialog bottomSheetDialog;
    ConnectionReceiver connectivityReceiver;
    /**
     * Holds the names shown in the list; the adapter wraps this same list object, so the list must
     * be changed in place rather than replaced.
     */
    ArrayList<String> cropNames;
    /**
     * Kept index-aligned with cropNames, so position i in both lists describes the same crop.
     */
    ArrayList<String> cropIds;
    ArrayAdapter cropAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_crop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Crop");
        // Both lists are created before the adapter is built, because the adapter keeps a
        // reference to cropNames.
        cropNames = new ArrayList<>();
        cropIds = new ArrayList<>();
        // Binding must run before list_crop and the two text views are used below, or those fields
        // would still be null.
        ButterKnife.bind(this);
        connectivityReceiver = new ConnectionReceiver();

        cropAdapter = new ArrayAdapter(Add_crop.this,android.R.layout.simple_list_item_1,cropNames);
        list_crop.setAdapter(cropAdapter);
        // The list heading shows first; loadCrops swaps it for the no-crop message when the
        // service returns no entries.
        list_crop_text.setVisibility(View.VISIBLE);
        no_crop.setVisibility(View.GONE);

        add_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new sheet is inflated on each tap, and the form fields are reassigned, so the
               // submit handler reads the sheet now on screen.
               final View view = getLayoutInflater().inflate(R.layout.add_crop_bottomsheet, null);
                bottomSheetDialog = new BottomSheetDialog(Add_crop.this);
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
                // Looked up through the dialog because these views belong to the sheet layout, not
                // the activity layout.
                nameEditText = (EditText)bottomSheetDialog.findViewById(R.id.name_crop);
                submitButton = (Button) bottomSheetDialog.findViewById(R.id.submit);
                localNameEditText = (EditText) bottomSheetDialog.findViewById(R.id.local_name);
                scientificNameEditText = (EditText) bottomSheetDialog.findViewById(R.id.scientific_name);

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean response;
                        String message = "";
                        // Name is checked first, then scientific name, and only the first missing
                        // one is reported; local name is optional and may be sent as an empty
                        // string.
                        if (nameEditText.getText().toString().isEmpty()) {
                            message = "Please add name of crop.";
                            response =false;
                            Toast.makeText(Add_crop.this, message, Toast.LENGTH_SHORT).show();
                        }
                        else if (scientificNameEditText.getText().toString().isEmpty())
                        {
                            message = "Please add scientific name of crop.";
                            response =false;
                            Toast.makeText(Add_crop.this, message, Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            response =true;

                        }
                        if (response) {
                            String name = nameEditText.getText().toString();
                            String local_name = localNameEditText.getText().toString();
                            String scientific_name = scientificNameEditText.getText().toString();
                            // The request body carries three string fields: crop_name, local_name
                            // and scientific_name.
                            JSONObject crop = new JSONObject();
                            try {
                                crop.put("crop_name", name);
                                crop.put("local_name", local_name);
                                crop.put("scientific_name", scientific_name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            com.androidnetworking.AndroidNetworking.post("https://crops.example/API/Api/service/Add_crop")
                                    .addJSONObjectBody(crop) // posting json
                                    .build()
                                    .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                // Both message and result must be present; if either
                                                // is missing, getString or getBoolean throws and the
                                                // catch shows the error toast, even on a successful
                                                // add.
                                                String message = response.getString("message");
                                                boolean res=response.getBoolean("result");
                                                if (res) {

                                                    Toast.makeText(Add_crop.this, "Crop is added", Toast.LENGTH_SHORT).show();
                                                    // The sheet is closed before the reload, so the
                                                    // refreshed list is visible once the fetch returns.
                                                    bottomSheetDialog.cancel();
                                                    loadCrops();
                                                }

                                                else
                                                    {
                                                    Toast.makeText(Add_crop.this, "Crop is not added", Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException exception) {
                                                exception.printStackTrace();
                                                Toast.makeText(Add_crop.this, "Error in adding crop.", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(com.androidnetworking.error.ANError anError) {
                                            Toast.makeText(Add_crop.this, "Error in adding crop.", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }
                    }
                });
            }
        });
        // Initial fetch; later fetches happen only after a successful add.
        loadCrops();
    }
    /**
     * Resets the heading and message visibility, then POSTs with no body and rebuilds both lists
     * from the cropreport_list array in the reply.
     */
    public final void loadCrops() {
        list_crop_text.setVisibility(View.VISIBLE);
        no_crop.setVisibility(View.GONE);
        com.androidnetworking.AndroidNetworking.post("https://crops.example/API/Api/service/list_crop").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // Clearing first keeps repeated calls, one after each add, from duplicating
                // entries.
                cropNames.clear();
                cropIds.clear();
                try {
                    // Each array element must be an object with string-readable id and name keys.
                    JSONArray result = response.getJSONArray("cropreport_list");

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject post = (JSONObject) result.get(i);
                        String id = post.getString("id");
                        String name = post.getString("name");
                        // Since the lists were just cleared, inserting at i appends: three entries
                        // land at positions 0, 1 and 2 in both lists.
                        cropNames.add(i,name);
                        cropIds.add(i,id);

                    }

                    // With an empty array the heading is hidden and the no-crop message shown;
                    // otherwise the adapter is told its backing list changed.
                    if (cropNames.size() == 0)
                    {
                        no_crop.setVisibility(View.VISIBLE);
                        list_crop_text.setVisibility(View.GONE);
                    }
                    else
                    {
                        cropAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                Toast.makeText(Add_crop.this, "Error in list of crop.", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled; it closes this screen, and true is returned for
        // every item.
        switch (item.getItemId())
        {

            case android.R.id.home:
                finish();

        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop so the receiver is active only while the screen is
        // visible; the two calls must stay paired.
        IntentFilter intentFilter = new  IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

}
