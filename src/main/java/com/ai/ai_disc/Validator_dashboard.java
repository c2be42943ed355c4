/*
 * Validator home screen: it shows two counts fetched from the server and opens the image-status,
 * healthy-image and crop-wise screens for the signed-in user. The user id comes from UserSession2
 * and is passed to each screen and to both count requests. ButterKnife.bind fills the annotated
 * view fields through Validator_dashboard_ViewBinding, after which the click listeners are
 * attached and two asynchronous POSTs are sent. Their listeners write into image_number and
 * form_number when the replies arrive. The connectivity receiver is registered in onStart and
 * removed in onStop.
 */
package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

public class Validator_dashboard extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver;
    @BindView(R.id.healthy_image)
    Button healthy_image;
    @BindView(R.id.image_number)
    TextView image_number;
    @BindView(R.id.image_status)
    Button image_status_more;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.record_number)
    TextView form_number;

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_validator_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before any listener is set, because the view fields stay null until binding.
        ButterKnife.bind(this);
        this.connectivityReceiver = new ConnectionReceiver();
        // Captured once as final, so every click handler below sends the id read at creation.
        final String userId = UserSession2.getInstance().userId;
        image_status_more.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Image_status_validator receives the id under "user_id", while the other two
                // screens receive it under "validator_id".
                Intent intent = new Intent(Validator_dashboard.this, Image_status_validator.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        });
        healthy_image.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(Validator_dashboard.this, Healthy_image.class);
                intent.putExtra("validator_id", userId);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Validator_dashboard.this.startActivity(new Intent(Validator_dashboard.this, Validator_crop_wise.class).putExtra("validator_id", userId));
            }
        });
        JSONObject imageCountParams = new JSONObject();
        try {
            imageCountParams.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both count requests run asynchronously and independently, so either field may be filled
        // first; the image count sends the id under "user_id" and the record count under
        // "validator_id".
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/total_count_image_validator").addJSONObjectBody(imageCountParams).build()
                .getAsJSONObject(new ImageCountListener(this));
        JSONObject recordCountParams = new JSONObject();
        try {
            recordCountParams.put("validator_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/total_record_validator").addJSONObjectBody(recordCountParams).build()
                .getAsJSONObject(new RecordCountListener(this));
    }

    /**
     * The up arrow finishes the activity, and true is returned for any item.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void onStart() {
        super.onStart();
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public void onStop() {
        super.onStop();
        unregisterReceiver(this.connectivityReceiver);
    }

    /**
     * Holds the dashboard so it can write into its image_number view; onError shows "-" and a
     * toast, while a reply without "total_image" leaves the text unchanged and only prints the
     * stack trace.
     */
    static final class ImageCountListener implements com.androidnetworking.interfaces.JSONObjectRequestListener {
        final Validator_dashboard dashboard;

        ImageCountListener(Validator_dashboard dashboard) {
            this.dashboard = dashboard;
        }

        @Override
        public final void onError(com.androidnetworking.error.ANError error) {
            this.dashboard.image_number.setText("-");
            Toast.makeText(this.dashboard, "Error in getting data.", Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onResponse(JSONObject response) {
            try {
                this.dashboard.image_number.setText(response.getString("total_image"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as ImageCountListener, but fills form_number from the reply's
     * "total_form".
     */
    static final class RecordCountListener implements com.androidnetworking.interfaces.JSONObjectRequestListener {
        final Validator_dashboard dashboard;

        RecordCountListener(Validator_dashboard dashboard) {
            this.dashboard = dashboard;
        }

        @Override
        public final void onError(com.androidnetworking.error.ANError error) {
            this.dashboard.form_number.setText("-");
            Toast.makeText(this.dashboard, "Error in getting data .", Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onResponse(JSONObject response) {
            try {
                this.dashboard.form_number.setText(response.getString("total_form"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
