// Stand-in backend server for tests and runs: the users' mobile top-ups (the top-up SDK's history).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Top-ups keyed by the national phone number of the user who made them. {@link #add} records one
 * (and a "topup" order in the user's {@link History}, which gives the history its top-up tab); the
 * top-up page reads them, newest first, through {@code GET v1/me/top_up/history}.
 */
public final class TopUps {

    /** The app reads the top-up API's base URL from this setting. */
    public static final String API_URL_PROPERTY = "ixdenix.topup.api.url";

    /** One top-up: the number topped up, the amount in poisha, its status (success, processing, pending, failed). */
    public static final class TopUp {
        public final long id;
        public final String mobile;
        public final int amount;
        public final String status;

        TopUp(long id, String mobile, int amount, String status) {
            this.id = id;
            this.mobile = mobile;
            this.amount = amount;
            this.status = status;
        }
    }

    private final Users users;
    private final History history;
    private final Map<String, List<TopUp>> byUser = new HashMap<>();
    private long lastId;

    TopUps(Users users, History history) {
        this.users = users;
        this.history = history;
    }

    /** A top-up of the given number by the user, of amount poisha, with its status. */
    public synchronized TopUps add(String phone, String mobile, int amount, String status) {
        byUser.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>())
                .add(0, new TopUp(++lastId, mobile, amount, status));
        history.addPast(phone, "topup");
        return this;
    }

    /**
     * The top-up history page (from = 1-based position of its first entry, count, one "status"
     * parameter a status wanted; none means all): a plain list of the signed-in user's top-ups.
     */
    synchronized MockResponse list(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<String> statuses = url.queryParameterValues("status");
        List<TopUp> found = new ArrayList<>();
        for (TopUp topUp : byUser.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            if (statuses.isEmpty() || statuses.contains(topUp.status)) found.add(topUp);
        }
        String from = url.queryParameter("from");
        String count = url.queryParameter("count");
        int start = from == null ? 0 : Math.max(Integer.parseInt(from) - 1, 0);
        int end = count == null ? found.size() : Math.min(found.size(), start + Integer.parseInt(count));
        JsonArray body = new JsonArray();
        for (int i = start; i < end; i++) body.add(entry(found.get(i)));
        return StubServer.json(200, body);
    }

    /** One of the signed-in user's top-ups by its id ({@code GET v2/me/top_up/history/{id}}). */
    synchronized MockResponse item(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        for (TopUp topUp : byUser.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            if (String.valueOf(topUp.id).equals(id)) return StubServer.json(200, entry(topUp));
        }
        return StubServer.error(404, 4040, "not_found", "No such top-up.");
    }

    private static JsonObject entry(TopUp topUp) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", topUp.id);
        entry.addProperty("amount", topUp.amount);
        entry.addProperty("mobile_no", topUp.mobile);
        entry.addProperty("operator_id", 1);
        entry.addProperty("operator_type", 1);
        entry.addProperty("offer_id", 0);
        entry.addProperty("final_status", topUp.status);
        entry.addProperty("payment_gateway", "wallet");
        entry.addProperty("created_at", "2026-01-0" + (1 + topUp.id % 9) + "T10:00:00");
        entry.addProperty("is_refund_processed", false);
        return entry;
    }
}
