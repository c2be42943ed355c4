/*
 * Fetches the identification profile list from the backend and shows the result in one fragment
 * container. FirstFragment is shown first. The request callback then adds ErrorFragment,
 * NoRecordFragment or ListIdentificationFragment on top of it. ListIdentificationFragment receives
 * the parsed ValidatorRecord list through its records field before it is added. The Up button
 * finishes the activity, and a ConnectionReceiver is registered only between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ai.ai_disc.ValidatorRecord;

public class Assign_crop extends androidx.appcompat.app.AppCompatActivity
{
    ConnectionReceiver connectivityReceiver;
    /**
     * Created in onCreate and added only when the list has at least one entry.
     */
    ListIdentificationFragment identificationFragment;
      FirstFragment firstFragment;

    /**
     * Filled by the response callback and handed to identificationFragment as the same list
     * object.
     */
    ArrayList<ValidatorRecord> identifications;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_crop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");

        connectivityReceiver = new ConnectionReceiver();

        identifications = new ArrayList<>();

        identificationFragment = new ListIdentificationFragment();
        firstFragment = new FirstFragment();

        // FirstFragment is put in fragment_container until the request answers. It is then
        // followed by ErrorFragment on failure, NoRecordFragment for an empty list, and
        // identificationFragment otherwise.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, firstFragment);
        // A plain commit is used here because onCreate runs before any state is saved.
        transaction.commit();

        // The request has no body. The result comes back asynchronously to onError or onResponse.
        com.androidnetworking.AndroidNetworking.post("https://backend.example/API/Api/service/list_identification_profile").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener()
        {
            @Override
            public void onError(final com.androidnetworking.error.ANError error)
            {
                FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
                // The fragment is added on top of FirstFragment, not swapped in.
                // commitAllowingStateLoss lets the commit go through even if the callback arrives
                // after the activity state was saved, when a plain commit would throw.
                transaction.add(R.id.fragment_container, new ErrorFragment());
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onResponse(JSONObject json)
            {
                System.out.println("adminRecord"+ json.toString());

                try
                {
                    // Cleared before parsing, so the list holds only entries from this response.
                    identifications.clear();
                    JSONArray identificationList = json.getJSONArray("identification_list");

                    for(int i = 0; i < identificationList.length(); i++)
                    {
                        JSONObject identification = (JSONObject) identificationList.get(i);
                        // Each entry needs all four keys.
                        String id = identification.getString("user_id");
                        String name = identification.getString("user_name");
                        String firstName = identification.getString("first_name");
                        String emailId = identification.getString("email_id");

                        // Only these four fields of ValidatorRecord are set here.
                        ValidatorRecord record = new ValidatorRecord();
                        record.userId = id;
                        record.userName = name;
                        record.firstName = firstName;
                        record.emailId = emailId;

                        identifications.add(record);
                    }


                    // A zero-length identification_list shows NoRecordFragment instead of an empty
                    // list screen.
                    if(identifications.size() == 0)
                    {
                        FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fragment_container, new NoRecordFragment());
                        transaction.commitAllowingStateLoss();

                        return;
                    }
                    else
                    {
                        // The list must be set before the transaction adds the fragment, so
                        // records is not empty when the fragment is shown.
                        identificationFragment.records = identifications;
                        FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.fragment_container, identificationFragment);
                        transaction.commitAllowingStateLoss();
                    }

                }
                catch (JSONException e)
                {
                    // A parse error adds no fragment, so FirstFragment remains the visible
                    // content.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow enabled in onCreate closes this screen. Every other item is also reported
        // as handled by the return below.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }

        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets connectivity broadcasts only while started. onStop unregisters the
        // same instance.
        registerReceiver(connectivityReceiver, connectivityIntentFilter);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
