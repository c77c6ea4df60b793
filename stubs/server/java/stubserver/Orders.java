// Stand-in backend server for tests and runs: the users' orders that are still under way.
// Endpoints: GET v1/me/orders/active/count (the count on home's orders badge).
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Ongoing orders keyed by national phone number, each named by its service (ride, food, parcel ...).
 * {@link #addOngoing} starts one, {@link #finishAll} ends a user's; home's badge asks for their count.
 */
public final class Orders {

    private final Users users;
    private final Map<String, List<String>> ongoing = new HashMap<>();

    Orders(Users users) {
        this.users = users;
    }

    public synchronized Orders addOngoing(String phone, String service) {
        ongoing.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(service);
        return this;
    }

    public synchronized Orders finishAll(String phone) {
        ongoing.remove(Users.normalize(phone));
        return this;
    }

    public synchronized int ongoingCount(String phone) {
        List<String> orders = ongoing.get(Users.normalize(phone));
        return orders == null ? 0 : orders.size();
    }

    /** A user's ongoing orders, each named by its service, in the order they started. */
    synchronized List<String> ongoing(String phone) {
        List<String> orders = ongoing.get(Users.normalize(phone));
        return orders == null ? new ArrayList<>() : new ArrayList<>(orders);
    }

    /** The signed-in user's ongoing-order count: {"count": n}. */
    MockResponse activeCount(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject body = new JsonObject();
        body.addProperty("count", ongoingCount(user.phone));
        return StubServer.json(200, body);
    }
}
