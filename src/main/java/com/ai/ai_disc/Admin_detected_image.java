/*
 * Lists every detected-image record returned by the server in a RecyclerView. A shimmer runs while
 * the request is in flight. On a network failure the ViewAnimator moves to its next child, and the
 * retry button moves it back and reloads. A connectivity receiver is registered while the screen
 * is started.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.DetectedImage;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Admin_detected_image extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<DetectedImage> detectedImages;
    DetectedImageAdapter adapter;

    ViewAnimator viewAnimator;
    Button retryButton;
    TextView messageText;
    com.facebook.shimmer.ShimmerFrameLayout shimmerContainer;
    /**
     * Created when the activity is constructed; registered in onStart and removed in onStop.
     */
    com.ai.ai_disc.ConnectionReceiver connectivityReceiver = new ConnectionReceiver();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_detected_image);
        androidx.appcompat.widget.Toolbar actionToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(actionToolbar);

        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        viewAnimator = findViewById(R.id.viewAnimator1);
        retryButton = findViewById(R.id.retry);
        messageText = findViewById(R.id.message);

        recyclerView = findViewById(R.id.list);

        // The adapter is given this list, so loadDetectedImages refills it in place and notifies
        // the adapter instead of creating a new one.
        detectedImages = new ArrayList<>();
        adapter = new DetectedImageAdapter( this,detectedImages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        loadDetectedImages();


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the showNext from onError before requesting again.
                viewAnimator.showPrevious();
                loadDetectedImages();
            }
        });




    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This registration must stay paired with the unregister in onStop, because unregistering
        // a receiver that is not registered throws.
        registerReceiver(connectivityReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
    /**
     * POSTs with no body; both the response and error callbacks stop the shimmer and hide it.
     */
    public final void loadDetectedImages() {
        shimmerContainer.startShimmer();
        Log.d("Admin_detected_image", "get_list: ");

        com.androidnetworking.AndroidNetworking.post("https://server.example/API/Api/app/get_detected_image_data")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        Log.d("Admin_detected_image", "onResponse: " + response);

                        // The list is cleared before parsing, so each load replaces the earlier
                        // records.
                        detectedImages.clear();

                        try{

                            // Each entry must carry all twelve keys read below, including "Id"
                            // with a capital I; a missing key throws JSONException.
                            JSONArray detectedImageList = response.getJSONArray("list");

                            for (int i = 0; i < detectedImageList.length(); i++) {



                                JSONObject object = (JSONObject) detectedImageList.get(i);

                                String id = object.getString("Id");
                                String imageName = object.getString("image_name");
                                String imageInfo = object.getString("image_info");
                                String diseaseName = object.getString("disease_name");
                                String diseaseId = object.getString("disease_id");
                                String userId = object.getString("user_id");
                                String cropName = object.getString("crop_name");
                                String timestamp = object.getString("timestamp");

                                DetectedImage detectedImage = new DetectedImage();
                                detectedImage.id = id;
                                detectedImage.imageName = imageName;
                                detectedImage.imageInfo = imageInfo;
                                detectedImage.diseaseName = diseaseName;
                                detectedImage.diseaseId = diseaseId;
                                detectedImage.userId = userId;
                                detectedImage.cropName = cropName;
                                detectedImage.timestamp = timestamp;
                                detectedImage.diseaseByUser = object.getString("disease_by_user");
                                detectedImage.severityByUser = object.getString("severity_by_user");
                                detectedImage.model = object.getString("model");
                                detectedImage.severityByUserWords = object.getString("severity_by_user_words");


                                // Records keep the server's array order.
                                detectedImages.add(detectedImage);

                            }

                            // tell the adapter's observers that the list changed
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // Records parsed before a bad entry stay in the list, but the adapter
                            // is not notified.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        // Moves to the ViewAnimator's next child; the list keeps its previous
                        // records.
                        viewAnimator.showNext();
                    }
                });

    }
}
