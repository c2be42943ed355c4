/*
 * Decodes the result extra into an IdentificationResult, falling back to an error result when
 * decoding yields null. The views are then filled through three exclusive cases: error, no model,
 * or a model answer. Only the model case can redraw the photo with a box through drawBox and
 * reveal the user-disease rows. The next button and the up arrow both just finish. A connectivity
 * receiver is registered between onStart and onStop.
 */
package com.ai.ai_disc;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ai.ai_disc.viewmodel.IdentificationResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the model's answer that Identify_disease packed into the "result" extra (a Gson JSON of
 * viewmodel.IdentificationResult): the photo, the label and message, a box for a pest model, and,
 * for a user who named a disease, whether the prediction matches it. A non-empty
 * "farmerIdentification" extra hides the user's own rows.
 */
public class Result_identify extends AppCompatActivity {

    /**
     * This activity only ever makes the four user-disease views visible; it never hides them.
     */
    TextView diseaseView, messageView, diseaseUserLabel, diseaseUserView, predictionStatusLabel, predictionStatusView;
    ImageView imageView;
    Button nextButton;
    String farmerIdentification, type;
    ConnectionReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_identify);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        receiver = new ConnectionReceiver();

        diseaseView = findViewById(R.id.disease);
        messageView = findViewById(R.id.message);
        diseaseUserLabel = findViewById(R.id.disease_user_text);
        diseaseUserView = findViewById(R.id.disease_user);
        predictionStatusLabel = findViewById(R.id.prediction_status_text);
        predictionStatusView = findViewById(R.id.prediction_status);
        imageView = findViewById(R.id.image);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On a network error Identify_disease sends only "result", so both may be null.
        farmerIdentification = getIntent().getStringExtra("farmerIdentification");
        type = getIntent().getStringExtra("type");
        // Gson returns null for a null string, which is the case the next check handles.
        IdentificationResult result = new Gson().fromJson(getIntent().getStringExtra("result"), IdentificationResult.class);
        if (result == null) {
            result = new IdentificationResult();
            result.isError = true;
        }

        // The plain photo is shown in every case; drawBox may later replace it with a boxed copy.
        if (result.imageUri != null && !result.imageUri.isEmpty()) {
            imageView.setImageURI(Uri.parse(result.imageUri));
        }

        // A model's answer has "model" and its label in "result"; a reply without "model" (no
        // model for the crop, or a refusal) only has its message.
        if (result.isError) {
            diseaseView.setText("Error in identification. Please try again.");
        } else if (!result.hasModel) {
            diseaseView.setText("Identification failed.");
            messageView.setText(result.message);
        } else {
            diseaseView.setText(result.result);
            messageView.setText(result.message);
            // A pest model also answers the box (keys one, two = top left; three, four = bottom
            // right, in the photo's pixels).
            if ("pest".equals(type) && result.hasBox) {
                drawBox(result.imageUri, result.x1, result.y1, result.x2, result.y2);
            }
            // Any non-empty farmerIdentification suppresses the comparison, even when a disease
            // name was given.
            boolean farmer = farmerIdentification != null && !farmerIdentification.isEmpty();
            if (!farmer && result.diseaseName != null && !result.diseaseName.isEmpty()) {
                diseaseUserView.setText(result.diseaseName);
                // Case-insensitive, so a named "Leaf blight" and a predicted "leaf Blight" count
                // as correct. Any other difference counts as not correct.
                predictionStatusView.setText(result.diseaseName.equalsIgnoreCase(result.result)
                        ? "Prediction correct" : "Prediction not correct");
                diseaseUserLabel.setVisibility(View.VISIBLE);
                diseaseUserView.setVisibility(View.VISIBLE);
                predictionStatusLabel.setVisibility(View.VISIBLE);
                predictionStatusView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Shows the photo again with a red rectangle from (x1, y1) to (x2, y2). */
    private void drawBox(String imageUri, int x1, int y1, int x2, int y2) {
        // Whenever the image cannot be reopened or decoded, the plain photo stays as it is and no
        // error is shown.
        if (imageUri == null || imageUri.isEmpty()) {
            return;
        }
        Bitmap source;
        // try-with-resources closes the stream on every path, and runtime exceptions from the
        // resolver are caught as well.
        try (InputStream input = getContentResolver().openInputStream(Uri.parse(imageUri))) {
            source = BitmapFactory.decodeStream(input);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (source == null) {
            return;
        }
        // Decoded bitmaps are immutable by default, and Canvas needs a mutable one, hence the
        // mutable copy.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // The stroke scales with the width: a 4000-pixel-wide photo gets 40, and anything under
        // 300 pixels wide gets the minimum of 3.
        paint.setStrokeWidth(Math.max(3, bitmap.getWidth() / 100f));
        // Drawn in the bitmap's own pixels, so the coordinates must be in the full-size photo's
        // pixel space; the ImageView then scales the whole result.
        new Canvas(bitmap).drawRect(x1, y1, x2, y2, paint);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the receiver is registered only while the
        // screen is started.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
