/*
 * Lists the data-entry operator's image counts per crop. The first onCreate for a given view model
 * creates its live data and posts the session user's id. The JSON reply goes to EntryCropCallback,
 * and the observer copies whatever CropList the live data then holds into the adapter's list. The
 * view model outlives re-creation, so a rotated screen skips the request and only observes again.
 * A progress bar shows until the first value or an error.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.CropItem;
import com.ai.ai_disc.model.CropList;
import com.ai.ai_disc.viewmodel.EntryCropCallback;
import com.ai.ai_disc.viewmodel.EntryViewModel;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data-entry operator's images per crop (DataEntryOperator_Dashboard's "more"). The counts are
 * asked once per view model (EntryViewModel, filled by EntryCropCallback from
 * image_number_crop_wise for the session's user) and listed with CropSummaryAdapter.
 */
public class Crop_wise1 extends AppCompatActivity {

    RecyclerView list;
    TextView no_record;
    ProgressBar progressBar;
    /**
     * This is the adapter's own list. It is refilled in place and never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    ArrayList<CropItem> crops;
    CropSummaryAdapter adapter;
    EntryViewModel viewModel;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_wise1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Crop wise images");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();

        list = findViewById(R.id.list);
        no_record = findViewById(R.id.no_record);
        progressBar = findViewById(R.id.progress_bar);
        no_record.setVisibility(View.GONE);
        crops = new ArrayList<>();
        adapter = new CropSummaryAdapter(this, crops);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // crops is null only in a fresh view model. A non-null value means the request was already
        // sent for this screen, so it is not sent again.
        if (viewModel.crops == null) {
            viewModel.crops = new MutableLiveData<>();
            JSONObject object = new JSONObject();
            try {
                object.put("user_id", UserSession2.getInstance().userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback is bound to the view model rather than to this activity, so the reply
            // is stored where a re-created screen can still read it.
            final EntryCropCallback callback = new EntryCropCallback(viewModel);
            AndroidNetworking.post("https://nibpp.icar.gov.in/API/Api/nibpp/image_number_crop_wise")
                    .addJSONObjectBody(object)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onError(ANError error) {
                            // Only the spinner and a toast change here. The live data gets no
                            // value, so the observer doesn't run and the no-record text stays
                            // hidden.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Crop_wise1.this, "Error in getting crop wise data.", Toast.LENGTH_LONG).show();
                        }
                    });
        }
        // Registered on every onCreate. LiveData delivers its latest value to a newly started
        // observer, so a re-created screen is filled from the stored list without another request.
        viewModel.crops.observe(this, new Observer<CropList>() {
            @Override
            public void onChanged(CropList cropList) {
                progressBar.setVisibility(View.GONE);
                crops.clear();
                crops.addAll(cropList.crops);
                // The no-record text and the list are never empty together on screen: the text
                // shows exactly when the copied list has no rows.
                no_record.setVisibility(crops.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, treating all of them as handled, though only Up does
        // anything.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop. Unregistering a receiver
        // that isn't registered throws, so these two calls must stay paired.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
