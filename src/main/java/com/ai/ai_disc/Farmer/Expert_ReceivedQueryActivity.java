/*
 * Sends the signed-in user's id as a JSON body to the list_query_expert endpoint. On success, it
 * rebuilds the shared queries list from the response's "query_list" array and tells the adapter to
 * redraw. The adapter is given the same ArrayList instance, so rows change only by mutating
 * queries and then calling notifyDataSetChanged. emptyView carries the status text for an empty
 * result or a failed request.
 */
package com.ai.ai_disc.Farmer;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.ai_disc.R;
import com.ai.ai_disc.UserSession2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The expert's received queries (list_query_expert), numbered by QueryListAdapter.
 */
public class Expert_ReceivedQueryActivity extends AppCompatActivity {
    ListView listView;
    TextView emptyView;
    /**
     * This list is never replaced, only cleared and refilled, because the adapter keeps the
     * reference.
     */
    ArrayList<QueryEntry> queries;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_expert_received_query);
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);
        queries = new ArrayList<>();
        final QueryListAdapter adapter = new QueryListAdapter(this, queries);
        listView.setAdapter(adapter);

        JSONObject body = new JSONObject();
        // If put fails, the trace is printed and the request is still sent with whatever body was
        // built.
        try {
            body.put("user_id", UserSession2.getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/list_query_expert")
                .addJSONObjectBody(body)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Clearing first keeps a repeated response from adding duplicate rows.
                        queries.clear();
                        JSONArray list = response.optJSONArray("query_list");
                        // A missing "query_list" makes list null, so the loop is skipped and the
                        // empty text is shown.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            QueryEntry entry = new QueryEntry();
                            // optString yields "" for any missing key, so an entry can have blank
                            // fields rather than failing.
                            entry.queryId = row.optString("query_id");
                            entry.queryText = row.optString("query_text");
                            entry.cropName = row.optString("crop_name");
                            entry.imageUrl = row.optString("image_url");
                            entry.status = row.optString("status");
                            entry.createdDate = row.optString("created_date");
                            entry.category = row.optString("category");
                            entry.description = row.optString("description");
                            queries.add(entry);
                        }
                        // The text is cleared when rows exist, so it does not sit over the list.
                        emptyView.setText(queries.isEmpty() ? "No query yet." : "");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // On error the list is left as it was, which is empty on first load.
                        emptyView.setText("Error in getting the queries.");
                    }
                });
    }
}
