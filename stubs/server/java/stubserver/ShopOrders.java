// Stand-in backend server for tests and runs: the shop order details screen (p10), over the shop orders of History.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * A past shop order of the user's history ("shop-N", the N-th past order, sold by "merchant-N",
 * one product "shop-N-1" at the price {@link #setPrice} gave it) in detail, its cancellation with
 * the reasons {@link #addCancelReason} offers, and its product reviews. An order is delivered
 * unless {@link #setStatus} says otherwise; only a "Placed" one can be cancelled.
 */
public final class ShopOrders {

    private final Users users;
    private final History history;
    private final Map<String, String> statuses = new HashMap<>();
    /** Reviews by id: the reviewed product, rating and text. */
    private final Map<Integer, JsonObject> reviews = new HashMap<>();
    private final Map<String, Integer> cancelReasons = new HashMap<>();
    /** Per order: its product's price and quantity and the delivery charge. */
    private final Map<String, double[]> prices = new HashMap<>();
    /** The cancellation reasons offered: the text, and whether the user must explain it. */
    private final java.util.List<Object[]> reasonTexts = new java.util.ArrayList<>();

    ShopOrders(Users users, History history) {
        this.users = users;
        this.history = history;
    }

    /** The status of an order ("Placed", "Delivered", "Cancelled" ...). */
    public synchronized ShopOrders setStatus(String orderId, String status) {
        statuses.put(orderId, status);
        return this;
    }

    public synchronized String status(String orderId) {
        return statuses.getOrDefault(orderId, "Delivered");
    }

    /** The order's product at this unit price and quantity, delivered for the charge. */
    public synchronized ShopOrders setPrice(String orderId, double unitPrice, int quantity, double deliveryCharge) {
        prices.put(orderId, new double[] {unitPrice, quantity, deliveryCharge});
        return this;
    }

    /** One more reason a user may cancel with (its id is its 1-based position). */
    public synchronized ShopOrders addCancelReason(String text, boolean detailsRequired) {
        reasonTexts.add(new Object[] {text, detailsRequired});
        return this;
    }

    /** The reason id an order was cancelled with, or null. */
    public synchronized Integer cancelReason(String orderId) {
        return cancelReasons.get(orderId);
    }

    /** The review kept for a product ({"product", "rating", "review"}), or null. */
    public synchronized JsonObject review(String productId) {
        for (JsonObject review : reviews.values()) {
            if (review.get("product").getAsString().equals(productId)) return review;
        }
        return null;
    }

    /** Whether the order is the signed-in user's past shop order; null when not signed in. */
    private Users.User owner(String bearer, String orderId) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null || !orderId.matches("shop-[0-9]+")) return null;
        return "shop".equals(history.pastService(user.phone, Integer.parseInt(orderId.substring(5)))) ? user : null;
    }

    /** GET v2/ecom/user/orders/{order}/{merchant}: the order under "data". */
    synchronized MockResponse details(String bearer, String orderId, String merchantId) {
        if (owner(bearer, orderId) == null) return StubServer.error(404, 404, "not_found", "No such order.");
        String n = orderId.substring(5);
        String status = status(orderId);
        double[] price = prices.getOrDefault(orderId, new double[3]);
        double subTotal = price[0] * price[1];
        // The bill's sub_total is the products' price; total_product_price what is paid with the delivery.
        double total = subTotal + price[2];
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", "merchant-" + n);
        merchant.addProperty("name", "Shop of " + orderId);
        JsonObject item = new JsonObject();
        String productId = orderId + "-1";
        item.addProperty("product_name", "Product of " + orderId);
        item.addProperty("order_product_id", productId);
        item.addProperty("deep_link", "ixdenix://shop/product/" + orderId);
        item.addProperty("quantity", (int) price[1]);
        item.addProperty("total_price", subTotal);
        JsonObject review = review(productId);
        item.addProperty("is_reviewable", "Delivered".equals(status) && review == null);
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
        JsonObject billing = new JsonObject();
        billing.addProperty("delivery_charge", price[2]);
        billing.addProperty("discount", 0.0);
        billing.addProperty("sub_total", subTotal);
        billing.addProperty("total_product_price", total);
        billing.addProperty("vat", 0.0);
        JsonArray history = new JsonArray();
        JsonObject placed = new JsonObject();
        placed.addProperty("status", "Placed");
        placed.addProperty("timestamp", "2026-01-01T10:00:00Z");
        history.add(placed);
        JsonArray shopStatuses = new JsonArray();
        if ("Delivered".equals(status)) {
            JsonObject delivered = new JsonObject();
            delivered.addProperty("status", "Delivered");
            delivered.addProperty("timestamp", "2026-01-03T10:00:00Z");
            history.add(delivered);
            JsonObject shopStatus = new JsonObject();
            shopStatus.addProperty("status", "Delivered");
            shopStatus.addProperty("shop_id", "2026-01-03T10:00:00Z");
            shopStatuses.add(shopStatus);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", orderId);
        order.addProperty("order_number", orderId);
        order.addProperty("status", status);
        order.addProperty("total_price", total);
        order.add("status_history", history);
        order.addProperty("created_at", "2026-01-01T10:00:00Z");
        order.add("merchant", merchant);
        order.add("items", items);
        order.add("billing", billing);
        order.add("shop_statuses", shopStatuses);
        order.addProperty("is_cancellable", "Placed".equals(status));
        order.addProperty("is_returnable", false);
        order.addProperty("support_number", "16000");
        order.addProperty("payment_method", "Cash On Delivery");
        order.addProperty("delivery_address", "Address of " + orderId);
        order.addProperty("delivery_date", "2026-01-03T10:00:00Z");
        order.addProperty("expected_delivery", "2026-01-03T10:00:00Z");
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

    /** POST v1/ecom/user/orders/{order}/{merchant}: cancels a placed order (409 once past it). */
    synchronized MockResponse cancel(String bearer, String orderId, JsonObject request) {
        if (owner(bearer, orderId) == null) return StubServer.error(404, 404, "not_found", "No such order.");
        if (!"Placed".equals(status(orderId))) return StubServer.error(409, 409, "not_cancellable", "This order can no longer be cancelled.");
        statuses.put(orderId, "Cancelled");
        cancelReasons.put(orderId, request.get("reason_id").getAsInt());
        return StubServer.json(200, new JsonObject());
    }

    /** POST v1/ecom/user/orders/{order}/products/{product}/review and PUT v1/ecom/user/products/review/{id}. */
    synchronized MockResponse review(String bearer, String productId, Integer reviewId, JsonObject request) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        int rating = request.get("rating").getAsInt();
        if (rating < 1 || rating > 5) return StubServer.error(422, 422, "invalid_rating", "Rate from 1 to 5.");
        JsonObject review = reviewId == null ? new JsonObject() : reviews.get(reviewId);
        if (review == null) return StubServer.error(404, 404, "not_found", "No such review.");
        if (reviewId == null) {
            reviewId = reviews.size() + 1;
            review.addProperty("product", productId);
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
