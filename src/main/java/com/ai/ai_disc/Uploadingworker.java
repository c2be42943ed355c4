/*
 * Runs as a WorkManager job that reads one image from a content URI, Base64-encodes it and posts
 * it as JSON with a record id to an upload service. doWork takes "url" and "id" from the input
 * data, passes the URI string to convertToBase64, and hands the encoded text to uploadImage, whose
 * Result becomes the job's result. An empty encoding, from either an empty path or a read error,
 * ends in Failure without any request being made. The request runs synchronously, which fits
 * because Worker.doWork already runs off the main thread.
 */
package com.ai.ai_disc;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Uploadingworker extends Worker {
    final int bufferSize = 2048;
    Context context;

    public Uploadingworker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        final String url = getInputData().getString("url");
        final String recordId = getInputData().getString("id");
        // Conversion and upload run one after the other on the worker's thread, so the upload
        // starts only after the whole image is in memory.
        return uploadImage(convertToBase64(this.context, url), recordId);
    }

    private static String convertToBase64(Context context, String path) {
        // Stays empty when the path is empty or reading fails, and uploadImage treats an empty
        // string as failure.
        String filePathString = "";
        System.out.println(" inside from converting is:" + Thread.currentThread().getName());
        if (!path.isEmpty()) {
            Uri uri = Uri.parse(path);
            System.out.println("Uri is:".concat(String.valueOf(uri)));
            try {
                InputStream fis = context.getContentResolver().openInputStream(uri);
                System.out.println(" input stream is :");
                int length = fis.available();
                System.out.println("  length:".concat(String.valueOf(length)));
                byte[] data = readFully(fis);
                System.out.println("  length of data in byte ".concat(String.valueOf(length)));
                System.out.println(" data in byte ".concat(String.valueOf(length)));
                fis.close();
                // Base64.DEFAULT inserts a line break every 76 characters; uploadImage strips
                // these before sending.
                filePathString = Base64.encodeToString(data, Base64.DEFAULT);
                Log.d("filePathString", filePathString);
            } catch (IOException e) {
                e.printStackTrace();
                // The worker thread has no Looper for a Toast, so the message is posted to the
                // main looper.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> Toast.makeText(context, "Error in converting", Toast.LENGTH_LONG).show());
            }
        } else {
            System.out.println(" inside else ");
        }
        return filePathString;
    }

    /** The whole stream: available() is only what can be read without blocking, not the image's size. */
    public static byte[] readFully(InputStream fis) throws IOException {
        // Copies in 2048-byte chunks until read returns -1; for example, a 5000-byte stream read
        // in full chunks takes reads of 2048, 2048 and 904 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int n;
        while ((n = fis.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @NonNull
    private static ListenableWorker.Result uploadImage(@NonNull String imageStr, String record_id) {
        Log.i("Uploadingworker", "inside from uploading is " + Thread.currentThread().getName());
        if (imageStr.isEmpty()) {
            Log.i("Uploadingworker", "upload_image_data: not uploaded ");
            return new ListenableWorker.Result.Failure();
        }
        // Removes the newlines that Base64.DEFAULT added, so image_path carries one unbroken
        // string.
        String encodedImage = imageStr.replaceAll("\n", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("record_id", record_id);
            jsonObject.put("image_path", encodedImage);
            jsonObject.put("mac_address", DeviceUtils.getMacAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.androidnetworking.ANRequest request = com.androidnetworking.AndroidNetworking.post("https://api.example/API/Api/service/Add_image_data").addJSONObjectBody(jsonObject).build();
        com.androidnetworking.common.ANResponse<JSONObject> response;
        // Synchronous execution
        response = request.executeForJSONObject();
        // Success needs both a successful HTTP response and a true "result" field; a missing
        // "result" field lands in the JSONException branch and also fails.
        if (response.isSuccess()) {
            JSONObject reply = response.getResult();
            Log.d("Uploadingworker", "response : " + reply.toString());
            try {
                boolean result = reply.getBoolean("result");
                reply.getString("message");
                if (result) {
                    Log.i("Uploadingworker", "onResponse:  uploaded ");
                    return new ListenableWorker.Result.Success();
                }
                Log.i("Uploadingworker", "onResponse: not uploaded");
                return new ListenableWorker.Result.Failure();
            } catch (JSONException e) {
                e.printStackTrace();
                return new ListenableWorker.Result.Failure();
            }
        } else {
            return new ListenableWorker.Result.Failure();
        }
    }
}
