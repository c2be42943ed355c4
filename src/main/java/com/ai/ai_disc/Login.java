/*
 * Checks the typed credentials locally and posts them as JSON. On a positive reply it fills the
 * shared UserSession2, saves the user name and password in the login prefs and opens the activity
 * that home picks for the reply's role. create_account opens a bottom sheet that runs a separate
 * farmer sign-up against its own endpoint and then moves on to the registration follow-up screen.
 * Both flows finish this activity only on success, so any failure leaves the user here with a
 * toast. A connectivity receiver is registered between onStart and onStop.
 */
package com.ai.ai_disc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ai.ai_disc.Farmer.Proceed_Activity_Registeration;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: user name and password are checked with my_application's rules, posted to the
 * login endpoint, and the user in the reply is kept in UserSession2 and the LogoutHelper prefs
 * before the home of the user's role opens.
 */
public class Login extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.edittext_username)
    TextInputEditText username;
    @BindView(R.id.edittext_password)
    TextInputEditText password;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.forgot_password)
    TextView forgot_password;
    @BindView(R.id.create_account)
    TextView create_account;
    ConnectionReceiver connectivityReceiver;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        connectivityReceiver = new ConnectionReceiver();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so surrounding spaces are neither counted as content
                // nor sent.
                final String name = username.getText().toString().trim();
                final String pass = password.getText().toString().trim();
                my_application app = (my_application) getApplication();
                if (name.isEmpty()) {
                    Toast.makeText(Login.this, "User name can not be empty", Toast.LENGTH_LONG).show();
                } else if (pass.isEmpty()) {
                    Toast.makeText(Login.this, "Password can not be empty", Toast.LENGTH_LONG).show();
                } else if (app.checkUsername(name, Login.this) && app.checkPassword(pass, Login.this)) {
                    send(name, pass);
                }
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Login.this, "Please ask your administrator to reset your password.", Toast.LENGTH_LONG).show();
            }
        });
        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * A farmer's registration in a bottom sheet: name, user name and password,
     * checked with my_application's rules and posted to Add_farmer; then Proceed_Activity_Registeration.
     */
    void register() {
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(getLayoutInflater().inflate(R.layout.register_farmer_bottomsheet, null));
        sheet.show();
        // Looked up on the sheet, after its setContentView, because these fields live in the
        // sheet's layout and not the activity's.
        final EditText firstName = sheet.findViewById(R.id.first_name);
        final EditText userName = sheet.findViewById(R.id.user_name);
        final EditText userPassword = sheet.findViewById(R.id.password);
        sheet.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = userName.getText().toString().trim();
                String pass = userPassword.getText().toString().trim();
                my_application app = (my_application) getApplication();
                // The name is checked first. Returning early keeps the sheet open with what was
                // typed.
                if (firstName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Login.this, "Please enter your name.", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!app.checkUsername(name, Login.this) || !app.checkPassword(pass, Login.this)) {
                    return;
                }
                JSONObject body = new JSONObject();
                try {
                    body.put("first_name", firstName.getText().toString().trim());
                    body.put("user_name", name);
                    body.put("password", pass);
                } catch (JSONException e) {
                    // A failed put abandons the submit without a message, and the sheet stays
                    // open.
                    return;
                }
                AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/Add_farmer")
                        .addJSONObjectBody(body)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // optBoolean gives false when result is absent, so such a reply
                                // counts as a failure and shows the server message or the fixed
                                // fallback.
                                if (!response.optBoolean("result")) {
                                    Toast.makeText(Login.this, response.optString("message", "Registration failed."), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The sheet is closed and this screen finished only on success, so
                                // back from the next screen does not return to login.
                                sheet.cancel();
                                startActivity(new Intent(Login.this, Proceed_Activity_Registeration.class));
                                finish();
                            }

                            @Override
                            public void onError(ANError anError) {
                                Toast.makeText(Login.this, "Error in registration.", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }

    /**
     * pass is final because the reply handler writes it into the prefs after the request
     * completes.
     */
    private void send(String name, final String pass) {
        JSONObject body = new JSONObject();
        try {
            body.put("user_name", name);
            body.put("password", pass);
        } catch (JSONException e) {
            return;
        }
        // The dialog cannot be cancelled, so the user cannot act until a callback dismisses it;
        // both callbacks cancel it before doing anything else.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Logging in");
        progressDialog.show();
        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/login")
                .addJSONObjectBody(body)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        if (!response.optBoolean("result")) {
                            Toast.makeText(Login.this, response.optString("message", "Login failed."), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // optString gives an empty string for a missing key, so no session field
                        // is ever null. A missing role becomes empty and falls through to the
                        // no-home toast.
                        UserSession2 session = UserSession2.getInstance();
                        session.userId = response.optString("user_id");
                        session.userName = response.optString("user_name");
                        session.firstName = response.optString("first_name");
                        session.email = response.optString("email_id");
                        session.contactNumber = response.optString("contact_number");
                        session.role = response.optString("role");
                        // Stored in the shared static so LogoutHelper and other readers use the
                        // same prefs. apply writes to disk in the background.
                        LogoutHelper.sharedPreferences = getSharedPreferences(LogoutHelper.prefsName, MODE_PRIVATE);
                        SharedPreferences.Editor editor = LogoutHelper.sharedPreferences.edit();
                        editor.putString("user_name", session.userName);
                        editor.putString("password", pass);
                        editor.apply();
                        // The session and prefs are already written before this check, so an
                        // unmatched role still leaves the user stored while staying on this
                        // screen.
                        Class<?> home = home(session.role);
                        if (home == null) {
                            Toast.makeText(Login.this, "No home for the role " + session.role + ".", Toast.LENGTH_LONG).show();
                            return;
                        }
                        startActivity(new Intent(Login.this, home));
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.cancel();
                        Toast.makeText(Login.this, "Error in login.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** The home screen of each role. */
    static Class<?> home(String role) {
        // The match is exact and case-sensitive: "data_entry" gives Profile, while "Data_entry" or
        // an empty role gives null. A null role would throw NullPointerException in the switch,
        // but send passes only optString values, which are never null.
        switch (role) {
            case "admin": return Admin_profile.class;
            case "farmer": return com.ai.ai_disc.Farmer.FarmerProfileActivity.class;
            case "expert": return Expert_profile.class;
            case "reporting": return Maize_reports.class;
            case "identification": return Identification_profile.class;
            case "data_entry": return Profile.class;
            case "validator": return Validator_profile.class;
            default:
                return null;
        }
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
