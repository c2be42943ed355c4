/*
 * Shows all experts returned by the server in a RecyclerView. onCreate sets up UserAdapter over
 * the experts list and posts a request with no body. The response's "expert_list" array is parsed
 * into ValidatorRecord items holding id, user name, first name and email. The list is hidden when
 * the array is empty. A connectivity receiver is registered in onStart and removed in onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.ValidatorRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class List_expert extends androidx.appcompat.app.AppCompatActivity {
    ConnectionReceiver connectivityReceiver;
    RecyclerView recyclerView;
    ArrayList<ValidatorRecord> experts;
    UserAdapter expertAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_expert);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("List of expert ");
        connectivityReceiver=new ConnectionReceiver();

        recyclerView= (RecyclerView)findViewById(R.id.list);
        experts = new ArrayList<>();
        expertAdapter=new UserAdapter(this, experts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(expertAdapter);

        // No body is attached, so the server receives no user id and returns the same list for
        // everyone.
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/list_expert")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("adminRecord" + response.toString());

                        try {

                            // Clearing first makes the parsed array replace any earlier contents
                            // of experts.
                            experts.clear();
                            JSONArray expertArray = response.getJSONArray("expert_list");
                            for (int i = 0; i < expertArray.length(); i++) {

                                // getString throws if any of the four keys is missing; parsing
                                // then stops and the adapter is not notified.
                                JSONObject entry = (JSONObject) expertArray.get(i);

                                String userId = entry.getString("user_id");
                                String userName = entry.getString("user_name");
                                String firstName = entry.getString("first_name");
                                String emailId = entry.getString("email_id");
                                ValidatorRecord otherExpert = new ValidatorRecord();
                                otherExpert.userId = userId;
                                otherExpert.userName = userName;
                                otherExpert.firstName = firstName;
                                otherExpert.emailId = emailId;
                                experts.add(otherExpert);

                            }
                            // An empty array hides the whole RecyclerView; there is no separate
                            // empty-state message on this screen.
                            if (experts.size() == 0) {
                                recyclerView.setVisibility(View.GONE);

                            } else {
                                expertAdapter.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // On failure only a toast is shown, and the list stays empty but visible.
                        Toast.makeText(List_expert.this, "Error in getting list.", Toast.LENGTH_LONG).show();
                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the receiver is active only while
        // the screen is visible; the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver,intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
