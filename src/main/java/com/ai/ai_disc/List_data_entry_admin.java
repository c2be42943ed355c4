/*
 * Loads the operators linked to the incoming user id once per creation: it posts the id as JSON
 * and fills eight index-aligned lists that the adapter reads row by row. The lists are built and
 * given to the adapter before the request, so the reply handler only clears and refills them and
 * then notifies the adapter. An empty or unreadable reply shows the no-record text. A network
 * failure only shows a toast and leaves the list and the text as they were. A connectivity
 * receiver stays registered while the screen is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin screen: the data-entry operators of the validator in the "user_id" extra. Each row opens
 * the operator's records (List_record_image1) through DataEntryAdapter.
 */
public class List_data_entry_admin extends AppCompatActivity {

    RecyclerView list;
    TextView no_record;
    /**
     * Parallel lists: index i in each one describes the same operator, so they must always change
     * together and stay the same length.
     */
    ArrayList<String> userIds, userNames, names, contactNumbers, emailIds, timestamps, createdByIds, createdByNames;
    DataEntryAdapter adapter;
    ConnectionReceiver connectivityReceiver;
    String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_data_entry_admin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("List of Data entry operator");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();

        // Null when the extra is absent; it goes into the request body unchecked.
        userId = getIntent().getStringExtra("user_id");
        list = findViewById(R.id.list);
        no_record = findViewById(R.id.no_record);
        // Hidden until a reply has been parsed, so it stays hidden while loading and after a
        // failed request.
        no_record.setVisibility(View.GONE);

        userIds = new ArrayList<>();
        userNames = new ArrayList<>();
        names = new ArrayList<>();
        contactNumbers = new ArrayList<>();
        emailIds = new ArrayList<>();
        timestamps = new ArrayList<>();
        createdByIds = new ArrayList<>();
        createdByNames = new ArrayList<>();
        // Created before any data arrives, with the same list objects that the reply handler later
        // clears and refills.
        adapter = new DataEntryAdapter(this, userIds, userNames, names, contactNumbers, emailIds, timestamps, createdByIds, createdByNames);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);

        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/list_data_entry")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first, so each reply replaces what was shown instead of adding
                        // to it.
                        userIds.clear();
                        userNames.clear();
                        names.clear();
                        contactNumbers.clear();
                        emailIds.clear();
                        timestamps.clear();
                        createdByIds.clear();
                        createdByNames.clear();
                        try {
                            // A reply without this array throws here and leaves every list empty,
                            // so the no-record text appears.
                            JSONArray array = response.getJSONArray("data_entry_list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject entry = (JSONObject) array.get(i);
                                // Read before adding, so a missing key leaves the lists the same length.
                                String id = entry.getString("user_id");
                                String userName = entry.getString("user_name");
                                String name = entry.getString("name");
                                String contactNumber = entry.getString("contact_number");
                                String emailId = entry.getString("email_id");
                                String timestamp = entry.getString("timestamp");
                                String createdBy = entry.getString("created_by");
                                String createdByName = entry.getString("created_by_name");
                                userIds.add(id);
                                userNames.add(userName);
                                names.add(name);
                                contactNumbers.add(contactNumber);
                                emailIds.add(emailId);
                                timestamps.add(timestamp);
                                createdByIds.add(createdBy);
                                createdByNames.add(createdByName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Decided from userIds alone, which is enough because the read-then-add
                        // order keeps all eight lists the same length.
                        no_record.setVisibility(userIds.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(List_data_entry_admin.this, "Error in getting list.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is consumed because true is always returned, but only the up arrow does
        // anything, closing this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so each start has exactly one matching
        // unregister; unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
