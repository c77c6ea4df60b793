// Stand-in backend server for tests and runs: the intercity courier orders (v1/zenlevik/...).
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
 * Intercity courier orders keyed by national phone number, newest last. An order is active until
 * it is delivered or cancelled; {@link #addOrder} adds one in a given status.
 */
public final class Courier {

    /** Statuses after which an order is no longer active. */
    private static final List<String> FINISHED = List.of("Delivered", "Cancelled");

    private final Users users;
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private int nextOrderId = 9001;

    Courier(Users users) {
        this.users = users;
    }

    /** An order of the user in the given status (home pickup), to "Dhaka" from "Chattogram"; returns its consignment id. */
    public synchronized String addOrder(String phone, String status) {
        String id = "ZV" + nextOrderId++;
        JsonObject order = new JsonObject();
        order.addProperty("consignment_id", id);
        order.addProperty("pickup_type", 1);
        order.addProperty("status", status);
        order.addProperty("date_time", "2026-01-01 10:00:00");
        order.addProperty("delivery_fee", 120);
        order.addProperty("from", "Chattogram");
        order.addProperty("to", "Dhaka");
        order.addProperty("product_type", "Document");
        order.addProperty("product_description", "Papers");
        orders.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(order);
        return id;
    }

    /** GET product-types: the item types an order can carry, {"data": [...]}; the first is the default. */
    synchronized MockResponse productTypes(String bearer) {
        if (user(bearer) == null) return signIn();
        JsonArray data = new JsonArray();
        data.add(productType(1, "Document", "Papers and letters", 0, false));
        data.add(productType(2, "Parcel", "Boxed goods", 5000, true));
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private static JsonObject productType(int id, String name, String description, int limit, boolean valueRequired) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("name", name);
        type.addProperty("description", description);
        type.addProperty("icon", "");
        type.addProperty("limit", limit);
        type.addProperty("is_product_value_required", valueRequired);
        return type;
    }

    private Users.User user(String bearer) {
        return users.userForAccessToken(bearer);
    }

    private static MockResponse signIn() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }

    /** GET orders?is_active=&is_completed=: the user's active (or finished) orders, {"data": [...]}. */
    synchronized MockResponse list(String bearer, HttpUrl url) {
        Users.User user = user(bearer);
        if (user == null) return signIn();
        boolean active = "true".equals(url.queryParameter("is_active"));
        JsonArray data = new JsonArray();
        for (JsonObject order : orders.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            boolean finished = FINISHED.contains(order.get("status").getAsString());
            if (active != finished) data.add(order.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }
}
