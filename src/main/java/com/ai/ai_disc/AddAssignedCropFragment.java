/*
 * Lets the user pick a crop from a list fetched from the server and post a request that assigns
 * that crop to a user id. The spinner is backed by two parallel lists, cropNames and cropIds,
 * whose indexes always match, with a placeholder at index 0 whose id is empty. Picking an item
 * copies its id into selectedCropId. The add button runs check and then addCrop, which posts both
 * ids as JSON behind a progress dialog and reports the outcome through showResponse.
 */
package com.ai.ai_disc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAssignedCropFragment extends androidx.fragment.app.Fragment {
    Spinner cropSpinner;
    Button addButton;
    /**
     * Holds the ids in the same order as cropNames, so position i in the spinner maps to
     * cropIds.get(i).
     */
    ArrayList<String> cropIds;
    ArrayList<String> cropNames ;
    ArrayAdapter cropAdapter;
    /**
     * Empty means the placeholder or nothing is chosen, and check rejects an empty value.
     */
    String selectedCropId = "";
    /**
     * check refuses to send while this is empty, so addCrop only runs once it holds a non-empty
     * id.
     */
    String userId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_assigned_crop_fragment, container, false);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        cropIds = new ArrayList<>();
        cropNames = new ArrayList<>();
        cropSpinner = view.findViewById(R.id.crop_spinner);
        addButton = view.findViewById(R.id.add);

        // The placeholder is added before the adapter exists, so position 0 maps to an empty id
        // even before the list request answers.
        cropNames.add("Select crop");
        cropIds.add("");

        // The adapter wraps the cropNames list itself, so later edits to that list show up after
        // notifyDataSetChanged.
        cropAdapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1,cropNames);
        cropSpinner.setAdapter(cropAdapter);

        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This indexes cropIds directly by the spinner position, which relies on both
                // lists having the same length and order. Choosing the placeholder sets the id
                // back to "".
                selectedCropId = cropIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check(userId,selectedCropId)) {
                    addCrop(userId,selectedCropId);
                }
            }
        });


        // The list request is sent once each time the view is created, with no body, and its reply
        // is handled in the callback below.
        com.androidnetworking.AndroidNetworking.post("https://crops.example/API/Api/app/list_offer_crop").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Add_assigned_crop_fragm", "onResponse: "+response.toString());
                try {
                    // Both lists are cleared and the placeholder is re-added, so a repeated reply
                    // doesn't duplicate entries and index 0 still maps to "".
                    cropIds.clear();
                    cropNames.clear();
                    cropNames.add("Select Crop");
                    cropIds.add("");

                    // Each entry must have crop_model_id and crop_model_name. Both are read before
                    // either is added, so an entry missing one key stops the loop without
                    // misaligning the lists. Entries read before it are kept, but the adapter is
                    // not notified in that case.
                    JSONArray crop_list = response.getJSONArray("list");
                    for (int i = 0;i<crop_list.length();i++){
                        JSONObject crop = (JSONObject) crop_list.get(i);
                        String crop_id = crop.getString("crop_model_id");
                        String crop_name = crop.getString("crop_model_name");
                        cropNames.add(crop_name);
                        cropIds.add(crop_id);
                    }

                    if (cropNames.size()!=0){
                        cropAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                // On failure the spinner keeps only the placeholder.
                Toast.makeText(getContext(), "Error in getting crop list.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Because of the else-if, only one toast appears even when both values are empty; for example,
     * userId "" and cropId "" give only "User id is not present" and return false.
     */
    boolean check(String userId,String cropId){
        boolean no_error = true;

        if (userId.isEmpty()){
            Toast.makeText(getContext(), "User id is not present", Toast.LENGTH_SHORT).show();
            no_error = false;
        }

        else if (cropId.isEmpty()){
            Toast.makeText(getContext(), "Please select crop.", Toast.LENGTH_SHORT).show();
            no_error = false;
        }

        return no_error;
    }

    /**
     * Kept as a field so the response callbacks can close it; each addCrop call replaces it.
     */
    ProgressDialog progressDialog;
    void addCrop(String userId,String cropId){
        progressDialog = new ProgressDialog(getContext());
        // It can't be dismissed by the user, so only the callbacks below close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending Data");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The request body is {"user_id": userId, "crop_id": cropId}.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("user_id",userId);
            jobj.put("crop_id",cropId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Add_assigned_crop_fragm", "object is: "+jobj);

        com.androidnetworking.AndroidNetworking.post("https://crops.example/API/Api/app/Add_assigned_crop").addJSONObjectBody(jobj).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed first, so it does not stay up if reading the reply throws.
                progressDialog.cancel();

                Log.d("Add_assigned_crop_fragm", "onResponse: "+response);
                try {
                    // Both "result" and "message" must be present; if either is missing, the
                    // exception skips every feedback dialog.
                    Boolean status = response.getBoolean("result");
                    String message = response.getString("message");
                    if (status){
                        // The id is cleared directly, so a second tap fails check right away,
                        // without waiting for the spinner listener to react to the reset to
                        // position 0.
                        selectedCropId = "";
                        cropSpinner.setSelection(0,true);
                        showResponse("Crop is added.");
                    }else{
                        showResponse("Crop is not added.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                // Network or server errors close the dialog and show one generic message.
                progressDialog.cancel();
                showResponse("Error in crop addition.");
                Log.d("Add_assigned_crop_fragm", "onError: "+error.getMessage());
            }
        });
    }

    /**
     * Shows a modal dialog that ignores back presses and outside taps; only Ok closes it.
     */
    public void showResponse(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Response");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
