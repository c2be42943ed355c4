/*
 * Stand-in for the app's backend (its real hosts can't be reached here): a small HTTP server on
 * this machine that answers each endpoint by the last segment of the request path, whatever host
 * or group the app names. Requests are POSTs with a JSON body; replies are JSON with the keys the
 * app's screens read, computed from the data stored here. The data starts from seed.json beside
 * this file and lives in memory while the server runs. Uploaded images are kept in memory too and
 * served back at GET /images/<id>.jpg on this server's own address. The per-crop AI model
 * endpoints are in ModelStandIn (a stand-in, not a model).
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    public static final String SEED = "stubs/server/backend/seed.json";
    /** Records per page of get_image_record1 / get_image_record2 ("more" paging by offset). */
    static final int PAGE = 10;
    static final String[] STATUSES = {"pending", "approved", "disapproved"};
    static final String[] ACCOUNT_KEYS = {"title", "first_name", "middle_name", "last_name", "address", "pincode",
            "institute_id", "contact_number", "email_id", "created_by"};
    static final String[] RECORD_KEYS = {"image_type", "location", "plant_growth_stage", "date_sowing", "plant_age",
            "severity_level", "temperature", "humidity", "irrigation", "soil_type", "plant_part", "variety",
            "plant_unique_id", "user_id", "latitude", "longitude", "crop_id", "disease_id", "affected_part_id",
            "insect_id", "insect_stage_id"};
    static final String[] QUERY_KEYS = {"query_id", "user_id", "user_name", "crop_id", "crop_name", "query_text",
            "description", "category", "image_url", "status", "created_date", "solution"};

    interface Endpoint {
        JSONObject answer(JSONObject request) throws JSONException;
    }

    private final HttpServer http;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Tables by name, each an array of rows. */
    final JSONObject data;
    /** Uploaded image bytes by id, served at /images/<id>.jpg. */
    final Map<String, byte[]> blobs = new HashMap<>();

    public BackendServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        // session and own profile
        endpoints.put("login", this::login);
        endpoints.put("profile_info", this::profileInfo);
        endpoints.put("update_profile", this::updateProfile);
        endpoints.put("change_password", this::changePassword);
        // accounts: the endpoint says the role
        endpoints.put("Add_validator", r -> addUser(r, "validator"));
        endpoints.put("Add_data_entry", r -> addUser(r, "data_entry"));
        endpoints.put("Add_reporting_profile", r -> addUser(r, "reporting"));
        endpoints.put("Add_identification_profile", r -> addUser(r, "identification"));
        endpoints.put("Add_model_developer", r -> addUser(r, "model_developer"));
        endpoints.put("Add_expert", r -> addUser(r, "expert"));
        endpoints.put("Add_farmer", r -> addUser(r, "farmer"));
        endpoints.put("list_validator", r -> validators(true));
        endpoints.put("list_validator_without_imagenumber", r -> validators(false));
        endpoints.put("list_data_entry", this::listDataEntry);
        endpoints.put("list_expert", r -> users("expert_list", "expert"));
        endpoints.put("list_identification_profile", r -> users("identification_list", "identification"));
        // master lists
        endpoints.put("get_institute", r -> list("institute_list", rows("institutes"), "institute_id", "institute_name", "institute_address"));
        endpoints.put("get_crop", r -> list("crop_list", rows("crops"), "crop_id", "crop_name"));
        endpoints.put("list_crop", this::listCrop);
        endpoints.put("Add_crop", this::addCrop);
        endpoints.put("get_disease", r -> list("disease_list", where("diseases", "crop_id", r.optString("crop_id")), "disease_id", "disease_name"));
        endpoints.put("list_disease", this::listDisease);
        endpoints.put("Add_disease", this::addDisease);
        endpoints.put("get_affected_part", r -> list("affected_part_list", rows("affected_parts"), "affected_part_id", "affected_part_name"));
        endpoints.put("list_insect", r -> list("insect_list", where("insects", "crop_id", r.optString("crop_id")), "insect_id", "insect_name"));
        endpoints.put("Add_insect", this::addInsect);
        endpoints.put("list_stage", this::listStage);
        endpoints.put("list_growth_pattern", this::listGrowthPattern);
        endpoints.put("Add_stage", this::addStage);
        endpoints.put("list_branch", r -> list("branch_list", rows("branches"), "branch_id", "branch_name"));
        endpoints.put("Add_expert_branch", this::addExpertBranch);
        endpoints.put("get_severity", r -> list("severity_list", rows("severities"), "id", "severity_name"));
        endpoints.put("list_offer_crop", r -> list("list", rows("crop_models"), "crop_model_id", "crop_model_name"));
        endpoints.put("Add_assigned_crop", this::addAssignedCrop);
        endpoints.put("assigned_crop_list", this::assignedCropList);
        // records, their images, annotations
        endpoints.put("Add_image_record", this::addImageRecord);
        endpoints.put("get_image_record", r -> records(r, 0, Integer.MAX_VALUE));
        endpoints.put("get_image_record1", r -> records(r, 0, PAGE));
        endpoints.put("get_image_record2", r -> records(r, Math.max(0, r.optInt("number")), PAGE));
        endpoints.put("Add_image_data", this::addImageData);
        endpoints.put("get_image_list", this::imageList);
        endpoints.put("update_image_status", this::updateImageStatus);
        endpoints.put("Add_annotation", this::addAnnotation);
        endpoints.put("get_annotation", this::annotations);
        // counts and dashboards
        endpoints.put("total_record", r -> new JSONObject().put("error", false)
                .put("total_record_count", String.valueOf(where("records", "user_id", r.optString("user_id")).size())));
        endpoints.put("total_count_uploadedimage", r -> new JSONObject().put("error", false)
                .put("total_uploaded_image_count", String.valueOf(count(byUser(r.optString("user_id"))))));
        endpoints.put("total_record_validator", this::totalRecordValidator);
        endpoints.put("total_count_image_validator", r -> new JSONObject()
                .put("total_image", String.valueOf(count(byUsers(scope(r.optString("user_id")))))));
        endpoints.put("total_count_imagestatus", r -> statusCounts(x -> true));
        endpoints.put("total_count_imagestatus_validator", r -> statusCounts(byUsers(scope(r.optString("user_id")))));
        endpoints.put("image_number_crop_wise", this::imageNumberCropWise);
        endpoints.put("crop_data_validator_wise", r -> cropCounts(byUsers(scope(r.optString("validator_id"))), "image_number"));
        endpoints.put("healthy_data_validator_wise", r -> cropCounts(byUsers(scope(r.optString("validator_id"))).and(ofType("healthy")), "number"));
        endpoints.put("healthy_data_crop", r -> new JSONObject()
                .put("number", String.valueOf(count(ofCrop(r.optString("crop_id")).and(ofType("healthy"))))));
        endpoints.put("disease_data_crop", r -> diseaseCounts(r, x -> true));
        endpoints.put("disease_data_validator", r -> diseaseCounts(r, byUsers(scope(r.optString("validator_id")))));
        endpoints.put("pest_data_crop", r -> pestCounts(r, x -> true));
        endpoints.put("pest_data_validator", r -> pestCounts(r, byUsers(scope(r.optString("validator_id")))));
        endpoints.put("Image_crop_disease", r -> cropImages(ofCrop(r.optString("crop_id")).and(ofType("disease"))
                .and(rec -> rec.optString("disease_id").equals(r.optString("disease_id")))));
        endpoints.put("Image_crop_pest", r -> cropImages(ofCrop(r.optString("crop_id")).and(ofType("insect"))
                .and(rec -> rec.optString("insect_id").equals(r.optString("pest_id")))));
        endpoints.put("Image_crop_healthy", r -> cropImages(ofCrop(r.optString("crop_id")).and(ofType("healthy"))));
        // farmers' queries to experts
        endpoints.put("Add_query", this::addQuery);
        endpoints.put("list_query_user", r -> queries(q -> q.optString("user_id").equals(r.optString("user_id"))));
        endpoints.put("list_query_expert", r -> queries(q -> true));
        endpoints.put("get_query_details", this::queryDetails);
        // the per-crop model endpoints and the lists of what they detected
        ModelStandIn.register(this);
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
        if (path.startsWith("/images/")) {
            serveImage(exchange, path.substring("/images/".length()));
            return;
        }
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
        } catch (JSONException | RuntimeException e) {
            code = e instanceof JSONException ? 400 : 500;
            reply = "{\"result\":false,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /images/<id>.jpg: the stored bytes, typed by their first bytes. */
    private void serveImage(HttpExchange exchange, String file) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = blobs.get(file.replaceAll("\\..*$", ""));
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        boolean png = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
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

    // ---- tables ----

    JSONArray table(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    List<JSONObject> rows(String table) throws JSONException {
        JSONArray array = table(table);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** The rows of a table whose key holds the value. */
    List<JSONObject> where(String table, String key, String value) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (row.optString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of a table whose key holds the value, or null. */
    JSONObject find(String table, String key, String value) throws JSONException {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest numeric id in the table's key. */
    String nextId(String table, String key) throws JSONException {
        long max = 0;
        for (JSONObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.optString(key)));
            } catch (NumberFormatException ignored) {
                // ids are numbers here
            }
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject reply(boolean result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", message);
    }

    /** A new object with only the given keys of the row ("" for a missing one). */
    static JSONObject copy(JSONObject row, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            Object value = row.opt(key);
            out.put(key, value == null ? "" : value);
        }
        return out;
    }

    static JSONObject list(String name, List<JSONObject> rows, String... keys) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(copy(row, keys));
        }
        return new JSONObject().put(name, array);
    }

    static boolean blank(JSONObject request, String key) {
        return request.optString(key).trim().isEmpty();
    }

    /** Stores base64 image text and gives its id, or null when it isn't an image. */
    String storeBlob(String base64) throws JSONException {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.replaceAll("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        long max = 0;
        for (String id : blobs.keySet()) {
            max = Math.max(max, Long.parseLong(id));
        }
        String id = String.valueOf(max + 1);
        blobs.put(id, bytes);
        return id;
    }

    String imageUrl(String blob) {
        return address() + "/images/" + blob + ".jpg";
    }

    // ---- session and profile ----

    private JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = find("users", "user_name", request.optString("user_name"));
        if (user == null || !user.optString("password").equals(request.optString("password"))) {
            return reply(false, "Wrong user name or password.");
        }
        return copy(user, "user_id", "user_name", "title", "first_name", "middle_name", "last_name", "email_id",
                "contact_number", "institute_id", "role", "created_by", "timestamp")
                .put("result", true).put("message", "Login successful.");
    }

    /** The user named by user_id (or user_name) whose password is the one sent, or null. */
    private JSONObject checkUser(JSONObject request) throws JSONException {
        JSONObject user = blank(request, "user_id") ? find("users", "user_name", request.optString("user_name"))
                : find("users", "user_id", request.optString("user_id"));
        return user != null && user.optString("password").equals(request.optString("password")) ? user : null;
    }

    private JSONObject profileInfo(JSONObject request) throws JSONException {
        JSONObject user = checkUser(request);
        if (user == null) {
            return new JSONObject().put("error", true).put("message", "Wrong user or password.");
        }
        return copy(user, "title", "first_name", "middle_name", "last_name", "address", "pincode", "contact_number",
                "email_id").put("error", false);
    }

    private JSONObject updateProfile(JSONObject request) throws JSONException {
        JSONObject user = checkUser(request);
        if (user == null) {
            return reply(false, "Wrong user or password.").put("error", true);
        }
        if (blank(request, "first_name")) {
            return reply(false, "First name is required.").put("error", true);
        }
        for (String key : new String[] {"title", "first_name", "middle_name", "last_name", "address", "pincode",
                "contact_number", "email_id"}) {
            if (request.has(key)) {
                user.put(key, request.optString(key).trim());
            }
        }
        return reply(true, "Profile is updated.").put("error", false);
    }

    private JSONObject changePassword(JSONObject request) throws JSONException {
        JSONObject user = checkUser(request);
        String password = request.optString("new_password");
        if (user == null) {
            return reply(false, "Wrong user or password.").put("error", true);
        }
        if (password.length() < 6 || password.matches(".*\\s.*")) {
            return reply(false, "Password must have at least 6 characters and no spaces.").put("error", true);
        }
        user.put("password", password);
        return reply(true, "Password is updated.").put("error", false);
    }

    // ---- accounts ----

    private JSONObject addUser(JSONObject request, String role) throws JSONException {
        String name = request.optString("user_name").trim();
        String password = request.optString("password");
        if (!name.matches("[A-Za-z0-9._]{4,30}")) {
            return reply(false, "User name must be 4 to 30 letters, digits, dots or underscores.");
        }
        if (password.length() < 6 || password.matches(".*\\s.*")) {
            return reply(false, "Password must have at least 6 characters and no spaces.");
        }
        if (find("users", "user_name", name) != null) {
            return reply(false, "The user name " + name + " is already taken.");
        }
        if (blank(request, "first_name")) {
            return reply(false, "First name is required.");
        }
        if (!blank(request, "institute_id") && find("institutes", "institute_id", request.optString("institute_id")) == null) {
            return reply(false, "No such institute.");
        }
        JSONObject user = copy(request, ACCOUNT_KEYS).put("user_id", nextId("users", "user_id")).put("user_name", name)
                .put("password", password).put("role", role).put("timestamp", now());
        table("users").put(user);
        return reply(true, "Account is created.");
    }

    private String fullName(String userId) throws JSONException {
        JSONObject user = find("users", "user_id", userId);
        return user == null ? "" : (user.optString("first_name") + " " + user.optString("last_name")).trim();
    }

    private JSONObject validators(boolean withImages) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject user : where("users", "role", "validator")) {
            JSONObject row = copy(user, "user_id", "user_name", "first_name", "contact_number", "email_id", "timestamp",
                    "created_by").put("created_by_name", fullName(user.optString("created_by")));
            if (withImages) {
                row.put("image_uploaded", String.valueOf(count(byUsers(scope(user.optString("user_id"))))));
            }
            array.put(row);
        }
        return new JSONObject().put("validator_list", array);
    }

    /** The data-entry operators created by the user sent (all of them when none is sent). */
    private JSONObject listDataEntry(JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject user : where("users", "role", "data_entry")) {
            if (blank(request, "user_id") || user.optString("created_by").equals(request.optString("user_id"))) {
                array.put(copy(user, "user_id", "user_name", "contact_number", "email_id", "timestamp", "created_by")
                        .put("name", fullName(user.optString("user_id")))
                        .put("created_by_name", fullName(user.optString("created_by"))));
            }
        }
        return new JSONObject().put("data_entry_list", array);
    }

    private JSONObject users(String name, String role) throws JSONException {
        return list(name, where("users", "role", role), "user_id", "user_name", "first_name", "email_id");
    }

    // ---- master lists ----

    private JSONObject listCrop(JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject crop : rows("crops")) {
            array.put(new JSONObject().put("id", crop.optString("crop_id")).put("name", crop.optString("crop_name")));
        }
        return new JSONObject().put("cropreport_list", array);
    }

    private JSONObject addCrop(JSONObject request) throws JSONException {
        String name = request.optString("crop_name").trim();
        if (name.isEmpty()) {
            return reply(false, "Crop name is required.");
        }
        for (JSONObject crop : rows("crops")) {
            if (crop.optString("crop_name").equalsIgnoreCase(name)) {
                return reply(false, "The crop " + name + " is already there.");
            }
        }
        table("crops").put(new JSONObject().put("crop_id", nextId("crops", "crop_id")).put("crop_name", name)
                .put("local_name", request.optString("local_name").trim())
                .put("scientific_name", request.optString("scientific_name").trim()));
        return reply(true, "Crop is added.");
    }

    /** All diseases, or a crop's, with their crop (for the admin's disease list). */
    private JSONObject listDisease(JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject disease : rows("diseases")) {
            if (blank(request, "crop_id") || disease.optString("crop_id").equals(request.optString("crop_id"))) {
                JSONObject crop = find("crops", "crop_id", disease.optString("crop_id"));
                array.put(copy(disease, "disease_id", "disease_name", "crop_id")
                        .put("crop_name", crop == null ? "" : crop.optString("crop_name")));
            }
        }
        return new JSONObject().put("disease_list", array);
    }

    private JSONObject addDisease(JSONObject request) throws JSONException {
        String name = request.optString("disease_name").trim();
        String cropId = request.optString("crop_id");
        if (find("crops", "crop_id", cropId) == null) {
            return reply(false, "No such crop.");
        }
        if (name.isEmpty()) {
            return reply(false, "Disease name is required.");
        }
        for (JSONObject disease : where("diseases", "crop_id", cropId)) {
            if (disease.optString("disease_name").equalsIgnoreCase(name)) {
                return reply(false, "The disease " + name + " is already there for this crop.");
            }
        }
        table("diseases").put(new JSONObject().put("disease_id", nextId("diseases", "disease_id"))
                .put("disease_name", name).put("crop_id", cropId));
        return reply(true, "Disease is added.");
    }

    private JSONObject addInsect(JSONObject request) throws JSONException {
        String name = request.optString("insect_name").trim();
        String cropId = request.optString("crop_id");
        if (find("crops", "crop_id", cropId) == null) {
            return reply(false, "No such crop.");
        }
        if (name.isEmpty()) {
            return reply(false, "Insect name is required.");
        }
        for (JSONObject insect : where("insects", "crop_id", cropId)) {
            if (insect.optString("insect_name").equalsIgnoreCase(name)) {
                return reply(false, "The insect " + name + " is already there for this crop.");
            }
        }
        table("insects").put(new JSONObject().put("insect_id", nextId("insects", "insect_id")).put("insect_name", name)
                .put("local_name", request.optString("local_name").trim())
                .put("scientific_name", request.optString("scientific_name").trim()).put("crop_id", cropId));
        return reply(true, "Insect is added.");
    }

    /**
     * An insect's growth pattern and its stages. With no pattern assigned, stage_id,
     * growth_pattern_name and growth_pattern_id are JSON null (read as "null") and the list is empty.
     */
    private JSONObject listStage(JSONObject request) throws JSONException {
        JSONObject assigned = find("insect_growth", "insect_id", request.optString("insect_id"));
        JSONObject pattern = assigned == null ? null : find("growth_patterns", "id", assigned.optString("growth_pattern_id"));
        if (pattern == null) {
            return new JSONObject().put("stage_id", JSONObject.NULL).put("growth_pattern_name", JSONObject.NULL)
                    .put("growth_pattern_id", JSONObject.NULL).put("stage_list", new JSONArray());
        }
        return list("stage_list", rows(pattern, "stages"), "stage_name", "stage_id")
                .put("stage_id", assigned.optString("id")).put("growth_pattern_id", pattern.optString("id"))
                .put("growth_pattern_name", pattern.optString("growth_pattern_name"));
    }

    static List<JSONObject> rows(JSONObject row, String key) throws JSONException {
        JSONArray array = row.optJSONArray(key);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private JSONObject listGrowthPattern(JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject pattern : rows("growth_patterns")) {
            array.put(copy(pattern, "id", "growth_pattern_name").put("list", list("list", rows(pattern, "stages"),
                    "stage_name").getJSONArray("list")));
        }
        return new JSONObject().put("list", array);
    }

    private JSONObject addStage(JSONObject request) throws JSONException {
        String insectId = request.optString("insect_id");
        if (find("insects", "insect_id", insectId) == null) {
            return reply(false, "No such insect.");
        }
        if (find("growth_patterns", "id", request.optString("growth_pattern_id")) == null) {
            return reply(false, "Please select a growth pattern.");
        }
        if (find("insect_growth", "insect_id", insectId) != null) {
            return reply(false, "This insect already has a growth pattern.");
        }
        table("insect_growth").put(new JSONObject().put("id", nextId("insect_growth", "id")).put("insect_id", insectId)
                .put("growth_pattern_id", request.optString("growth_pattern_id")));
        return reply(true, "Growth pattern is added.");
    }

    private JSONObject addExpertBranch(JSONObject request) throws JSONException {
        String userId = request.optString("user_id");
        String branchId = request.optString("branch_id");
        JSONObject user = find("users", "user_id", userId);
        if (user == null || !user.optString("role").equals("expert")) {
            return reply(false, "No such expert.");
        }
        if (find("branches", "branch_id", branchId) == null) {
            return reply(false, "No such specialization.");
        }
        for (JSONObject row : where("expert_branches", "user_id", userId)) {
            if (row.optString("branch_id").equals(branchId)) {
                return reply(false, "The expert already has this specialization.");
            }
        }
        table("expert_branches").put(new JSONObject().put("id", nextId("expert_branches", "id")).put("user_id", userId)
                .put("branch_id", branchId));
        return reply(true, "Branch is added.");
    }

    /** crop_id is an offered crop model's id (list_offer_crop). */
    private JSONObject addAssignedCrop(JSONObject request) throws JSONException {
        String userId = request.optString("user_id");
        String modelId = request.optString("crop_id");
        if (find("users", "user_id", userId) == null) {
            return reply(false, "No such user.");
        }
        if (find("crop_models", "crop_model_id", modelId) == null) {
            return reply(false, "Please select a crop.");
        }
        for (JSONObject row : where("assigned_crops", "user_id", userId)) {
            if (row.optString("crop_model_id").equals(modelId)) {
                return reply(false, "This crop is already assigned to the user.");
            }
        }
        table("assigned_crops").put(new JSONObject().put("id", nextId("assigned_crops", "id")).put("user_id", userId)
                .put("crop_model_id", modelId));
        return reply(true, "Crop is added.");
    }

    private JSONObject assignedCropList(JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject row : where("assigned_crops", "user_id", request.optString("user_id"))) {
            JSONObject model = find("crop_models", "crop_model_id", row.optString("crop_model_id"));
            if (model != null) {
                array.put(new JSONObject().put("crop_id", model.optString("crop_model_id"))
                        .put("crop_name", model.optString("crop_model_name")));
            }
        }
        return new JSONObject().put("list", array);
    }

    // ---- records, images, annotations ----

    private JSONObject addImageRecord(JSONObject request) throws JSONException {
        String type = request.optString("image_type").toLowerCase();
        String cropId = request.optString("crop_id");
        if (find("users", "user_id", request.optString("user_id")) == null) {
            return reply(false, "No such user.");
        }
        if (!type.equals("disease") && !type.equals("insect") && !type.equals("healthy")) {
            return reply(false, "The record type must be Disease, Insect or Healthy.");
        }
        if (find("crops", "crop_id", cropId) == null) {
            return reply(false, "Please select a crop.");
        }
        JSONObject disease = find("diseases", "disease_id", request.optString("disease_id"));
        if (type.equals("disease") && (disease == null || !disease.optString("crop_id").equals(cropId))) {
            return reply(false, "The disease is not one of this crop's.");
        }
        JSONObject insect = find("insects", "insect_id", request.optString("insect_id"));
        if (type.equals("insect") && (insect == null || !insect.optString("crop_id").equals(cropId))) {
            return reply(false, "The insect is not one of this crop's.");
        }
        if (type.equals("insect") && !blank(request, "insect_stage_id") && stageName(request).isEmpty()) {
            return reply(false, "The stage is not one of this insect's.");
        }
        JSONObject record = copy(request, RECORD_KEYS).put("id", nextId("records", "id")).put("timestamp", now());
        table("records").put(record);
        return reply(true, "Image record is added.");
    }

    /** The name of a record's insect stage, if it is one of the insect's growth pattern. */
    private String stageName(JSONObject record) throws JSONException {
        JSONObject assigned = find("insect_growth", "insect_id", record.optString("insect_id"));
        JSONObject pattern = assigned == null ? null : find("growth_patterns", "id", assigned.optString("growth_pattern_id"));
        for (JSONObject stage : pattern == null ? new ArrayList<JSONObject>() : rows(pattern, "stages")) {
            if (stage.optString("stage_id").equals(record.optString("insect_stage_id"))) {
                return stage.optString("stage_name");
            }
        }
        return "";
    }

    /** A picked date ("2026-3-5") as the datetime column gives it back ("2026-03-05T00:00:00"), or "". */
    static String dateTime(String date) {
        SimpleDateFormat picked = new SimpleDateFormat("yyyy-M-d");
        picked.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(picked.parse(date));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** A record as the record lists read it, with its images in image_record. */
    private JSONObject recordRow(JSONObject record) throws JSONException {
        JSONObject row = copy(record, "id", "image_type", "user_id", "latitude", "longitude", "crop_id", "disease_id",
                "affected_part_id", "timestamp", "soil_type", "location", "plant_growth_stage", "severity_level",
                "plant_part", "temperature", "irrigation", "humidity", "plant_unique_id", "variety", "date_sowing");
        JSONObject insect = find("insects", "insect_id", record.optString("insect_id"));
        row.put("insect_name", insect == null ? "" : insect.optString("insect_name")).put("stage_name", stageName(record));
        JSONObject crop = find("crops", "crop_id", record.optString("crop_id"));
        JSONObject disease = find("diseases", "disease_id", record.optString("disease_id"));
        JSONObject part = find("affected_parts", "affected_part_id", record.optString("affected_part_id"));
        row.put("crop_name", crop == null ? "" : crop.optString("crop_name"))
                .put("disease_name", disease == null ? "" : disease.optString("disease_name"))
                .put("affected_part_name", part == null ? "" : part.optString("affected_part_name"))
                .put("date_sowing", dateTime(record.optString("date_sowing")));
        JSONArray images = new JSONArray();
        Set<String> statuses = new HashSet<>();
        for (JSONObject image : where("images", "record_id", record.optString("id"))) {
            images.put(copy(image, "status", "timestamp").put("id", image.optString("Id"))
                    .put("image_path", imageUrl(image.optString("Id"))));
            statuses.add(image.optString("status"));
        }
        // A record is pending while it has no image or a pending one, then approved if any image is.
        String status = images.length() == 0 || statuses.contains("pending") ? "pending"
                : statuses.contains("approved") ? "approved" : "disapproved";
        return row.put("status", status).put("image_record", images);
    }

    /** A user's records, newest first, from the offset sent ("number") for a page. */
    private JSONObject records(JSONObject request, int from, int size) throws JSONException {
        List<JSONObject> mine = where("records", "user_id", request.optString("user_id"));
        JSONArray array = new JSONArray();
        for (int i = mine.size() - 1 - from; i >= 0 && array.length() < size; i--) {
            array.put(recordRow(mine.get(i)));
        }
        return new JSONObject().put("image_record_list", array);
    }

    /** An image (base64 text in image_path) for a record; it starts "pending". */
    private JSONObject addImageData(JSONObject request) throws JSONException {
        JSONObject record = find("records", "id", request.optString("record_id"));
        if (record == null) {
            return reply(false, "No such record.");
        }
        String blob = storeBlob(request.optString("image_path"));
        if (blob == null) {
            return reply(false, "The image could not be read.");
        }
        table("images").put(new JSONObject().put("Id", blob).put("record_id", record.optString("id"))
                .put("user_id", record.optString("user_id")).put("status", "pending").put("timestamp", now())
                .put("mac_address", request.optString("mac_address")));
        return reply(true, "Image is uploaded.");
    }

    private JSONObject imageList(JSONObject request) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject image : where("images", "record_id", request.optString("record_id"))) {
            array.put(copy(image, "Id", "timestamp", "status").put("image_path", imageUrl(image.optString("Id"))));
        }
        return new JSONObject().put("image_list", array);
    }

    private JSONObject updateImageStatus(JSONObject request) throws JSONException {
        String status = request.optString("status").toLowerCase();
        JSONObject image = find("images", "Id", request.optString("Id"));
        if (image == null || (!blank(request, "image_record_id")
                && !image.optString("record_id").equals(request.optString("image_record_id")))) {
            return reply(false, "No such image in this record.");
        }
        if (!image.optString("status").equals("pending")) {
            return reply(false, "Only a pending image can be approved or disapproved.");
        }
        if (!status.equals("approved") && !status.equals("disapproved") && !status.equals("pending")) {
            return reply(false, "The status must be approved or disapproved.");
        }
        image.put("status", status);
        return reply(true, "Image is " + status + ".");
    }

    /** Four corner points (image pixels) and a label on an image. */
    private JSONObject addAnnotation(JSONObject request) throws JSONException {
        if (find("images", "Id", request.optString("image_id")) == null) {
            return reply(false, "No such image.");
        }
        JSONObject annotation = new JSONObject().put("id", nextId("annotations", "id"))
                .put("image_id", request.optString("image_id")).put("message", request.optString("message"))
                .put("timestamp", now());
        for (int i = 1; i <= 4; i++) {
            for (String axis : new String[] {"point_x", "point_y"}) {
                if (!String.valueOf(request.opt(axis + i)).matches("-?\\d+")) {
                    return reply(false, "Four whole-number points are needed.");
                }
                annotation.put(axis + i, request.optInt(axis + i));
            }
        }
        table("annotations").put(annotation);
        return reply(true, "Points are uploaded.");
    }

    private JSONObject annotations(JSONObject request) throws JSONException {
        return list("annotation_list", where("annotations", "image_id", request.optString("image_id")), "id", "image_id",
                "point_x1", "point_y1", "point_x2", "point_y2", "point_x3", "point_y3", "point_x4", "point_y4", "message",
                "timestamp");
    }

    // ---- counts: every image is counted through its record ----

    /** The user and the accounts the user created (a validator's data-entry operators). */
    Set<String> scope(String userId) throws JSONException {
        Set<String> users = new HashSet<>();
        users.add(userId);
        for (JSONObject user : where("users", "created_by", userId)) {
            users.add(user.optString("user_id"));
        }
        return users;
    }

    static Predicate<JSONObject> byUser(String userId) {
        return record -> record.optString("user_id").equals(userId);
    }

    static Predicate<JSONObject> byUsers(Set<String> users) {
        return record -> users.contains(record.optString("user_id"));
    }

    static Predicate<JSONObject> ofCrop(String cropId) {
        return record -> record.optString("crop_id").equals(cropId);
    }

    static Predicate<JSONObject> ofType(String type) {
        return record -> record.optString("image_type").equalsIgnoreCase(type);
    }

    /** The images whose record passes the filter, each with its record: {image, record}. */
    List<JSONObject[]> images(Predicate<JSONObject> records) throws JSONException {
        List<JSONObject[]> out = new ArrayList<>();
        for (JSONObject image : rows("images")) {
            JSONObject record = find("records", "id", image.optString("record_id"));
            if (record != null && records.test(record)) {
                out.add(new JSONObject[] {image, record});
            }
        }
        return out;
    }

    int count(Predicate<JSONObject> records) throws JSONException {
        return images(records).size();
    }

    private JSONObject totalRecordValidator(JSONObject request) throws JSONException {
        int n = 0;
        for (JSONObject record : rows("records")) {
            n += byUsers(scope(request.optString("validator_id"))).test(record) ? 1 : 0;
        }
        return new JSONObject().put("total_form", String.valueOf(n));
    }

    private JSONObject statusCounts(Predicate<JSONObject> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (String status : STATUSES) {
            int n = 0;
            for (JSONObject[] pair : images(records)) {
                n += pair[0].optString("status").equals(status) ? 1 : 0;
            }
            array.put(new JSONObject().put("status", status).put("image_uploaded", String.valueOf(n)));
        }
        return new JSONObject().put("list", array);
    }

    /** Images per crop for every crop (only the user's when user_id is sent). */
    private JSONObject imageNumberCropWise(JSONObject request) throws JSONException {
        Predicate<JSONObject> records = blank(request, "user_id") ? x -> true : byUser(request.optString("user_id"));
        JSONArray array = new JSONArray();
        for (JSONObject crop : rows("crops")) {
            array.put(copy(crop, "crop_id", "crop_name")
                    .put("image_number", String.valueOf(count(records.and(ofCrop(crop.optString("crop_id")))))));
        }
        return new JSONObject().put("list", array);
    }

    /** Images per crop, for the crops that have some. */
    private JSONObject cropCounts(Predicate<JSONObject> records, String countKey) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject crop : rows("crops")) {
            int n = count(records.and(ofCrop(crop.optString("crop_id"))));
            if (n > 0) {
                array.put(copy(crop, "crop_id", "crop_name").put(countKey, String.valueOf(n)));
            }
        }
        return new JSONObject().put("list", array);
    }

    /** Images per disease of the crop sent (every disease of the crop, 0 included). */
    private JSONObject diseaseCounts(JSONObject request, Predicate<JSONObject> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject disease : where("diseases", "crop_id", request.optString("crop_id"))) {
            String id = disease.optString("disease_id");
            int n = count(records.and(ofType("disease")).and(r -> r.optString("disease_id").equals(id)));
            array.put(copy(disease, "disease_id", "disease_name").put("number", String.valueOf(n)));
        }
        return new JSONObject().put("list", array);
    }

    /** Images per insect (pest) of the crop sent (every insect of the crop, 0 included). */
    private JSONObject pestCounts(JSONObject request, Predicate<JSONObject> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject insect : where("insects", "crop_id", request.optString("crop_id"))) {
            String id = insect.optString("insect_id");
            int n = count(records.and(ofType("insect")).and(r -> r.optString("insect_id").equals(id)));
            array.put(copy(insect, "insect_id", "insect_name").put("number", String.valueOf(n)));
        }
        return new JSONObject().put("list", array);
    }

    /** The images of the matching records, every status (the report screens keep the approved). */
    private JSONObject cropImages(Predicate<JSONObject> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject[] pair : images(records)) {
            array.put(copy(pair[0], "status", "timestamp").put("image_address", imageUrl(pair[0].optString("Id"))));
        }
        return new JSONObject().put("list", array);
    }

    // ---- farmers' queries to experts ----

    /**
     * A farmer's query: user_id, crop_id, query_text, description, category and an optional image as
     * base64 text in image_path. A new query has status "1" and no solution; every expert receives it.
     */
    private JSONObject addQuery(JSONObject request) throws JSONException {
        JSONObject crop = find("crops", "crop_id", request.optString("crop_id"));
        if (find("users", "user_id", request.optString("user_id")) == null) {
            return reply(false, "No such user.");
        }
        if (blank(request, "query_text") && blank(request, "description")) {
            return reply(false, "Please write the query.");
        }
        String blob = blank(request, "image_path") ? "" : storeBlob(request.optString("image_path"));
        if (blob == null) {
            return reply(false, "The image could not be read.");
        }
        table("queries").put(copy(request, "user_id", "crop_id", "query_text", "description", "category")
                .put("query_id", nextId("queries", "query_id")).put("crop_name", crop == null ? "" : crop.optString("crop_name"))
                .put("blob", blob).put("status", "1").put("created_date", now()));
        return reply(true, "Query is sent.");
    }

    private JSONObject queryRow(JSONObject query) throws JSONException {
        JSONObject farmer = find("users", "user_id", query.optString("user_id"));
        return copy(query, QUERY_KEYS).put("user_name", farmer == null ? "" : farmer.optString("user_name"))
                .put("image_url", query.optString("blob").isEmpty() ? "" : imageUrl(query.optString("blob")));
    }

    private JSONObject queries(Predicate<JSONObject> filter) throws JSONException {
        JSONArray array = new JSONArray();
        List<JSONObject> all = rows("queries");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (filter.test(all.get(i))) {
                array.put(queryRow(all.get(i)));
            }
        }
        return new JSONObject().put("query_list", array);
    }

    private JSONObject queryDetails(JSONObject request) throws JSONException {
        JSONObject query = find("queries", "query_id", request.optString("query_id"));
        return query == null ? reply(false, "No such query.") : queryRow(query).put("result", true).put("message", "");
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("server.port", 8080);
        BackendServer server = new BackendServer(port).start();
        System.out.println("Stand-in server at " + server.address());
    }
}
