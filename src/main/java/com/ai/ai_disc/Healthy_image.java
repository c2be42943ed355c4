/*
 * Fetches per-crop counts of healthy images for one validator and switches the screen from a first
 * fragment to a list. onCreate adds FirstFragment, then posts the validator id taken from the
 * launching intent. CropCountsListener turns each entry of the reply's "list" array into a
 * HealthyCropItem, hands the list to ImageListFragment2 and adds that fragment to the same
 * container. A failed request adds ErrorFragment instead.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ai.ai_disc.model.HealthyCropItem;

/**
 * Lists healthy image counts per crop for the validator in the "validator_id" extra. FirstFragment
 * is shown until CropCountsListener puts in the list or ErrorFragment.
 */
public class Healthy_image extends AppCompatActivity {

    ConnectionReceiver connectivityReceiver;
    String validatorId;
    ImageListFragment2 listFragment;
    FirstFragment firstFragment;
    /**
     * This list object is shared with listFragment.records, not copied.
     */
    ArrayList<HealthyCropItem> imageRecords;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_healthy_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        Bundle extra = getIntent().getExtras();
        // The id is read from the launching intent's extras and sent as the only key of the
        // request body.
        validatorId = extra.getString("validator_id");
        connectivityReceiver = new ConnectionReceiver();
        Log.d("Healthy_image", "onCreate: " + validatorId);
        listFragment = new ImageListFragment2();
        firstFragment = new FirstFragment();
        imageRecords = new ArrayList<>();
        // FirstFragment stays on screen until one of the listener paths adds another fragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, firstFragment);
        fragmentTransaction.commit();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("validator_id", validatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://agri-portal.example/API/Api/service/healthy_data_validator_wise").addJSONObjectBody(jsonObject).build().getAsJSONObject(new CropCountsListener(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter =
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered in onStart and unregistered in onStop, so each registration has a matching
        // unregister.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Shows the validator's healthy image counts per crop, or the error screen when the request fails.
     */
    static final class CropCountsListener implements com.androidnetworking.interfaces.JSONObjectRequestListener {

        final Healthy_image healthyImage;

        CropCountsListener(final Healthy_image healthyImage) {
            this.healthyImage = healthyImage;
        }

        @Override
        public final void onError(final com.androidnetworking.error.ANError apiError) {
            final FragmentTransaction fragmentTransaction = this.healthyImage.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, new ErrorFragment());
            // commitAllowingStateLoss lets the transaction go through even if the response arrives
            // after the activity has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
        }

        @Override
        public final void onResponse(final JSONObject jsonObject) {
            // Cleared first, so a second response replaces the records instead of adding to them.
            this.healthyImage.imageRecords.clear();

            JSONArray cropCounts;
            int j;
            try {
                cropCounts = jsonObject.getJSONArray("list");
                for (j = 0; j < cropCounts.length(); ++j) {
                    final JSONObject tempJson = (JSONObject) cropCounts.get(j);
                    // getString throws if any of the three keys is missing. The whole parse then
                    // stops, and nothing more is added to the screen.
                    final String number = tempJson.getString("number");
                    final String cropId = tempJson.getString("crop_id");
                    final String cropName = tempJson.getString("crop_name");
                    final HealthyCropItem record = new HealthyCropItem();
                    record.cropId = cropId;
                    record.cropName = cropName;
                    // The count arrives as a string and is parsed here. For example, "12" becomes
                    // 12.
                    record.number = Integer.valueOf(number);
                    this.healthyImage.imageRecords.add(record);
                }
                // Assigns the same list object, so the fragment sees exactly the records built
                // above.
                this.healthyImage.listFragment.records = this.healthyImage.imageRecords;
                final FragmentTransaction fragmentTransaction = this.healthyImage.getSupportFragmentManager().beginTransaction();
                // The list fragment is added rather than swapped in, so FirstFragment remains in
                // the container beneath it.
                fragmentTransaction.add(R.id.fragment_container, healthyImage.listFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (JSONException e) {
                // On a JSON failure only FirstFragment stays shown.
                e.printStackTrace();
            }
        }
    }
}
