/*
 * Farmer home screen with two buttons. Disease identification opens the crop grid and passes the
 * "farmerIdentification" extra. The expert button opens Farmer_SendQueryDashboard. Back is
 * blocked, so the logout menu item is the way out.
 */
package com.ai.ai_disc.Farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ai.ai_disc.Login;
import com.ai.ai_disc.LogoutHelper;
import com.ai.ai_disc.R;
import com.google.android.material.button.MaterialButton;

public class FarmerProfileActivity extends AppCompatActivity {
    /**
     * Both buttons are null until ButterKnife.bind runs, which fills them through
     * FarmerProfileActivity_ViewBinding.
     */
    @BindView(R.id.expertText)
    MaterialButton expertButton;
    @BindView(R.id.identificationText)
    MaterialButton identificationButton;

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen.
        Toast.makeText(this, "No Back.Please logout", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_farmer_profile);
        setTitle("AI-DISC");
        // Binding must follow setContentView, so the ids exist, and precede the listener setup,
        // which would otherwise hit null fields.
        ButterKnife.bind(this);
        this.identificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(FarmerProfileActivity.this, Farmer_DiseasIdentifier_profile1.class);
                Bundle bundle = new Bundle();
                // Farmer_DiseasIdentifier_profile1 reads this key from getExtras() in onCreate, so
                // the bundle must be attached.
                bundle.putString("farmerIdentification", "farmer_identification");
                intent.putExtras(bundle);
                FarmerProfileActivity.this.startActivity(intent);
            }
        });
        this.expertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FarmerProfileActivity.this.startActivity(new Intent(FarmerProfileActivity.this, Farmer_SendQueryDashboard.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.logout) {
            // Login is started and this activity finished before LogoutHelper.logout runs;
            // returning true marks every item as handled.
            startActivity(new Intent(this, Login.class));
            finish();
            LogoutHelper.logout(this);
        }
        return true;
    }
}
