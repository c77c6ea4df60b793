// Stand-in backend server for tests and runs: what home's content widgets show for a user.
// Endpoints: GET v1/me/courier/orders/unrated.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Courier orders delivered and not yet rated, keyed by national phone number.
 * {@link #addUnratedCourierOrder} adds one (named by its merchant); home lists them until rated.
 */
public final class Home {

    private final Users users;
    private final Map<String, List<JsonObject>> unrated = new HashMap<>();
    private int nextOrderId = 7001;

    Home(Users users) {
        this.users = users;
    }

    public synchronized Home addUnratedCourierOrder(String phone, String merchantName) {
        int id = nextOrderId++;
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("consignment_id", "C" + id);
        order.addProperty("merchant_name", merchantName);
        order.addProperty("agent_id", 1);
        order.addProperty("agent_name", "Karim");
        order.addProperty("collectable_amount", 0);
        order.addProperty("date", "2026-01-01 10:00:00");
        unrated.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(order);
        return this;
    }

    /** The signed-in user's unrated courier orders: {"data": [...]}. */
    synchronized MockResponse unratedCourierOrders(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray data = new JsonArray();
        for (JsonObject order : unrated.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            data.add(order.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }
}
