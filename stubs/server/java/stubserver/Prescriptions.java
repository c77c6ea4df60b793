// Stand-in backend server for tests and runs: the prescriptions uploaded for a pharmacy order.
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The images the signed-in users uploaded (each "rx-N", its size in bytes kept), until deleted.
 */
public final class Prescriptions {

    private final Users users;
    private final StubServer server;
    private final List<String> uploaded = new ArrayList<>();
    private final List<Long> sizes = new ArrayList<>();

    Prescriptions(Users users, StubServer server) {
        this.users = users;
        this.server = server;
    }

    /** The ids of the images still kept, oldest first. */
    public synchronized List<String> images() {
        List<String> kept = new ArrayList<>();
        for (String id : uploaded) if (id != null) kept.add(id);
        return kept;
    }

    /** POST v1/me/foods/order/image-upload (multipart, "prescription"): the image's URL under "data". */
    synchronized MockResponse upload(String bearer, RecordedRequest request) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String type = request.getHeader("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || !request.getBody().snapshot().utf8().contains("name=\"prescription\"")) {
            return StubServer.error(422, 422, "invalid_image", "Pick an image to upload.");
        }
        String id = "rx-" + (uploaded.size() + 1);
        uploaded.add(id);
        sizes.add(request.getBodySize());
        JsonObject image = new JsonObject();
        image.addProperty("image", server.baseUrl() + "prescriptions/" + id);
        image.addProperty("image_thumb", server.baseUrl() + "prescriptions/" + id);
        JsonObject body = new JsonObject();
        body.add("data", image);
        return StubServer.json(200, body);
    }

    /** DELETE v1/me/foods/order/images/{id}. */
    synchronized MockResponse delete(String bearer, String id) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        int i = uploaded.indexOf(id);
        if (i < 0) return StubServer.error(404, 404, "not_found", "No such image.");
        uploaded.set(i, null);
        return StubServer.json(200, new JsonObject());
    }
}
