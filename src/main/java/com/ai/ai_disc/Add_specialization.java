/*
 * Lets a user pick one specialization (branch) from a list fetched from the server and submit it
 * for the user id passed as the "user_id" intent extra. branchNames and branchIds are parallel
 * lists kept index-aligned, with index 0 holding a "Select Specialization" placeholder whose id is
 * empty. The spinner shows the names, and its selection listener copies the id at the same
 * position into selectedBranchId. The add button runs validate, and only if that passes does
 * sendServer post the user and branch ids under a progress dialog and report the outcome in an
 * alert dialog.
 */
package com.ai.ai_disc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_specialization extends AppCompatActivity{
    Button addButton;
    Spinner branchSpinner;
    /**
     * Empty means the placeholder is selected or nothing has been chosen yet; validate rejects
     * that, and a successful submission resets it to empty.
     */
    String selectedBranchId = "";
    String userId = "";
    /**
     * A raw ArrayAdapter bound directly to branchNames, so changes to that list only appear after
     * notifyDataSetChanged.
     */
    ArrayAdapter adapter;
    /**
     * Parallel to branchIds: the name at index i belongs to the id at index i.
     */
    ArrayList<String> branchNames;
    ArrayList<String> branchIds;
    ProgressDialog progressDialog;
    ConnectionReceiver connectivityReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specialization);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Specialization");

        userId = getIntent().getExtras().getString("user_id");

        branchNames = new ArrayList<>();
        branchIds = new ArrayList<>();
        connectivityReceiver = new ConnectionReceiver();

        branchSpinner=findViewById(R.id.branch_spinner);
        addButton=findViewById(R.id.add);

        // The placeholder pair keeps both lists aligned from the start; selecting position 0 gives
        // an empty id, so validate shows "Please select specialization".
        branchNames.add("Select Specialization");
        branchIds.add("");

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, branchNames);
        branchSpinner.setAdapter(adapter);

        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner position indexes branchIds directly, which relies on the alignment.
                // For example, a response with two branches gives lists of size 3, and position 2
                // yields the second branch's id.
                selectedBranchId = branchIds.get(position);
                System.out.println("onItemSelected: "+branchIds.get(position));
                System.out.println("onItemSelected: "+position);
                System.out.println("onItemSelected: "+selectedBranchId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    sendServer();
                }
            }
        });

        // This request carries no body; its reply fills the spinner.
        com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/app/list_branch").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("adminRecord"+response.toString());
                try {
                    // The lists are rebuilt rather than appended to, and the placeholder is
                    // re-added first so that index 0 stays the empty choice and the positions stay
                    // aligned.
                    branchIds.clear();
                    branchNames.clear();
                    branchNames.add("Select Specialization");
                    branchIds.add("");


                    JSONArray branchList = response.getJSONArray("branch_list");
                   for(int i=0; i<branchList.length(); i++){
                        JSONObject object = (JSONObject) branchList.get(i);
                        // Each element needs string "branch_id" and "branch_name" keys; a missing
                        // key throws JSONException, caught below, before the adapter is notified.
                        String b_id = object.getString("branch_id");
                        String b_name = object.getString("branch_name");
                        branchNames.add(b_name);
                        branchIds.add(b_id);
                   }
                   if(branchNames.size() == 0){
                       return;
                   }
                   // Tells the spinner to redraw from the refilled branchNames.
                   adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                Toast.makeText(Add_specialization.this, "Error in getting branch list.", Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * The user id is checked before the selection, so a missing user id reports "Can not proceed"
     * whatever is selected.
     */
    private boolean validate() {
        if(userId.isEmpty()){
            Toast.makeText(this, "Can not proceed", Toast.LENGTH_LONG).show();
            return false;
        }
        if(selectedBranchId.isEmpty()){
            Toast.makeText(this, "Please select specialization", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void sendServer() {
        // The current values are copied into locals before the asynchronous request is built.
        String userId = this.userId;
        String branchId = this.selectedBranchId;
        progressDialog = new ProgressDialog(Add_specialization.this);
        // The dialog cannot be dismissed by the user; each callback cancels it when the request
        // finishes.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending Data");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",userId);
            object.put("branch_id",branchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("Add_specialization", "object is: "+object);
        com.androidnetworking.AndroidNetworking.post("https://crop-service.example/API/Api/app/Add_expert_branch").addJSONObjectBody(object).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.cancel();
                Log.i("Add_specialization", "onResponse: "+jsonObject);
                try {
                    // "result" and "message" must both be present; if either is missing, the
                    // JSONException is caught after the progress dialog has already been
                    // cancelled, and no response dialog appears.
                    boolean result = jsonObject.getBoolean("result");
                    String message = jsonObject.getString("message");
                    if(result){
                        // Clearing the id means a second tap on add is rejected by validate until
                        // onItemSelected fires again.
                        selectedBranchId = "";
                        showResponseDialog("Branch is added.");
                    }else{
                        showResponseDialog("Branch is not added.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                progressDialog.cancel();
                showResponseDialog("Error in branch addition.");
                System.out.println(" error :" + error.getMessage());
            }
        });
    }

    /**
     * Builds a non-cancelable alert whose single Ok button dismisses it; it is used for both
     * success and failure messages.
     */
    public final void showResponseDialog(String result){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder.setMessage(result).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, handling only the home button by finishing the activity.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister call in onStop so the receiver is registered only while the
        // activity is started.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
