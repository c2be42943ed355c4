/*
 * Fetches image-status counts for the user id passed in the launching intent from the
 * total_count_imagestatus_validator service, and shows them in one fragment container. onCreate
 * reads the id from the extras, shows FirstFragment as a placeholder and posts the id as a JSON
 * body. The response callback turns each "list" entry into a StatusRecord. It adds
 * StatusListFragment with those records, or NoRecordFragment when there are none; a network error
 * adds ErrorFragment. A connectivity receiver is active only between onStart and onStop.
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

public class Image_status_validator extends AppCompatActivity
{


    StatusListFragment statusFragment;
    FirstFragment contentFragment;

    ArrayList<StatusRecord> statuses;
    ConnectionReceiver connectivityReceiver;

    /**
     * Replaced in onCreate by the intent extra, so the empty default is never what gets posted
     * when the extra is present.
     */
    String userId = "";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status_validator);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        connectivityReceiver = new ConnectionReceiver();

        // The caller is expected to put a "user_id" string in the intent extras; getString returns
        // null when that key is absent.
        Bundle bundle = getIntent().getExtras();

        userId = bundle.getString("user_id");

        statuses = new ArrayList<>();
        statusFragment = new StatusListFragment();
        contentFragment = new FirstFragment();

        // The placeholder is committed before the request, so the container has content while it
        // waits.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, contentFragment);
        ft.commit();


        //post you data to webservice
        JSONObject postdata = new JSONObject();

        try
        {

            // If userId is null, put removes the key and the body goes out as {}. Otherwise the
            // body is, for example, {"user_id":"7"}.
            postdata.put("user_id", userId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Asynchronous: onCreate returns immediately, and the listener fills statuses later.
        com.androidnetworking.AndroidNetworking.post("https://disease-api.example/API/Api/service/total_count_imagestatus_validator")
                .addJSONObjectBody(postdata).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Clearing first keeps a repeated delivery from appending duplicates.
                        statuses.clear();
                        try
                        {
                            // If "list" is missing, the catch leaves statuses empty, so the code
                            // below shows NoRecordFragment.
                            JSONArray listCounts = response.getJSONArray("list");

                            for(int i = 0; i < listCounts.length(); i++)
                            {
                                // A non-object entry or a missing key throws and stops the loop
                                // there, keeping only the earlier records.
                                JSONObject entry = listCounts.getJSONObject(i);

                                StatusRecord rec = new StatusRecord();

                                // Both values are kept as the strings the service returned.
                                rec.imageUploaded = entry.getString("image_uploaded");
                                rec.status = entry.getString("status");
                                statuses.add(rec);

                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // Outside the try, so a parse error still shows the records read before
                        // it, or NoRecordFragment if none were.
                        if(statuses.size() == 0)
                        {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.add(R.id.fragment_container, new NoRecordFragment());
                            ft.commitAllowingStateLoss();
                        }
                        else
                        {

                            // The fragment gets this list object by reference, including a partial
                            // list left by a parse error.
                            statusFragment.statuses = statuses;
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // commitAllowingStateLoss avoids IllegalStateException if the answer
                            // arrives after state was saved. add stacks the fragment over the
                            // placeholder.
                            ft.add(R.id.fragment_container, statusFragment);
                            ft.commitAllowingStateLoss();

                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError)
                    {
                        // This callback shows ErrorFragment; the request is not retried.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // Only reached on a request failure, so one result fragment is added per
                        // request.
                        ft.add(R.id.fragment_container, new ErrorFragment());
                        ft.commitAllowingStateLoss();
                    }
                });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the up arrow finishes the screen; every item is reported as handled.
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
        registerReceiver(connectivityReceiver, filterInternetCheck);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Balances the register in onStart; unregistering twice would throw
        // IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
    }
}
