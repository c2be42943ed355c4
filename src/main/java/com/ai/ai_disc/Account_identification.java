/*
 * Lets a signed-in user register an identification account: the form is checked on the device,
 * then sent as JSON to a remote service along with the current user's id. When the screen is
 * created it fills a fixed title list, sets up the spinner listeners and the submit handler, and
 * starts a request for the institute list. Three parallel lists hold institute ids, names and
 * addresses, indexed by spinner position, with a placeholder at index 0. The spinner listeners
 * store the chosen title and institute id in fields that the submit handler then reads. A
 * connectivity receiver is registered in onStart and unregistered in onStop.
 */
package com.ai.ai_disc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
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

public class Account_identification extends AppCompatActivity {
    TextInputEditText firstNameField, middleNameField, lastNameField, addressField, contactNumberField,
            emailField, passwordField, confirmPasswordField, pincodeField, usernameField;
    Spinner instituteSpinner, titleSpinner;
    Button submitButton;
    /**
     * instituteId stays empty while the placeholder is selected, and the submit check relies on
     * that; createdBy is filled once in onCreate.
     */
    String instituteId = "", createdBy = "";
    /**
     * Parallel to instituteAddresses: entry k of each list belongs to the same institute, and k is
     * also the institute spinner position.
     */
    ArrayList<String> instituteIds, instituteNames;
    ArrayList<String> titles;
    ArrayAdapter instituteAdapter, titleAdapter;
    ProgressDialog progressDialog;
    ArrayList<String> instituteAddresses;
    /**
     * Empty until a real title is picked; submit refuses an empty title.
     */
    String title = "";
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_identification);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("AI-DISC");
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        connectivityReceiver = new ConnectionReceiver();
        usernameField = (TextInputEditText) findViewById(R.id.username);
        firstNameField = (TextInputEditText) findViewById(R.id.first_name);
        middleNameField = (TextInputEditText) findViewById(R.id.middle_name);
        lastNameField = (TextInputEditText) findViewById(R.id.last_name);
        addressField = (TextInputEditText) findViewById(R.id.address);
        pincodeField = (TextInputEditText) findViewById(R.id.pincode);
        passwordField = (TextInputEditText) findViewById(R.id.password);
        confirmPasswordField = (TextInputEditText) findViewById(R.id.confirm_password);
        contactNumberField = (TextInputEditText) findViewById(R.id.contact_number);
        emailField = (TextInputEditText) findViewById(R.id.email_id);
        submitButton = (Button) findViewById(R.id.submit);

        instituteSpinner = (Spinner) findViewById(R.id.institute_spinner);
        titleSpinner = (Spinner) findViewById(R.id.title_spinner);

        // All three institute lists start with the same placeholder entry, so their positions line
        // up with the spinner from the start.
        instituteIds = new ArrayList<String>();
        instituteNames = new ArrayList<String>();
        instituteAddresses = new ArrayList<String>();

        titles = new ArrayList<String>();
        titles.add("Select Title");
        titles.add("Mr.");
        titles.add("Mrs.");
        titles.add("Dr.");
        titles.add("Ms.");

        // Until the institute request succeeds, the spinner shows only this entry.
        instituteNames.add("Select Institute");
        instituteIds.add("");
        instituteAddresses.add("");


        instituteAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, instituteNames);
        titleAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles);

        instituteSpinner.setAdapter(instituteAdapter);
        titleSpinner.setAdapter(titleAdapter);


        // Keeps the soft keyboard's current state when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // Read once here, so the sender of each payload is whoever was in the session when the
        // screen opened.
        createdBy = UserSession2.getInstance().userId;

        instituteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to the empty placeholder id, which makes the submit handler's
                // institute check fail until a real institute is chosen.
                instituteId = instituteIds.get(position);
                System.out.println(" institute id  selected :" + instituteId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so choosing it again keeps the title that was
                // picked before.
                if (position != 0) {
                    title = (String) titleSpinner.getSelectedItem();
                    System.out.println(" selected title" + title);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "";
                boolean is_valid_input = false;
                // Checks run in this order and only the first failure is reported, so a form with
                // no title and no email shows only the title message.
                if (title.isEmpty()) {
                    message = "Title is not selected.";
                } else if (firstNameField.getText().toString().trim().isEmpty()) {
                    message = "First name can not be empty";
                } else if (addressField.getText().toString().trim().isEmpty()) {
                    message = "Address can not be empty";
                } else if (contactNumberField.getText().toString().trim().isEmpty()) {
                    message = "Contact number can not be empty";
                } else if (emailField.getText().toString().trim().isEmpty()) {
                    message = "Email id  can not be empty";
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
                    message = "Please enter valid Email ID.";
                } else if (instituteId.isEmpty()) {
                    message = "Institute is not selected.";
                } else if (usernameField.getText().toString().trim().isEmpty()) {
                    message = "User name can not be empty";
                } else if (passwordField.getText().toString().trim().isEmpty()) {
                    message = "Password can not be empty";
                } else if (confirmPasswordField.getText().toString().trim().isEmpty()) {
                    message = "Confirm password can not be empty";
                } else if (!passwordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                    message = "Password and Confirm password is not same.";
                } else {
                    // All three application checks must return true before the request is sent;
                    // each gets this activity as its context. If any returns false, message stays
                    // empty, so no toast is shown from this handler.
                    my_application app=(my_application)getApplication();
                    if(app.checkUsername(usernameField.getText().toString().trim(),Account_identification.this)
                            &&app.checkPassword(passwordField.getText().toString().trim(),Account_identification.this)
                            &&app.checkPassword(confirmPasswordField.getText().toString().trim(),Account_identification.this))
                    is_valid_input = true;
                }

                if (!message.isEmpty()) {
                    Toast.makeText(Account_identification.this, message, Toast.LENGTH_SHORT).show();
                }


                // Values below are read again from the fields, without trim, so the payload holds
                // the text exactly as typed.
                if (is_valid_input) {
                    String username = usernameField.getText().toString();
                    String firstName = firstNameField.getText().toString();
                    String contactNumber = contactNumberField.getText().toString();
                    String emailId = emailField.getText().toString();
                    String password = passwordField.getText().toString();
                    String middleName = middleNameField.getText().toString();
                    String lastName = lastNameField.getText().toString();
                    String address = addressField.getText().toString();
                    String pincode = pincodeField.getText().toString();
                    // Not cancelable, so the form can't be sent twice while a request is pending;
                    // each callback below closes it.
                    progressDialog = new ProgressDialog(Account_identification.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Sending Data");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    // A JSONException here only prints a stack trace, and whatever was put before
                    // the failure is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", title);
                        jsonObject.put("user_name", username);
                        jsonObject.put("first_name", firstName);
                        jsonObject.put("middle_name", middleName);
                        jsonObject.put("last_name", lastName);
                        jsonObject.put("address", address);
                        jsonObject.put("pincode", pincode);
                        jsonObject.put("institute_id", instituteId);
                        jsonObject.put("contact_number", contactNumber);
                        jsonObject.put("email_id", emailId);
                        jsonObject.put("password", password);
                        jsonObject.put("created_by", createdBy);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The request runs off the main thread; its callbacks close the progress
                    // dialog and report the outcome with showMessage.
                    com.androidnetworking.AndroidNetworking.post("https://service.example/API/Api/app/Add_identification_profile")
                            .addJSONObjectBody(jsonObject)
                            .build()
                            .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                @Override
                                public void onError(com.androidnetworking.error.ANError error) {
                                    progressDialog.cancel();
                                    showMessage("Error in creating identification account.");
                                }

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    progressDialog.cancel();
                                    System.out.println(" response:" + jsonObject);
                                    try {
                                        // Both keys must be present; if either is missing, a
                                        // JSONException is printed and no dialog appears, though
                                        // the progress dialog is already closed.
                                        String message = jsonObject.getString("message");
                                        boolean result = jsonObject.getBoolean("result");
                                        // On success the whole form is reset so another account
                                        // can be entered; on failure the input stays so it can be
                                        // corrected.
                                        if (result) {
                                            showMessage("Account is created");
                                            firstNameField.setText("");
                                            middleNameField.setText("");
                                            lastNameField.setText("");
                                            addressField.setText("");
                                            pincodeField.setText("");
                                            contactNumberField.setText("");
                                            emailField.setText("");
                                            usernameField.setText("");
                                            passwordField.setText("");
                                            confirmPasswordField.setText("");
                                            // Needed on its own because the title listener ignores
                                            // position 0, so setSelection(0) alone would leave the
                                            // old title set.
                                            title = "";
                                            titleSpinner.setSelection(0);
                                            // Cleared directly rather than relying on the
                                            // institute listener to react to setSelection(0).
                                            instituteId = "";
                                            instituteSpinner.setSelection(0);


                                        } else {
                                            showMessage("Account is not created");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }


            }
        });
        // Sent with no body once the listeners are in place; until it answers, only the
        // placeholder can be chosen.
        com.androidnetworking.AndroidNetworking.post("https://service.example/API/Api/app/get_institute")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // The lists keep only the placeholder, so every submit stops at the
                        // institute check.
                        Toast.makeText(Account_identification.this, "Error in getting list of institute.", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Clears and re-adds the placeholder, so a repeated response does not
                        // stack duplicate entries.
                        instituteIds.clear();
                        instituteNames.clear();
                        instituteAddresses.clear();
                        instituteIds.add("");
                        instituteNames.add("Select Institute");
                        instituteAddresses.add("");

                        System.out.println(" response list institute:" + jsonObject);
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("institute_list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject institute = (JSONObject) jsonArray.get(i);
                                String institute_id = institute.getString("institute_id");
                                String institute_name = institute.getString("institute_name");
                                String institute_address = institute.getString("institute_address");
                                // With the placeholder at index 0, inserting at i + 1 appends in
                                // order; for two institutes A and B the lists become [placeholder,
                                // A, B] and spinner position 2 gives B's id.
                                instituteIds.add(i + 1, institute_id);
                                instituteNames.add(i + 1, institute_name);
                                instituteAddresses.add(i + 1, institute_address);
                            }
                            // Runs only after the whole array has been read; a malformed entry
                            // ends the loop through the catch, so earlier entries are in the lists
                            // but the adapter is not refreshed.
                            instituteAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a modal dialog that can't be dismissed by back or an outside touch; only the Ok button
     * closes it. Used for the account creation outcomes.
     */
    public final void showMessage(String response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Account_identification.this);
        builder.setTitle("Response");
        builder.setMessage(response).setCancelable(
                false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource into the toolbar.
        this.getMenuInflater().inflate(R.menu.empty, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow, enabled in onCreate, closes this screen and returns to the one
        // below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Reports every item as handled, including ones other than home.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //register connection status listener
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and removed in onStop, so the two calls stay paired across each start
        // and stop; unregistering a receiver that isn't registered throws an
        // IllegalArgumentException.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must follow a matching registerReceiver in onStart, which the activity lifecycle ensures
        // because onStart always runs before onStop.
        unregisterReceiver(connectivityReceiver);
    }
}
