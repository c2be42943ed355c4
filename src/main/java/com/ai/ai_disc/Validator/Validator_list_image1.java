/*
 * Shows the images of one record in a vertical list: onCreate takes the record id from the
 * ImageSelection singleton and attaches an empty adapter, then loadImageList posts that id and
 * refills four parallel lists from the returned image_list array. Index i of idList,
 * imagePathList, timestampList and statusList describes the same image, and these same list
 * objects are handed to every ImageAdapter built here. An empty array shows a message view instead
 * of the count.
 */
package com.ai.ai_disc.Validator;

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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.ai.ai_disc.ImageAdapter;
import com.ai.ai_disc.ImageSelection;
import com.ai.ai_disc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Validator_list_image1 extends AppCompatActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.number_record)
    TextView total_number_record;

    /**
     * Filled only in loadImageList, always four items at a time, so the lists stay equal in length
     * for the adapter.
     */
    ArrayList<String> idList;
    ArrayList<String> imagePathList;
    ArrayList<String> timestampList;
    ArrayList<String> statusList;
    public String recordId;

    /**
     * position is the row to scroll to once new data is shown, 0 on first load; the count and
     * message are hidden while the request runs so stale values do not show.
     */
    public final void loadImageList(final String recordId, final int position) {

        message.setVisibility(View.GONE);
        total_number_record.setVisibility(View.GONE);

        JSONObject object = new JSONObject();

        try {
            object.put("record_id", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(" object is:" + object);


        AndroidNetworking.post("https://api.example/API/Api/app/get_image_list")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // handle data
                        System.out.println(" response image list :" + response);
                        // Clearing before parsing makes a reload replace the old rows rather than
                        // append; if an item lacks one of the four keys, the loop stops there, the
                        // lists keep only earlier items, and the views are not updated.
                        idList.clear();
                        imagePathList.clear();
                        timestampList.clear();
                        statusList.clear();

                        try {
                            JSONArray imageListArray = response.getJSONArray("image_list");

                            for (int j = 0; j < imageListArray.length(); j++){

                                JSONObject imageObject = (JSONObject) imageListArray.get(j);
                                String Id = imageObject.getString("Id");
                                String image_path = imageObject.getString("image_path");
                                String timestamp = imageObject.getString("timestamp");
                                String status = imageObject.getString("status");
                                idList.add(Id);
                                imagePathList.add(image_path);
                                timestampList.add(timestamp);
                                statusList.add(status);

                            }
                            // For an empty array no new adapter is built; only the message view is
                            // shown.
                            if (idList.size() == 0){
                                message.setVisibility(View.VISIBLE);
                                total_number_record.setVisibility(View.GONE);
                            }
                            else {
                                total_number_record.setVisibility(View.VISIBLE);
                                // For three returned items the label reads "TOTAL IMAGE : 3".
                                total_number_record.setText("TOTAL IMAGE : " + idList.size());

                                // A fresh adapter and layout manager replace the earlier ones,
                                // then scrollToPosition brings the requested row into view, e.g.
                                // position 5 shows the sixth image.
                                ImageAdapter recyclerViewAdapter = new ImageAdapter(Validator_list_image1.this, idList, imagePathList, timestampList, statusList, recordId);
                                list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                list.setItemAnimator(new DefaultItemAnimator());
                                list.setAdapter(recyclerViewAdapter);
                                list.scrollToPosition(position);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Lists are cleared only in onResponse, so after a failed request they and the
                    // views keep their previous contents.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Toast.makeText(Validator_list_image1.this, "Error in getting image list.", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validator_list_image1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(" List of Image");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must follow setContentView so the views can be found, and precede the first use
        // of message below.
        ButterKnife.bind(this);

        message.setVisibility(View.GONE);
        recordId = ImageSelection.getInstance().recordId;
        idList = new ArrayList<String>();
        imagePathList = new ArrayList<String>();
        timestampList = new ArrayList<String>();
        statusList = new ArrayList<String>();


        // This first adapter wraps the still-empty lists so the RecyclerView has one before the
        // request returns.
        ImageAdapter recyclerViewAdapter = new ImageAdapter(Validator_list_image1.this, idList, imagePathList, timestampList, statusList, recordId);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(recyclerViewAdapter);

        loadImageList(recordId, 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }
        return true;
    }

}
