/*
 * Lets a farmer attach one photo of a crop and have a remote model name its disease or pest. A
 * photo comes back through onActivityResult, which stores its Uri in imageUri and reveals the
 * identify buttons. A button calls identify, which base64-encodes the photo on an IO thread, and
 * send posts it as JSON to the URL that modelUrl builds from the crop key. Whatever the reply,
 * showResult packs it into an IdentificationResult and hands it on, so every path of send closes
 * the progress dialog that identify opened. The query screen reuses encodeImage.
 */
package com.ai.ai_disc.Farmer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ai.ai_disc.CAM2;
import com.ai.ai_disc.ConnectionReceiver;
import com.ai.ai_disc.Login;
import com.ai.ai_disc.LogoutHelper;
import com.ai.ai_disc.R;
import com.ai.ai_disc.Uploadingworker;
import com.ai.ai_disc.UserSession2;
import com.ai.ai_disc.model.IdentificationResult;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The farmer's identification for one crop (extra "crop", a key as Identify_disease takes it): take
 * (CAM2) or pick a photo, send it to the crop's disease model, or to its pest model where there is
 * one, and open Farmer_Result_identify with the answer as a Gson JSON of model.IdentificationResult
 * under "result".
 */
public class Farmer_Disease_identifier_pest_Identifier_Activity extends AppCompatActivity {

    /**
     * Every model URL is this prefix plus a model name, so the prefix must end with a slash.
     */
    static final String MODEL_BASE = "https://models.cropcheck.example/model/";

    /**
     * The crop key from the intent; onCreate replaces this empty default and needs a non-null,
     * non-empty key, because the title reads its first character.
     */
    String crop = "";
    /**
     * Read once in onCreate and passed on untouched to the result screen by showResult.
     */
    String farmerIdentification;
    /**
     * Uri string of the last accepted photo; empty until onActivityResult accepts one.
     */
    String imageUri = "";
    TextView cropView;
    ImageView imageView;
    Button cameraButton, galleryButton, diseaseButton, pestButton;
    ProgressDialog progressDialog;
    ConnectionReceiver connectivityReceiver;

    /** The model endpoint of a crop key: the keys and model names of Identify_disease. */
    static String modelUrl(String crop, boolean pest) {
        // Keys are matched in lower case with spaces turned into underscores, so "Citus Mandarin"
        // becomes "citus_mandarin".
        String key = crop.toLowerCase().replace(' ', '_');
        if (pest) {
            // A pest model is "pest_" plus the key, except maize_model1, which maps to
            // "pest_maize2"; e.g. "Cowpea" gives the prefix plus "pest_cowpea".
            return MODEL_BASE + (key.equals("maize_model1") ? "pest_maize2" : "pest_" + key);
        }
        // Disease models take the key as is, apart from three renames; e.g. "Soybean" ends as
        // "disease_detection_soyabean" and maize_model1 as "disease_detection_new".
        if (key.equals("maize_model1")) {
            key = "new";
        } else if (key.equals("soybean")) {
            key = "soyabean";
        } else if (key.equals("citus_mandarin")) {
            key = "citrus_mandarin";
        }
        return MODEL_BASE + "disease_detection_" + key;
    }

    /**
     * Ignores case as modelUrl does; it decides whether the pest button is shown, so only these
     * three keys ever reach the pest branch of modelUrl.
     */
    static boolean hasPestModel(String crop) {
        return crop.equalsIgnoreCase("maize_model1") || crop.equalsIgnoreCase("cowpea") || crop.equalsIgnoreCase("fenugreek");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_disease_identifier_pest_identifier);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("AI-DISC");
        // Registered in onStart and unregistered in onStop.
        connectivityReceiver = new ConnectionReceiver();
        progressDialog = new ProgressDialog(this);

        crop = getIntent().getStringExtra("crop");
        farmerIdentification = getIntent().getStringExtra("farmerIdentification");

