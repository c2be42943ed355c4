/*
 * Runs a screen for creating a reporting account. It loads institutes from the server into a
 * spinner and checks the typed fields in a fixed order when Submit is pressed. It then posts the
 * fields as a JSON body and clears the form if the server reports success. Spinner listeners write
 * selectedTitle and selectedInstituteId, and the submit handler reads them. The institute request
 * starts at the end of onCreate and runs asynchronously, so the institute spinner offers only its
 * placeholder until the response arrives. A connectivity receiver is active between onStart and
 * onStop.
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
 * Every listener and request callback is an anonymous inner class, so each one reads and writes
 * these fields directly rather than taking parameters.
 */
public class Account_reporting extends AppCompatActivity {

    /**
     * Checks read these fields trimmed, but the request body takes the raw, untrimmed text.
     */
    TextInputEditText username,firstName,middleName,lastName,address,pincode,password,confirmPassword,contactNumber,emailId ;
    Button submitButton;
    ProgressDialog progressDialog;
    /**
     * The three institute lists run in parallel: index i in each describes the same institute, and
     * index 0 is a placeholder with an empty id. titles also holds its placeholder at index 0.
     */
    ArrayList<String> instituteIds,instituteNames,instituteAddresses,titles;
    ArrayAdapter instituteAdapter,titleAdapter;
    Spinner instituteSpinner,titleSpinner;
    /**
     * An empty string means nothing has been chosen yet. The submit handler rejects the form while
     * either value is empty.
     */
    String selectedInstituteId = "",selectedTitle="";
    /**
     * Created when the activity object is built, so it already exists when onStart registers it.
     */
    ConnectionReceiver connectivityReceiver =new ConnectionReceiver();


