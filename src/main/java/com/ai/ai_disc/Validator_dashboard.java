package com.ai.ai_disc;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

public class Validator_dashboard extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver;
    @BindView
    Button healthy_image;
    @BindView
    TextView image_number;
    @BindView
    Button image_status_more;
    @BindView
    TextView more;
    @BindView
    TextView form_number;

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_validator_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        g().a().a(true);
        ButterKnife.bind(this);
        this.connectivityReceiver = new ConnectionReceiver();
        final String userId = UserSession2.getInstance().userId;
        image_status_more.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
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
                Validator_dashboard.this.startActivity(new Intent(Validator_dashboard.this, Crop_wise.class));
            }
        });
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.a.a_2.a("https://api.example/API/Api/service/total_count_image_validator").a(jSONObject).a()
                .a(new Validator_dashboard$4(this));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("validator_id", userId);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        com.a.a_2.a("https://api.example/API/Api/service/total_record_validator").a(jSONObject2).a()
                .a(new Validator_dashboard$5(this));
    }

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
}
