/*
 * Fetches image-status counts from the total_count_imagestatus service and shows them in one
 * fragment container. onCreate shows FirstFragment as a placeholder, then posts a request with no
 * body. The response callback turns each "list" entry into a StatusRecord with an uploaded value
 * and a status. It adds StatusListFragment with those records, or NoRecordFragment when there are
 * none; a network error adds ErrorFragment. A connectivity receiver is active only between onStart
 * and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.StatusRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Image_status_admin extends AppCompatActivity
{


    StatusListFragment statusFragment;
    FirstFragment contentFragment;

    ArrayList<StatusRecord> statuses;
    ConnectionReceiver connectivityReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status_admin);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        connectivityReceiver = new ConnectionReceiver();


        statuses = new ArrayList<>();
        statusFragment = new StatusListFragment();
        contentFragment = new FirstFragment();

        // Committed before the request, so something is showing while the answer is pending.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, contentFragment);
        ft.commit();

        com.androidnetworking.AndroidNetworking.post("https://disease-api.example/API/Api/service/total_count_imagestatus")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Clearing first stops a repeated delivery from appending duplicates.
                        statuses.clear();
                        try
                        {
                            // A missing "list" throws into the catch with statuses still empty, so
                            // the code below adds NoRecordFragment rather than leaving the
                            // placeholder.
                            JSONArray listCounts = response.getJSONArray("list");

                            for(int i = 0; i < listCounts.length(); i++)
                            {
                                // getJSONObject throws if an entry is not an object, ending the
                                // loop at that index.
                                JSONObject entry = listCounts.getJSONObject(i);

                                StatusRecord rec = new StatusRecord();

                                // Both values are kept as strings, exactly as the service sends
                                // them. A missing key throws and stops the loop, keeping only the
                                // earlier records.
                                rec.imageUploaded = entry.getString("image_uploaded");
                                rec.status = entry.getString("status");
                                statuses.add(rec);

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // This check sits outside the try, so after a parse error the records read
                        // so far are still shown, or NoRecordFragment if none were.
                        if(statuses.size() == 0)
                        {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.add(R.id.fragment_container, new NoRecordFragment());
                            ft.commitAllowingStateLoss();
                        }
                        else
                        {

                            // The fragment gets this list object by reference, including a partial
                            // list left by a parse error. For example, entries 0 and 1 parse and
                            // entry 2 lacks "status": two records are shown.
                            statusFragment.statuses = statuses;
                            // commitAllowingStateLoss avoids IllegalStateException if the answer
                            // arrives after the activity saved its state. add places the fragment
                            // over the placeholder.
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.add(R.id.fragment_container, statusFragment);
                            ft.commitAllowingStateLoss();

                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError)
                    {
                        // This callback shows ErrorFragment in place of the placeholder.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.fragment_container, new ErrorFragment());
                        ft.commitAllowingStateLoss();
                    }
                });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the up arrow finishes the screen, yet true is returned for every item.
        if(id == android.R.id.home)
        {
            finish();
        }

        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        IntentFilter filterInternetCheck = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Must stay paired with the unregister in onStop.
        registerReceiver(connectivityReceiver, filterInternetCheck);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
