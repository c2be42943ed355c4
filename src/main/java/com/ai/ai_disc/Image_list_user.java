/*
 * Fetches the current user's detected-image records from the get_detected_image_data_user service
 * and shows them in one fragment container. onCreate reads the user id from UserSession2, shows
 * FirstFragment as a placeholder, then posts that id as a JSON body. The response callback parses
 * the "list" array into DetectedImage objects, including four user-assessment fields. It then adds
 * UserImageListFragment with the list, or NoRecordFragment when the list is empty; a network error
 * adds ErrorFragment. A connectivity receiver is registered only between onStart and onStop.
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

public class Image_list_user extends AppCompatActivity
{

    UserImageListFragment userImageListFragment;
    FirstFragment contentFragment;

    ArrayList<DetectedImage> images;
    ConnectionReceiver connectivityReceiver;
    /**
     * Starts as an empty string and is overwritten in onCreate before the request body is built.
     */
    String userId = "";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list_user);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectivityReceiver = new ConnectionReceiver();
        // Read once here, so a later change to the session during this screen's life is not sent.
        userId = UserSession2.getInstance().userId;
        userImageListFragment = new UserImageListFragment();
        contentFragment = new FirstFragment();
        images = new ArrayList<>();

        // The placeholder is committed before the request is sent, so the container is not empty
        // while the answer is pending.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, contentFragment);
        ft.commit();


        //post you data to webservice
        JSONObject postdata = new JSONObject();

        try
        {
            // JSONObject.put with a String value does not throw in practice, so the catch is only
            // there because put declares JSONException. If userId is null, put removes the key,
            // and the body is sent as {}.
            postdata.put("user_id", userId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Logs the exact body sent, for example {"user_id":"42"}.
        Log.i("Image_list_user", "getting image request  list: "+postdata);


        // The request is asynchronous, so onCreate returns with only the placeholder showing. The
        // anonymous listener works on the activity's fields when the answer arrives.
        com.androidnetworking.AndroidNetworking.post("https://disease-api.example/API/Api/service/get_detected_image_data_user")
                .addJSONObjectBody(postdata).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.i("Image_list_user", "onResponse: "+response);

                        // Clearing first keeps a repeated delivery from appending duplicate rows.
                        images.clear();

                        try
                        {
                            // A missing or non-array "list" throws JSONException into the catch.
                            // No fragment is added then, and the placeholder stays.
                            JSONArray imgArray = response.getJSONArray("list");

                            for (int i = 0; i<imgArray.length(); i++)
                            {

                                JSONObject imgObj = (JSONObject) imgArray.get(i);

                                // Every getString here throws if its key is absent, so a row must
                                // carry all twelve keys. One incomplete row stops the loop, and
                                // because the size check sits inside the try, the earlier rows are
                                // never shown.
                                String id = imgObj.getString("Id");
                                String image_name = imgObj.getString("image_name");
                                String image_info = imgObj.getString("image_info");
                                String disease_name = imgObj.getString("disease_name");
                                String disease_id = imgObj.getString("disease_id");
                                String user_id = imgObj.getString("user_id");
                                String crop_name = imgObj.getString("crop_name");
                                String timestamp = imgObj.getString("timestamp");

                                // These four keys are read only by this user screen; the expert
                                // list parses only the first eight.
                                String disease_by_user = imgObj.getString("disease_by_user");
                                String severity_by_user = imgObj.getString("severity_by_user");
                                String model = imgObj.getString("model");
                                String severity_by_user_words = imgObj.getString("severity_by_user_words");

                                DetectedImage image = new DetectedImage();

                                image.id = id;
                                image.imageName = image_name;
                                image.imageInfo = image_info;
                                image.diseaseName = disease_name;
                                image.diseaseId = disease_id;
                                image.userId = user_id;
                                image.cropName = crop_name;
                                image.timestamp = timestamp;

                                image.diseaseByUser = disease_by_user;
                                image.severityByUser = severity_by_user;
                                image.model = model;
                                image.severityByUserWords = severity_by_user_words;

                                images.add(image);

                            }

                            // Zero rows show NoRecordFragment instead of an empty list.
                            if(images.size() == 0)
                            {
                                // commitAllowingStateLoss avoids IllegalStateException if the
                                // response lands after the activity has saved its state, at the
                                // cost of possibly losing this change on restore.
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                ft.add(R.id.fragment_container, new NoRecordFragment());
                                ft.commitAllowingStateLoss();
                            }
                            else
                            {
                                // The fragment gets this same list object by reference.
                                userImageListFragment.images = images;
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                // add places the list over FirstFragment in fragment_container;
                                // the placeholder is not removed.
                                ft.add(R.id.fragment_container, userImageListFragment);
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

                        // This callback shows ErrorFragment; nothing retries the request.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        // Only reached when the request itself fails, so exactly one result
                        // fragment is added per request.
                        ft.add(R.id.fragment_container, new ErrorFragment());
                        ft.commitAllowingStateLoss();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the up arrow enabled in onCreate finishes the screen; the method returns true for
        // every item regardless.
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
        // Registered here and unregistered in onStop, so the two calls must stay paired.
        registerReceiver(connectivityReceiver, filterInternetCheck);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
