/*
 * Shows the outcome of a disease identification that the starting intent passes as a JSON string,
 * parsed with Gson into an IdentificationResult. onCreate loads the image from the result's path.
 * It then chooses what to show from the expertOpinion, success, diseaseStatus, disease and
 * boxStatus flags: a status message, or the predicted disease with a correctness note and, for
 * three named diseases, a remedy panel, or a red box drawn over the image. The
 * farmerIdentification extra, when present, hides the user-disease and prediction-status rows. A
 * ConnectionReceiver listens for connectivity broadcasts between onStart and onStop.
 */
package com.ai.ai_disc.Farmer;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.ai_disc.R;
import com.ai.ai_disc.Point;
import com.ai.ai_disc.ConnectionReceiver;
import com.ai.ai_disc.model.IdentificationResult;
import com.google.gson.Gson;

public class Farmer_Result_identify extends androidx.appcompat.app.AppCompatActivity {

    TextView diseaseView,statusView;
    ImageView imageView;
    TextView diseaseUser,predictionStatusView,diseaseUserView;
    Button nextButton;
    String farmerIdentification;
    TextView diseaseUserLabel,predictionStatusLabel;
    LinearLayout mlbLayout,tlbLayout,blsbLayout,expertInputLayout,remarksLayout;
    ConnectionReceiver receiver;

    /**
     * Returns a new RGB_565 bitmap holding a copy of source plus one 15-pixel red line from p1 to
     * p2; the source bitmap itself is not drawn on. Coordinates are in the bitmap's pixel space,
     * not the ImageView's, and RGB_565 keeps no alpha.
     */
    private static Bitmap drawLineOnBitmap(Bitmap source, Point p1, Point p2) {

        Bitmap bmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(source, (float) 0.0, (float) 0.0, null);
        Paint paintc = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintc.setStyle(Paint.Style.STROKE);
        paintc.setColor(Color.RED);
        paintc.setStrokeWidth(15);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(15);
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
        return bmp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_result_identify);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("AI-DISC");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        receiver=new ConnectionReceiver();
        Log.d("Result_identify", "onCreate: ");
        // getExtras() must be non-null here or this line throws; a missing "farmerIdentification"
        // key just leaves the field null.
        farmerIdentification = getIntent().getExtras().getString("farmerIdentification");
        IdentificationResult identificationResult = new Gson()
                .fromJson(getIntent().getStringExtra("result"), IdentificationResult.class);

        mlbLayout=findViewById(R.id.mlb_layout);
        tlbLayout=findViewById(R.id.tlb_layout);
        blsbLayout=findViewById(R.id.blsb_layout);
        expertInputLayout=findViewById(R.id.expertInputLayout);
        remarksLayout=findViewById(R.id.remarksLayout);

        diseaseView = findViewById(R.id.disease);
        diseaseUser=findViewById(R.id.disease_user);
        statusView = findViewById(R.id.prediction_status);
        imageView = findViewById(R.id.image);
        nextButton = findViewById(R.id.next);
        diseaseUserLabel = findViewById(R.id.disease_user_text);
        diseaseUserView = findViewById(R.id.disease_user);
        predictionStatusLabel = findViewById(R.id.prediction_status_text);
        predictionStatusView = findViewById(R.id.prediction_status);

        // The three remedy panels start hidden; at most one is shown later, when the predicted
        // disease matches its name.
        mlbLayout.setVisibility(View.GONE);
        tlbLayout.setVisibility(View.GONE);
        blsbLayout.setVisibility(View.GONE);

        String disease,imagePath;
        boolean expertOpinion, diseaseStatus, success,boxStatus;
        float x1, x2, y1, y2;

        success = identificationResult.success;
        disease = identificationResult.disease;
        expertOpinion = identificationResult.expertOpinion;
        diseaseStatus = identificationResult.diseaseStatus;
        imagePath = identificationResult.imagePath;
        diseaseUser.setText(identificationResult.userDisease);
        boxStatus=identificationResult.boxStatus;
        x1=identificationResult.x1;
        y1=identificationResult.y1;
        x2=identificationResult.x2;
        y2=identificationResult.y2;

