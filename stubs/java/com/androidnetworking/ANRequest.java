/*
 * Stand-in for the Fast Android Networking library's request: a POST with an optional JSON body,
 * sent with HttpURLConnection off the main thread; the reply reaches the listener on the main
 * thread, as the library delivers it. When the system property "ai_disc.server" is set (for
 * example http://127.0.0.1:8080), every request goes to that address with its path kept.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANResponse;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {

    public static final String SERVER_PROPERTY = "ai_disc.server";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "networking");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final JSONObject body;

    ANRequest(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    public static class PostRequestBuilder {
        private final String url;
        private JSONObject body;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.body = jsonObject;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, body);
        }
    }

    /** Sends the request in the background and hands the reply to the listener on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = send();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final ANError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }

    /** Sends the request on the calling thread and returns its reply. */
    public ANResponse<JSONObject> executeForJSONObject() {
        try {
            return new ANResponse<>(send(), null);
        } catch (ANError error) {
            return new ANResponse<>(null, error);
        }
    }

    static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return server.replaceAll("/+$", "") + path + query;
    }

    JSONObject send() throws ANError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                String json = body == null ? "" : body.toString();
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            if (code >= 400) {
                // A status of 400 or above reaches onError with the status and reply text folded
                // into one message string; the library itself keeps the status code and body as
                // separate fields on the ANError it delivers.
                throw new ANError("responseFromServerError " + code + ": " + text, null);
            }
            return new JSONObject(text);
        } catch (IOException e) {
            throw new ANError("connectionError", e);
        } catch (JSONException e) {
            throw new ANError("parseError", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
