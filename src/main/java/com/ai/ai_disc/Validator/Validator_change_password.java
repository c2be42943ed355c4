/*
 * Lets a logged-in user set a new password: on a submit tap the two entered values are checked,
 * then sent with the session user id, user name and stored current password as a JSON POST. The
 * server's boolean result decides which dialog appears. The current password is read from shared
 * preferences once in onCreate and captured by the click listener, and on success the new value is
 * written back to the same preferences. A spinner dialog is shown only after validation passes and
 * is cancelled in both network callbacks.
 */
package com.ai.ai_disc.Validator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ai.ai_disc.LogoutHelper;
import com.ai.ai_disc.R;
import com.ai.ai_disc.UserSession2;
import com.ai.ai_disc.my_application;

import org.json.JSONException;
import org.json.JSONObject;

public class Validator_change_password extends AppCompatActivity {

    Button submitButton;
    EditText newPassword, confirmPassword;
    /**
     * Created anew on each submission that passes validation and cancelled in onResponse or
     * onError; it stays null until the first such submission.
     */
    ProgressDialog progressDialog;

    /**
     * Server outcomes are reported through this modal, non-cancellable dialog, while input errors
     * use toasts instead.
     */
    public final void showDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, close the dialog
                        dialog.cancel();
                    }
                });

        // create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator_change_password);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        newPassword = findViewById(R.id.new_password);
        confirmPassword = findViewById(R.id.confirm_new_password);

        submitButton = findViewById(R.id.submit);

        String userId = UserSession2.getInstance().userId;
        String userName = UserSession2.getInstance().userName;

        // The preferences are assigned to LogoutHelper's static field before reading; with no
        // saved password the default empty string is what gets sent as the current password.
        LogoutHelper.sharedPreferences = getSharedPreferences(LogoutHelper.prefsName, MODE_PRIVATE);
        String password = LogoutHelper.sharedPreferences.getString("password", "");


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The untrimmed text is kept, so the blank checks reject "   ", but the equality
                // check sees spaces: "abc " and "abc" give the mismatch toast.
                String new_password = newPassword.getText().toString();
                String confirm_password = confirmPassword.getText().toString();


                // Checks stop at the first failure; only the three field checks show a toast here,
                // and the checkPassword branches show none in this method.
                boolean result = true;

                if(new_password.trim().isEmpty()){
                    Toast.makeText(Validator_change_password.this, "Password can not be empty", Toast.LENGTH_LONG).show();
                    result = false;
                }
                else if(confirm_password.trim().isEmpty()){
                    result = false;
                    Toast.makeText(Validator_change_password.this, "Confirm Password can not be empty", Toast.LENGTH_LONG).show();
                }
                else if(!confirm_password.equals(new_password)){
                    result = false;
                    Toast.makeText(Validator_change_password.this, "Password and confirm password must be same.", Toast.LENGTH_LONG).show();
                }
                else {
                    // Reached only when both fields are non-blank and identical; checkPassword
                    // gets trimmed text, yet the untrimmed new_password is sent and saved, so
                    // "pass1 " is checked as "pass1" but stored with its trailing space.
                    my_application app = (my_application) Validator_change_password.this.getApplication();

                    // checkPassword gets the trimmed text plus this activity as context.
                    if(!app.checkPassword(newPassword.getText().toString().trim(), Validator_change_password.this))
                    {
                        result = false;
                    }
                    else if(!app.checkPassword(confirmPassword.getText().toString().trim(), Validator_change_password.this))
                    {
                        result = false;
                    }
                }


                if (result){
                    // Making the spinner non-cancellable stops the user from dismissing it and
                    // resubmitting while the request runs, so both callbacks below must cancel it.
                    progressDialog = new ProgressDialog(Validator_change_password.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                }
                else {
                    return;
                }
                JSONObject object = new JSONObject();

                // A null userId or userName makes put drop that key rather than throw, so the body
                // can reach the server with fewer than four keys.
                try {
                    object.put("user_id", userId);
                    object.put("user_name", userName);
                    object.put("password", password);
                    object.put("new_password", new_password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AndroidNetworking.post("https://api.example/API/Api/app/change_password")
                        .addJSONObjectBody(object)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // handle data
                                progressDialog.cancel();
                                System.out.println(" response change password:" + response);

                                // If the error or result key is missing or not a boolean,
                                // getBoolean throws and the catch only logs it, so the spinner is
                                // gone but no dialog appears.
                                try {
                                    response.getBoolean("error");

                                    boolean result = response.getBoolean("result");

                                    if(!result){
                                        showDialog("Password is not updated.");
                                    }
                                    else {
                                        showDialog("Password is successfully updated.");
                                        // Clearing the fields means a second tap on submit fails
                                        // the blank check instead of resending the same request.
                                        newPassword.setText("");
                                        confirmPassword.setText("");

                                        // Saves exactly the text that was sent, so the stored
                                        // password matches the one the server received.
                                        // save logged in user credentials
                                        LogoutHelper.sharedPreferences = Validator_change_password.this.getSharedPreferences(LogoutHelper.prefsName, MODE_PRIVATE);
                                        SharedPreferences.Editor editor = LogoutHelper.sharedPreferences.edit();
                                        editor.putString("password", new_password);
                                        // commit writes synchronously, so later reads of these
                                        // preferences, including the next opening of this
                                        // activity, get the new password.
                                        editor.commit();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // handle error
                                progressDialog.cancel();
                                // A failed request saves nothing, so the previously stored
                                // password stays the one sent next time.
                                showDialog("Error in updating password.");

                                System.out.println(" error :" + error.getMessage());
                            }
                        });

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow finishes the activity, yet true is returned for every item, marking
        // any selection as handled.
        if (id == android.R.id.home){
            finish();
        }
        return true;
    }
}
