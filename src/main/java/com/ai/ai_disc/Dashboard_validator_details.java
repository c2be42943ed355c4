/*
 * Shows one validator's details, which arrive as a JSON string in the "info" extra and are turned
 * into a ValidatorRecord with Gson. It then posts that validator's user id to a count endpoint and
 * writes the returned "total_image" value into the uploaded-images field. Both buttons open
 * another screen and pass the same user id as "validator_id". A ConnectionReceiver is created once
 * in onCreate, registered in onStart and removed in onStop, so it listens only while the screen is
 * visible.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ai.ai_disc.ValidatorRecord;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard_validator_details extends AppCompatActivity {



    ConnectionReceiver connectivityReceiver;
    TextView usernameView;
    TextView nameView;
    TextView emailView;
    TextView imageUploadedView;
    Button knowMoreButton;
    Button healthyImageButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_validator_details);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");

        connectivityReceiver = new ConnectionReceiver();

        usernameView=findViewById(R.id.username_value);
        nameView=findViewById(R.id.name_value);
        emailView=findViewById(R.id.email_id_value);
        imageUploadedView=findViewById(R.id.image_uploaded_value);
        knowMoreButton=findViewById(R.id.know_more);
        healthyImageButton=findViewById(R.id.healthy_image);
        // The dash is a placeholder until the count request answers. It stays if the response has
        // no "total_image" and is set again on error.
        imageUploadedView.setText("-");

        String information=getIntent().getStringExtra("info");
        Gson gson=new Gson();
        // Declared final so both anonymous click listeners can capture it; every later step reads
        // userId from this one object.
        final ValidatorRecord record = gson.fromJson(information, ValidatorRecord.class);
        usernameView.setText(record.userName);
        nameView.setText(record.firstName);
        emailView.setText(record.emailId);

        knowMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(Dashboard_validator_details.this,Validator_crop_wise.class);
                intent1.putExtra("validator_id",record.userId);
                startActivity(intent1);
            }
        });

        healthyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard_validator_details.this,Healthy_image.class);
                intent.putExtra("validator_id",record.userId);
                startActivity(intent);
            }
        });


        // The body holds only the user id; with a fixed key and a string value the catch is not
        // expected to run.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("user_id", record.userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/total_count_image_validator")
                .addJSONObjectBody(requestData)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // Runs once the request completes; getString throws when "total_image" is
                    // missing, in which case the trace is printed and the placeholder stays.
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            String totalImage = response.getString("total_image");
                            imageUploadedView.setText(totalImage);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        imageUploadedView.setText("-");
                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the toolbar's up arrow closes the
        // screen and returns to the previous activity.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // CONNECTIVITY_ACTION broadcasts reach the receiver only between onStart and onStop; the
        // pair must stay balanced because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(connectivityReceiver);
    }


}
