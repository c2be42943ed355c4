/*
 * Lets a signed-in user create a new data-entry account. The screen fills an institute picker from
 * the server, checks the form one field at a time, and posts the entries as a single JSON body.
 * The spinner listeners write the chosen title and institute id into selectedTitle and
 * selectedInstituteId. The submit handler reads those fields and clears them after a successful
 * save. The institute list loads asynchronously in onCreate, so until it returns the picker holds
 * only its placeholder and any submission stops at the institute check.
 */
package com.ai.ai_disc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Validator_data_entry extends AppCompatActivity {

    /**
     * Form fields bound in onCreate. Middle name, last name and pincode are sent with the request
     * but are never checked for content.
     */
    TextInputEditText usernameInput,firstNameInput,lastNameInput,middleNameInput,addressInput,pincodeInput,passwordInput,confirmPasswordInput,
            contactNumberInput,emailInput;
    Button submitButton;
    ProgressDialog progressDialog;
    Spinner instituteSpinner,titleSpinner;
    ArrayAdapter instituteAdapter,titleAdapter;
    /**
     * Parallel lists indexed by spinner position. Slot 0 holds the placeholder with an empty id,
     * and slot n (n ≥ 1) holds the nth institute from the server, so instituteIds.get(pos) gives
     * the id behind the shown name.
     */
    ArrayList<String> instituteIds,instituteNames,instituteAddresses;
    ArrayList<String> titles;
    /**
     * An empty string means nothing is chosen. The submit handler treats empty as a validation
     * failure, so both fields must start empty and be reset to empty after a save.
     */
    String selectedInstituteId="",selectedTitle="";

    /**
     * Created with the activity, registered in onStart and unregistered in onStop.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    /**
     * Builds a non-cancelable dialog: back presses and outside taps do not dismiss it, only the Ok
     * button does. It reports the final outcome of a submission.
     */
    public void showMessage(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Validator_data_entry.this);
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_validator_data_entry);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was just installed as the
        // action bar. The up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        usernameInput = findViewById(R.id.username);
        firstNameInput = findViewById(R.id.first_name);
        middleNameInput = findViewById(R.id.middle_name);
        lastNameInput = findViewById(R.id.last_name);
        addressInput = findViewById(R.id.address);
        pincodeInput = findViewById(R.id.pincode);
        passwordInput = findViewById(R.id.password);
        confirmPasswordInput = findViewById(R.id.confirm_password);
        contactNumberInput = findViewById(R.id.contact_number);
        emailInput = findViewById(R.id.email_id);
        submitButton = findViewById(R.id.submit);

        instituteSpinner = findViewById(R.id.institute_spinner);
        titleSpinner = findViewById(R.id.title_spinner);

        instituteIds = new ArrayList<>();
        instituteNames = new ArrayList<>();
        instituteAddresses = new ArrayList<>();

        // Placeholder row at index 0 with an empty id, so leaving it selected fails the institute
        // check on submit.
        instituteNames.add("Select Institute");
        instituteIds.add("");
        instituteAddresses.add("");

        titles = new ArrayList<>();
        // Index 0 is the prompt. The title listener ignores position 0, so only the four real
        // titles ever reach selectedTitle.
        titles.add("Select Title");
        titles.add("Mr.");
        titles.add("Mrs.");
        titles.add("Dr.");
        titles.add("Ms.");

        // The adapter wraps the same instituteNames list object. The load callback edits that list
        // in place and calls notifyDataSetChanged, so swapping in a new list would leave the
        // spinner showing the old rows.
        instituteAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,instituteNames);

        titleAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,titles);

        instituteSpinner.setAdapter(instituteAdapter);
        titleSpinner.setAdapter(titleAdapter);

        // Keeps the soft keyboard's visibility as it was when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays false unless every check passes. Each failing branch only shows a toast,
                // so the send block below is skipped.
                boolean isValid = false;
                // Checks run in form order and stop at the first failure, so the user sees one
                // message per tap. Required text fields are tested after trim, so a field holding
                // only spaces counts as empty.
                if(usernameInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"user name can not be empty.",  Toast.LENGTH_SHORT).show();
                }
                else if(selectedTitle.isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"Title is not selected.",  Toast.LENGTH_SHORT).show();
                }
                else if(firstNameInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"First name can not be empty.",  Toast.LENGTH_SHORT).show();
                }
                else if(addressInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"Address can not be empty.",  Toast.LENGTH_SHORT).show();
                }
                else if(contactNumberInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"contact number can not be empty.",  Toast.LENGTH_SHORT).show();
                }
                else if(emailInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"Email Id  can not be empty.",  Toast.LENGTH_SHORT).show();
                }

                else if(selectedInstituteId.isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"Institute is not selected.",  Toast.LENGTH_SHORT).show();
                }
                else if(passwordInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"password can not be empty.",  Toast.LENGTH_SHORT).show();
                }
                else if(confirmPasswordInput.getText().toString().trim().isEmpty()){
                    Toast.makeText(Validator_data_entry.this,"confirm password can not be empty.",  Toast.LENGTH_SHORT).show();
                }
                else  if ((passwordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim()))){

                    my_application myApp = (my_application) getApplication();
                    // each check runs only when the previous one passed
                    isValid = myApp.checkUsername(usernameInput.getText().toString().trim(),Validator_data_entry.this)
                            && myApp.checkPassword(passwordInput.getText().toString().trim(),Validator_data_entry.this)
                            && myApp.checkPassword(confirmPasswordInput.getText().toString().trim(),Validator_data_entry.this);
                }
                else{
                    Toast.makeText(Validator_data_entry.this,"password and confirm password is not same.",  Toast.LENGTH_SHORT).show();
                }

                if(isValid) {

                    // The request uses the raw field text, without the trim applied during
                    // validation.
                    String middleName = middleNameInput.getText().toString();
                    String lastName = lastNameInput.getText().toString();
                    String address = addressInput.getText().toString();
                    String pincode = pincodeInput.getText().toString();
                    String userName = usernameInput.getText().toString();
                    String firstName = firstNameInput.getText().toString();
                    String contactNumber = contactNumberInput.getText().toString();
                    String emailId = emailInput.getText().toString();
                    String password = passwordInput.getText().toString();

                    // A non-cancelable spinner blocks further taps until one of the network
                    // callbacks cancels it.
                    progressDialog = new ProgressDialog(Validator_data_entry.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    // Keys sent to the service. created_by carries the id of the user held in
                    // UserSession2 at the time of the tap.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("title",selectedTitle);
                        params.put("user_name",userName);
                        params.put("first_name",firstName);
                        params.put("middle_name",middleName);
                        params.put("last_name",lastName);
                        params.put("address",address);
                        params.put("pincode",pincode);
                        params.put("institute_id",selectedInstituteId);
                        params.put("contact_number",contactNumber);
                        params.put("email_id",emailId);
                        params.put("password",password);
                        params.put("created_by", UserSession2.getInstance().userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url = "https://backend.example/API/Api/service/Add_data_entry";
                    // Asynchronous POST. The listener runs after onClick has returned, so the form
                    // stays as entered until the response arrives.
                    com.androidnetworking.AndroidNetworking.post(url)
                            .addJSONObjectBody(params)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    // The dialog is cancelled before parsing, so it closes even
                                    // when the body lacks a key and the JSONException path is
                                    // taken.
                                    progressDialog.cancel();
                                    try {
                                        String message = response.getString("message");
                                        // A missing message or result key throws here, which skips
                                        // both outcome dialogs and leaves the form filled.
                                        boolean isOk = response.getBoolean("result");
                                        if (isOk) {

                                            showMessage("Account is created.");

                                            // Success clears every field and both selections so
                                            // the next account starts from an empty form. The
                                            // state fields are reset along with the spinners
                                            // because the title listener ignores position 0 and
                                            // would not clear selectedTitle itself.
                                            usernameInput.setText("");

                                            firstNameInput.setText("");
                                            middleNameInput.setText("");
                                            lastNameInput.setText("");
                                            addressInput.setText("");
                                            pincodeInput.setText("");
                                            contactNumberInput.setText("");
                                            emailInput.setText("");
                                            passwordInput.setText("");
                                            confirmPasswordInput.setText("");

                                            selectedTitle = "";
                                            titleSpinner.setSelection(0);

                                            selectedInstituteId = "";
                                            instituteSpinner.setSelection(0);

                                        } else {

                                            showMessage("Account is not created.");
                                        }
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();

                                    }
                                }

                                @Override
                                public void onError(com.androidnetworking.error.ANError error) {

                                    // On a transport or HTTP error the form keeps what the user
                                    // entered, so the same data can be sent again.
                                    progressDialog.cancel();
                                    showMessage("Error in creating account.");

                                }
                            });
                }
            }
        });

        instituteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // The position maps straight into instituteIds. Picking the placeholder at 0 sets
                // the id back to empty.
                selectedInstituteId = instituteIds.get(pos);
                System.out.println(" institute id:"+selectedInstituteId);
            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });

        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Position 0 is skipped, so choosing the prompt after a real title keeps the
                // earlier title in selectedTitle.
                if(pos!=0) {

                    selectedTitle = (String) titleSpinner.getSelectedItem();
                    System.out.println(" selected title"+selectedTitle);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });

        String url = "https://backend.example/API/Api/service/get_institute";
        // Institute request with no body, sent once per onCreate. The spinner shows only the
        // placeholder until it returns.
        com.androidnetworking.AndroidNetworking.post(url)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The lists are cleared and the placeholder re-added so that a repeated
                        // response does not stack duplicate rows.
                        instituteIds.clear();
                        instituteNames.clear();
                        instituteAddresses.clear();

                        instituteIds.add("");
                        instituteNames.add("Select Institute");
                        instituteAddresses.add("");

                        System.out.println(" response list institute:" + response);
                        try {
                            JSONArray institutes = response.getJSONArray("institute_list");
                            for (int i = 0; i < institutes.length(); i++) {

                                JSONObject institute = (JSONObject) institutes.get(i);
                                String instituteId = institute.getString("institute_id");
                                String instituteName = institute.getString("institute_name");
                                String instituteAddress = institute.getString("institute_address");

                                // Inserting at i + 1 appends, since each list holds i + 1 entries
                                // at this point. For a response of two institutes the lists end as
                                // [placeholder, first, second], and spinner position 2 yields the
                                // second id.
                                instituteIds.add(i + 1, instituteId);
                                instituteNames.add(i + 1, instituteName);
                                instituteAddresses.add(i + 1, instituteAddress);
                            }

                            // Called once after the loop, so the spinner redraws with the whole
                            // parsed list.
                            instituteAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {

                        // On failure the placeholder-only list remains, so the institute check on
                        // submit keeps failing.
                        Toast.makeText(Validator_data_entry.this, "Error in getting list of institute.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Inflates R.menu.empty. The only action handled is the toolbar's up arrow.
        menuInflater.inflate(R.menu.empty,menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen. Every item, handled or not, is reported as consumed by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // CONNECTIVITY_ACTION broadcasts reach the receiver only while the activity is started.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must stay paired with registerReceiver in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);

    }
}
