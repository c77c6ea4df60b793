// Stand-in backend server for tests and runs: what the app's background jobs call (push receipts,
// the unseen-notification count, the support chat's JWT).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Per signed-in number: the pushes it acknowledged, its unseen notifications, and the support-chat
 * JWTs issued to it. {@link #setSupportChatUp} false makes the JWT endpoint answer 503, as when the
 * chat provider can't be reached.
 */
public final class Work {

    private final Users users;
    private final Map<String, List<String>> acked = new HashMap<>();
    private final Map<String, Integer> unseen = new HashMap<>();
    private final Map<String, List<String>> jwts = new HashMap<>();
    private boolean supportChatUp = true;

    Work(Users users) {
        this.users = users;
    }

    /** The "message_id"s of the pushes this number acknowledged as received, oldest first. */
    public synchronized List<String> ackedBy(String phone) {
        List<String> ids = acked.get(Users.normalize(phone));
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public synchronized Work setUnseen(String phone, int count) {
        unseen.put(Users.normalize(phone), count);
        return this;
    }

    /** The support-chat JWTs issued to this number, oldest first. */
    public synchronized List<String> jwtsOf(String phone) {
        List<String> issued = jwts.get(Users.normalize(phone));
        return issued == null ? new ArrayList<>() : new ArrayList<>(issued);
    }

    public synchronized Work setSupportChatUp(boolean up) {
        supportChatUp = up;
        return this;
    }

    /**
     * Body: the push's "push_ack" object echoed back with "is_received" true. Records its
     * "message_id" (key guessed: the server writes the push_ack object, the app only echoes it).
     */
    synchronized MockResponse ack(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        JsonElement received = body.get("is_received");
        String id = StubServer.string(body, "message_id");
        if (received == null || !received.getAsBoolean() || id == null) {
            return StubServer.error(422, 4225, "validation_error", "message_id and is_received are required.");
        }
        acked.computeIfAbsent(user.phone, k -> new ArrayList<>()).add(id);
        return StubServer.json(200, new JsonObject());
    }

    /** {"notifications": n}, the caller's unseen notifications. */
    synchronized MockResponse unseenCount(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        JsonObject body = new JsonObject();
        body.addProperty("notifications", unseen.getOrDefault(user.phone, 0));
        return StubServer.json(200, body);
    }

    /** {"jwt": "..."}, a new token for the caller's support chat. */
    synchronized MockResponse supportJwt(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        if (!supportChatUp) {
            return StubServer.error(503, 5030, "service_unavailable", "Support chat is not available now.");
        }
        List<String> issued = jwts.computeIfAbsent(user.phone, k -> new ArrayList<>());
        String jwt = "jwt-" + user.uuid + "-" + (issued.size() + 1);
        issued.add(jwt);
        JsonObject body = new JsonObject();
        body.addProperty("jwt", jwt);
        return StubServer.json(200, body);
    }

    private static MockResponse unauthorized() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }
}
