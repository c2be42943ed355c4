/*
 * Shows the logged-in operator's uploaded-image count and record count, each fetched by a POST
 * carrying the user id from UserSession2. The results are kept in CountViewModel as LiveData. Each
 * request is sent only when its field is still null, which is the case the first time this
 * activity's view model is created. A recreated activity, for example after rotation, just
 * observes the values already held. The "more" view opens Crop_wise1.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ai.ai_disc.model.RecordCountResponse;
import com.ai.ai_disc.model.UploadCountResponse;
import com.ai.ai_disc.viewmodel.CountViewModel;
import com.ai.ai_disc.viewmodel.UploadCountCallback;
import com.ai.ai_disc.viewmodel.RecordCountCallback;
import com.androidnetworking.AndroidNetworking;

import org.json.JSONException;
import org.json.JSONObject;

public class DataEntryOperator_Dashboard extends AppCompatActivity {

    TextView imageNumberView;
    TextView recordNumberView;
    TextView moreView;
    ConnectionReceiver connectivityReceiver;
    CountViewModel dashboardViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dataentryoperatordashboard);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");

        connectivityReceiver = new ConnectionReceiver();

        imageNumberView=findViewById(R.id.image_number);
        recordNumberView=findViewById(R.id.record_number);
        moreView=findViewById(R.id.more);

        // Read from the session singleton and used as the body of both count requests.
        String userId = UserSession2.getInstance().userId;

        Log.i("DataEntryOperator_Dashb","onCreate: "+userId);

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DataEntryOperator_Dashboard.this, Crop_wise1.class);
                startActivity(intent);
            }
        });


        // A ViewModelProvider scoped to this activity returns the same CountViewModel across
        // configuration changes, which is what lets the null checks below skip repeat requests.
        dashboardViewModel = new ViewModelProvider(this).get(CountViewModel.class);

        // Request the uploaded image count only once per view model
        if (dashboardViewModel.uploadedCount == null) {
            // The LiveData is created before the request is sent and before observe is called;
            // observing a null field would throw NullPointerException.
            dashboardViewModel.uploadedCount = new MutableLiveData<>();
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/total_count_uploadedimage")
                    .addJSONObjectBody(requestData)
                    .build()
                    .getAsJSONObject(new UploadCountCallback(dashboardViewModel));
        }
        // The observer is bound to this activity's lifecycle. Updates arrive only while the
        // activity is started, and a recreated activity is handed the latest held value at once.
        dashboardViewModel.uploadedCount.observe(this, new Observer<UploadCountResponse>() {
            @Override
            public void onChanged(UploadCountResponse uploadCountResponse) {
                imageNumberView.setText(uploadCountResponse.totalUploadedImageCount);
            }
        });

        // Request the record count only once per view model
        if (dashboardViewModel.recordCount == null) {
            dashboardViewModel.recordCount = new MutableLiveData<>();
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/total_record")
                    .addJSONObjectBody(requestData)
                    .build()
                    .getAsJSONObject(new RecordCountCallback(dashboardViewModel));
        }
        // Same pattern for the record count; the view shows whatever string totalRecordCount
        // holds.
        dashboardViewModel.recordCount.observe(this, new Observer<RecordCountResponse>() {
            @Override
            public void onChanged(RecordCountResponse recordCountResponse) {
                recordNumberView.setText(recordCountResponse.totalRecordCount);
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
        // Every menu item is reported as handled; only the toolbar's up arrow closes the screen.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }
    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop; an unmatched unregister throws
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
