/*
 * Shows the images of one record. onCreate reads the record id from ImageSelection, posts it as a
 * JSON body to an image-list endpoint through AndroidNetworking, and puts an ImageAdapter2 on the
 * RecyclerView. The response's "image_list" array is split into four parallel lists of ids, paths,
 * timestamps and statuses. The screen then shows either a count label with a fresh adapter over
 * those lists, or a message view when nothing came back. The progress bar stays visible from the
 * start of the request until either callback runs.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewImage extends AppCompatActivity {
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    /**
     * Copied from ImageSelection in onCreate, then sent to the server and passed to every
     * ImageAdapter2 built here.
     */
    String recordId;
    RecyclerView imageList;
    ArrayList<String> timestamps;
    ArrayList<String> statuses;

    /**
     * Index i of imageIds, imagePaths, timestamps and statuses all come from the same "image_list"
     * entry, so the four lists always grow together.
     */
    ArrayList<String> imageIds;
    ArrayList<String> imagePaths;
    @BindView(R.id.total_number_record)
    TextView total_number_record;
    TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);

        // Only works after setSupportActionBar above; before that there is no action bar to enable
        // the up arrow on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        imageList=(RecyclerView)findViewById(R.id.list);
        messageView=(TextView)findViewById(R.id.message);
        messageView.setVisibility(View.GONE);

        recordId=ImageSelection.getInstance().recordId;
        System.out.println("data  after:"+recordId);
        imageIds=new ArrayList<>();
        imagePaths=new ArrayList<>();
        timestamps = new ArrayList<>();
        statuses = new ArrayList<>();
        // Gives the RecyclerView an adapter over the still-empty lists while the request is in
        // flight.
        ImageAdapter2 imageAdapter=new ImageAdapter2(ViewImage.this,imageIds,imagePaths,timestamps, statuses,recordId);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        imageList.setLayoutManager(manager);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(imageAdapter);
        // Captures the id at request time, so the adapter built in onResponse gets the same id
        // that was posted.
        final String  recordID2 = recordId;


        messageView.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);


        //Object creation of JSON
        JSONObject object = new JSONObject();
        try {
            // If recordId is null, org.json's put removes the key, so the body goes out as an
            // empty object.
            object.put("record_id",recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(" object is:"+object);
        // url of api

        String url = "https://service.example/API/Api/portal/get_image_list";
        com.androidnetworking.AndroidNetworking.post(url)
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressBar.setVisibility(View.GONE);
                        // The lists are emptied before parsing, so a repeated response replaces
                        // the rows instead of appending to them.
                        imageIds.clear();
                        imagePaths.clear();
                        timestamps.clear();
                        statuses.clear();
                        try {
                            JSONArray imageArray = response.getJSONArray("image_list");
                            for (int i = 0; i < imageArray.length(); i++) {
                                JSONObject item = (JSONObject) imageArray.get(i);
                                // getString throws on a missing key, which ends the loop early.
                                // For example, with three entries where the second lacks "status",
                                // the lists keep only the first entry's values, and no count or
                                // adapter update happens.
                                String id =item.getString("Id");
                                String image_path = item.getString("image_path");
                                String timestamp= item.getString("timestamp");
                                String status= item.getString("status");
                                imageIds.add(id);
                                imagePaths.add(image_path);
                                timestamps.add(timestamp);
                                statuses.add(status);
                            }
                            // With an empty array only the message shows. If "image_list" itself
                            // is missing, the catch leaves both the message and the count hidden.
                            if(imageIds.size()==0){
                                messageView.setVisibility(View.VISIBLE);
                                total_number_record.setVisibility(View.GONE);
                            }
                            else {
                                total_number_record.setVisibility(View.VISIBLE);
                                // Four parsed images give "TOTAL IMAGE : 4".
                                total_number_record.setText("TOTAL IMAGE : " +imageIds.size());
                                // Replaces the adapter and layout manager set in onCreate, so the
                                // RecyclerView binds the refilled lists from scratch.
                                ImageAdapter2 imageAdapter=new ImageAdapter2(ViewImage.this,imageIds,imagePaths,timestamps, statuses,recordID2);
                                LinearLayoutManager manager = new LinearLayoutManager(ViewImage.this);
                                imageList.setLayoutManager(manager);
                                imageList.setItemAnimator(new DefaultItemAnimator());
                                imageList.setAdapter(imageAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // Leaves the lists and labels as they were and only reports the failure
                        // through a toast.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ViewImage.this, "Error in getting image list.", Toast.LENGTH_LONG).show();
                    }


                });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        // Returns true for every item, so no selection reaches the superclass handler.
        return true;
    }
}
