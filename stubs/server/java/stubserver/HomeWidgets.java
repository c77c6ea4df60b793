// Stand-in backend server for tests and runs: the past food orders that home's order-again row shows.
// Endpoints: GET v1/me/foods/v3/orders/reorder-list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Each user's delivered food orders that can be ordered again, keyed by national phone number,
 * newest first. {@link #addPastFoodOrder} records one (a restaurant and one item line).
 */
public final class HomeWidgets {

    private final Users users;
    private final Food food;
    private final Map<String, List<JsonObject>> pastFoodOrders = new HashMap<>();
    private int nextOrderId = 9001;

    HomeWidgets(Users users, Food food) {
        this.users = users;
        this.food = food;
    }

    /** A past order of the restaurant's item; a restaurant and item that the food service knows take their ids. */
    public synchronized HomeWidgets addPastFoodOrder(String phone, String restaurant, String item, int quantity, double total) {
        int id = nextOrderId++;
        String restaurantId = food.restaurantId(restaurant);
        String itemId = restaurantId == null ? null : food.menuItemId(restaurantId, item);
        JsonObject line = new JsonObject();
        line.addProperty("id", itemId != null ? itemId : "I" + id);
        line.addProperty("name", item);
        line.addProperty("quantity", quantity);
        line.add("addons_required", new JsonArray());
        line.add("addons_optional", new JsonArray());
        JsonArray items = new JsonArray();
        items.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("restaurant_id", restaurantId != null ? restaurantId : "R" + id);
        order.addProperty("name", restaurant);
        order.add("items", items);
        order.addProperty("total_payable_amount", total);
        order.addProperty("currency_symbol", "৳");
        pastFoodOrders.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(0, order);
        return this;
    }

    /** Forgets the user's past food orders. */
    public synchronized void clearPastFoodOrders(String phone) {
        pastFoodOrders.remove(Users.normalize(phone));
    }

    /** The signed-in user's orders to order again (those placed through checkout first): a plain JSON array. */
    synchronized MockResponse reorderList(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray body = new JsonArray();
        for (JsonObject order : food.reorderRows(user.phone)) body.add(order);
        for (JsonObject order : pastFoodOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            body.add(order.deepCopy());
        }
        return StubServer.json(200, body);
    }
}