    /**
     * The dialog can't be dismissed with the back button or an outside tap; only Ok closes it.
     * Both request callbacks use it to report their outcome.
     */
    public final void showMessage(String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(Account_reporting.this);
        builder.setTitle("Response");
        builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reporting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        // setSupportActionBar has just installed the toolbar, so the action bar is not null here.
        // The up arrow it enables reaches onOptionsItemSelected as android.R.id.home.
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        username=(TextInputEditText) findViewById(R.id.username);
        firstName=(TextInputEditText) findViewById(R.id.first_name);
        middleName=(TextInputEditText) findViewById(R.id.middle_name);
        lastName=(TextInputEditText) findViewById(R.id.last_name);
        address=(TextInputEditText) findViewById(R.id.address);
        pincode=(TextInputEditText) findViewById(R.id.pincode);
        password=(TextInputEditText) findViewById(R.id.password);
        confirmPassword=(TextInputEditText) findViewById(R.id.confirm_password);
        contactNumber=(TextInputEditText) findViewById(R.id.contact_number);
        emailId=(TextInputEditText) findViewById(R.id.email_id);
        submitButton=(Button) findViewById(R.id.submit);
        instituteSpinner = (Spinner) findViewById(R.id.institute_spinner);
        titleSpinner = (Spinner) findViewById(R.id.title_spinner);
        instituteIds = new ArrayList<String>();
        instituteNames = new ArrayList<String>();
        instituteAddresses = new ArrayList<String>();
        titles = new ArrayList<String>();

        // The title listener skips position 0, so selectedTitle stays empty until a real title is
        // picked.
        titles.add("Select Title");
        titles.add("Mr.");
        titles.add("Mrs.");
        titles.add("Dr.");
        titles.add("Ms.");

        // One placeholder entry goes into all three lists so their indices match the spinner
        // positions. Its empty id makes submit reject "Select Institute".
        instituteNames.add("Select Institute");
        instituteIds.add("");
        instituteAddresses.add("");

        // The adapter wraps the instituteNames list object itself. Items added to that list later
        // appear once notifyDataSetChanged is called.
        instituteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, instituteNames);
        titleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
        instituteSpinner.setAdapter(instituteAdapter);
        titleSpinner.setAdapter(titleAdapter);

        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        instituteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {


                // position indexes instituteIds directly because the lists line up with the
                // adapter. For example, position 0 gives "", which clears the choice, and position
                // 2 gives the second institute's id.
                selectedInstituteId = instituteIds.get(position);
                System.out.println(" institute id  selected :" + selectedInstituteId);

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Position 0 is skipped, so picking the placeholder again keeps the title chosen
                // before.
                if(position != 0)
                {
                    selectedTitle = (String) titleSpinner.getSelectedItem();
                    System.out.println(" selected title"+selectedTitle);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // success becomes true only after every check passes. message holds the text of
                // the first check that fails.
                boolean success=false;
                String message="";

                // Checks run in this order, and only the first failure is reported. For example,
                // with both first name and address empty, only "First name can not be empty" is
                // shown.
                if(selectedTitle.isEmpty())
                    message="Title is not selected.";
                else if(firstName.getText().toString().trim().isEmpty())
                    message="First name can not be empty";
                else if(address.getText().toString().trim().isEmpty())
                    message="Address can not be empty";
                else if(contactNumber.getText().toString().trim().isEmpty())
                    message="Contact number can not be empty";
                else if(emailId.getText().toString().trim().isEmpty())
                    message="Email id  can not be empty";
                else if(!Patterns.EMAIL_ADDRESS.matcher(emailId.getText().toString()).matches())
                {
                    message="Please enter valid Email ID.";
                }
                else if(selectedInstituteId.isEmpty())
                    message="Institute is not selected.";
                else if(username.getText().toString().trim().isEmpty())
                    message="User name can not be empty";
                else if(password.getText().toString().trim().isEmpty())
                    message="Password can not be empty";
                else if(confirmPassword.getText().toString().trim().isEmpty())
                    message="Confirm password can not be empty";
                else if(!password.getText().toString().trim().equals(confirmPassword.getText().toString().trim()))
                    message="Password and Confirm password is not same.";
                else{
                    // success is set first and cleared by the first application check that returns
                    // false. message stays empty on that path, so the final else-if shows no
                    // toast.
                    success = true;
                    my_application myApp=(my_application)getApplication();
                    // stop at the first check that fails
                    if(!myApp.checkUsername(username.getText().toString().trim(),Account_reporting.this))
                        success=false;
                    else if(!myApp.checkPassword(password.getText().toString().trim(),Account_reporting.this))
                        success=false;
                    else if(!myApp.checkPassword(confirmPassword.getText().toString().trim(),Account_reporting.this))
                        success=false;
                }

                if(success){
                    // Middle name, last name and pincode are never checked, so they may be sent
                    // empty.
                    String middleName1=middleName.getText().toString();
                    String lastName1=lastName.getText().toString();
                    String address1=address.getText().toString();
                    final String pincode1=pincode.getText().toString();
                    final String username1=username.getText().toString();
                    final String firstName1=firstName.getText().toString();
                    final String contactNumber1=contactNumber.getText().toString();
                    final String emailId1=emailId.getText().toString();
                    final String password1=password.getText().toString();


                    // The progress dialog can't be dismissed by the user. It stays up until
                    // onError or onResponse cancels it.
                    progressDialog = new ProgressDialog(Account_reporting.this);
                    progressDialog.setCancelable(false); // set cancancelable to false
                    progressDialog.setMessage("Sending Data"); // set message
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show(); // show progress dialog

                    // If a put throws, the exception is only logged and the request is still sent
                    // with the keys added so far.
                    JSONObject reportingAccountObject = new JSONObject();
                    try {
                        reportingAccountObject.put("title",selectedTitle);
                        reportingAccountObject.put("user_name",username1);
                        reportingAccountObject.put("first_name",firstName1);
                        reportingAccountObject.put("middle_name",middleName1);
                        reportingAccountObject.put("last_name",lastName1);
                        reportingAccountObject.put("address",address1);
                        reportingAccountObject.put("pincode",pincode1);
                        reportingAccountObject.put("institute_id",selectedInstituteId);
                        reportingAccountObject.put("contact_number",contactNumber1);
                        reportingAccountObject.put("email_id",emailId1);
                        reportingAccountObject.put("password",password1);
                        // Taken from UserSession2.getInstance().userId at the moment of submit.
                        reportingAccountObject.put("created_by",UserSession2.getInstance().userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Send request
                    com.androidnetworking.AndroidNetworking.post( "https://api.example/API/Api/portal/Add_reporting_profile" )
                            .addJSONObjectBody(reportingAccountObject)
                            .build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onError(com.androidnetworking.error.ANError error) {
                            // The progress dialog is cancelled before the failure dialog is shown,
                            // so the two don't overlap.
                            progressDialog.cancel();
                            showMessage("Error in creating reporting account.");
                        }
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.cancel();
                            System.out.println( " response:"+response );
                            try {
                                // The value is thrown away, but getString throws when the key is
                                // absent. A response without "message" therefore jumps to the
                                // catch and shows no dialog at all.
                                response.getString("message");

                                if(response.getBoolean("result")) {
                                    showMessage("Account is created");
                                    firstName.setText("");
                                    middleName.setText("");
                                    lastName.setText("");
                                    address.setText("");
                                    pincode.setText("");
                                    contactNumber.setText("");
                                    emailId.setText("");
                                    username.setText("");
                                    password.setText("");
                                    confirmPassword.setText("");
                                    // selectedTitle must be cleared here as well as the spinner
                                    // reset, because the title listener ignores position 0 and
                                    // would not clear it.
                                    selectedTitle="";
                                    titleSpinner.setSelection(0);
                                    selectedInstituteId="";
                                    instituteSpinner.setSelection(0);
                                }
                                else
                                    showMessage("Account is not created");

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                    });

                }

                else if(!message.isEmpty())
                    Toast.makeText(Account_reporting.this, message, Toast.LENGTH_SHORT).show();


            }
        });


        // The institute list is requested once for each onCreate, and the user can fill in the
        // form while it loads.
        com.androidnetworking.AndroidNetworking.post( "https://api.example/API/Api/portal/get_institute" ).build().getAsJSONObject( new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                Toast.makeText(Account_reporting.this, "Error in getting list of institute.", Toast.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(JSONObject response) {

                // Clearing the lists and adding the placeholder back keeps index 0 as "Select
                // Institute" with an empty id, even if the lists already held entries.
                instituteIds.clear();
                instituteNames.clear();
                instituteAddresses.clear();
                instituteIds.add("");
                instituteNames.add("Select Institute");
                instituteAddresses.add("");
                System.out.println( " response list institute:"+response );

                try {
                    JSONObject jsonObject = null;
                    JSONArray jsonArray = response.getJSONArray("institute_list");
                    int k = 0;
                    while (k < jsonArray.length()) {
                        jsonObject = (JSONObject) jsonArray.get(k);
                        String instituteId = jsonObject.getString("institute_id");
                        String name = jsonObject.getString("institute_name");
                        String address = jsonObject.getString("institute_address");
                        // The lists have size 1 at this point, so add at k+1 appends. For example,
                        // k = 0 puts the first institute at index 1, right after the placeholder.
                        instituteIds.add(k+1,instituteId);
                        instituteNames.add(k+1, name);
                        instituteAddresses.add(k+1,address);
                        k++;
                    }

                    // This runs only if every element was read; a JSONException partway through
                    // skips it.
                    instituteAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.empty, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no item is passed on to other handlers. Only home also
        // finishes the activity.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onStop, so the receiver only gets connectivity
        // broadcasts between those two callbacks.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