        cropView = findViewById(R.id.crop_name);
        imageView = findViewById(R.id.image);
        cameraButton = findViewById(R.id.camera);
        galleryButton = findViewById(R.id.gallery);
        diseaseButton = findViewById(R.id.identify_disease);
        pestButton = findViewById(R.id.identify_pest);
        // maize_model1 shows as "Maize"; any other key gets its first letter capitalized, so
        // "cowpea" shows as "Cowpea".
        cropView.setText(crop.equalsIgnoreCase("maize_model1") ? "Maize" : crop.substring(0, 1).toUpperCase() + crop.substring(1));

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo is taken after the camera permission is granted; this tap only asks.
                if (ContextCompat.checkSelfPermission(Farmer_Disease_identifier_pest_Identifier_Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // This 1 is a permission request code, a different kind of code from the
                    // activity request codes 1 and 4 that onActivityResult tells apart.
                    ActivityCompat.requestPermissions(Farmer_Disease_identifier_pest_Identifier_Activity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }
                // Request code 4 makes onActivityResult read the "url" extra that CAM2 returns.
                startActivityForResult(new Intent(Farmer_Disease_identifier_pest_Identifier_Activity.this, CAM2.class), 4);
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT with an image type lets any picker return an image; request
                // code 1 makes onActivityResult take its data Uri.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "SELECT IMAGE"), 1);
            }
        });
        diseaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                identify(false);
            }
        });
        pestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                identify(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uri = null;
        // A cancelled pick, or a result with no data, leaves uri null and ends in the toast below.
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
        // A new pick replaces the old one and reveals the disease button; the pest button appears
        // only for crops that have a pest model.
        imageUri = uri;
        imageView.setImageURI(Uri.parse(imageUri));
        imageView.setVisibility(View.VISIBLE);
        diseaseButton.setVisibility(View.VISIBLE);
        pestButton.setVisibility(hasPestModel(crop) ? View.VISIBLE : View.GONE);
    }

    /** Encodes the photo off the main thread, then sends it to the crop's disease or pest model. */
    void identify(final boolean pest) {
        // The user cannot dismiss the dialog; send cancels it on every outcome.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading..");
        progressDialog.show();
        // The Uri is captured now, so the uploaded photo and the photo shown with the result stay
        // the same even if imageUri changes during the upload.
        final String uri = imageUri;
        // fromCallable runs encodeImage on an IO thread and delivers the text on the main thread,
        // where send touches views.
        Observable.fromCallable(() -> encodeImage(this, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(encoded -> send(encoded, pest, uri));
    }

    /** The photo at the uri as base64 text, or "" when it can't be read (also for the query form). */
    static String encodeImage(Context context, String uri) {
        // try-with-resources closes the stream on success and on failure.
        try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            // NO_WRAP keeps the base64 text free of line breaks inside the JSON string.
            return Base64.encodeToString(Uploadingworker.readFully(input), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    void send(String encoded, boolean pest, final String uri) {
        // An empty string is encodeImage's failure marker, so nothing is posted.
        if (encoded.isEmpty()) {
            progressDialog.cancel();
            Toast.makeText(this, "Error in converting ", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // disease_name and severity go as empty strings, next to the photo and the session's
            // user id.
            body.put("image_file", encoded);
            body.put("user_id", UserSession2.getInstance().userId);
            body.put("disease_name", "");
            body.put("severity", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // e.g. crop "soybean" with pest false posts to the prefix plus
        // "disease_detection_soyabean".
        com.androidnetworking.AndroidNetworking.post(modelUrl(crop, pest))
                .addJSONObjectBody(body)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        IdentificationResult result = new IdentificationResult();
                        // Every field is read with opt*, so a missing key gives false, "" or 0
                        // instead of throwing.
                        result.success = response.optBoolean("success");
                        result.disease = response.optString("disease");
                        result.expertOpinion = response.optBoolean("expertOpinion");
                        result.diseaseStatus = response.optBoolean("diseaseStatus");
                        result.boxStatus = response.optBoolean("boxStatus");
                        // Box corners default to 0 when absent and are narrowed from double to
                        // float.
                        result.x1 = (float) response.optDouble("x1", 0);
                        result.y1 = (float) response.optDouble("y1", 0);
                        result.x2 = (float) response.optDouble("x2", 0);
                        result.y2 = (float) response.optDouble("y2", 0);
                        showResult(result, uri);
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        progressDialog.cancel();
                        // Shown as "Identification failed." on the result screen.
                        showResult(new IdentificationResult(), uri);
                    }
                });
    }

    void showResult(IdentificationResult result, String uri) {
        // The uri is the one identify captured, so the result screen shows the photo that was
        // analysed.
        result.imagePath = uri;
        // The farmer names no disease; the result screen compares against this.
        result.userDisease = "";
        Intent intent = new Intent(this, Farmer_Result_identify.class);
        Bundle bundle = new Bundle();
        // farmerIdentification goes in a Bundle merged into the extras, so the next screen reads
        // it as an ordinary string extra.
        bundle.putString("farmerIdentification", farmerIdentification);
        intent.putExtras(bundle);
        // The whole result travels as one Gson JSON string under "result".
        intent.putExtra("result", new Gson().toJson(result));
        startActivity(intent);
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
