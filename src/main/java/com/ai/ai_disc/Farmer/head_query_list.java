/*
 * Shows the signed-in farmer's queries and opens one in detail. onCreate posts the session user
 * id, turns each row of the reply into a QueryItem in queries, and refreshes the adapter. A tap
 * passes that row's queryId to openQuery, which fetches the full query and starts
 * Selected_query_details1 with it. The list loads only once, when the screen is created.
 */
package com.ai.ai_disc.Farmer;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ai.ai_disc.ConnectionReceiver;
import com.ai.ai_disc.R;
import com.ai.ai_disc.UserSession2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The farmer's own queries (list_query_user), answered ones green. A tap loads the query
 * (get_query_details) and opens it in Selected_query_details1.
 */
public class head_query_list extends AppCompatActivity {

    ListView listView;
    TextView emptyView;
    /**
     * Only the list_query_user reply fills this list, and taps index into it, so it must stay in
     * step with what the adapter shows.
     */
    ArrayList<QueryItem> queries;
    HeadQueryAdapter adapter;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_query_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My queries");
        connectivityReceiver = new ConnectionReceiver();

        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);
        queries = new ArrayList<>();
        adapter = new HeadQueryAdapter(this, queries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes straight into queries.
                openQuery(queries.get(position).queryId);
            }
        });

        JSONObject body = new JSONObject();
        try {
            // The request carries only the session's user id.
            body.put("user_id", UserSession2.getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/list_query_user")
                .addJSONObjectBody(body)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared first, so a repeated reply replaces the rows instead of adding
                        // to them.
                        queries.clear();
                        JSONArray list = response.optJSONArray("query_list");
                        // A missing query_list leaves queries empty and shows the empty message;
                        // fields missing from a row become empty strings.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            QueryItem item = new QueryItem();
                            item.queryId = row.optString("query_id");
                            item.queryText = row.optString("query_text");
                            item.cropName = row.optString("crop_name");
                            item.imageUrl = row.optString("image_url");
                            item.status = row.optString("status");
                            item.createdDate = row.optString("created_date");
                            item.category = row.optString("category");
                            item.solution = row.optString("solution");
                            queries.add(item);
                        }
                        emptyView.setText("No query yet.");
                        // The empty view is visible only when there are no rows, e.g. for a farmer
                        // who has not sent any query.
                        emptyView.setVisibility(queries.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        emptyView.setText("Error in getting the queries.");
                    }
                });
    }

    void openQuery(String queryId) {
        JSONObject body = new JSONObject();
        try {
            body.put("query_id", queryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/get_query_details")
                .addJSONObjectBody(body)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A false or missing "result" shows the server's message and opens
                        // nothing.
                        if (!response.optBoolean("result")) {
                            Toast.makeText(head_query_list.this, response.optString("message"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        String description = response.optString("description");
                        Bundle bundle = new Bundle();
                        // The detail screen gets the description, or the query text when the
                        // description is empty, e.g. for a query sent with text but no
                        // description.
                        bundle.putString("desc", description.isEmpty() ? response.optString("query_text") : description);
                        bundle.putString("solution", response.optString("solution"));
                        bundle.putString("imagePath", response.optString("image_url"));
                        Intent intent = new Intent(head_query_list.this, Selected_query_details1.class);
                        // The values travel inside a Bundle under the "bundle" extra, not as
                        // top-level extras.
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        Toast.makeText(head_query_list.this, "Error in getting the query.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is handled; this screen inflates no menu of its own.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each registration here pairs with the unregister in onStop; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
