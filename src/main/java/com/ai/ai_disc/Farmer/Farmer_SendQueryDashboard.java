/*
 * Lets a farmer send a question about a crop to an expert. onCreate loads the crop list into two
 * parallel lists: crops for display and cropIds for the request. A tap on a row stores the chosen
 * id in selectedCropId and shows the form. A photo comes back through onActivityResult into
 * imageUri. sendQuery checks the form and encodes the photo on an IO thread with the identify
 * screen's encodeImage, then post sends everything as JSON. The send button stays disabled from
 * sendQuery until post gets a reply, and that reply also closes the progress dialog.
 */
package com.ai.ai_disc.Farmer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.CAM2;
import com.ai.ai_disc.ConnectionReceiver;
import com.ai.ai_disc.Login;
import com.ai.ai_disc.LogoutHelper;
import com.ai.ai_disc.R;
import com.ai.ai_disc.UserSession2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The farmer asks an expert: pick the crop, write the query, optionally add a photo (camera or
 * gallery) and send it (Add_query). "My queries" opens the farmer's own queries (head_query_list).
 */
public class Farmer_SendQueryDashboard extends AppCompatActivity {

    RecyclerView cropList;
    QueryCropAdapter cropAdapter;
    /**
     * crops and cropIds are parallel: index i in each belongs to the same server row, so the code
     * always clears and fills them together.
     */
    ArrayList<GridItem> crops;
    ArrayList<String> cropIds;
    /**
     * Empty means no crop is picked; sendQuery refuses to send until a row tap sets it.
     */
    String selectedCropId = "";
    /**
     * Uri string of the attached photo; empty means the query goes without one.
     */
    String imageUri = "";
    TextView selectedCropView;
    View queryForm;
    EditText queryTextView, descriptionView;
    ImageView imageView;
    Button myQueriesButton, cameraButton, galleryButton, sendButton;
    ProgressDialog progressDialog;
    ConnectionReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_send_query_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Ask an expert");
        connectivityReceiver = new ConnectionReceiver();
        progressDialog = new ProgressDialog(this);

        myQueriesButton = findViewById(R.id.my_queries);
        selectedCropView = findViewById(R.id.selected_crop);
        cropList = findViewById(R.id.crop_list);
        queryForm = findViewById(R.id.query_form);
        queryTextView = findViewById(R.id.query_text);
        descriptionView = findViewById(R.id.description);
        imageView = findViewById(R.id.image);
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        sendButton = findViewById(R.id.send);

