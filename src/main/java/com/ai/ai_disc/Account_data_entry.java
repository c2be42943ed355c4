package com.ai.ai_disc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

/**
 * Admin's form for a data-entry operator account, shaped as its sibling account forms
 * (Account_validator, Account_reporting): posts the form to Add_data_entry (the endpoint says
 * the role); the institute spinner is filled from get_institute. Account_expert is the same form
 * with its own endpoint and words.
 */
public class Account_data_entry extends AppCompatActivity {

    TextInputEditText username, firstName, middleName, lastName, address, pincode, password, confirmPassword, contactNumber, emailId;
    Button submitButton;
    ProgressDialog progressDialog;
    Spinner instituteSpinner, titleSpinner;
    /** Parallel lists; index 0 is the placeholder with an empty id, which submit rejects. */
    ArrayList<String> instituteIds = new ArrayList<>(), instituteNames = new ArrayList<>(), titles = new ArrayList<>();
    ArrayAdapter<String> instituteAdapter, titleAdapter;
    String selectedInstituteId = "", selectedTitle = "";
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    /** The endpoint the form posts to: it says the role of the account. */
    String endpoint() {
        return "https://api.example/API/Api/portal/Add_data_entry";
    }

    /** The account's name in the error message. */
    String accountName() {
        return "data-entry operator";
    }

    public final void showMessage(String message) {
        new AlertDialog.Builder(this).setTitle("Response").setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> dialog.cancel()).create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sibling account forms share one layout, item for item.
        setContentView(R.layout.activity_account_validator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        username = findViewById(R.id.username);
        firstName = findViewById(R.id.first_name);
        middleName = findViewById(R.id.middle_name);
        lastName = findViewById(R.id.last_name);
        address = findViewById(R.id.address);
        pincode = findViewById(R.id.pincode);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirm_password);
        contactNumber = findViewById(R.id.contact_number);
        emailId = findViewById(R.id.email_id);
        submitButton = findViewById(R.id.submit);
        instituteSpinner = findViewById(R.id.institute_spinner);
        titleSpinner = findViewById(R.id.title_spinner);

        titles.add("Select Title");
        titles.add("Mr.");
        titles.add("Mrs.");
        titles.add("Dr.");
        titles.add("Ms.");
        instituteNames.add("Select Institute");
        instituteIds.add("");
        instituteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, instituteNames);
        titleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        instituteSpinner.setAdapter(instituteAdapter);
        titleSpinner.setAdapter(titleAdapter);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        instituteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedInstituteId = instituteIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and leaves selectedTitle as it is.
                if (position != 0) selectedTitle = titles.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submitButton.setOnClickListener(view -> submit());

        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/portal/get_institute").build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        instituteIds.clear();
                        instituteNames.clear();
                        instituteIds.add("");
                        instituteNames.add("Select Institute");
                        try {
                            JSONArray list = response.getJSONArray("institute_list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject institute = list.getJSONObject(i);
                                instituteIds.add(institute.getString("institute_id"));
                                instituteNames.add(institute.getString("institute_name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        instituteAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        Toast.makeText(Account_data_entry.this, "Error in getting list of institute.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** The siblings' checks in their order; only the first failure is shown. */
    void submit() {
        String message = "";
        if (selectedTitle.isEmpty()) message = "Title is not selected.";
        else if (text(firstName).trim().isEmpty()) message = "First name can not be empty";
        else if (text(address).trim().isEmpty()) message = "Address can not be empty";
        else if (text(contactNumber).trim().isEmpty()) message = "Contact number can not be empty";
        else if (text(emailId).trim().isEmpty()) message = "Email id  can not be empty";
        else if (!Patterns.EMAIL_ADDRESS.matcher(text(emailId)).matches()) message = "Please enter valid Email ID.";
        else if (selectedInstituteId.isEmpty()) message = "Institute is not selected.";
        else if (text(username).trim().isEmpty()) message = "User name can not be empty";
        else if (text(password).trim().isEmpty()) message = "Password can not be empty";
        else if (text(confirmPassword).trim().isEmpty()) message = "Confirm password can not be empty";
        else if (!text(password).trim().equals(text(confirmPassword).trim())) message = "Password and Confirm password is not same.";
        if (!message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each check shows its own message when it refuses.
        my_application myApp = (my_application) getApplication();
        if (!myApp.checkUsername(text(username).trim(), this) || !myApp.checkPassword(text(password).trim(), this)
                || !myApp.checkPassword(text(confirmPassword).trim(), this)) return;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending Data");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        JSONObject account = new JSONObject();
        try {
            account.put("title", selectedTitle);
            account.put("user_name", text(username));
            account.put("first_name", text(firstName));
            account.put("middle_name", text(middleName));
            account.put("last_name", text(lastName));
            account.put("address", text(address));
            account.put("pincode", text(pincode));
            account.put("institute_id", selectedInstituteId);
            account.put("contact_number", text(contactNumber));
            account.put("email_id", text(emailId));
            account.put("password", text(password));
            account.put("created_by", UserSession2.getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post(endpoint())
                .addJSONObjectBody(account).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        if (!response.optBoolean("result")) {
                            showMessage("Account is not created");
                            return;
                        }
                        showMessage("Account is created");
                        for (TextInputEditText field : new TextInputEditText[]{firstName, middleName, lastName, address,
                                pincode, contactNumber, emailId, username, password, confirmPassword}) {
                            field.setText("");
                        }
                        // The title listener ignores position 0, so the selections are cleared here.
                        selectedTitle = "";
                        titleSpinner.setSelection(0);
                        selectedInstituteId = "";
                        instituteSpinner.setSelection(0);
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        progressDialog.cancel();
                        showMessage("Error in creating " + accountName() + " account.");
                    }
                });
    }

    private static String text(TextInputEditText field) {
        return field.getText() == null ? "" : field.getText().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
