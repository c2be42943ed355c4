package com.ai.ai_disc;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import com.ai.ai_disc.AssignedCrop.RecordList;
import com.ai.ai_disc.viewmodel.RecordViewModel;

public class validator_image_record2 extends androidx.appcompat.app.c_2
{
    RecordSearchFragment recordFragment;
    FirstFragment firstFragment;
    RecordList records;
    RecordViewModel viewModel;
    ConnectionReceiver connectionReceiver;
    String userId = "";

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_validator_image_record2);

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById (R.id.toolbar);
        a (toolbar);
        setTitle ("List");
        g ().a ().a (true);
        connectionReceiver = new ConnectionReceiver ();
        Bundle extras = getIntent ().getExtras ();
        // The launching intent must carry extras with "user_id". The value keys both the record
        // load and the fragment's cropId.
        String result = extras.getString ("user_id");
        userId = result;
        recordFragment = new RecordSearchFragment ();
        firstFragment = new FirstFragment ();

        androidx.fragment.app.u r = h ().a ();
        // firstFragment fills the container until the records arrive, and then the observer
        // replaces it with recordFragment.
        r.a (R.id.fragment_container, firstFragment);
        r.b ();
        records = new RecordList ();
        viewModel = androidx.lifecycle.ab.a (this).a (RecordViewModel.class);

        viewModel.getRecords (userId).a(this, new androidx.lifecycle.t()
        {
            @Override
            public final void a (Object value)
            {
                RecordList users2 = (RecordList) value;
                records.items = users2.items;

                androidx.fragment.app.u r = h ().a ();
                // records and cropId are set before the replace so the fragment's view creation
                // sees them.
                recordFragment.records = records;
                recordFragment.cropId = userId;
                r.a (R.id.fragment_container, recordFragment);
                r.b ();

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
        // Every menu item is reported as handled, not just home.
        return true;
    }

    @Override
    public void onStart ()
    {
        super.onStart ();
        IntentFilter intentFilter = new IntentFilter ("android.net.conn.CONNECTIVITY_CHANGE");
        // This is paired with unregisterReceiver in onStop. Unregistering a receiver that is not
        // registered throws, so the two calls must stay balanced.
        registerReceiver (connectionReceiver, intentFilter);
    }

    @Override
    public void onStop ()
    {
        super.onStop ();
        unregisterReceiver (connectionReceiver);
    }
}
