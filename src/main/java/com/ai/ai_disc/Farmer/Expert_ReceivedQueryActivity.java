package com.ai.ai_disc.Farmer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.ai_disc.R;

/**
 * Shows the received-query layout only and adds no behaviour of its own.
 */
public class Expert_ReceivedQueryActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_expert_received_query);
    }
}
