/*
 * Hosts two fragments in one container. FirstFragment is added during creation. Each time the
 * ImageRecordViewModel's records for the current UserSession2 user arrive, they are copied into
 * formData, handed to SecondFragment, and SecondFragment is added to the container. A
 * ConnectionReceiver listens for connectivity broadcasts only between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ai.ai_disc.model.ImageRecordList;
import com.ai.ai_disc.viewmodel.ImageRecordViewModel;

public class View_form extends AppCompatActivity {
    SecondFragment secondFragment;
    FirstFragment firstFragment;
    ConnectionReceiver connectivityReceiver;
    /**
     * Holds the latest records from the view model; the same object is handed to SecondFragment.
     */
    ImageRecordList formData;
    ImageRecordViewModel viewModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        connectivityReceiver = new ConnectionReceiver();
        secondFragment = new SecondFragment();
        firstFragment = new FirstFragment();
        FragmentTransaction tr=getSupportFragmentManager().beginTransaction();
        tr.add(R.id.fragment_container,firstFragment);
        tr.commit();


        formData =new ImageRecordList();
        viewModel = new ViewModelProvider(this).get(ImageRecordViewModel.class);
        // Observing with this activity as lifecycle owner means updates arrive only while it is
        // started, and the observer is dropped when it is destroyed.
        viewModel.getRecords(UserSession2.getInstance().userId).observe(this, new Observer<ImageRecordList>() {
            @Override
            public void onChanged(ImageRecordList imageRecordList) {
                formData.records = imageRecordList.records;

                FragmentTransaction tr= getSupportFragmentManager().beginTransaction();
                // Set before the transaction is committed, so the fragment already holds the data
                // when it is attached.
                secondFragment.recordData =formData;
                tr.add(R.id.fragment_container,secondFragment);
                tr.commit();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onStop, so the receiver is only registered while the
        // activity is visible.
        registerReceiver(connectivityReceiver,intentFilter);
    }
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
