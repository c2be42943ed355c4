/*
 * Shows the crops assigned to one validator, whose id comes from the "validator_id" intent extra.
 * onCreate first adds FirstFragment to the container and then observes CropViewModel.getCrops for
 * that id. When the list arrives, CropResultFragment is given the data and the id and is added, or
 * NoRecordFragment is added if the list is empty. The connectivity receiver is registered in
 * onStart and unregistered in onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ai.ai_disc.model.CropList;
import com.ai.ai_disc.viewmodel.CropViewModel;

public class Validator_crop_wise extends AppCompatActivity {
    ConnectionReceiver connectivityReceiver;
    CropResultFragment cropFragment;
    FirstFragment firstFragment;
    String validatorId;
    CropList validatorData;
    CropViewModel viewModel;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_validator_crop_wise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        this.connectivityReceiver = new ConnectionReceiver();
        // getExtras() must be non-null here, so callers have to start this activity with the
        // "validator_id" extra, as Validator_dashboard does.
        validatorId = getIntent().getExtras().getString("validator_id");
        cropFragment = new CropResultFragment();
        firstFragment = new FirstFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, firstFragment);
        transaction.commit();
        viewModel = new ViewModelProvider(this).get(CropViewModel.class);

        viewModel.getCrops(validatorId).observe(this, new Observer() {
            @Override
            public final void onChanged(Object value) {
                validatorData = (CropList) value;
                if (validatorData.crops.size() != 0) {
                    cropFragment.setData(validatorData, validatorId);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Uses add rather than replace, so this fragment is stacked over FirstFragment
                    // in the same container.
                    transaction.add(R.id.fragment_container, cropFragment);
                    transaction.commit();
                    return;
                }
                FragmentTransaction emptyTransaction = getSupportFragmentManager().beginTransaction();
                emptyTransaction.add(R.id.fragment_container, new NoRecordFragment());
                emptyTransaction.commit();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen, and true is returned for any item id.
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
