/*
 * A form for creating a model developer account, with the user held in UserSession2 recorded as
 * its creator. onCreate wires the text fields and two spinners, then fetches the institute list
 * from the server and fills the institute spinner behind a placeholder entry at index 0. The
 * submit button checks the required fields in a fixed order and shows the first failure as a
 * toast. Otherwise it posts every field as a JSON object and reports the outcome in a dialog. A
 * connectivity receiver is registered while the activity is started and removed when it stops.
 */
package com.ai.ai_disc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class account_model_developer extends AppCompatActivity {

    /**
     * Created with the activity and reused across each onStart and onStop pair.
     */
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_model_developer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Model developer ");

        username = findViewById(R.id.username);
        firstName  = findViewById(R.id.first_name);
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

        // The three institute lists share one index: spinner position p maps to entry p of each
        // list, so entries must be added and removed in all three together.
        instituteIds = new ArrayList<>();
        instituteNames = new ArrayList<String>();
        instituteAddresses = new ArrayList<String>();

        titles = new ArrayList<String>();
        // Index 0 is a prompt, not a title.
        titles.add("Select Title");titles.add("Mr.");titles.add("Mrs.");titles.add("Dr.");titles.add("Ms.");

        // A placeholder row, so the spinner has an entry before the server reply arrives. Its id
        // is empty, so the isEmpty() check on submit rejects it as no institute chosen.
        instituteNames.add("Select Institute");
        instituteIds.add("");
        instituteAddresses.add("");


        // The adapter wraps instituteNames itself, so later changes to that list appear only after
        // notifyDataSetChanged.
        instituteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, instituteNames);
        titleAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,titles);

        instituteSpinner.setAdapter(instituteAdapter);
        titleSpinner.setAdapter(titleAdapter);

        // Leaves the soft keyboard's visibility as it was when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        instituteSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: after a reply with two institutes the ids are ["", A, B]. Choosing
                // spinner position 2 sets selectedInstituteId to B, and position 0 sets it back to
                // empty.
                selectedInstituteId = instituteIds.get(position);
          System.out.println(" institute id  selected :"+selectedInstituteId);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        titleSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only a real title is stored, and position 0 leaves selectedTitle as it was.
                // selectedTitle starts empty, so the submit check blocks the form until a title is
                // picked.
                if(position!=0) {
                    selectedTitle = (String) titleSpinner.getSelectedItem();
                    System.out.println(" selected title" + selectedTitle);
                    Toast.makeText(account_model_developer.this,"inside if ," + selectedTitle,Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(account_model_developer.this,"inside else ,"+selectedTitle,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else-if chain stops at the first empty or mismatched field, so one tap shows
                // only one error. Middle name, last name, address and pincode are not checked and
                // are sent as typed.
                boolean flag = true;
                String error = "" ;
               if(username.getText().toString().isEmpty()){
                   flag = false;
                   error = "user name is empty";
                }

                else if(firstName.getText().toString().isEmpty()){
                    flag = false;
                    error  = "first name is empty";}

                else if(password.getText().toString().isEmpty()){
                    flag = false;
                    error  = "password is empty";}

                else if(contactNumber.getText().toString().isEmpty()){
                    flag = false;
                    error  = "contact number is empty";}

                else if(emailId.getText().toString().isEmpty()){
                    flag = false;
                    error  = "email id  is empty";}

                else if(confirmPassword.getText().toString().isEmpty()){
                    flag = false;
                    error  = "confirm password is empty";}

                else if(!password.getText().toString().equals(confirmPassword.getText().toString())){
                    flag = false;
                    error  = "password and confirm password is not same." ;}

                else if(selectedInstituteId.isEmpty()){
                    flag = false;
                    error  = "Institute is empty.";}

                else if(selectedTitle.isEmpty()){
                    flag = false;
                    error = "Title is not selected.";
                }

               if(!flag){
                   Toast.makeText(account_model_developer.this,error,Toast.LENGTH_SHORT).show();
               }
                else{

                   // Values are read from the fields at submit time. These local names shadow the
                   // fields, so the fields are reached through the qualified access.
                   String middleName =  account_model_developer.this.middleName.getText().toString();
                   String lastName = account_model_developer.this.lastName.getText().toString();
                   String address =  account_model_developer.this.address.getText().toString();
                   String pincode =  account_model_developer.this.pincode.getText().toString();
                   String username = account_model_developer.this.username.getText().toString();
                   String fname = account_model_developer.this.firstName.getText().toString();
                   String mobile_number = account_model_developer.this.contactNumber.getText().toString();
                   String emailId = account_model_developer.this.emailId.getText().toString();
                   String password = account_model_developer.this.password.getText().toString();

                   JSONObject object = new JSONObject();
                   try{

                       object.put("title",selectedTitle);
                       object.put("user_name",username);
                       object.put("first_name",fname);
                       object.put("middle_name",middleName);
                       object.put("last_name",lastName);
                       object.put("address",address);
                       object.put("pincode",pincode);
                       object.put("institute_id",selectedInstituteId);
                       object.put("contact_number",mobile_number);
                       object.put("email_id",emailId);
                       object.put("password",password);
                       // The creator id comes from UserSession2.getInstance(), which must hold the
                       // current user before this form is submitted.
                       object.put("created_by", UserSession2.getInstance().userId);

                   }catch(JSONException e){
                       // A JSONException is only printed, and the request is still sent.
                       e.printStackTrace();
                   }


                   com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/Add_model_developer").addJSONObjectBody(object).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                       @Override
                       public void onResponse(JSONObject response) {

                           System.out.println(" response:" + response);

                           try {
                               // getString and getBoolean throw if either key is missing, so such
                               // a reply shows nothing to the user.
                               String message = response.getString("message");
                               boolean result = response.getBoolean("result");
                               // Shows a toast and also a dialog that needs Ok to close.
                               if (result) {
                                   // Account created successfully
                                   Toast.makeText(account_model_developer.this, "Account is created", Toast.LENGTH_SHORT).show();
                                   showDialog("Account is created");
                               } else {

                                   Toast.makeText(account_model_developer.this, "Account is not created", Toast.LENGTH_SHORT).show();
                                   showDialog("Account is not created");
                               }
                           } catch (JSONException e) {

                               e.printStackTrace();
                           }
                       }

                       @Override
                       public void onError(com.androidnetworking.error.ANError error) {
                           // Network or server errors end here with the dialog only, and no toast.
                           showDialog("There is error in creating account of model developer.");
                       }
                   });
                }

            }
        });

        /* Listing Institutes*/

        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/get_institute").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                /* reset the lists to the placeholder entry before filling them */
                instituteIds.clear();
                // Clearing the lists and re-adding the placeholder first keeps index 0 as the
                // prompt, even if this reply arrives more than once.
                instituteNames.clear();
                instituteAddresses.clear();

                instituteIds.add("");
                instituteNames.add("Select Institute");
                instituteAddresses.add("");

                System.out.println(" response list institute:" + response);

                try {
                    JSONArray instituteList = response.getJSONArray("institute_list");

                    for(int i = 0;i<instituteList.length();i++){
                        JSONObject institute = (JSONObject) instituteList.get(i);
                        String id = institute.getString("institute_id");
                        String name = institute.getString("institute_name");
                        String address = institute.getString("institute_address");

                        // Adding at i+1 after the single placeholder is the same as appending, so
                        // instituteIds, instituteNames and instituteAddresses stay aligned by
                        // spinner position.
                        instituteIds.add(i+1,id);
                        instituteNames.add(i+1,name);
                        instituteAddresses.add(i+1,address);
                    }
                    // If parsing fails partway, the entries added before the error stay in the
                    // lists and this notify is skipped.
                    instituteAdapter.notifyDataSetChanged();
                }
                catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                Toast.makeText(account_model_developer.this,"There is error in getting list of institute.", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu1,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Starts Login before clearing the session through LogoutHelper. Every menu item, logout
        // or not, returns true as handled.
        if(item.getItemId()==R.id.logout){
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            LogoutHelper.logout(this);
        }
        return true;
    }

    /* Form fields, spinner data and current selections */
    EditText username,firstName,middleName,lastName,address,pincode,password,confirmPassword,contactNumber,emailId;
    Button submitButton;
    Spinner instituteSpinner,titleSpinner;
    ArrayList<String> instituteIds,instituteNames,instituteAddresses,titles;
    ArrayAdapter instituteAdapter,titleAdapter;
    /**
     * Both selections start empty, which the submit checks treat as not chosen.
     */
    String selectedInstituteId = "";
    String selectedTitle="";


    @Override
    public void onStart() {

        super.onStart();

        // Listens for network connectivity changes while the activity is started. This must stay
        // paired with the unregister in onStop, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);

    }

    @Override
    public void onStop() {

        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }


     /**
      * Shows a dialog titled "Response" that cannot be cancelled with the back button or by
      * tapping outside it; only Ok closes it.
      */
     public final void showDialog(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Response");
        builder.setMessage(message) .setCancelable(false).setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog diag = builder.create();
        diag.show();

    }

}
