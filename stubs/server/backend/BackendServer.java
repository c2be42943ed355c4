/*
 * Stand-in for the app's backend (its real hosts can't be reached here): a small HTTP server on
 * this machine that answers each endpoint by the last segment of the request path, whatever host
 * or group the app names. Requests are POSTs with a JSON body; replies are JSON with the keys the
 * app's screens read, computed from the data stored here. The data starts from seed.json beside
 * this file and lives in memory while the server runs.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer
 * (port from -Dserver.port, 8080 by default), then run the app with -Dai_disc.server=http://127.0.0.1:8080
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static final String SEED = "stubs/server/backend/seed.json";

    interface Endpoint {
        JSONObject answer(JSONObject request) throws JSONException;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Tables by name, each an array of rows. */
    final JSONObject data;

    public BackendServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        endpoints.put("login", this::login);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to give the app's "ai_disc.server" setting. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Endpoint endpoint = endpoints.get(name);
        int code = 200;
        String reply;
        try {
            if (endpoint == null) {
                code = 404;
                reply = new JSONObject().put("result", false).put("message", "No endpoint " + name).toString();
            } else {
                String body = read(exchange.getRequestBody());
                JSONObject request = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                synchronized (this) {
                    reply = endpoint.answer(request).toString();
                }
            }
        } catch (JSONException e) {
            code = 400;
            reply = "{\"result\":false,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    JSONArray table(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The first row of a table whose key holds the value, or null. */
    JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- session ----

    private JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = find("users", "user_name", request.optString("user_name"));
        if (user == null || !user.optString("password").equals(request.optString("password"))) {
            return new JSONObject().put("result", false).put("message", "Wrong user name or password.");
        }
        JSONObject reply = new JSONObject(user.toString());
        reply.remove("password");
        return reply.put("result", true).put("message", "Login successful.");
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("server.port", 8080);
        BackendServer server = new BackendServer(port).start();
        System.out.println("Stand-in server at " + server.address());
    }
}
