/*
 * Fetches the image list for one record from the backend and shows it in a RecyclerView, or shows
 * a message view when the list is empty. onCreate reads the record id from the ImageSelection
 * singleton, creates four empty lists and an adapter over them, then calls loadImages. The network
 * callback refills the same lists in place and attaches a new ImageAdapter3 built on them.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the images of the record held in ImageSelection, one row per image.
 */
public class Admin_view_image  extends androidx.appcompat.app.AppCompatActivity
{
    String recordId;
    RecyclerView recyclerView;
    TextView messageView;

    /**
     * These four lists are parallel: index i of each describes one image, filled in the same loop
     * iteration.
     */
    ArrayList<String> ids;
    ArrayList<String> imagePaths;
    ArrayList<String> timestamps;
    ArrayList<String> statuses;

    /**
     * Posts {"record_id": recordId} to get_image_list. The result arrives asynchronously in
     * onResponse or onError.
     */
    public final void loadImages(String recordId)
    {
        // Hides the empty-list message at the start of each load, so a result shown earlier does
        // not stay visible while the request runs.
        messageView.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
        try
        {
            object.put("record_id", recordId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        System.out.println(" object is:"+object);

        com.androidnetworking.AndroidNetworking.post("https://backend.example/API/Api/service/get_image_list").addJSONObjectBody(object).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener()
        {
            @Override
            public void onResponse(JSONObject json)
            {
                System.out.println(" response image list :"+ json );

                // Clearing first means a repeated load replaces the lists instead of appending
                // duplicates to them.
                ids.clear();
                imagePaths.clear();
                timestamps.clear();
                statuses.clear();

                try
                {
                    JSONArray imageList = json.getJSONArray("image_list");
                    for(int i = 0; i < imageList.length(); i++)
                    {
                        // getString throws if any of the four keys is missing. The loop then
                        // stops, and the lists keep only the entries read before that item.
                        JSONObject jsonObject = (JSONObject) imageList.get(i);
                        String id = jsonObject.getString("Id");
                        String imagePath = jsonObject.getString("image_path");
                        String timestamp = jsonObject.getString("timestamp");
                        String status = jsonObject.getString("status");

                        ids.add(id);
                        imagePaths.add(imagePath);
                        timestamps.add(timestamp);
                        statuses.add(status);

                    }

                    // An empty image_list shows the message and returns. The adapter set earlier
                    // stays attached to the now-empty lists.
                    if(ids.size() == 0)
                    {
                        messageView.setVisibility(View.VISIBLE);
                        return;
                    }
                    else
                    {
                        // The new adapter shares the four lists and the record id, so a row at
                        // position i reads index i of each list.
                        ImageAdapter3 adapter = new ImageAdapter3(Admin_view_image.this, ids, imagePaths, timestamps, statuses, recordId);
                        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(Admin_view_image.this.getApplicationContext());
                        recyclerView.setLayoutManager(recyclerViewLayoutManager);
                        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(final com.androidnetworking.error.ANError error) {

                // On failure only this toast appears. The lists and the message view are not
                // changed.
                Toast.makeText(Admin_view_image.this, "Error in getting image list.", Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_view_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("List of Image  ");
        recyclerView = findViewById(R.id.list);
        messageView = findViewById(R.id.message);
        messageView.setVisibility(View.GONE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read once here, so a later change to ImageSelection does not reach this screen.
        recordId = ImageSelection.getInstance().recordId;
        ids = new ArrayList<>();
        imagePaths = new ArrayList<>();
        timestamps = new ArrayList<>();
        statuses = new ArrayList<>();

        // Attached right away over the empty lists, so the RecyclerView has an adapter before the
        // response arrives.
        ImageAdapter3 adapter = new ImageAdapter3(this, ids, imagePaths, timestamps, statuses, recordId);

         LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Runs after the lists and the adapter exist, since onResponse clears and fills those
        // lists.
        loadImages(recordId);
    }
}
