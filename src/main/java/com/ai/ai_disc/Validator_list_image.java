/*
 * Lists the images of one record with their timestamps and statuses. The record id is read from
 * the ImageSelection singleton when the screen is created. onCreate installs an ImageStatusAdapter
 * over empty lists and calls loadImages. loadImages posts the id and refills four index-aligned
 * lists from the reply. When at least one image comes back, it installs a new adapter over those
 * lists, shows the total and scrolls to the requested position. Network failures show a toast and
 * leave the previous rows in place.
 */
package com.ai.ai_disc;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Validator_list_image extends AppCompatActivity {
    @BindView(R.id.total_number_record)
    TextView total_number_record;
    /**
     * Found by hand rather than bound. It is shown only when a reply holds no images.
     */
    TextView messageView;
    RecyclerView recyclerView;
    /**
     * Index-aligned: entry i of each list describes the same image, and all four are filled in one
     * pass per reply.
     */
    ArrayList<String> imagePaths,imageTimestamps,imageStatuses,ids;
    String recordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator_list_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(" List of Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        recyclerView = findViewById(R.id.list);
        messageView = findViewById(R.id.message);
        messageView.setVisibility(View.GONE);
        // Read once here and reused for the first adapter and the first request.
        recordId = ImageSelection.getInstance().recordId;

        ids = new ArrayList<>();
        imagePaths = new ArrayList<>();
        imageTimestamps = new ArrayList<>();
        imageStatuses = new ArrayList<>();

        ImageStatusAdapter statusAdapter = new ImageStatusAdapter(Validator_list_image.this,ids,imagePaths, imageTimestamps, imageStatuses,recordId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(statusAdapter);

        // Position 0 keeps the list at its top on the first load.
        loadImages(recordId, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item reports true, but only the up arrow does anything: it closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return true;

    }

    /**
     * Being public, this method can be called from outside to reload the list and land on a given
     * row. position is applied only when at least one image comes back; for example,
     * loadImages(id, 4) with six images scrolls so that row 4 is visible.
     */
    public void loadImages(String recordId, int position)
    {
        messageView.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);
        JSONObject object = new JSONObject();
            try {
                object.put("record_id",recordId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println(" object is:"+object);
            com.androidnetworking.AndroidNetworking.post("https://data-portal.example/API/Api/portal/get_image_list")
                    .addJSONObjectBody(object)
                    .build()
                    .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(" response image list :"+response);
                            // Cleared before parsing and outside the try. A reply that fails to
                            // parse leaves these lists empty or partly filled, with neither the
                            // message nor the total shown.
                            ids.clear();
                            imagePaths.clear();
                            imageTimestamps.clear();
                            imageStatuses.clear();
                            try {
                                JSONArray array = response.getJSONArray("image_list");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    // The id key is spelled Id here. Each getString throws
                                    // JSONException when its key is absent, which ends the parse.
                                    String id = object.getString("Id");
                                    String imagePath = object.getString("image_path");
                                    String timestamp = object.getString("timestamp");
                                    String status = object.getString("status");
                                    ids.add(id);
                                    imagePaths.add(imagePath);
                                    imageTimestamps.add(timestamp);
                                    imageStatuses.add(status);
                                }
                                // An empty image_list shows the message. The current adapter is
                                // neither swapped nor notified in this branch.
                                if (ids.size()==0){
                                    messageView.setVisibility(View.VISIBLE);
                                    total_number_record.setVisibility(View.GONE);
                                }
                                else {
                                    total_number_record.setVisibility(View.VISIBLE);
                                    total_number_record.setText("TOTAL IMAGES : "+ids.size());
                                    // A new adapter over the same lists is installed on every
                                    // non-empty reply, which makes the RecyclerView rebind all
                                    // rows; no notify call is made.
                                    ImageStatusAdapter statusAdapter = new ImageStatusAdapter(Validator_list_image.this,ids,imagePaths, imageTimestamps, imageStatuses,recordId);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(statusAdapter);
                                    // Runs after setAdapter so that the position refers to the new
                                    // rows.
                                    recyclerView.scrollToPosition(position);
                                }
                            }catch (JSONException e) {
                                // Parse errors are only logged. No toast is shown, unlike a
                                // network failure.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.androidnetworking.error.ANError error) {
                            // The lists are not touched on failure, so the rows from the last
                            // successful load stay visible.
                            Toast.makeText(Validator_list_image.this,"Error in getting image list.",Toast.LENGTH_LONG).show();

                        }
                    });
    }
}
