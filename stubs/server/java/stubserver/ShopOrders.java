// Stand-in backend server for tests and runs: the shop order details screen and the shop history's rows, over the shop orders of History.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * A past shop order of the user's history ("shop-N", the user's N-th past order, seeded by {@link #add} with the shop,
 * product and address it names: sold by "merchant-N", one product "shop-N-1" at the price {@link #setPrice} gave
 * it) in detail, its cancellation (reason and comment) with the reasons {@link #addCancelReason} offers, and its
 * product reviews. An order is delivered unless {@link #setStatus} says otherwise; only a "Placed" one can be
 * cancelled. An order is placed when the stand-in first meets it (its seeding or its first answer), and reaches its
 * status when set. Its state is kept per user ("phone/shop-N"), as another user's orders have the same ids.
 */
public final class ShopOrders {

    private final Users users;
    private final History history;
    private final Map<String, String> statuses = new HashMap<>();
    /** Reviews by id: the reviewed product, rating and text. */
    private final Map<Integer, JsonObject> reviews = new HashMap<>();
    private final Map<String, Integer> cancelReasons = new HashMap<>();
    /** The comment typed with each cancellation. */
    private final Map<String, String> cancelComments = new HashMap<>();
    /** Per order: its shop's name, its product's name and the delivery address. */
    private final Map<String, String[]> names = new HashMap<>();
    /** Per order: its product's price and quantity and the delivery charge. */
    private final Map<String, double[]> prices = new HashMap<>();
    /** The cancellation reasons offered: the text, and whether the user must explain it. */
    private final java.util.List<Object[]> reasonTexts = new java.util.ArrayList<>();
    /** Per order: when it was placed and when it reached its status (epoch ms). */
    private final Map<String, Long> placedAt = new HashMap<>();
    private final Map<String, Long> statusAt = new HashMap<>();

    ShopOrders(Users users, History history) {
        this.users = users;
        this.history = history;
    }

    /** A past shop order of the user, from the named shop, of the named product, to the address; returns its id. */
    public synchronized String add(String phone, String shop, String product, String address) {
        history.addPast(phone, "shop");
        String orderId = "shop-" + history.pastCount(phone);
        names.put(key(phone, orderId), new String[] {shop, product, address});
        placed(key(phone, orderId));
        return orderId;
    }

    /** The status of the user's order ("Placed", "Delivered", "Cancelled" ...). */
    public synchronized ShopOrders setStatus(String phone, String orderId, String status) {
        placed(key(phone, orderId));
        statuses.put(key(phone, orderId), status);
        statusAt.put(key(phone, orderId), System.currentTimeMillis());
        return this;
    }

    public synchronized String status(String phone, String orderId) {
        return statuses.getOrDefault(key(phone, orderId), "Delivered");
    }

    /** The user's order's product at this unit price and quantity, delivered for the charge. */
    public synchronized ShopOrders setPrice(String phone, String orderId, double unitPrice, int quantity, double deliveryCharge) {
        placed(key(phone, orderId));
        prices.put(key(phone, orderId), new double[] {unitPrice, quantity, deliveryCharge});
        return this;
    }

    /** One more reason a user may cancel with (its id is its 1-based position). */
    public synchronized ShopOrders addCancelReason(String text, boolean detailsRequired) {
        reasonTexts.add(new Object[] {text, detailsRequired});
        return this;
    }

    /** The reason id the user's order was cancelled with, or null. */
    public synchronized Integer cancelReason(String phone, String orderId) {
        return cancelReasons.get(key(phone, orderId));
    }

    /** The comment the user's order was cancelled with, or null. */
    public synchronized String cancelComment(String phone, String orderId) {
        return cancelComments.get(key(phone, orderId));
    }

    /** The review the user kept for a product of theirs ({"product", "rating", "review"}), or null. */
    public synchronized JsonObject review(String phone, String productId) {
        for (JsonObject review : reviews.values()) {
            if (review.get("product").getAsString().equals(key(phone, productId))) return review;
        }
        return null;
    }

    /** Whether the order is the signed-in user's past shop order; null when not signed in. */
    private Users.User owner(String bearer, String orderId) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null || !orderId.matches("shop-[0-9]+")) return null;
        return "shop".equals(history.pastService(user.phone, Integer.parseInt(orderId.substring(5)))) ? user : null;
    }

    /** The user's order (or product) as its state is kept. */
    private static String key(String phone, String id) {
        return Users.normalize(phone) + "/" + id;
    }

    /** When the order (by its key) was placed, the first time it is asked. */
    private long placed(String orderId) {
        return placedAt.computeIfAbsent(orderId, k -> System.currentTimeMillis());
    }

    private static String time(long at) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(at));
    }

    /** The order's (by its key) product price and quantity and the delivery charge; one product at no price until {@link #setPrice}. */
    private double[] price(String orderId) {
        return prices.getOrDefault(orderId, new double[] {0, 1, 0});
    }

    /** The order's (by its key) shop, product and address names as seeded (empty when it was not). */
    private String[] names(String orderId) {
        return names.getOrDefault(orderId, new String[] {"", "", ""});
    }

    private JsonObject merchant(String phone, String orderId) {
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", "merchant-" + orderId.substring(5));
        merchant.addProperty("name", names(key(phone, orderId))[0]);
        return merchant;
    }

    /** The order's one product line. */
    private JsonObject item(String phone, String orderId) {
        double[] price = price(key(phone, orderId));
        JsonObject item = new JsonObject();
        String productId = orderId + "-1";
        item.addProperty("product_name", names(key(phone, orderId))[1]);
        item.addProperty("order_product_id", productId);
        item.addProperty("deep_link", "ixdenix://shop/product/" + orderId);
        item.addProperty("quantity", (int) price[1]);
        item.addProperty("total_price", price[0] * price[1]);
        item.addProperty("is_reviewable", "Delivered".equals(status(phone, orderId)) && review(phone, productId) == null);
        return item;
    }

    /** The bill (by the order's key): sub_total is the products' price; total_product_price what is paid with the delivery. */
    private JsonObject billing(String orderId) {
        double[] price = price(orderId);
        JsonObject billing = new JsonObject();
        billing.addProperty("delivery_charge", price[2]);
        billing.addProperty("discount", 0.0);
        billing.addProperty("sub_total", price[0] * price[1]);
        billing.addProperty("total_product_price", price[0] * price[1] + price[2]);
        billing.addProperty("vat", 0.0);
        return billing;
    }

    /** The user's order as a row of the shop history page. */
    synchronized JsonObject row(String phone, String orderId) {
        JsonObject billing = billing(key(phone, orderId));
        JsonArray items = new JsonArray();
        items.add(item(phone, orderId));
        JsonObject group = new JsonObject();
        group.addProperty("order_status", status(phone, orderId));
        group.add("items", items);
        group.add("merchant", merchant(phone, orderId));
        group.add("total_payable", billing);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.addProperty("order_date", time(placed(key(phone, orderId))));
        order.addProperty("payment", "Cash On Delivery");
        order.addProperty("shipping_address", names(key(phone, orderId))[2]);
        order.addProperty("status", status(phone, orderId));
        order.addProperty("total_price", billing.get("total_product_price").getAsDouble());
        order.add("items_by_merchant", groups);
        return order;
    }

    /** GET v2/ecom/user/orders/{order}/{merchant}: the order under "data". */
    synchronized MockResponse details(String bearer, String orderId, String merchantId) {
        Users.User user = owner(bearer, orderId);
        if (user == null) return StubServer.error(404, 404, "not_found", "No such order.");
        String phone = user.phone, status = status(phone, orderId);
        String placedTime = time(placed(key(phone, orderId))), reached = time(statusAt.getOrDefault(key(phone, orderId), placed(key(phone, orderId))));
        JsonObject item = item(phone, orderId);
        String productId = orderId + "-1";
        JsonObject review = review(phone, productId);
        if (review != null) {
            JsonObject kept = new JsonObject();
            for (Map.Entry<Integer, JsonObject> entry : reviews.entrySet()) {
                if (entry.getValue() == review) kept.addProperty("id", entry.getKey());
            }
            kept.addProperty("text", review.get("review").getAsString());
            kept.addProperty("rating", review.get("rating").getAsInt());
            kept.addProperty("is_editable", true);
            item.add("review", kept);
        }
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject billing = billing(key(phone, orderId));
        JsonArray history = new JsonArray();
        JsonObject placed = new JsonObject();
        placed.addProperty("status", "Placed");
        placed.addProperty("timestamp", placedTime);
        history.add(placed);
        JsonArray shopStatuses = new JsonArray();
        if ("Delivered".equals(status)) {
            JsonObject delivered = new JsonObject();
            delivered.addProperty("status", "Delivered");
            delivered.addProperty("timestamp", reached);
            history.add(delivered);
            JsonObject shopStatus = new JsonObject();
            shopStatus.addProperty("status", "Delivered");
            shopStatus.addProperty("shop_id", reached);
            shopStatuses.add(shopStatus);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.addProperty("order_number", orderId);
        order.addProperty("status", status);
        order.addProperty("total_price", billing.get("total_product_price").getAsDouble());
        order.add("status_history", history);
        order.addProperty("created_at", placedTime);
        order.add("merchant", merchant(phone, orderId));
        order.add("items", items);
        order.add("billing", billing);
        order.add("shop_statuses", shopStatuses);
        order.addProperty("is_cancellable", "Placed".equals(status));
        order.addProperty("is_returnable", false);
        order.addProperty("support_number", "16000");
        order.addProperty("payment_method", "Cash On Delivery");
        order.addProperty("delivery_address", names(key(phone, orderId))[2]);
        order.addProperty("delivery_date", reached);
        order.addProperty("expected_delivery", reached);
        JsonObject body = new JsonObject();
        body.add("data", order);
        return StubServer.json(200, body);
    }

    /** GET v1/ecom/user/orders/reasons: the cancellation reasons under "config". */
    synchronized MockResponse reasons() {
        JsonArray reasons = new JsonArray();
        for (int i = 0; i < reasonTexts.size(); i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", i + 1);
            reason.addProperty("text", (String) reasonTexts.get(i)[0]);
            reason.addProperty("details_required", (Boolean) reasonTexts.get(i)[1]);
            reasons.add(reason);
        }
        JsonObject config = new JsonObject();
        config.add("cancel_reasons", reasons);
        JsonObject body = new JsonObject();
        body.add("config", config);
        return StubServer.json(200, body);
    }

    /** POST v1/ecom/user/orders/{order}/{merchant} (reason_id, comment): cancels a placed order (409 once past it). */
    synchronized MockResponse cancel(String bearer, String orderId, JsonObject request) {
        Users.User user = owner(bearer, orderId);
        if (user == null) return StubServer.error(404, 404, "not_found", "No such order.");
        if (!"Placed".equals(status(user.phone, orderId))) return StubServer.error(409, 409, "not_cancellable", "This order can no longer be cancelled.");
        statuses.put(key(user.phone, orderId), "Cancelled");
        statusAt.put(key(user.phone, orderId), System.currentTimeMillis());
        cancelReasons.put(key(user.phone, orderId), request.get("reason_id").getAsInt());
        cancelComments.put(key(user.phone, orderId), StubServer.string(request, "comment"));
        return StubServer.json(200, new JsonObject());
    }

    /** POST v1/ecom/user/orders/{order}/products/{product}/review and PUT v1/ecom/user/products/review/{id}. */
    synchronized MockResponse review(String bearer, String productId, Integer reviewId, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        int rating = request.get("rating").getAsInt();
        if (rating < 1 || rating > 5) return StubServer.error(422, 422, "invalid_rating", "Rate from 1 to 5.");
        JsonObject review = reviewId == null ? new JsonObject() : reviews.get(reviewId);
        if (review == null) return StubServer.error(404, 404, "not_found", "No such review.");
        if (reviewId == null) {
            reviewId = reviews.size() + 1;
            review.addProperty("product", key(user.phone, productId));
            reviews.put(reviewId, review);
        }
        review.addProperty("rating", rating);
        review.addProperty("review", request.has("review") ? request.get("review").getAsString() : "");
        JsonObject saved = new JsonObject();
        saved.addProperty("id", String.valueOf(reviewId));
        JsonObject body = new JsonObject();
        body.add("data", saved);
        return StubServer.json(200, body);
    }
}
