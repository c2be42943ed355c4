/*
 * Shows the signed-in user's profile, lets the user edit it and posts the changes back. onCreate
 * fills a few inputs from UserSession2, locks all seven inputs and requests the full profile using
 * the session user id, user name and stored password; the reply then overwrites the inputs. The
 * edit button unlocks the inputs and swaps itself for the update button. A successful update swaps
 * the buttons back, locks the inputs again and reloads the profile. The title from the last
 * successful load is kept in a field and sent back unchanged with every update.
 */
package com.ai.ai_disc.Validator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import com.ai.ai_disc.LogoutHelper;
import com.ai.ai_disc.R;
import com.ai.ai_disc.UserSession2;

import org.json.JSONException;
import org.json.JSONObject;

public class Validator_update_profile extends AppCompatActivity {

    TextView usernameView;
    EditText firstNameInput, middleNameInput, lastNameInput, addressInput, pincodeInput, contactNumberInput, emailInput;
    Button editButton, updateButton;
    /**
     * Set only by a successful loadProfile and never edited on screen. It stays empty until a load
     * succeeds, and an update made before then sends that empty title.
     */
    String title = "";
    /**
     * The session id and name and the stored password are assigned once in onCreate and reused by
     * every load and update request.
     */
    String userId;
    String userName;
    String password;

