/*
 * Collects photos for one record and uploads each separately: the gallery and camera buttons start
 * other activities, and onActivityResult turns their results into Uris. For each Uri, upload()
 * adds a tile and enqueues one WorkManager request. images and states are parallel lists indexed
 * by tile position and are only appended to, so a tile's position never changes and the work
 * observer can update it later. cameraUri is the only value kept across recreation, through
 * onSaveInstanceState.
 */
package com.ai.ai_disc;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Adds photos to the record chosen in ImageSelection (set by RecordAdapter, RecordAdapter2 and
 * RecordAdapter3): photos picked from the gallery or taken with the camera show in gvGallery, and
 * each is uploaded by one Uploadingworker (input "url": the photo's Uri, "id": the record id), which
 * posts it to Add_image_data. Each tile shows its upload's state.
 */
public class Upload_activity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult; CAMERA is also the permission request code that
     * onRequestPermissionsResult checks.
     */
    static final int GALLERY = 1;
    static final int CAMERA = 2;

    RecyclerView gvGallery;
    Button select_image;
    Button take_photo;
    ViewAnimator simpleViewAnimator;
    ImageView add_image;
    LinearLayout layout_bottom_sheet;

    String recordId = "";
    /** Where the camera is asked to write the full-size photo (null if no entry could be made). */
    Uri cameraUri;
    /**
     * images.get(i) and states.get(i) describe tile i; states holds "UPLOADING", "UPLOADED" or
     * "NOT UPLOADED". Neither is saved, so a recreated screen starts with no tiles while work
     * already enqueued goes on.
     */
    ArrayList<Uri> images = new ArrayList<>();
    ArrayList<String> states = new ArrayList<>();
    GalleryAdapter adapter;
    ConnectionReceiver connectivityReceiver = new ConnectionReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Upload Image");
        ButterKnife.bind(this);

        // Read once from the ImageSelection singleton; every upload from this screen goes to this
        // record.
        recordId = ImageSelection.getInstance().recordId;
        if (savedInstanceState != null) {
            // The screen can be destroyed while the camera app is open; the saved Uri lets
            // onActivityResult still use or delete the entry takePhoto made.
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        adapter = new GalleryAdapter();
        gvGallery.setLayoutManager(new GridLayoutManager(this, 3));
        gvGallery.setAdapter(adapter);
        // upload() switches to child 1 once the first tile is added.
        simpleViewAnimator.setDisplayedChild(0);

        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Several picks come back as ClipData and a single one as data.getData();
                // onActivityResult handles both.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "SELECT IMAGE"), GALLERY);
            }
        };
        select_image.setOnClickListener(pick);
        add_image.setOnClickListener(pick);
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Stops here; a grant arrives in onRequestPermissionsResult, which calls takePhoto
            // again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output the camera returns only a small bitmap; a new MediaStore entry gets the full photo.
        try {
            // A failure here leaves cameraUri null, and the photo can then only come back as the
            // small bitmap in the result's extras.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        startActivityForResult(intent, CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the request is interrupted, does nothing and shows no
        // message.
        if (requestCode == CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && requestCode == GALLERY && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        } else if (resultCode == RESULT_OK && requestCode == CAMERA) {
            // The camera returns a Uri, or a bitmap, or nothing when it wrote to cameraUri.
            Uri uri = data == null ? null : data.getData();
            // Order of preference: a Uri in the result, then the bitmap extra saved to the cache,
            // then cameraUri. Example: a camera that wrote to cameraUri and returned an empty
            // result skips the first two and uses cameraUri.
            Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (uri == null && bitmap instanceof Bitmap) {
                uri = saveBitmap((Bitmap) bitmap);
            }
            if (uri == null) {
                uri = cameraUri;
            }
            if (uri != null) {
                picked.add(uri);
            }
        } else if (requestCode == CAMERA && cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Also reached for a cancelled pick or photo, so cancelling shows this toast too.
        if (picked.isEmpty()) {
            Toast.makeText(this, "File is not selected.", Toast.LENGTH_LONG).show();
            return;
        }
        // One upload per Uri: three gallery picks give three tiles and three work requests.
        for (Uri uri : picked) {
            upload(uri);
        }
    }

    /** Keeps a camera bitmap as a JPEG file in the cache, for the worker to read by its Uri. */
    Uri saveBitmap(Bitmap bitmap) {
        // The millisecond timestamp keeps file names apart between captures; JPEG quality 100
        // keeps the most detail.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            // A null return lets onActivityResult fall back to cameraUri.
            return null;
        }
    }

    /** Shows the photo and enqueues its upload for the record; the tile follows the work's state. */
    void upload(Uri uri) {
        images.add(uri);
        states.add("UPLOADING");
        // Captured now for the observer: the second photo added gets position 1, and since the
        // lists only grow, that index still points to its tile when the work ends.
        final int position = images.size() - 1;
        adapter.notifyItemInserted(position);
        simpleViewAnimator.setDisplayedChild(1);

        // Data holds only primitives and strings, so the Uri travels as text under "url" and the
        // record under "id".
        Data input = new Data.Builder().putString("url", uri.toString()).putString("id", recordId).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(Uploadingworker.class).setInputData(input).build();
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        // The work runs in WorkManager, not in this activity, so it continues after the screen
        // closes; only the observer below is tied to the activity.
        workManager.enqueue(request);
        // Observed with this activity as owner, so updates stop when it is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo info) {
                // ENQUEUED, RUNNING and BLOCKED are ignored; of the finished states only SUCCEEDED
                // counts as uploaded, and FAILED and CANCELLED both show "NOT UPLOADED".
                if (info == null || !info.getState().isFinished()) {
                    return;
                }
                boolean uploaded = info.getState() == WorkInfo.State.SUCCEEDED;
                states.set(position, uploaded ? "UPLOADED" : "NOT UPLOADED");
                adapter.notifyItemChanged(position);
                Toast.makeText(Upload_activity.this, uploaded ? "Image is uploaded." : "Image is not uploaded.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate; null is stored as is when no camera entry was made.
        outState.putParcelable("camera_uri", cameraUri);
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
        // Registered in onStart and unregistered in onStop, so the receiver is live only while the
        // screen is visible and each unregister has a matching register.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    /** The chosen photos as tiles, each with its upload state. */
    final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.TileHolder> {

        @Override
        public int getItemCount() {
            return images.size();
        }

        @NonNull
        @Override
        public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TileHolder holder, int position) {
            // Glide loads the content or file Uri directly, showing the gray drawable until the
            // photo is decoded.
            Glide.with(Upload_activity.this).load(images.get(position)).placeholder(R.drawable.gray).centerCrop().into(holder.image);
            holder.status.setText(states.get(position));
        }

        final class TileHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView status;

            TileHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                status = view.findViewById(R.id.status);
            }
        }
    }
}
