/*
 * Hosts the record screens for one user. onCreate first shows FirstFragment, then asks
 * ImageRecordViewModel for that user's records and, each time data arrives, copies the list into
 * records and swaps in RecordSearchFragment. A ConnectionReceiver listens for connectivity changes
 * from onStart to onStop, so the offline screen can open only while the activity is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import com.ai.ai_disc.model.ImageRecordList;
import com.ai.ai_disc.viewmodel.ImageRecordViewModel;

public class validator_image_record2 extends androidx.appcompat.app.AppCompatActivity
{
    RecordSearchFragment recordFragment;
    FirstFragment firstFragment;
    ImageRecordList records;
    ImageRecordViewModel viewModel;
    ConnectionReceiver connectionReceiver;
    String userId = "";

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_validator_image_record2);

        androidx.appcompat.widget.Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        setTitle ("List");
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        connectionReceiver = new ConnectionReceiver ();
        Bundle extras = getIntent ().getExtras ();
        // The launching intent must carry extras with "user_id". The value keys both the record
        // load and the fragment's userId.
        userId = extras.getString ("user_id");
        recordFragment = new RecordSearchFragment ();
        firstFragment = new FirstFragment ();

        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager ().beginTransaction ();
        transaction.add (R.id.fragment_container, firstFragment);
        transaction.commit ();
        // Created once and reused: each result replaces its records list, and this same object is
        // handed to the fragment.
        records = new ImageRecordList ();
        viewModel = new androidx.lifecycle.ViewModelProvider (this).get (ImageRecordViewModel.class);

        // The observer runs for every emitted value, and each run commits another replace with the
        // same fragment instance.
        viewModel.getRecords (userId).observe(this, new androidx.lifecycle.Observer()
        {
            @Override
            public final void onChanged (Object value)
            {
                ImageRecordList recordList = (ImageRecordList) value;
                records.records = recordList.records;

                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager ().beginTransaction ();
                // records and userId are set before the replace so the fragment's view creation
                // sees them.
                recordFragment.records = records;
                recordFragment.userId = userId;
                transaction.replace (R.id.fragment_container, recordFragment);
                transaction.commit ();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        int id = item.getItemId ();
        if (id == android.R.id.home)
        {finish();
        }
        // Every item is reported as handled, so selections other than home are consumed without
        // any action.
        return true;
    }

    @Override
    public void onStart ()
    {
        super.onStart ();
        IntentFilter intentFilter = new IntentFilter ("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver (connectionReceiver, intentFilter);
    }

    @Override
    public void onStop ()
    {
        super.onStop ();
        // Pairs with the registration in onStart, so the receiver is registered only while the
        // activity is started.
        unregisterReceiver (connectionReceiver);
    }
}
