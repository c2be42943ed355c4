/*
 * Shows one image's stored annotations: onCreate reads the image's url and id from the intent and
 * loads the image with Glide, and only when the bitmap arrives does loadAnnotations post the id to
 * get_annotation. The reply fills nine parallel lists, one entry per annotation at the same index,
 * which then go with the bitmap to the row adapter. layout, showLoading and adapter are hooks that
 * See_annotation_validator overrides, so one flow drives both screens. If the image fails to load,
 * the annotations are never requested.
 */
package com.ai.ai_disc;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotations stored for one image (extras "url" and "image_id", from ImageAdapter2): each row
 * of AnnotationAdapter2 draws one annotation's four points, in the image's pixels as Label_image
 * sends them, on the image loaded at its full size. See_annotation_validator is this screen with its
 * own layout, adapter and loading text.
 */
public class See_annotation extends AppCompatActivity {
    RecyclerView listView;
    TextView head;
    ProgressBar progressbar;
    String imageUrl = "", imageId = "";
    /**
     * Parallel lists: index i in the eight point lists and in messages belongs to one annotation,
     * all appended together in onResponse; x1.size() is taken as the annotation count.
     */
    ArrayList<String> x1 = new ArrayList<>(), y1 = new ArrayList<>(), x2 = new ArrayList<>(), y2 = new ArrayList<>();
    ArrayList<String> x3 = new ArrayList<>(), y3 = new ArrayList<>(), x4 = new ArrayList<>(), y4 = new ArrayList<>();
    ArrayList<String> messages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the layout() hook so a subclass picks its own layout; it must come before
        // any findViewById, which searches this content.
        setContentView(layout());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Annotations");
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString("url");
        imageId = extras.getString("image_id");
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());
        // Stays in the loading state until the image and then the annotation reply come back, or
        // the image fails.
        showLoading(true);

        // Loaded at its original size (no target size), as Label_image loads it to take the points.
        Glide.with(this).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The annotation request starts only here, so the rows always get a decoded bitmap
                // to draw the points on.
                loadAnnotations(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                showLoading(false);
                head.setText("Image could not be loaded.");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    int layout() {
        return R.layout.activity_see_annotation;
    }

    /** The progress bar shows while loading, the head line once done. */
    void showLoading(boolean loading) {
        progressbar.setVisibility(loading ? View.VISIBLE : View.GONE);
        head.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    RecyclerView.Adapter adapter(Bitmap image) {
        return new AnnotationAdapter2(this, x1, y1, x2, y2, x3, y3, x4, y4, image, messages);
    }

    /** Asks get_annotation for the image's annotations and lists them over the loaded image. */
    void loadAnnotations(final Bitmap image) {
        JSONObject object = new JSONObject();
        try {
            // put with a String value cannot throw; the catch only meets the checked exception.
            object.put("image_id", imageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/app/get_annotation")
                .addJSONObjectBody(object)
                .build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Runs before head gets its text below, so the validator's showLoading,
                        // which empties head, doesn't wipe the count.
                        showLoading(false);
                        try {
                            // A missing or non-array "annotation_list", or a missing key in any
                            // annotation, jumps to the catch, which only logs; what was appended
                            // so far stays, and the count and adapter below still run.
                            JSONArray array = response.getJSONArray("annotation_list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject annotation = array.getJSONObject(i);
                                x1.add(annotation.getString("point_x1"));
                                y1.add(annotation.getString("point_y1"));
                                x2.add(annotation.getString("point_x2"));
                                y2.add(annotation.getString("point_y2"));
                                x3.add(annotation.getString("point_x3"));
                                y3.add(annotation.getString("point_y3"));
                                x4.add(annotation.getString("point_x4"));
                                y4.add(annotation.getString("point_y4"));
                                messages.add(annotation.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: an array of three annotations gives "TOTAL ANNOTATION : 3"; an
                        // empty array gives "No annotation found."
                        head.setText(x1.size() == 0 ? "No annotation found." : "TOTAL ANNOTATION : " + x1.size());
                        // Set once, after the lists are filled, so the adapter first sees them
                        // complete.
                        listView.setAdapter(adapter(image));
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {
                        showLoading(false);
                        // Only the toast reports the failure; head keeps whatever text it had.
                        Toast.makeText(See_annotation.this, "Error in getting annotations.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so each selection counts as handled; only home does
        // anything.
        return true;
    }
}
