// Stand-in backend server for tests and runs: what the app's background jobs call (push receipts,
// the unseen-notification count, the support chat's JWT, a food order's pending payment).
// Endpoints: POST v1/me/messages/ack, GET v1/me/notifications/unseen-count, GET v1/me/zendesk/jwt,
// GET v1/me/foods/pending-transaction.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Per signed-in number: the pushes it acknowledged, the count of its unseen notifications (those {@link Account} holds), the support-chat
 * JWTs issued to it, and the food order whose payment is still pending. {@link #setSupportChatUp} false makes the JWT endpoint answer 503, as when the
 * chat provider can't be reached.
 */
public final class Work {

    private final Users users;
    private final Food food;
    private final Map<String, List<String>> acked = new HashMap<>();
    private final Map<String, List<String>> jwts = new HashMap<>();
    private final Map<String, JsonObject> pendingFoodPayment = new HashMap<>();
    private boolean supportChatUp = true;

    Work(Users users, Food food) {
        this.users = users;
        this.food = food;
    }

    /** The "message_id"s of the pushes this number acknowledged as received, oldest first. */
    public synchronized List<String> ackedBy(String phone) {
        List<String> ids = acked.get(Users.normalize(phone));
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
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
     * A food order of this number waits for its payment; the app is told to ask again after
     * {@code askAgainSeconds} (0: the order is ready to pay now).
     */
    public synchronized Work setPendingFoodPayment(String phone, String orderId, int askAgainSeconds) {
        JsonObject pending = new JsonObject();
        pending.addProperty("order_id", orderId);
        pending.addProperty("active_order_fetch_delay", askAgainSeconds);
        pendingFoodPayment.put(Users.normalize(phone), pending);
        return this;
    }

    public synchronized Work clearPendingFoodPayment(String phone) {
        pendingFoodPayment.remove(Users.normalize(phone));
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

    /** {"notifications": n}, the caller's unseen notifications among those the account holds. */
    synchronized MockResponse unseenCount(String bearer, Account account) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        JsonObject body = new JsonObject();
        body.addProperty("notifications", account.unseen(user.phone));
        return StubServer.json(200, body);
    }

    /** {"jwt": "..."}, a new token for the caller's support chat. */
    synchronized MockResponse supportJwt(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        if (!supportChatUp) {
            return StubServer.error(503, 5030, "service_unavailable", "Support chat is not available now.");
        }
        JsonObject body = new JsonObject();
        body.addProperty("jwt", issueSupportJwt(user.phone));
        return StubServer.json(200, body);
    }

    /** Issues a new support-chat JWT to this (registered) number, as the JWT endpoint does. */
    public synchronized String issueSupportJwt(String phone) {
        Users.User user = users.get(phone);
        List<String> issued = jwts.computeIfAbsent(user.phone, k -> new ArrayList<>());
        String jwt = "jwt-" + user.uuid + "-" + (issued.size() + 1);
        issued.add(jwt);
        return jwt;
    }

    /** The number a support-chat JWT was issued to, or null. */
    synchronized String phoneForJwt(String jwt) {
        for (Map.Entry<String, List<String>> entry : jwts.entrySet()) {
            if (entry.getValue().contains(jwt)) return entry.getKey();
        }
        return null;
    }

    /** {"data": {"order_id", "active_order_fetch_delay"}}, or {"data": null} when none is pending (its order paid). */
    synchronized MockResponse pendingFoodPayment(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        JsonObject pending = pendingFoodPayment.get(user.phone);
        if (pending != null && food.paid(pending.get("order_id").getAsString())) pendingFoodPayment.remove(user.phone);
        JsonObject body = new JsonObject();
        body.add("data", pendingFoodPayment.get(user.phone));
        return StubServer.json(200, body);
    }

    private static MockResponse unauthorized() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }
}
