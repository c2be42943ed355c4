/*
 * Lets the user link a growth pattern to an insect through three chained spinners: crop, then
 * insect for that crop, then growth pattern. Crops load on create, and choosing a crop loads its
 * insects. Choosing an insect calls loadGrowthStages, which either shows the pattern already
 * stored for that insect as read-only text or shows the pattern spinner and Add button so one can
 * be submitted through addStage. The spinners share index-aligned name and id lists, and the
 * selected*Id fields carry the current choice between listeners. A connectivity receiver is
 * registered while the screen is started.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_stage extends AppCompatActivity {


    Spinner cropSpinner, insectSpinner, growthSpinner;
    Button addButton;

    /**
     * Each names list pairs index-for-index with its ids list; index 0 holds a prompt and an empty
     * id, which every listener and isInputsValid treat as "nothing chosen".
     */
    ArrayList<String> cropNames, cropIds;
    ArrayList<String> insectNames, insectIds;
    ArrayList<String> growthNames, growthIds;

    ArrayAdapter cropAdapter, insectAdapter, growthAdapter;

    /**
     * An empty string means no selection; these are set by the spinner listeners and reset by the
     * loaders, and read at click time by the Add button.
     */
    String selectedCropId = "";
    String selectedInsectId = "";
    String selectedGrowthId = "";

    /**
     * loadGrowthStages toggles these views: the spinner layout and Add button when the insect has
     * no pattern, or the text when it already has one.
     */
    LinearLayout growthSpinnerLayout;
    TextView growthPatternText;

    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the screen is
     * visible.
     */
    com.ai.ai_disc.ConnectionReceiver connectivityReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stage);
        androidx.appcompat.widget.Toolbar actionToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(actionToolbar);

        setTitle("Add Growth Pattern");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        connectivityReceiver = new ConnectionReceiver();


        cropSpinner = findViewById(R.id.crop_spinner);
        insectSpinner = findViewById(R.id.insect_spinner);
        growthSpinner = findViewById(R.id.growth_pattern_spinner);
        addButton = findViewById(R.id.add_growth_pattern);
        growthSpinnerLayout = findViewById(R.id.layout_growth_spinner);
        growthPatternText = findViewById(R.id.growth_pattern_text);
        // All three stay hidden until loadGrowthStages has learned whether the chosen insect
        // already has a pattern.
        growthPatternText.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        growthSpinnerLayout.setVisibility(View.GONE);

        cropNames = new ArrayList<>();
        cropIds = new ArrayList<>();
        insectNames = new ArrayList<>();
        insectIds = new ArrayList<>();
        growthNames = new ArrayList<>();
        growthIds = new ArrayList<>();
        // The placeholder makes position 0 map to an empty id before any pattern list has been
        // fetched.
        growthNames.add(0, "Select growth pattern");
        growthIds.add(0, "");

        // The insect spinner starts with only a prompt; loadInsectList replaces it once a crop is
        // chosen.
        insectNames.add("Select insect");
        insectIds.add("");

        // ArrayAdapter keeps the passed list, so the loaders can clear and refill these lists and
        // call notifyDataSetChanged without creating new adapters.
        cropAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, cropNames);
        insectAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, insectNames);
        growthAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, growthNames);


        cropSpinner.setAdapter(cropAdapter);
        insectSpinner.setAdapter(insectAdapter);
        growthSpinner.setAdapter(growthAdapter);


        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes the parallel cropIds list; position 0 gives the
                // placeholder's empty id.
                selectedCropId = cropIds.get(position);

                // Skipping the empty id keeps the prompt row from sending an insect request with
                // no crop.
                if(!selectedCropId.isEmpty()) {
                    loadInsectList(selectedCropId);

                    // Clearing the growth choice and hiding the add controls stops a pattern
                    // picked for the previous crop's insect from being submitted under the new
                    // crop.
                    selectedGrowthId= "";
                    growthSpinner.setSelection(0);
                    addButton.setVisibility(View.GONE);
                    growthSpinnerLayout.setVisibility(View.GONE);
                    growthPatternText.setVisibility(View.GONE);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        insectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the prompt row with an empty id, which skips the lookup below.
                selectedInsectId = insectIds.get(position);


                if(!selectedInsectId.isEmpty()) {

                    // The response decides whether the pattern picker or the existing pattern text
                    // is shown.
                    loadGrowthStages(selectedInsectId);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ids are read when the button is clicked, so they reflect the latest spinner
                // selections.
                String insectId = selectedInsectId;
                String growthId = selectedGrowthId;


                if (isInputsValid()) {

                    addStage(insectId, growthId);
                }


            }
        });


        growthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Choosing the prompt row puts the id back to empty, which isInputsValid rejects.
                selectedGrowthId = growthIds.get(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Fills the crop spinner; every later request in this screen follows from a crop
        // selection.
        loadCropList();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow closes the screen; any other item is still reported as
        // handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration must stay paired with the unregister in onStop, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }


    private void loadCropList() {


        // POSTs with no body and expects "cropreport_list", an array of objects with "id" and
        // "name".
        com.androidnetworking.AndroidNetworking.post("https://server.example/API/Api/app/list_crop")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The lists are rebuilt on each response with the prompt back at index 0,
                        // so crop i lands at position i+1; two crops A and B give names ["select
                        // crop", A, B] and ids ["", idA, idB].
                        cropNames.clear();
                        cropIds.clear();
                        cropNames.add(0, "select crop");
                        cropIds.add(0, "");

                        try {
                            JSONArray cropList = response.getJSONArray("cropreport_list");

                            for (int i = 0; i < cropList.length(); i++) {
                                JSONObject crop = (JSONObject) cropList.get(i);

                                String id = crop.getString("id");
                                String name = crop.getString("name");

                                cropNames.add(i + 1, name);
                                cropIds.add(i + 1, id);

                            }

                            // Only reached when every entry parses; a missing key stops the loop
                            // at that entry and skips the notify.
                            cropAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // On a request failure the lists and spinner keep their previous contents.
                        Toast.makeText(Add_stage.this, "Error in getting list of crop.",
                                Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Sends {"crop_id": cropId} and fills the insect spinner from "insect_list" entries keyed
     * "insect_id" and "insect_name".
     */
    private void loadInsectList(String cropId) {

        JSONObject object = new JSONObject();
        try {
            object.put("crop_id", cropId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println(" object sending:" + object);

        com.androidnetworking.AndroidNetworking.post("https://server.example/API/Api/app/list_insect")
                .addJSONObjectBody(object).build().
                getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println(" response in list of insect:" + response);

                        // Resetting the insect choice and spinner before refilling keeps an insect
                        // id from the previous crop from carrying over.
                        insectNames.clear();
                        insectIds.clear();
                        insectNames.add(0, "Select Insect");
                        insectIds.add(0, "");
                        selectedInsectId = "";
                        insectSpinner.setSelection(0);

                        try {
                            JSONArray insectList = response.getJSONArray("insect_list");

                            for (int i = 0; i < insectList.length(); i++) {
                                JSONObject insect = (JSONObject) insectList.get(i);

                                String id = insect.getString("insect_id");
                                String name = insect.getString("insect_name");

                                // Insect i goes to position i+1, behind the prompt at index 0.
                                insectNames.add(i + 1, name);
                                insectIds.add(i + 1, id);

                            }

                            insectAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(Add_stage.this, "Error in getting list of insect.",
                                Toast.LENGTH_LONG).show();
                    }
                });


    }


    /**
     * Returns false at the first empty id after showing a toast; the growth check comes first, so
     * when both are missing only the growth message appears.
     */
    private boolean isInputsValid() {

        if (selectedGrowthId.isEmpty()) {
            Toast.makeText(this, "Growth pattern is not selected.",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if (selectedInsectId.isEmpty()) {
            Toast.makeText(this, "Insect is not selected.",
                    Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }


    /**
     * Sends {"insect_id", "growth_pattern_id"}; the server's boolean "result" decides between the
     * success and failure toasts.
     */
    private void addStage(String insectId, String growthId) {

        JSONObject object = new JSONObject();
        try {
            object.put("insect_id", insectId);
            object.put("growth_pattern_id", growthId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        com.androidnetworking.AndroidNetworking.post("https://server.example/API/Api/app/Add_stage")
                .addJSONObjectBody(object).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // getString throws JSONException when "message" is absent, so such a
                            // response goes to the catch and shows the error toast even if
                            // "result" is true.
                            response.getString("message");

                            if (response.getBoolean("result")) {

                                Toast.makeText(Add_stage.this, "Growth Pattern is added",
                                        Toast.LENGTH_SHORT).show();
                                // Re-running the lookup for the current insect refreshes the
                                // screen to match what list_stage now returns for it.
                                loadGrowthStages(selectedInsectId);
                            } else {

                                Toast.makeText(Add_stage.this, "Growth Pattern is not added",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Toast.makeText(Add_stage.this, "Error. Growth Pattern is not added.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(Add_stage.this, "Error in adding growth pattern.",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Sends {"insect_id": insectId} and reads "stage_id", "growth_pattern_name" and
     * "growth_pattern_id" from the top-level response; a missing key sends the whole response to
     * the catch and leaves the views unchanged.
     */
    public final void loadGrowthStages(String insectId) {

        JSONObject object = new JSONObject();
        try {
            object.put("insect_id", insectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        System.out.println(" object sending:" + object);

        com.androidnetworking.AndroidNetworking.post("https://server.example/API/Api/app/list_stage")
                .addJSONObjectBody(object).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {


                        System.out.println(" response in list of growth:" + response);

                        // The growth choice is cleared on every response, so a pattern chosen for
                        // another insect cannot be submitted.
                        selectedGrowthId = "";
                        growthSpinner.setSelection(0);

                        try {

                            String stageId = response.getString("stage_id");
                            String growthPatternName = response.getString("growth_pattern_name");
                            String growthPatternId = response.getString("growth_pattern_id");

                            System.out.println(" stage id:" + stageId);

                            // With org.json, getString returns the text "null" for a JSON null, so
                            // this branch covers an insect with no stored pattern.
                            if (stageId.equals("null")) {
                                // Pattern not added, so add
                                System.out.println(" stage id is null");
                                Toast.makeText(Add_stage.this, "Add growth pattern", Toast.LENGTH_LONG).show();
                                growthPatternText.setVisibility(View.GONE);
                                addButton.setVisibility(View.VISIBLE);
                                growthSpinnerLayout.setVisibility(View.VISIBLE);


                                // Fetches every available pattern with no request body and expects
                                // "list", where each entry has "id", "growth_pattern_name" and a
                                // nested "list" of stages.
                                com.androidnetworking.AndroidNetworking.post("https://server.example/API/Api/app/list_growth_pattern")
                                        .build()
                                        .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {


                                                System.out.println(" list of growth pattern :" + response);

                                                // The lists are rebuilt with the prompt at index 0,
                                                // so pattern i sits at position i+1.
                                                growthNames.clear();
                                                growthIds.clear();
                                                growthNames.add(0, "select growth pattern");
                                                growthIds.add(0, "");

                                                try {
                                                    JSONArray patternList = response.getJSONArray("list");

                                                    for (int i = 0; i < patternList.length(); i++) {
                                                        JSONObject pattern = (JSONObject) patternList.get(i);

                                                        String id = pattern.getString("id");
                                                        String name = pattern.getString("growth_pattern_name");
                                                        JSONArray stageList = pattern.getJSONArray("list");

                                                        StringBuilder stageNameList = new StringBuilder();
                                                        for (int j = 0; j < stageList.length(); j++) {
                                                            JSONObject stage = (JSONObject) stageList.get(j);

                                                            String stageName = stage.getString("stage_name");


                                                            // A comma and space follow every stage name except
                                                            // the last; stages Egg, Larva, Adult give "Egg,
                                                            // Larva, Adult".
                                                            if (stageList.length() == j + 1) {
                                                                stageNameList.append(stageName);

                                                            } else {
                                                                stageNameList.append(stageName + ", ");
                                                            }
                                                        }
                                                        // The label adds the joined stages in brackets, for
                                                        // example "Name ( Egg, Larva, Adult ) ".
                                                        growthNames.add(i + 1, name + " ( " + stageNameList + " ) ");
                                                        growthIds.add(i + 1, id);

                                                    }
                                                    growthAdapter.notifyDataSetChanged();


                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            }

                                            @Override
                                            public void onError(com.androidnetworking.error.ANError anError) {
                                                Toast.makeText(Add_stage.this, "Error in getting list of growth pattern.",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        });





                            } else {
                                // Pattern is added

                                System.out.println(" stage id is not  null");
                                Toast.makeText(Add_stage.this, "Growth pattern is already there ", Toast.LENGTH_LONG).show();


                                // Joins the stored pattern's "stage_list" names the same way as
                                // the picker labels.
                                JSONArray stageList = response.getJSONArray("stage_list");
                                StringBuilder stageNameList = new StringBuilder();
                                for (int i = 0; i < stageList.length(); i++) {
                                    JSONObject stage = (JSONObject) stageList.get(i);

                                    String stageName = stage.getString("stage_name");
                                    String stageId1 = stage.getString("stage_id");


                                    if (stageList.length() == i + 1) {
                                        stageNameList.append(stageName);

                                    } else {
                                        stageNameList.append(stageName + ", ");
                                    }
                                }


                                // Hides the picking controls and shows read-only text such as
                                // "Growth Pattern : Name( Egg, Larva )".
                                addButton.setVisibility(View.GONE);
                                growthSpinnerLayout.setVisibility(View.GONE);
                                growthPatternText.setVisibility(View.VISIBLE);
                                growthPatternText.setText("Growth Pattern : " + growthPatternName + "( " + stageNameList + " )");


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {

                        // On a request failure the views keep whatever visibility they had before.
                        Toast.makeText(Add_stage.this, "There is error in list of growth pattern of insect id  .", Toast.LENGTH_LONG).show();


                    }
                });

    }
}