        // The image is set before the box branch runs, because that branch reads the bitmap back
        // out of this view.
        imageView.setImageURI(Uri.parse(imagePath));



        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // expertOpinion takes precedence over every other flag: when it is true, only the text
        // "Error" is set and the farmerIdentification check below is skipped.
        if (expertOpinion == true) {

            diseaseView.setText("Error");
          }
         else {
            if (success) {
                // diseaseStatus true returns from onCreate early, so the user rows stay visible
                // even when farmerIdentification is set.
                if (diseaseStatus) {
                    diseaseView.setText("Model is not present.Image is sent to expert");
                    return;
                }
                 else {
                    // These branches key on whether disease is empty and on boxStatus; a non-empty
                    // disease with boxStatus true matches none of them and leaves diseaseView
                    // unchanged.
                    if(disease.isEmpty() && boxStatus==false) {

                        diseaseView.setText("No suitable match found");


                    }

                   else if( !disease.isEmpty() && boxStatus==false) {

                        diseaseView.setText(disease);

                        // The match ignores case, so "maydis leaf blight" equals "Maydis Leaf
                        // Blight"; userDisease must be non-null or toLowerCase throws.
                        if(disease.toLowerCase().equals(identificationResult.userDisease.toLowerCase()))
                            statusView.setText("Prediction correct");
                        else
                            statusView.setText("Prediction not correct");

                            // These checks run whether or not the prediction matched, so the panel
                            // follows the model's disease, not the user's.
                            if(disease.equalsIgnoreCase("Maydis Leaf Blight"))
                                mlbLayout.setVisibility(View.VISIBLE);
                            else if(disease.equalsIgnoreCase("Turcicum Leaf Blight"))
                                tlbLayout.setVisibility(View.VISIBLE);
                            else if(disease.equalsIgnoreCase("Bacterial Leaf and Sheath Blight"))
                                blsbLayout.setVisibility(View.VISIBLE);


                    }
                   else if(disease.isEmpty() && boxStatus==true){

                       Log.d("Result_identify", "onCreate: inside ");


                       // The cast expects the drawable set by setImageURI to be a BitmapDrawable;
                       // any other drawable type throws ClassCastException.
                       Bitmap icon = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                        // corners of the bounding box, drawn edge by edge
                        Point point1=new Point();
                        point1.x=x1;
                        point1.y=y1;

                        Point point2=new Point();
                        point2.x=x2;
                        point2.y=y1;

                        Point point3=new Point();
                        point3.x=x2;
                        point3.y=y2;

                        Point point4=new Point();
                        point4.x=x1;
                        point4.y=y2;


                       // Each call copies the latest bitmap and adds one edge, so the four calls
                       // chain into a closed rectangle. With x1=10, y1=20, x2=110 and y2=70, the
                       // edges run (10,20)-(110,20)-(110,70)-(10,70)-(10,20). Only the last
                       // setImageBitmap remains on screen.
                       icon=drawLineOnBitmap(icon,point1,point2);
                       imageView.setImageBitmap(icon);

                       icon=drawLineOnBitmap(icon,point2,point3);
                       imageView.setImageBitmap(icon);

                       icon=drawLineOnBitmap(icon,point3,point4);
                       imageView.setImageBitmap(icon);

                       icon=drawLineOnBitmap(icon,point4,point1);
                       imageView.setImageBitmap(icon);

                   }


                }

                // The user-entered disease and correctness rows are hidden when
                // farmerIdentification was supplied. diseaseUser and diseaseUserView share one id,
                // as do statusView and predictionStatusView, so each pair is the same view.
                if (farmerIdentification != null) {
                    diseaseUserLabel.setVisibility(View.GONE);
                    diseaseUserView.setVisibility(View.GONE);
                    predictionStatusLabel.setVisibility(View.GONE);
                    predictionStatusView.setVisibility(View.GONE);
                }
            }
             else {
                Log.d("Result_identify", "onResponse: identification failed");
                diseaseView.setText("Identification failed.");

                if (farmerIdentification != null) {
                    diseaseUserLabel.setVisibility(View.GONE);
                    diseaseUserView.setVisibility(View.GONE);
                    predictionStatusLabel.setVisibility(View.GONE);
                    predictionStatusView.setVisibility(View.GONE);
                }
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's up arrow finishes the activity, yet true is returned for every item,
        // so no selection falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }


        return true;

    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired across each visible
        // period; unregistering a receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

}
