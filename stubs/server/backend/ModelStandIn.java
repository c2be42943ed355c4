/*
 * STAND-IN, NOT A MODEL. The app posts a photo to a per-crop AI model URL
 * (models.cropcheck.example/model/disease_detection_<crop> or /model/pest_<crop>); those models can't
 * be had here. This code answers the same endpoints (the seed's "ai_models" table names them) in the
 * shape the app reads, but it does not look at what the picture shows: the label is one of the
 * crop's stored diseases (or, for a pest model, insects), picked by a checksum of the image bytes
 * modulo the number of labels, so the same photo always gets the same answer. The "confidence" and
 * the box come from the same checksum. Each call is stored as a detection, which the admin's
 * model-results list, the user's history and the expert's list read.
 *
 * Request: image_file (base64), user_id, disease_name (the user's own label, may be ""), severity (a
 * get_severity id, may be "").
 * Reply (Identify_disease reads result, message, has(model), has(one), one..four; the farmer result
 * screen's fields are served under their names too): result = label, message, model, confidence,
 * success, disease (the label for a disease model, "" for a pest model, whose place is the box),
 * expertOpinion, diseaseStatus, boxStatus, and for pest models the box as one, two, three, four
 * (x1, y1, x2, y2 in image pixels, ints) and x1, y1, x2, y2.
 */
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ModelStandIn {

    static final String[] DETECTION_KEYS = {"Id", "image_name", "image_info", "disease_name", "disease_id", "user_id",
            "crop_name", "timestamp"};
    static final String[] DETECTION_USER_KEYS = {"Id", "image_name", "image_info", "disease_name", "disease_id",
            "user_id", "crop_name", "timestamp", "disease_by_user", "severity_by_user", "model", "severity_by_user_words"};

    private ModelStandIn() {
    }

    static void register(BackendServer server) throws JSONException {
        for (JSONObject model : server.rows("ai_models")) {
            server.endpoints.put(model.optString("model"), r -> detect(server, model, r));
        }
        server.endpoints.put("get_detected_image_data", r -> detections(server, "", DETECTION_USER_KEYS));
        server.endpoints.put("get_detected_image_data_user", r -> detections(server, r.optString("user_id"), DETECTION_USER_KEYS));
        server.endpoints.put("get_detected_image_data_expert", r -> detections(server, "", DETECTION_KEYS));
        server.endpoints.put("total_count_detected_image_user", r -> detectionCounts(server, r.optString("user_id")));
    }

    private static JSONObject detect(BackendServer server, JSONObject model, JSONObject request) throws JSONException {
        boolean pest = model.optString("type").equals("pest");
        JSONObject crop = server.find("crops", "crop_id", model.optString("crop_id"));
        List<JSONObject> labels = server.where(pest ? "insects" : "diseases", "crop_id", model.optString("crop_id"));
        if (labels.isEmpty()) {
            return BackendServer.reply(false, "The model has no labels for this crop.");
        }
        String blob = server.storeBlob(request.optString("image_file"));
        if (blob == null) {
            return BackendServer.reply(false, "No image was received.");
        }
        CRC32 crc = new CRC32();
        byte[] bytes = server.blobs.get(blob);
        crc.update(bytes);
        long sum = crc.getValue();
        JSONObject label = labels.get((int) (sum % labels.size()));
        String name = label.optString(pest ? "insect_name" : "disease_name");
        double confidence = (60 + (sum / labels.size()) % 40) / 100.0;
        JSONObject severity = server.find("severities", "id", request.optString("severity"));
        JSONObject detection = new JSONObject().put("Id", server.nextId("detections", "Id")).put("blob", blob)
                .put("image_info", String.format("%s, confidence %.2f", model.optString("model_name"), confidence))
                .put("disease_name", name).put("disease_id", label.optString(pest ? "insect_id" : "disease_id"))
                .put("user_id", request.optString("user_id")).put("crop_name", crop == null ? "" : crop.optString("crop_name"))
                .put("timestamp", BackendServer.now()).put("disease_by_user", request.optString("disease_name"))
                .put("severity_by_user", request.optString("severity")).put("model", model.optString("model_name"))
                .put("severity_by_user_words", severity == null ? "" : severity.optString("severity_name"));
        server.table("detections").put(detection);
        JSONObject reply = new JSONObject().put("result", name)
                .put("message", String.format("%s (confidence %.2f)", name, confidence))
                .put("model", model.optString("model_name")).put("confidence", confidence).put("success", true)
                .put("disease", pest ? "" : name).put("expertOpinion", false).put("diseaseStatus", false)
                .put("boxStatus", pest);
        if (pest) {
            int width = 100;
            int height = 100;
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                if (image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                }
            } catch (java.io.IOException | RuntimeException e) {
                // not a picture Java can read: a 100 x 100 frame
            }
            int x1 = (int) (width * (10 + sum % 20) / 100);
            int y1 = (int) (height * (10 + sum / 20 % 20) / 100);
            int x2 = (int) (width * (60 + sum / 400 % 30) / 100);
            int y2 = (int) (height * (60 + sum / 12000 % 30) / 100);
            reply.put("one", x1).put("two", y1).put("three", x2).put("four", y2)
                    .put("x1", x1).put("y1", y1).put("x2", x2).put("y2", y2);
        }
        return reply;
    }

    /** Detections newest first (a user's when userId is not ""); image_name is the image's URL. */
    private static JSONObject detections(BackendServer server, String userId, String[] keys) throws JSONException {
        List<JSONObject> rows = userId.isEmpty() ? server.rows("detections") : server.where("detections", "user_id", userId);
        JSONArray array = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject row = new JSONObject(rows.get(i).toString()).put("image_name", server.imageUrl(rows.get(i).optString("blob")));
            array.put(BackendServer.copy(row, keys));
        }
        return new JSONObject().put("list", array);
    }

    /** For the identification dashboard: the user's detections in all and per crop. */
    private static JSONObject detectionCounts(BackendServer server, String userId) throws JSONException {
        List<JSONObject> rows = server.where("detections", "user_id", userId);
        List<String> crops = new ArrayList<>();
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            if (!crops.contains(row.optString("crop_name"))) {
                crops.add(row.optString("crop_name"));
            }
        }
        for (String crop : crops) {
            array.put(new JSONObject().put("crop_name", crop)
                    .put("number", String.valueOf(server.where("detections", "crop_name", crop).stream()
                            .filter(d -> d.optString("user_id").equals(userId)).count())));
        }
        return new JSONObject().put("total_image", String.valueOf(rows.size())).put("list", array);
    }
}