    /**
     * The message can be closed only with its Ok button, because setCancelable(false) ignores back
     * presses and touches outside the dialog.
     */
    public final void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the credentials and, when the reply's error flag is false, copies seven string fields
     * into the inputs and keeps the title for later updates. A true flag and a failed request both
     * show the same error dialog.
     */
    public final void loadProfile(String user_id, String user_name, String password) {
        final JSONObject object = new JSONObject();
        try {
            object.put("user_id", user_id);
            object.put("user_name", user_name);
            object.put("password", password);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/profile_info")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public final void onResponse(JSONObject response) {
                        System.out.println(" response  profile data getting  :" + response);
                        try {
                            // A reply without an error key throws here and is only logged, so the
                            // user sees no dialog at all.
                            boolean isError = response.getBoolean("error");
                            if (!isError) {

                                // The title is assigned before the other fields are read. A reply
                                // missing, for example, email_id still updates the title but
                                // leaves every input unchanged, because the JSONException is
                                // thrown before any setText runs.
                                title = response.getString("title");
                                String firstName = response.getString("first_name");
                                String middleName = response.getString("middle_name");
                                String lastName = response.getString("last_name");
                                String address = response.getString("address");
                                String pincode = response.getString("pincode");
                                String contactNumber = response.getString("contact_number");
                                String emailId = response.getString("email_id");

                                firstNameInput.setText(firstName);
                                middleNameInput.setText(middleName);
                                lastNameInput.setText(lastName);
                                addressInput.setText(address);
                                pincodeInput.setText(pincode);
                                contactNumberInput.setText(contactNumber);
                                emailInput.setText(emailId);


                            } else {
                                showDialog("Error in getting profile data.");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public final void onError(ANError error) {
                        showDialog("Error in getting profile data.");
                        System.out.println(" error :" + error.getMessage());
                    }
                });
    }

    /**
     * Used in onCreate and after a successful update to return to read-only mode. The edit
     * button's listener undoes it.
     */
    public final void disableFields() {

        firstNameInput.setEnabled(false);
        middleNameInput.setEnabled(false);
        lastNameInput.setEnabled(false);
        addressInput.setEnabled(false);
        pincodeInput.setEnabled(false);
        contactNumberInput.setEnabled(false);
        emailInput.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator_update_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);


        usernameView = findViewById(R.id.username_value);
        firstNameInput = findViewById(R.id.first_name_value);
        middleNameInput = findViewById(R.id.middle_name_value);
        lastNameInput = findViewById(R.id.last_name_value);
        addressInput = findViewById(R.id.address_value);
        pincodeInput = findViewById(R.id.pincode_value);
        contactNumberInput = findViewById(R.id.contact_number_value);
        emailInput = findViewById(R.id.email_id_value);
        editButton = findViewById(R.id.edit_profile);
        updateButton = findViewById(R.id.update);
        // These session values appear at once and are replaced when the profile reply arrives, so
        // the screen is not blank while the request runs.
        usernameView.setText("User Name : " + UserSession2.getInstance().userName);
        emailInput.setText(UserSession2.getInstance().email);
        firstNameInput.setText(UserSession2.getInstance().firstName);
        contactNumberInput.setText(UserSession2.getInstance().contactNumber);
        // The screen starts in view mode: the update button is hidden and the inputs stay locked
        // until edit is pressed.
        updateButton.setVisibility(View.GONE);
        disableFields();


        userId = UserSession2.getInstance().userId;
        userName = UserSession2.getInstance().userName;
        // The static preferences handle on LogoutHelper is assigned here before it is read. The
        // password falls back to an empty string when none was saved.
        LogoutHelper.sharedPreferences = getSharedPreferences(LogoutHelper.prefsName, MODE_PRIVATE);
        password = LogoutHelper.sharedPreferences.getString("password", "");


        // Must run after userId, userName and password are assigned, because those fields are its
        // arguments.
        loadProfile(userId, userName, password);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                boolean flag = true;
                String firstName = firstNameInput.getText().toString();
                String middleName = middleNameInput.getText().toString();
                String lastName = lastNameInput.getText().toString();
                String address = addressInput.getText().toString();
                String pincode = pincodeInput.getText().toString();
                String contactNumber = contactNumberInput.getText().toString();
                String emailId = emailInput.getText().toString();
                // The checks run in this order and stop at the first failure, so only one toast
                // appears: with a blank first name and a blank address, only the first-name
                // message shows. Whitespace-only text counts as empty, but the untrimmed text is
                // what gets sent. Middle name, last name and pincode may be left empty.
                if (firstName.trim().isEmpty()) {
                    flag = false;
                    Toast.makeText(Validator_update_profile.this, "First name can not be empty", Toast.LENGTH_LONG).show();
                } else if (address.trim().isEmpty()) {
                    flag = false;
                    Toast.makeText(Validator_update_profile.this, "Address can not be empty", Toast.LENGTH_LONG).show();
                } else if (contactNumber.trim().isEmpty()) {
                    flag = false;
                    Toast.makeText(Validator_update_profile.this, "Contact number can not be empty", Toast.LENGTH_LONG).show();
                } else if (emailId.trim().isEmpty()) {
                    flag = false;
                    Toast.makeText(Validator_update_profile.this, "Email ID  can not be empty", Toast.LENGTH_LONG).show();
                }
                if (flag) {
                    // Values are copied into finals so the callback can use them. They are
                    // captured at the moment the button is pressed, and the local password hides
                    // the field of the same name.
                    final String u_id = userId;
                    final String u_name = userName;
                    final String password = Validator_update_profile.this.password;
                    final String title = Validator_update_profile.this.title;
                    final JSONObject object = new JSONObject();
                    try {
                        object.put("user_id", u_id);
                        object.put("user_name", u_name);
                        object.put("password", password);
                        object.put("title", title);
                        object.put("first_name", firstName);
                        object.put("middle_name", middleName);
                        object.put("last_name", lastName);
                        object.put("address", address);
                        object.put("pincode", pincode);
                        object.put("contact_number", contactNumber);
                        object.put("email_id", emailId);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/update_profile")
                            .addJSONObjectBody(object)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {

                                @Override
                                public final void onResponse(JSONObject response) {
                                    System.out.println(" response update profile :" + response);
                                    try {
                                        // Both keys must be present, because a missing one throws
                                        // and the reply is only logged with no dialog. Only the
                                        // result flag decides which message is shown.
                                        boolean isError = response.getBoolean("error");
                                        boolean isUpdated = response.getBoolean("result");
                                        if (isUpdated) {
                                            showDialog("Profile is updated successfully.");
                                            editButton.setVisibility(View.VISIBLE);
                                            updateButton.setVisibility(View.GONE);
                                            disableFields();
                                            // Reloading after success shows the values as the
                                            // server now holds them, not just what was typed.
                                            loadProfile(u_id, u_name, password);


                                        } else {
                                            showDialog("Profile is not updated.");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public final void onError(ANError error) {
                                    showDialog("Error in updating profile.");
                                    System.out.println(" error :" + error.getMessage());
                                }
                            });

                }

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Undoes disableFields and swaps the buttons. It cannot be pressed twice in a row
                // because the edit button hides itself.
                updateButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.GONE);
                Toast.makeText(Validator_update_profile.this, "Now you can edit profile info.", Toast.LENGTH_LONG).show();
                firstNameInput.setEnabled(true);
                middleNameInput.setEnabled(true);
                lastNameInput.setEnabled(true);
                addressInput.setEnabled(true);
                pincodeInput.setEnabled(true);
                contactNumberInput.setEnabled(true);
                emailInput.setEnabled(true);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu3, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item, including ids not handled here, so every selection is
        // reported as consumed.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.change_password:
                Intent intent = new Intent(this, Validator_change_password.class);
                startActivity(intent);
                break;
        }
        return true;
    }
}