        crops = new ArrayList<>();
        cropIds = new ArrayList<>();
        // The list starts empty; rows appear when the get_crop reply refills crops and notifies
        // the adapter.
        cropAdapter = new QueryCropAdapter(this, crops);
        cropList.setLayoutManager(new LinearLayoutManager(this));
        cropList.setAdapter(cropAdapter);
        cropList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position outside the current list, such as a negative one, is ignored rather
                // than used to index the lists.
                if (position < 0 || position >= crops.size()) {
                    return;
                }
                // The id comes from cropIds at the same index as the title shown.
                selectedCropId = cropIds.get(position);
                selectedCropView.setText("Crop: " + crops.get(position).title);
                queryForm.setVisibility(View.VISIBLE);
            }
        }));

        myQueriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Farmer_SendQueryDashboard.this, head_query_list.class));
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo is taken after the camera permission is granted; this tap only asks.
                if (ContextCompat.checkSelfPermission(Farmer_SendQueryDashboard.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Farmer_SendQueryDashboard.this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }
                // Request code 4 makes onActivityResult read the "url" extra that CAM2 returns.
                startActivityForResult(new Intent(Farmer_SendQueryDashboard.this, CAM2.class), 4);
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "SELECT IMAGE"), 1);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendQuery();
            }
        });

        // The crop list is fetched once, when the screen is created, with a POST that has no body.
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/get_crop")
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Clearing both lists first keeps their indexes aligned if a reply is
                        // handled again.
                        crops.clear();
                        cropIds.clear();
                        JSONArray list = response.optJSONArray("crop_list");
                        // A missing crop_list leaves both lists empty; a field missing from a row
                        // becomes an empty string through optString.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            GridItem item = new GridItem();
                            item.title = row.optString("crop_name");
                            crops.add(item);
                            cropIds.add(row.optString("crop_id"));
                        }
                        cropAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        // On failure the list stays empty, no crop can be chosen, and sendQuery
                        // keeps refusing.
                        Toast.makeText(Farmer_SendQueryDashboard.this, "Error in getting crop list.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uri = null;
        if (resultCode == RESULT_OK && data != null) {
            // 1: the gallery's content Uri; 4: CAM2's file Uri in "url".
            uri = requestCode == 1 ? String.valueOf(data.getData()) : data.getStringExtra("url");
        }
        // String.valueOf turns a missing data Uri into the text "null", so that string also counts
        // as no file.
        if (uri == null || uri.equals("null")) {
            Toast.makeText(this, "File is not selected.", Toast.LENGTH_LONG).show();
            return;
        }
        // Picking a photo here only shows it; the send button does not depend on a photo.
        imageUri = uri;
        imageView.setImageURI(Uri.parse(imageUri));
        imageView.setVisibility(View.VISIBLE);
    }

    void sendQuery() {
        final String queryText = queryTextView.getText().toString().trim();
        final String description = descriptionView.getText().toString().trim();
        // The checks run in order: first a crop must be chosen, then at least one of the two texts
        // must be non-blank after trimming.
        if (selectedCropId.isEmpty()) {
            Toast.makeText(this, "Please select the crop.", Toast.LENGTH_LONG).show();
            return;
        }
        if (queryText.isEmpty() && description.isEmpty()) {
            Toast.makeText(this, "Please write the query.", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending..");
        progressDialog.show();
        // Stays disabled until post's callback enables it again, so a second tap cannot send the
        // same query while the first is in flight.
        sendButton.setEnabled(false);
        // Captured so a photo picked during the upload does not change what is sent. An empty uri
        // skips encoding and sends "" as the image. An unreadable photo also yields "" from
        // encodeImage, so the query then goes without a photo instead of stopping.
        final String uri = imageUri;
        // The photo, if any, is encoded off the main thread.
        Observable.fromCallable(() -> uri.isEmpty() ? "" : Farmer_Disease_identifier_pest_Identifier_Activity.encodeImage(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(encoded -> post(queryText, description, encoded));
    }

    void post(String queryText, String description, String encodedImage) {
        JSONObject body = new JSONObject();
        try {
            // The body combines session and form data: the user id, the chosen crop id, both
            // texts, an empty category, and the base64 photo or "" under image_path.
            body.put("user_id", UserSession2.getInstance().userId);
            body.put("crop_id", selectedCropId);
            body.put("query_text", queryText);
            body.put("description", description);
            body.put("category", "");
            body.put("image_path", encodedImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/Add_query")
                .addJSONObjectBody(body)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both outcomes close the dialog and enable send again before anything
                        // else.
                        progressDialog.cancel();
                        sendButton.setEnabled(true);
                        // A reply without a true "result" counts as a refusal, and the toast
                        // appends the server's message, if it sent one.
                        if (response.optBoolean("result")) {
                            Toast.makeText(Farmer_SendQueryDashboard.this, "Query is sent.", Toast.LENGTH_LONG).show();
                            // After success the texts and the photo are cleared but the crop stays
                            // selected, so a follow-up query needs no new crop pick.
                            queryTextView.setText("");
                            descriptionView.setText("");
                            imageUri = "";
                            imageView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(Farmer_SendQueryDashboard.this, "Query is not sent. " + response.optString("message"), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        progressDialog.cancel();
                        sendButton.setEnabled(true);
                        // The form keeps what the farmer typed, so they can send it again.
                        Toast.makeText(Farmer_SendQueryDashboard.this, "Error in sending the query.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.logout) {
            // Logout opens Login, closes this screen, and then calls LogoutHelper.logout; every
            // item returns true, which marks the event handled.
            startActivity(new Intent(this, Login.class));
            finish();
            LogoutHelper.logout(this);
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
