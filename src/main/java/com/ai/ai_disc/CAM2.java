/*
 * Takes one photo for a caller that started this activity for a result. A fresh onCreate creates a
 * JPEG file in app storage and asks the system camera to write into it. onSaveInstanceState keeps
 * that path, so a re-created activity can still find the file when the camera's result arrives.
 * onActivityResult accepts the photo only if the camera reported OK and the file is non-empty, and
 * returns its file Uri under url. Otherwise it deletes the file and answers RESULT_CANCELED.
 */
package com.ai.ai_disc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Takes one photo for its caller (started for a result): the system camera writes it into a file,
 * and the file's Uri is returned as the string extra "url". Cancelled or failed: RESULT_CANCELED.
 */
public class CAM2 extends AppCompatActivity {

    private static final int TAKE_PHOTO = 1;
    String photoPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam2);
        if (savedInstanceState != null) {
            // The camera is already open; its result comes to the re-created screen.
            photoPath = savedInstanceState.getString("photoPath", "");
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = getFilesDir();
        }
        // The result is ignored because the folder may already exist, and then mkdirs simply
        // returns false.
        folder.mkdirs();
        // The current time in milliseconds keeps file names apart from one capture to the next.
        File photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        // A file:// Uri is handed to the camera, as Identify_disease does, so the VM policy that
        // forbids exposing it is relaxed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found.", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO) {
            return;
        }
        File photo = new File(photoPath);
        // length() is also 0 for a file that doesn't exist, so a camera that reports OK but wrote
        // nothing is treated as a cancel.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            Intent result = new Intent();
            result.putExtra("url", Uri.fromFile(photo).toString());
            setResult(RESULT_OK, result);
        } else {
            // Removes an empty or partial file. On a file that was never created, delete just
            // returns false.
            photo.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
