/*
 * Lets the user mark four points on a remote image, label them and upload them as one annotation.
 * onCreate loads the image from the "url" extra into both bitmap fields, and touchListener then
 * handles each tap. It maps the tap into bitmap coordinates, records it in points, and redraws
 * every mark on a fresh copy of currentBitmap. On the fourth tap it opens a dialog that checks the
 * points and the message, then posts them together with the "image_id" extra. The Clear menu item,
 * the dialog's Clear button and a confirmed upload all return to originalBitmap and empty points.
 */
package com.ai.ai_disc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Label_image extends androidx.appcompat.app.AppCompatActivity {
    /**
     * currentBitmap is whatever the ImageView shows now, marks included; originalBitmap is the
     * unmarked image that every reset goes back to.
     */
    Bitmap currentBitmap, originalBitmap;
    String imageUrl = "",imageId="";
    /**
     * points and pointCount are changed together, so pointCount always equals points.size() when a
     * tap starts; each reset path clears the list and zeroes the counter.
     */
    ArrayList<Point> points;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.message)
    TextInputEditText message;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    int pointCount = 0;
    /**
     * Holds the label dialog so that the Clear handler and the upload success path can close it
     * from inside its own callbacks.
     */
    AlertDialog alertDialog;
    ConnectionReceiver connectivityReceiver=new ConnectionReceiver();
    /**
     * Shows a dialog that cannot be dismissed by back or by an outside touch; its only Ok button
     * closes it, and no other state changes.
     */
    public final void showResponse(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Label_image.this);
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Annotation");
        // The starting intent must carry extras; "url" feeds the image load, and "image_id" is
        // sent with the upload.
        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString("url");
        imageId=extras.getString("image_id");
        points = new ArrayList<>();
        // ButterKnife.bind must run after setContentView and before message or progressBar are
        // used; until then those fields are null.
        ButterKnife.bind(this);
        message.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Taps are accepted at once, but each tap copies currentBitmap, so taps before the image
        // has loaded (or after its load failed) are ignored.
        image.setOnTouchListener(touchListener);
        GlideRequestManager glideRequests = (GlideRequestManager) com.bumptech.glide.Glide.with(this);
        // When the load succeeds, the spinner is hidden and the image is shown; the resource is
        // cast to BitmapDrawable, so the result must be a bitmap-backed drawable.
        glideRequests.loadString(imageUrl).into(new com.bumptech.glide.request.target.SimpleTarget() {

            @Override
            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                Drawable drawable = (Drawable) resource;
                progressBar.setVisibility(View.GONE);
                // Both fields point to the same Bitmap object. Taps never draw into it, only into
                // new copies, so originalBitmap stays unmarked.
                currentBitmap = ((BitmapDrawable) drawable).getBitmap();
                originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                image.setImageBitmap(currentBitmap);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_rectangle, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true. Home closes the screen, and clear drops all marks without
        // talking to the server.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.clear:
                System.out.println(" 1.1");
                // With no points there is nothing to undo, so the bitmaps are left as they are.
                if (points.size() != 0) {
                    points.clear();
                    pointCount = 0;
                    image.setImageBitmap(originalBitmap);
                    currentBitmap = originalBitmap;
                }
                System.out.println(" 1.2 ");
                break;
        }

        return true;
    }

    /**
     * Each handled tap adds one point, draws it, and joins it to the previous one. The fourth tap
     * also closes the shape and opens the label dialog.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (currentBitmap == null) return false;
            int imageX = 0;
            int imageY = 0;
            // Only ACTION_DOWN does anything, but the method still returns true for every action,
            // so the view consumes the whole gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();

                    // pointCount runs 0 to 3 for accepted taps; a fifth tap only shows a toast and
                    // changes nothing.
                    if (pointCount < 4) {
                        // The dialog is built on the fourth tap before that point is added below.
                        // The add happens in the same call, so points already holds 4 entries by
                        // the time Ok can be pressed.
                        if (pointCount == 3) {

                            //dialog box for adding msg/label
                            AlertDialog.Builder builder = new AlertDialog.Builder(Label_image.this);
                            ViewGroup view = findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(Label_image.this).inflate(R.layout.label_image_alert, view, false);
                            // This local message hides the activity field of the same name and
                            // reads the dialog's own input field.
                            TextInputEditText message = (TextInputEditText) dialogView.findViewById(R.id.message);
                            Button buttonClear = (Button) dialogView.findViewById(R.id.buttonClear);
                            Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
                            builder.setView(dialogView);


                            // Resets all marks and closes the dialog, but only when points is
                            // non-empty, which it is whenever this dialog is open.
                            buttonClear.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (points.size() != 0) {
                                        points.clear();
                                        pointCount=0;
                                        image.setImageBitmap(originalBitmap);
                                        currentBitmap = originalBitmap;
                                        alertDialog.cancel();
                                    }

                                }
                            });


                            buttonOk.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Checks run in order: first exactly four points, then a
                                    // non-empty message. Only when both pass does the upload
                                    // start.
                                    boolean isPointsUpload = false;
                                    if (points.size() != 4) {
                                        isPointsUpload = false;
                                        Toast toast = Toast.makeText(Label_image.this, "Add 4 points to image.", Toast.LENGTH_SHORT);
                                        toast.show();
                                    } else if (message.getText().toString().isEmpty()) {

                                        isPointsUpload = false;
                                        Toast toast = Toast.makeText(Label_image.this, " Message is not entered.", Toast.LENGTH_LONG);
                                        toast.show();
                                    } else {
                                        isPointsUpload = true;
                                    }

                                    if (isPointsUpload) {
                                        //add points data
                                        ArrayList<Point> finalPoint = points;
                                        String msg = message.getText().toString();
                                        // The spinner cannot be cancelled and stays until the
                                        // response or error callback cancels it.
                                        progressDialog = new ProgressDialog(Label_image.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Uploading Points");
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.show();

                                        // The body holds the image id, four x/y pairs in tap order
                                        // (point 1 is the first tap), and the label text.
                                        JSONObject object = new JSONObject();
                                        try {
                                            //adding json object values
                                            object.put("image_id", imageId);
                                            object.put("point_x1", finalPoint.get(0).x);
                                            object.put("point_y1", finalPoint.get(0).y);
                                            object.put("point_x2", finalPoint.get(1).x);
                                            object.put("point_y2", finalPoint.get(1).y);
                                            object.put("point_x3", finalPoint.get(2).x);
                                            object.put("point_y3", finalPoint.get(2).y);
                                            object.put("point_x4",finalPoint.get(3).x);
                                            object.put("point_y4", finalPoint.get(3).y);
                                            object.put("message", msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        System.out.println(" object is:" + object);

                                        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/Add_annotation")
                                                .addJSONObjectBody(object)
                                                .build()
                                                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {
                                                        progressDialog.cancel();
                                                        System.out.println(" response add annotation:" + response);

                                                        try {
                                                            boolean result = response.getBoolean("result");
                                                            response.getString("message");
                                                            if (result) {
                                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Label_image.this);
                                                                alertDialogBuilder.setTitle("Response");
                                                                alertDialogBuilder.setMessage("Points are uploaded.")
                                                                        .setCancelable(false)
                                                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                // The marks are cleared only when the user confirms
                                                                                // the success dialog, not when the response arrives.
                                                                                points.clear();
                                                                                pointCount=0;
                                                                                image.setImageBitmap(originalBitmap);
                                                                                currentBitmap=originalBitmap;
                                                                                dialog.cancel();
                                                                            }
                                                                        });
                                                                AlertDialog alert = alertDialogBuilder.create();
                                                                alert.show();
                                                                // Closes the label dialog underneath, so only the
                                                                // confirmation remains on screen.
                                                                alertDialog.cancel();
                                                            } else {
                                                                showResponse("Points are not uploaded.");
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(com.androidnetworking.error.ANError anError) {
                                                        // On a network error the points and the label dialog
                                                        // stay open, so pressing Ok sends the same data
                                                        // again.
                                                        progressDialog.cancel();
                                                        showResponse("Error in uploading points.");
                                                        System.out.println(" error :" + anError.getMessage());
                                                    }
                                                });

                                    }
                                }
                            });
                            // The dialog is made non-cancelable after show(), so back and outside
                            // touches do not close it; Clear, or Ok with a successful upload, are
                            // the only ways out.
                            alertDialog = builder.create();
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                        }

                        //set points in image
                        x = event.getX();
                        y = event.getY();
                        //map touch coordinates into bitmap coordinates
                        Matrix inverse = new Matrix();
                        image.getImageMatrix().invert(inverse);
                        float[] touchPoint = new float[]{x, y};
                        inverse.mapPoints(touchPoint);
                        // The cast truncates toward zero, so 100.9 becomes pixel 100.
                        imageX = (int) touchPoint[0];
                        imageY = (int) touchPoint[1];
                        Bitmap tempBitmap = currentBitmap;
                        Point point = new Point();
                        point.x = imageX;
                        point.y = imageY;
                        points.add(point);
                        // A new RGB_565 bitmap of the same size gets the previous currentBitmap
                        // drawn into it, so earlier marks carry over while the loaded bitmap stays
                        // untouched. RGB_565 has no alpha channel.
                        Bitmap mutableBitmap = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.RGB_565);
                        Canvas cv = new Canvas(mutableBitmap);
                        cv.drawBitmap(tempBitmap, 0, 0, null);
                        final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        pointPaint.setStyle(Paint.Style.STROKE);
                        pointPaint.setColor(Color.RED);
                        pointPaint.setStrokeWidth(15);
                        cv.drawPoint(imageX, imageY, pointPaint);


                        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        linePaint.setStyle(Paint.Style.STROKE);
                        linePaint.setColor(Color.RED);
                        linePaint.setStrokeWidth(15);
                        // points.get(pointCount) is the point just added. For example, on the
                        // third tap pointCount is 2, so a line is drawn from points[2] back to
                        // points[1].
                        if (pointCount > 0) {
                            Point currentPoint, lastPoint;
                            currentPoint = points.get(pointCount);
                            lastPoint = points.get(pointCount - 1);
                            cv.drawLine(currentPoint.x, currentPoint.y, lastPoint.x, lastPoint.y, linePaint);
                        }
                        // On the fourth tap (pointCount 3), a line from points[0] to points[3]
                        // closes the four-sided outline.
                        if (pointCount == 3) {
                            Point first, last;
                            first = points.get(0);
                            last = points.get(3);
                            cv.drawLine(first.x, first.y, last.x, last.y, linePaint);
                        }

                        currentBitmap = mutableBitmap;
                        image.setImageBitmap(currentBitmap);
                        // The counter goes up only after drawing, because the code above uses
                        // pointCount as the index of the new point.
                        pointCount++;
                    } else {
                        Toast toast = Toast.makeText(Label_image.this, "Only 4 point are allowed", Toast.LENGTH_LONG);
                        toast.show();
                    }
            }
            return  true;
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so it listens only
        // while the screen is visible; the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver,intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }
}
