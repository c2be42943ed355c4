/*
 * Shows a crop-name form with a submit button and registers a connectivity broadcast receiver
 * between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

public class Add_crop1 extends androidx.appcompat.app.AppCompatActivity {

    EditText nameEditText;
    Button submitButton;
    /**
     * Created with the activity, so the instance unregistered in onStop is the one registered in
     * onStart.
     */
    ConnectionReceiver connectivityReceiver  = new ConnectionReceiver();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_crop1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add Crop");
         nameEditText = (EditText)findViewById(R.id.name_crop);
         submitButton = (Button) findViewById(R.id.submit);

         submitButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 nameEditText.getText();
             }
         });


    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new  IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistering a receiver that was never registered throws, so this must stay matched
        // with onStop.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }


}
