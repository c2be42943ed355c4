/*
 * Fetches detected-image records from the get_detected_image_data_expert service and shows them in
 * one fragment container. onCreate first puts FirstFragment in the container as a placeholder,
 * then posts a request with no body. The response callback parses the "list" array into
 * DetectedImage objects in the images field, then adds ImageListFragment holding that list, or
 * NoRecordFragment when it is empty. A network error adds ErrorFragment instead. A connectivity
 * receiver is registered in onStart and unregistered in onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.ai.ai_disc.DetectedImage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expert image list. FirstFragment fills fragment_container until the request answers, then it is
 * replaced by the list, an empty view or ErrorFragment.
 */
public class Image_list extends AppCompatActivity
{



    /**
     * Created once in onCreate but only added to the container after a non-empty response, when it
     * also receives the images list.
     */
    ImageListFragment imageListFragment;
    FirstFragment contentFragment;

    /**
     * Filled only by the response callback; it stays empty until the request answers.
     */
    ArrayList<DetectedImage> images;

    /**
     * Receives connectivity broadcasts only between onStart and onStop.
     */
    ConnectionReceiver connectivityReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        imageListFragment = new ImageListFragment();
        contentFragment = new FirstFragment();
        images = new ArrayList<>();

        // The placeholder is committed before the request is sent, so the container has content
        // while the answer is pending.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, contentFragment);
        ft.commit();

        // The request is asynchronous, so onCreate returns with only the placeholder showing. The
        // anonymous listener reaches images, imageListFragment and the fragment manager through
        // this activity.
        com.androidnetworking.AndroidNetworking.post("https://disease-api.example/API/Api/service/get_detected_image_data_expert")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        System.out.println(" response :"+response);
                        Log.i("Image_list", "onResponse: "+response);

                        // Emptying the list first means a second delivery to this listener starts
                        // fresh and does not append duplicates.
                        images.clear();

                        try
                        {
                            // getJSONArray throws JSONException when "list" is missing or not an
                            // array. That jumps to the catch, no fragment is added, and the
                            // placeholder stays in view.
                            JSONArray imgArray = response.getJSONArray("list");

                            for (int i = 0; i<imgArray.length(); i++)
                            {

                                JSONObject imgObj = (JSONObject) imgArray.get(i);

                                // Each getString throws JSONException if its key is absent. One
                                // incomplete row therefore ends the parse; the rows before it are
                                // already in images, but none are shown, because the size check is
                                // inside the try. For example, rows 0 and 1 parse and row 2 lacks
                                // "crop_name": the catch runs and the placeholder remains.
                                String id = imgObj.getString("Id");
                                String image_name = imgObj.getString("image_name");
                                String image_info = imgObj.getString("image_info");
                                String disease_name = imgObj.getString("disease_name");
                                String disease_id = imgObj.getString("disease_id");
                                String user_id = imgObj.getString("user_id");
                                String crop_name = imgObj.getString("crop_name");
                                String timestamp = imgObj.getString("timestamp");

                                // One object per row, with one field set for each of the eight
                                // keys read above.
                                DetectedImage image = new DetectedImage();

                                image.id = id;
                                image.imageName = image_name;
                                image.imageInfo = image_info;
                                image.diseaseName = disease_name;
                                image.diseaseId = disease_id;
                                image.userId = user_id;
                                image.cropName = crop_name;
                                image.timestamp = timestamp;

                                images.add(image);

                            }

                            // Zero rows get NoRecordFragment rather than an empty list view.
                            if(images.size() == 0)
                            {
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(R.id.fragment_container, new NoRecordFragment());
                                // commitAllowingStateLoss lets the change go through even if the
                                // activity saved its state before the response arrived. A plain
                                // commit would throw IllegalStateException in that case; the
                                // trade-off is that this change can be lost when state is
                                // restored.
                                ft.commitAllowingStateLoss();
                            }
                            else
                            {
                                // The fragment gets this same list object by reference, so it sees
                                // exactly the rows just parsed.
                                imageListFragment.images = images;
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                // add, not replace, places the list in fragment_container on top
                                // of FirstFragment, which stays attached beneath it.
                                ft.add(R.id.fragment_container, imageListFragment);
                                ft.commitAllowingStateLoss();
                            }
                        }
                        catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError)
                    {

                        // This callback swaps in ErrorFragment; the request is not retried.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // Runs instead of onResponse when the request fails, so only one of the
                        // three result fragments is added per request.
                        ft.add(R.id.fragment_container, new ErrorFragment());
                        ft.commitAllowingStateLoss();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the up arrow enabled in onCreate closes the screen.
        if(id == android.R.id.home)
        {
            finish();
        }

        // Returning true reports every item as handled, including ones that did nothing.
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        IntentFilter filterInternetCheck = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and removed in onStop, so broadcasts are delivered only while the screen
        // is started.
        registerReceiver(connectivityReceiver, filterInternetCheck);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

}
