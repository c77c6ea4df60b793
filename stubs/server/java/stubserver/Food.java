// Stand-in backend server for tests and runs: the food service (restaurants near a point, the food
// home's sections, the user's current orders, service availability) and reverse geocoding.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Restaurants are points with a delivery radius; a search lists those that deliver to the asked
 * point, nearest first, a page at a time. Home sections each list some restaurants under their own
 * path. Places name points for reverse geocoding.
 */
public final class Food {

    /** A restaurant delivers up to this distance (km) from itself. */
    static final double DELIVERY_RADIUS_KM = 8;

    private final Users users;
    private final AppConfig config;
    private final Map<String, JsonObject> restaurants = new LinkedHashMap<>();
    private final List<JsonObject> sections = new ArrayList<>();
    private final Map<String, List<String>> sectionRestaurants = new LinkedHashMap<>();
    private final List<Object[]> places = new ArrayList<>();
    private final Map<String, List<JsonObject>> currentOrders = new LinkedHashMap<>();
    /** Per user, the orders that left the current orders by cancelling. */
    private final Map<String, List<JsonObject>> closedOrders = new LinkedHashMap<>();
    /** Per user, the delivered orders' ratings: restaurant review and rider rating, each pending until posted. */
    private final Map<String, List<JsonObject>> ratings = new LinkedHashMap<>();
    /** Per restaurant, its menu: categories in order, each with its items. */
    private final Map<String, Map<String, JsonArray>> menus = new LinkedHashMap<>();
    /** Per menu item, its add-on groups ("addons_required", "addons_optional"). */
    private final Map<String, JsonObject> itemAddOns = new LinkedHashMap<>();
    /** Each collection's restaurants, by the collection's id. */
    private final Map<String, List<String>> collections = new LinkedHashMap<>();
    /** Per user, the ids of the restaurants marked favourite. */
    private final Map<String, List<String>> favourites = new LinkedHashMap<>();
    /** Per restaurant, its users' reviews, newest first. */
    private final Map<String, List<JsonObject>> reviews = new LinkedHashMap<>();
    /** Per restaurant, its promo codes and the taka each takes off the bill. */
    private final Map<String, Map<String, Double>> promos = new LinkedHashMap<>();
    /** The city's trending search keywords, in order. */
    private final List<String> keywords = new ArrayList<>();
    /** The methods food orders are paid with, by type and name; none (cash) until set. */
    private final Map<String, String> paymentMethods = new LinkedHashMap<>();
    /** The grouped filters ("sorting", "filter", "rating", "delivery_slider"), each only once set. */
    private final JsonObject groupFilters = new JsonObject();
    private int nextId = 501;

    Food(Users users, AppConfig config) {
        this.users = users;
        this.config = config;
    }

    /** Adds an open restaurant at the point; returns its id. */
    public synchronized String addRestaurant(String name, String cuisine, double lat, double lng) {
        String id = String.valueOf(nextId++);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("name", name);
        r.addProperty("address", name + " Road");
        r.addProperty("currency_symbol", "\u09F3");
        r.addProperty("is_open_now", true);
        r.addProperty("visible_in_app", true);
        r.addProperty("is_favorite", false);
        r.addProperty("accepting_orders", true);
        r.addProperty("city", 1);
        r.addProperty("latitude", lat);
        r.addProperty("longitude", lng);
        r.addProperty("discount", 0.0);
        r.addProperty("delivery_fee", 30.0);
        r.addProperty("discounted_delivery_fee", 30.0);
        r.addProperty("average_rating", 4.5);
        JsonArray cuisines = new JsonArray();
        JsonObject c = new JsonObject();
        // The id is the name: the filter store gives its selected options by name, which the food home compares with the ids.
        c.addProperty("id", cuisine);
        c.addProperty("name", cuisine);
        cuisines.add(c);
        r.add("cuisines", cuisines);
        restaurants.put(id, r);
        return id;
    }

    /** Adds a home section of the given type ("favourite_view" is a row of restaurants) listing those restaurants. */
    public synchronized Food addSection(String type, String name, int serialNo, String... restaurantIds) {
        String api = "v1/foods/sections/" + serialNo;
        JsonObject s = new JsonObject();
        s.addProperty("api", api);
        s.addProperty("type", type);
        s.addProperty("serial_no", serialNo);
        s.addProperty("default_page_size", 10);
        s.addProperty("least_needed_count", 1);
        s.addProperty("row_count", 1);
        JsonObject text = new JsonObject();
        text.addProperty("en", name);
        text.addProperty("bn", name);
        s.add("name", text);
        sections.add(s);
        sectionRestaurants.put(api, List.of(restaurantIds));
        return this;
    }

    /** Places an order of the user's from the restaurant, in the given status ("PLACED", "PICKED_UP" ...); returns its id. */
    public synchronized String addCurrentOrder(String phone, String restaurantId, String status) {
        JsonObject r = restaurants.get(restaurantId);
        String id = String.valueOf(nextId++);
        JsonObject restaurant = new JsonObject();
        for (String key : new String[] {"id", "name", "address", "latitude", "longitude", "vat", "service_charge", "min_order_value"}) {
            if (r.has(key)) restaurant.add(key, r.get(key));
        }
        restaurant.addProperty("vat", 0.0);
        restaurant.addProperty("radius_promotion", false);
        restaurant.addProperty("slug", r.get("name").getAsString().toLowerCase(Locale.US).replace(' ', '-'));
        JsonObject payment = new JsonObject();
        payment.addProperty("type", "cash");
        payment.addProperty("logo", "");
        payment.addProperty("name", "Cash");
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("tracking_id", "FD-" + id);
        order.addProperty("address", "Delivery point");
        order.addProperty("created_at", now());
        order.addProperty("status", status);
        order.addProperty("status_at", now());
        order.addProperty("currency_symbol", "\u09F3");
        order.addProperty("promo_and_discount", 0.0);
        order.addProperty("total_bill", 450.0);
        order.addProperty("drop_off_lat", r.get("latitude").getAsDouble());
        order.addProperty("drop_off_lon", r.get("longitude").getAsDouble());
        order.add("restaurant", restaurant);
        order.add("items", new JsonArray());
        order.add("ratings", new JsonObject());
        order.add("payment_info", payment);
        currentOrders.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(order);
        return id;
    }

    /** How many of the user's orders are current. */
    public synchronized int currentOrderCount(String phone) {
        return currentOrders.getOrDefault(Users.normalize(phone), new ArrayList<>()).size();
    }

    /** Adds an item to an order: quantity at the price each; the order's bill is its items' total. */
    public synchronized Food addOrderItem(String orderId, String name, int quantity, double price) {
        for (List<JsonObject> list : currentOrders.values()) {
            for (JsonObject order : list) {
                if (!order.get("id").getAsString().equals(orderId)) continue;
                JsonArray items = order.getAsJsonArray("items");
                String menuId = menuItemId(order.getAsJsonObject("restaurant").get("id").getAsString(), name);
                JsonObject item = new JsonObject();
                item.addProperty("id", orderId + "-" + (items.size() + 1));
                item.addProperty("name", name);
                item.addProperty("quantity", quantity);
                item.addProperty("price", price);
                item.addProperty("actual_price", price);
                item.addProperty("undiscounted_total", quantity * price);
                item.addProperty("gross_amount", quantity * price);
                item.add("addons_optional", new JsonArray());
                item.add("addons_required", new JsonArray());
                JsonObject menuItem = new JsonObject();
                menuItem.addProperty("id", menuId != null ? menuId : orderId + "-" + (items.size() + 1));
                menuItem.addProperty("name", name);
                menuItem.addProperty("price", price);
                menuItem.addProperty("final_price", price);
                item.add("item", menuItem);
                items.add(item);
                double total = 0;
                for (int i = 0; i < items.size(); i++) total += items.get(i).getAsJsonObject().get("undiscounted_total").getAsDouble();
                order.addProperty("item_price", total);
                order.addProperty("total_bill", total);
            }
        }
        return this;
    }

    /** One of the caller's orders, current or cancelled, with its items, bill and events; 404 for any other. */
    synchronized MockResponse orderDetails(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> orders = new ArrayList<>(currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>()));
        orders.addAll(closedOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>()));
        JsonObject order = orders.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
        if (order == null) return notFound("No such order.");
        JsonObject body = order.deepCopy();
        String city = order.has("city") ? order.get("city").getAsString() : restaurants.get(order.getAsJsonObject("restaurant").get("id").getAsString()).get("city").getAsString();
        body.addProperty("payment_mode", order.getAsJsonObject("payment_info").get("type").getAsString());
        body.addProperty("city", Integer.parseInt(city));
        body.addProperty("city_name", config.countries().stream().filter(c -> city.equals(c.cityId)).map(c -> c.cityName).findFirst().orElse(city));
        body.addProperty("reported_by_user", order.has("zendesk_id"));
        for (String key : new String[] {"item_price", "subtotal", "restaurant_discount", "discount_amount", "base_delivery_fee",
                "service_charge", "vat", "delivery_charge", "promo"}) {
            if (!body.has(key)) body.addProperty(key, 0.0);
        }
        JsonArray events = new JsonArray();
        JsonObject placed = new JsonObject();
        placed.addProperty("status", "PENDING");
        placed.addProperty("time", order.get("created_at").getAsString());
        events.add(placed);
        if (!order.get("status").getAsString().equals("PENDING")) {
            JsonObject now = new JsonObject();
            now.addProperty("status", order.get("status").getAsString());
            now.addProperty("time", order.get("status_at").getAsString());
            events.add(now);
        }
        body.add("events", events);
        return StubServer.json(200, body);
    }

    /** One of the caller's current orders by id, or null. */
    private JsonObject currentOrder(Users.User user, String id) {
        return currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>()).stream()
                .filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** A menu item's price: the order's own items first, then the restaurant's menu; -1 when unknown. */
    private double priceOf(String restaurantId, JsonObject order, String itemId) {
        if (order != null) {
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().getAsJsonObject("item");
                if (item.has("id") && item.get("id").getAsString().equals(itemId)) return item.get("final_price").getAsDouble();
            }
        }
        for (JsonArray category : menus.getOrDefault(restaurantId, new LinkedHashMap<>()).values()) {
            for (JsonElement e : category) {
                if (e.getAsJsonObject().get("id").getAsString().equals(itemId)) return e.getAsJsonObject().get("final_price").getAsDouble();
            }
        }
        return -1;
    }

    /**
     * The bill of the asked items (the request's restaurant and items): the items at their prices and
     * the restaurant's delivery fee.
     */
    JsonObject bill(JsonObject order, JsonObject request) {
        String restaurantId = request.get("restaurant").getAsString();
        JsonObject r = restaurants.get(restaurantId);
        double items = 0;
        for (JsonElement e : request.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            double price = priceOf(restaurantId, order, line.get("id").getAsString());
            if (price >= 0) items += price * line.get("quantity").getAsInt();
        }
        double fee = r == null ? 0 : r.get("delivery_fee").getAsDouble();
        String code = request.has("promo_code") && !request.get("promo_code").isJsonNull() ? request.get("promo_code").getAsString() : "";
        double promo = promos.getOrDefault(restaurantId, new LinkedHashMap<>()).getOrDefault(code, 0.0);
        JsonObject bill = new JsonObject();
        bill.addProperty("promo", promo);
        bill.addProperty("promo_and_discount", promo);
        bill.addProperty("item_price", items);
        bill.addProperty("subtotal", items);
        bill.addProperty("delivery_charge", fee);
        bill.addProperty("base_delivery_fee", fee);
        bill.addProperty("total_bill", items + fee - promo);
        JsonObject body = new JsonObject();
        body.addProperty("promo_message", "");
        body.addProperty("image_upload_required", false);
        body.addProperty("image_provided", false);
        body.add("bill", bill);
        body.add("recommended_items", new JsonArray());
        return body;
    }

    /** POST v1/me/foods/v5/orders/{id}/calculate-bill: the bill of a current order's changed cart. */
    synchronized MockResponse updateCartBill(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject order = currentOrder(user, id);
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        return StubServer.json(200, bill(order, request));
    }

    /** A promo code of the restaurant's that takes the amount (taka) off a bill. */
    public synchronized Food addPromo(String restaurantId, String code, double amount) {
        promos.computeIfAbsent(restaurantId, k -> new LinkedHashMap<>()).put(code, amount);
        return this;
    }

    /** GET v1/me/foods/promo-visibility: the restaurant's promo codes. */
    synchronized MockResponse promoVisibility(HttpUrl url) {
        JsonArray list = new JsonArray();
        promos.getOrDefault(url.queryParameter("restaurant_id"), new LinkedHashMap<>()).forEach((code, amount) -> {
            JsonObject promo = new JsonObject();
            promo.addProperty("promo_code", code);
            promo.addProperty("promo_message", "Tk " + amount.intValue() + " off your order");
            promo.addProperty("expire_message", "");
            promo.addProperty("added", false);
            list.add(promo);
        });
        return StubServer.json(200, list);
    }

    /** The wallet's auto-pay link that an IXDENIX_PAY method carries (none until set). */
    public JsonObject autoPay;

    /** Offers the method (CASH_ON_DELIVERY, DIGITAL_PAYMENT ...) at checkout, in the order added. */
    public synchronized Food addPaymentMethod(String type, String name) {
        paymentMethods.put(type, name);
        return this;
    }

    /** GET v1/me/foods/v5/payment-method: the methods of {@link #addPaymentMethod}. */
    synchronized MockResponse paymentMethods() {
        JsonArray list = new JsonArray();
        paymentMethods.forEach((type, name) -> {
            JsonObject method = new JsonObject();
            method.addProperty("type", type);
            method.addProperty("name", name);
            if (type.equals("IXDENIX_PAY")) method.add("auto_pay", autoPay);
            list.add(method);
        });
        return StubServer.json(200, list);
    }

    /** POST v1/me/foods/v6/orders/calculate-bill: the cart's bill; 406 (limit_type "min") under the restaurant's minimum. */
    synchronized MockResponse checkoutBill(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject body = bill(null, request);
        JsonObject r = restaurants.get(request.get("restaurant").getAsString());
        double min = r != null && r.has("min_order_value") ? r.get("min_order_value").getAsDouble() : 0;
        if (body.getAsJsonObject("bill").get("item_price").getAsDouble() < min) {
            JsonObject error = new JsonObject();
            error.addProperty("limit_type", "min");
            error.addProperty("message", String.format(Locale.US, "Order more than %s%.1f", r.get("currency_symbol").getAsString(), min));
            return StubServer.json(406, error);
        }
        return StubServer.json(200, body);
    }

    /** POST v1/me/foods/v5/orders: the cart becomes one of the caller's current orders (PENDING), its items at the menu's prices. */
    synchronized MockResponse placeOrder(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String id = addCurrentOrder(user.phone, request.get("restaurant").getAsString(), "PENDING");
        for (JsonElement e : request.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = menuItem(line.get("id").getAsString());
            if (item != null) addOrderItem(id, item.get("name").getAsString(), line.get("quantity").getAsInt(), item.get("final_price").getAsDouble());
        }
        JsonObject order = currentOrder(user, id);
        order.addProperty("address", request.get("address").getAsString());
        String mode = request.get("payment_mode").getAsString();
        order.getAsJsonObject("payment_info").addProperty("type", mode);
        order.getAsJsonObject("payment_info").addProperty("name", paymentMethods.getOrDefault(mode, "Cash"));
        if (request.has("promo_code") && !request.get("promo_code").isJsonNull()) order.add("promo_code", request.get("promo_code"));
        for (String key : new String[] {"drop_off_lat", "drop_off_lon"}) if (request.has(key)) order.add(key, request.get(key));
        if (request.has("city") && !request.get("city").isJsonNull()) order.add("city", request.get("city"));
        // The bill as checkout showed it: the items, the delivery fee and the promo.
        for (Map.Entry<String, JsonElement> e : bill(order, request).getAsJsonObject("bill").entrySet()) order.add(e.getKey(), e.getValue());
        return orderDetails(bearer, id);
    }

    /**
     * POST v1/me/foods/v2/invoices {"order_id", "type"}: an invoice for paying one of the caller's current orders,
     * with its payment reference (header payment-reference-token) that the wallet's PIN step carries.
     */
    synchronized MockResponse invoice(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject order = currentOrder(user, StubServer.string(request, "order_id"));
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        String invoiceId = "FI" + (nextId++);
        order.addProperty("invoice_id", invoiceId);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", invoiceId);
        invoice.add("amount", order.get("total_bill"));
        JsonObject body = new JsonObject();
        body.add("invoice", invoice);
        return StubServer.json(200, body).addHeader("payment-reference-token", "token-" + invoiceId);
    }

    /**
     * POST v1/me/foods/v2/confirm-payment {"invoice_id", "order_id", "type"}: the order is paid with
     * the type; any type but cash needs the order's invoice, and a wallet payment (IXDENIX_PAY) charges the wallet
     * that approved its reference (402 when none did or its balance is short).
     */
    synchronized MockResponse confirmPayment(String bearer, JsonObject request, Wallet wallet) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject order = currentOrder(user, StubServer.string(request, "order_id"));
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        String type = StubServer.string(request, "type");
        if (!"CASH_ON_DELIVERY".equals(type) && (!order.has("invoice_id")
                || !order.get("invoice_id").getAsString().equals(StubServer.string(request, "invoice_id")))) {
            return StubServer.error(422, 4220, "invalid_invoice", "No invoice of this order.");
        }
        if ("IXDENIX_PAY".equals(type) && !wallet.pay("token-" + order.get("invoice_id").getAsString(),
                Math.round(order.get("total_bill").getAsDouble() * 100), "Food")) {
            return StubServer.error(402, 4020, "payment_refused", "The wallet did not pay this invoice.");
        }
        order.getAsJsonObject("payment_info").addProperty("type", type);
        order.getAsJsonObject("payment_info").addProperty("name", paymentMethods.getOrDefault(type, "Cash"));
        order.addProperty("paid_at", now());
        return StubServer.json(200, new JsonObject());
    }

    /** Whether the order has been paid through confirm-payment. */
    public synchronized boolean paid(String orderId) {
        for (List<JsonObject> list : currentOrders.values()) {
            for (JsonObject order : list) if (order.get("id").getAsString().equals(orderId)) return order.has("paid_at");
        }
        return false;
    }

    /** POST v1/me/foods/v5/orders/{id}/update-cart: the order takes the asked items and reads as CART_UPDATED. */
    synchronized MockResponse updateCart(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject order = currentOrder(user, id);
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        JsonArray kept = new JsonArray();
        double total = 0;
        for (JsonElement e : request.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            for (JsonElement o : order.getAsJsonArray("items")) {
                JsonObject item = o.getAsJsonObject().deepCopy();
                if (!line.get("id").equals(item.getAsJsonObject("item").get("id"))) continue;
                int quantity = line.get("quantity").getAsInt();
                item.addProperty("quantity", quantity);
                item.addProperty("undiscounted_total", quantity * item.get("price").getAsDouble());
                item.addProperty("gross_amount", quantity * item.get("price").getAsDouble());
                total += quantity * item.get("price").getAsDouble();
                kept.add(item);
            }
        }
        order.add("items", kept);
        order.addProperty("item_price", total);
        order.addProperty("total_bill", total);
        order.addProperty("status", "CART_UPDATED");
        order.addProperty("status_at", now());
        return orderDetails(bearer, id);
    }

    /** PATCH v1/me/foods/v4/orders/{id}/cancel-update-cart: the order keeps its items and reads as CART_UPDATED_CANCELED. */
    synchronized MockResponse cancelCartUpdate(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject order = currentOrder(user, id);
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        order.addProperty("status", "CART_UPDATED_CANCELED");
        order.addProperty("status_at", now());
        return StubServer.json(200, new JsonObject());
    }

    /** The order's status as the stand-in keeps it, or null for no current order. */
    public synchronized String orderStatus(String orderId) {
        for (List<JsonObject> list : currentOrders.values()) {
            for (JsonObject order : list) {
                if (order.get("id").getAsString().equals(orderId)) return order.get("status").getAsString();
            }
        }
        return null;
    }

    /** An issue reported on one of the caller's orders: the support ticket's id is kept on it, which then reads as reported. */
    synchronized MockResponse reportIssue(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> orders = new ArrayList<>(currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>()));
        orders.addAll(closedOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>()));
        JsonObject order = orders.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        order.add("zendesk_id", request.get("zendesk_id"));
        return StubServer.json(200, new JsonObject());
    }

    /** The support ticket id reported on the order, or null while none is. */
    public synchronized String reportedTicket(String orderId) {
        for (List<JsonObject> list : currentOrders.values()) {
            for (JsonObject order : list) {
                if (order.get("id").getAsString().equals(orderId) && order.has("zendesk_id")) return order.get("zendesk_id").getAsString();
            }
        }
        return null;
    }

    /** The rider has picked the current order up: it reads as PICKED_UP with the rider, at lat/lon, etaSeconds away. */
    public synchronized Food pickUp(String orderId, String rider, String number, double lat, double lon, int etaSeconds) {
        for (List<JsonObject> list : currentOrders.values()) {
            for (JsonObject order : list) {
                if (!order.get("id").getAsString().equals(orderId)) continue;
                JsonObject driver = new JsonObject();
                driver.addProperty("id", 7);
                driver.addProperty("name", rider);
                driver.addProperty("number", number);
                driver.addProperty("profile_pic", "/rider.jpg");
                order.addProperty("status", "PICKED_UP");
                order.addProperty("status_at", now());
                order.add("driver_details", driver);
                order.addProperty("rider_lat", lat);
                order.addProperty("rider_lon", lon);
                order.addProperty("rider_eta", etaSeconds);
            }
        }
        return this;
    }

    /** GET v1/me/foods/order-location/{id}: where the rider of the caller's current order is, and the ETA in seconds. */
    synchronized MockResponse riderLocation(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject order = currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>()).stream()
                .filter(o -> o.get("id").getAsString().equals(id) && o.has("rider_lat")).findFirst().orElse(null);
        if (order == null) return StubServer.error(404, 4040, "not_found", "No rider on this order.");
        JsonObject body = new JsonObject();
        body.addProperty("order_id", id);
        body.add("current_latitude", order.get("rider_lat"));
        body.add("current_longitude", order.get("rider_lon"));
        body.add("eta", order.get("rider_eta"));
        return StubServer.json(200, body);
    }

    /**
     * Delivers an order of the user's from the restaurant by the rider: the order reads as DELIVERED,
     * and its restaurant review and rider rating wait for the user. Returns the order's id.
     */
    public synchronized String addDeliveredOrder(String phone, String restaurantId, String rider) {
        JsonObject r = restaurants.get(restaurantId);
        String id = addCurrentOrder(phone, restaurantId, "DELIVERED");
        JsonObject rating = new JsonObject();
        rating.addProperty("order_id", id);
        rating.addProperty("restaurant_review_id", "rv" + id);
        rating.addProperty("driver_rating_id", "dr" + id);
        rating.addProperty("is_restaurant_rating_completed", false);
        rating.addProperty("is_driver_rating_completed", false);
        rating.addProperty("ask_for_restaurant_rating", true);
        JsonObject restaurant = new JsonObject();
        restaurant.addProperty("name", r.get("name").getAsString());
        restaurant.addProperty("address", r.get("address").getAsString());
        restaurant.addProperty("logo", "");
        JsonObject driver = new JsonObject();
        driver.addProperty("name", rider);
        driver.addProperty("photo", "/" + id + ".jpg");
        JsonObject relationships = new JsonObject();
        relationships.add("restaurant", envelope(restaurant));
        relationships.add("driver", envelope(driver));
        rating.add("relationships", relationships);
        ratings.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(rating);
        return id;
    }

    /** The order's rating as it stands: "restaurant_rating", "tag", "review" and "driver_rating" once posted. */
    public synchronized JsonObject rating(String orderId) {
        for (List<JsonObject> list : ratings.values()) {
            for (JsonObject rating : list) {
                if (rating.get("order_id").getAsString().equals(orderId)) return rating.deepCopy();
            }
        }
        return null;
    }

    /** Adds an item, available now and without add-ons, to the restaurant's menu under the category; returns its id. */
    public synchronized String addMenuItem(String restaurantId, String category, String name, double price) {
        String id = String.valueOf(nextId++);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("description", name + ", freshly made");
        item.addProperty("has_addon", false);
        item.addProperty("is_available_now", true);
        item.addProperty("discount", 0.0);
        item.addProperty("price", price);
        item.addProperty("final_price", price);
        JsonObject filter = new JsonObject();
        filter.addProperty("id", category.toLowerCase(Locale.US));
        filter.addProperty("name", category);
        filter.addProperty("count", 0);
        item.add("category", filter);
        menus.computeIfAbsent(restaurantId, k -> new LinkedHashMap<>())
                .computeIfAbsent(category, k -> new JsonArray()).add(item);
        return id;
    }

    /**
     * Adds a choice (final price in taka) to the menu item's add-on group, required or optional,
     * of which up to count are picked; the item then has add-ons. Returns the choice's id.
     */
    public synchronized String addAddOn(String itemId, String group, int count, boolean required, String name, double price) {
        JsonObject groups = itemAddOns.computeIfAbsent(itemId, k -> new JsonObject());
        String key = required ? "addons_required" : "addons_optional";
        if (!groups.has(key)) groups.add(key, new JsonArray());
        JsonObject g = null;
        for (com.google.gson.JsonElement e : groups.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("addon_name").getAsString().equals(group)) g = e.getAsJsonObject();
        }
        if (g == null) {
            g = new JsonObject();
            g.addProperty("addon_name", group);
            g.addProperty("count", count);
            g.add("items", new JsonArray());
            groups.getAsJsonArray(key).add(g);
        }
        String id = String.valueOf(nextId++);
        JsonObject choice = new JsonObject();
        choice.addProperty("id", id);
        choice.addProperty("item_name", name);
        choice.addProperty("price", price);
        choice.addProperty("final_price", price);
        g.getAsJsonArray("items").add(choice);
        menuItem(itemId).addProperty("has_addon", true);
        return id;
    }

    /** The id of the restaurant's menu item of that name, or null. */
    synchronized String menuItemId(String restaurantId, String name) {
        for (JsonArray category : menus.getOrDefault(restaurantId, new LinkedHashMap<>()).values()) {
            for (JsonElement item : category) {
                if (item.getAsJsonObject().get("name").getAsString().equals(name)) return item.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    /** The id of the restaurant of that name, or null. */
    synchronized String restaurantId(String name) {
        for (JsonObject r : restaurants.values()) if (r.get("name").getAsString().equals(name)) return r.get("id").getAsString();
        return null;
    }

    /** GET v1/foods/v2/items?ids=a,b: the known menu items of the ids, each with its add-on groups, {"count", "data"}. */
    synchronized MockResponse items(HttpUrl url) {
        JsonArray data = new JsonArray();
        String ids = url.queryParameter("ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (menuItem(id) != null) data.add(withAddOns(menuItem(id)));
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", data.size());
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /**
     * The user's orders placed here as the order-again rows read them (the newest first): the
     * restaurant, its menu items with their quantities and the bill; cancelled orders are left out.
     */
    synchronized List<JsonObject> reorderRows(String phone) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : currentOrders.getOrDefault(Users.normalize(phone), new ArrayList<>())) {
            JsonArray lines = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.add("id", item.getAsJsonObject("item").get("id"));
                line.add("name", item.get("name"));
                line.add("quantity", item.get("quantity"));
                line.add("addons_required", new JsonArray());
                line.add("addons_optional", new JsonArray());
                lines.add(line);
            }
            JsonObject row = new JsonObject();
            row.add("id", order.get("id"));
            row.add("restaurant_id", order.getAsJsonObject("restaurant").get("id"));
            row.add("name", order.getAsJsonObject("restaurant").get("name"));
            row.add("items", lines);
            row.add("total_payable_amount", order.get("total_bill"));
            row.add("currency_symbol", order.get("currency_symbol"));
            rows.add(0, row);
        }
        return rows;
    }

    /** The user's orders placed here, the delivered ones or (canceled) the cancelled ones, as the history lists them (each item's quantity under "count", its menu item's id under "id", which "Order again" asks for). */
    synchronized List<JsonObject> historyOrders(String phone, boolean canceled) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : (canceled ? closedOrders : currentOrders).getOrDefault(Users.normalize(phone), new ArrayList<>())) {
            if (!canceled && !"DELIVERED".equals(o.get("status").getAsString())) continue;
            JsonObject row = o.deepCopy();
            for (JsonElement e : row.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                item.add("count", item.get("quantity"));
                item.add("id", item.getAsJsonObject("item").get("id"));
            }
            list.add(0, row);
        }
        return list;
    }

    /** A time as the rating sheet and the reviews read it: "yyyy-MM-dd HH:mm:ss +0000 UTC". */
    private static String stamp(java.time.Instant time) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss '+0000 UTC'").withZone(java.time.ZoneOffset.UTC).format(time);
    }

    private static String now() {
        return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
    }

    private JsonObject menuItem(String id) {
        for (Map<String, JsonArray> menu : menus.values()) {
            for (JsonArray category : menu.values()) {
                for (com.google.gson.JsonElement item : category) {
                    if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A menu item with its required and optional add-on groups; 404 for an unknown item. */
    synchronized MockResponse itemDetails(String id) {
        JsonObject item = menuItem(id);
        if (item == null) return StubServer.error(404, 4040, "not_found", "No such item.");
        return StubServer.json(200, withAddOns(item));
    }

    /** A copy of the menu item with its required and optional add-on groups. */
    private JsonObject withAddOns(JsonObject item) {
        JsonObject body = item.deepCopy();
        JsonObject groups = itemAddOns.getOrDefault(item.get("id").getAsString(), new JsonObject());
        body.add("addons_required", groups.has("addons_required") ? groups.get("addons_required").deepCopy() : new JsonArray());
        body.add("addons_optional", groups.has("addons_optional") ? groups.get("addons_optional").deepCopy() : new JsonArray());
        return body;
    }

    /** Takes a flat amount (in taka) off the menu item's price; its final price is the price less it. */
    public synchronized Food setFlatDiscount(String itemId, double amount) {
        JsonObject item = menuItem(itemId);
        item.addProperty("discount", amount);
        item.addProperty("discount_type", "FLAT");
        item.addProperty("final_price", item.get("price").getAsDouble() - amount);
        return this;
    }

    /** The smallest order (in taka) that the restaurant takes. */
    public synchronized Food setMinimumOrder(String restaurantId, double amount) {
        restaurants.get(restaurantId).addProperty("min_order_value", amount);
        return this;
    }

    /** Leaves visible_in_app out of the restaurant's answers, as the server may. */
    public synchronized Food dropVisibleInApp(String restaurantId) {
        restaurants.get(restaurantId).remove("visible_in_app");
        return this;
    }

    /** Adds a badge (a word such as "New") that the restaurant's card shows. */
    public synchronized Food addBadge(String restaurantId, String badge) {
        JsonObject r = restaurants.get(restaurantId);
        if (!r.has("badges")) r.add("badges", new JsonArray());
        r.getAsJsonArray("badges").add(badge);
        return this;
    }

    /** Adds a collection (a service's list, such as tong or pharma) of the restaurants under the id. */
    public synchronized Food addCollection(String id, String... restaurantIds) {
        collections.put(id, List.of(restaurantIds));
        return this;
    }

    /** Marks the restaurant as one of the user's favourites. */
    public synchronized Food addFavourite(String phone, String restaurantId) {
        favourites.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(restaurantId);
        return this;
    }

    /** Whether the restaurant is one of the user's favourites. */
    public synchronized boolean isFavourite(String phone, String restaurantId) {
        return favourites.getOrDefault(Users.normalize(phone), new ArrayList<>()).contains(restaurantId);
    }

    /** Names a point for reverse geocoding. */
    public synchronized Food addPlace(String name, double lat, double lng) {
        places.add(new Object[] {name, lat, lng});
        return this;
    }

    /** Whether the path is one of the home sections' lists. */
    synchronized boolean isSection(String path) {
        return sectionRestaurants.containsKey(path);
    }

    /** The food home's sections, in serial order. */
    synchronized MockResponse home(String bearer) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray body = new JsonArray();
        sections.stream().sorted(Comparator.comparingInt(s -> s.get("serial_no").getAsInt()))
                .forEach(s -> body.add(s.deepCopy()));
        return StubServer.json(200, body);
    }

    /** One page of a section's restaurants. */
    synchronized MockResponse section(String path, HttpUrl url) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : sectionRestaurants.get(path)) list.add(restaurants.get(id));
        return page(list, url);
    }

    /** The restaurants that deliver to lat/lon and pass the sent filters (name, cuisines, exclude_*), nearest first, one page. */
    synchronized MockResponse search(String bearer, HttpUrl url) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        double lat = parse(url.queryParameter("lat"));
        double lon = parse(url.queryParameter("lon"));
        String name = url.queryParameter("name");
        String cuisines = url.queryParameter("cuisines");
        // exclude_tong=true, exclude_pharma=true: that service's collection stays out.
        List<String> excluded = new ArrayList<>();
        for (String key : url.queryParameterNames()) {
            String collection = key.startsWith("exclude_") && "true".equals(url.queryParameter(key)) ? config.collectionId(key.substring(8)) : null;
            if (collection != null) excluded.addAll(collections.getOrDefault(collection, List.of()));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : restaurants.values()) {
            if (km(lat, lon, r) <= DELIVERY_RADIUS_KM && (name == null || matches(r, name))
                    && (cuisines == null || ofCuisine(r, cuisines)) && !excluded.contains(r.get("id").getAsString())) list.add(r);
        }
        list.sort(Comparator.comparingDouble(r -> km(lat, lon, r)));
        return page(list, url);
    }

    /** Whether one of the restaurant's cuisines is among the ids (comma-separated). */
    private static boolean ofCuisine(JsonObject r, String ids) {
        List<String> wanted = List.of(ids.split(","));
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            if (wanted.contains(c.getAsJsonObject().get("id").getAsString())) return true;
        }
        return false;
    }

    /** Whether the restaurant's name or one of its cuisines holds the words, in any case. */
    private static boolean matches(JsonObject r, String words) {
        String w = words.toLowerCase(Locale.US);
        if (r.get("name").getAsString().toLowerCase(Locale.US).contains(w)) return true;
        for (com.google.gson.JsonElement c : r.getAsJsonArray("cuisines")) {
            if (c.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.US).contains(w)) return true;
        }
        return false;
    }

    /**
     * The dish search (q): per restaurant that delivers to lat/lon, nearest first, its menu items
     * whose name holds the words; count is the number of dishes.
     */
    synchronized MockResponse dishes(HttpUrl url) {
        double lat = parse(url.queryParameter("lat"));
        double lon = parse(url.queryParameter("lon"));
        String q = url.queryParameter("q") == null ? "" : url.queryParameter("q").toLowerCase(Locale.US);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject r : restaurants.values()) if (km(lat, lon, r) <= DELIVERY_RADIUS_KM) near.add(r);
        near.sort(Comparator.comparingDouble(r -> km(lat, lon, r)));
        JsonArray results = new JsonArray();
        int count = 0;
        for (JsonObject r : near) {
            JsonArray items = new JsonArray();
            for (JsonArray category : menus.getOrDefault(r.get("id").getAsString(), new LinkedHashMap<>()).values()) {
                for (com.google.gson.JsonElement item : category) {
                    if (item.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.US).contains(q)) items.add(item.deepCopy());
                }
            }
            if (items.size() == 0) continue;
            count += items.size();
            JsonObject rating = new JsonObject();
            rating.addProperty("average_rating_str", r.get("average_rating").getAsString());
            rating.addProperty("average_rating_color", "#FFA000");
            JsonObject result = new JsonObject();
            result.addProperty("restaurant_id", r.get("id").getAsString());
            result.addProperty("restaurant_name", r.get("name").getAsString());
            result.add("items", items);
            result.add("delivery_fee", r.get("delivery_fee"));
            result.add("discounted_delivery_fee", r.get("discounted_delivery_fee"));
            result.add("is_open_now", r.get("is_open_now"));
            result.add("rating", rating);
            results.add(result);
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        body.add("results", results);
        return StubServer.json(200, body);
    }

    /** The food search's explore page: each home section with its restaurants that deliver to lat/lon. */
    synchronized MockResponse explore(HttpUrl url) {
        double lat = parse(url.queryParameter("lat"));
        double lon = parse(url.queryParameter("lon"));
        JsonArray body = new JsonArray();
        for (JsonObject section : sections) {
            JsonArray results = new JsonArray();
            for (String id : sectionRestaurants.get(section.get("api").getAsString())) {
                if (km(lat, lon, restaurants.get(id)) <= DELIVERY_RADIUS_KM) results.add(restaurants.get(id).deepCopy());
            }
            if (results.size() == 0) continue;
            JsonObject collection = new JsonObject();
            collection.addProperty("section_name", section.getAsJsonObject("name").get("en").getAsString());
            collection.add("section_type", section.get("type"));
            collection.add("results", results);
            body.add(collection);
        }
        return StubServer.json(200, body);
    }

    /** The trending search keywords as the search's explore page reads them ({"data": [{"keyword"}]}). */
    synchronized MockResponse trending() {
        JsonArray data = new JsonArray();
        for (String k : keywords) {
            JsonObject keyword = new JsonObject();
            keyword.addProperty("keyword", k);
            data.add(keyword);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** The user's current orders (those not yet delivered or cancelled), oldest first. */
    synchronized MockResponse currentOrders(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray results = new JsonArray();
        for (JsonObject order : currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            String status = order.get("status").getAsString();
            if (!status.equals("DELIVERED") && !status.equals("CANCELED")) results.add(order.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", results.size());
        body.add("results", results);
        return StubServer.json(200, body);
    }

    /**
     * Cancels one of the user's current orders ({"status": "CANCELED", "_method": "PATCH"}): the
     * order leaves the current orders. Only an order the restaurant has not yet taken can be
     * cancelled.
     */
    synchronized MockResponse cancel(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> orders = currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>());
        JsonObject order = orders.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
        if (order == null) return StubServer.error(404, 4040, "not_found", "No such order.");
        if (!request.has("status") || !request.get("status").getAsString().equals("CANCELED")) {
            return StubServer.error(422, 4220, "invalid_status", "Only cancelling is allowed.");
        }
        if (!order.get("status").getAsString().equals("PENDING")) {
            return StubServer.error(409, 4090, "not_cancellable", "The restaurant has already taken the order.");
        }
        orders.remove(order);
        order.addProperty("status", "CANCELED");
        order.addProperty("status_at", now());
        closedOrders.computeIfAbsent(Users.normalize(user.phone), k -> new ArrayList<>()).add(order);
        return StubServer.json(200, new JsonObject());
    }

    /** One restaurant's details, with is_favorite for the caller; 404 for an unknown id. */
    synchronized MockResponse restaurant(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject r = restaurants.get(id);
        if (r == null) return StubServer.error(404, 4040, "not_found", "No such restaurant.");
        JsonObject body = r.deepCopy();
        body.addProperty("is_favorite", favourites.getOrDefault(Users.normalize(user.phone), new ArrayList<>()).contains(id));
        return StubServer.json(200, body);
    }

    /** A user's review of the restaurant (1 to 5 stars, text, date yyyy-MM-dd, sent with a noon UTC time as the app reads it), newest first; the restaurant counts it. */
    public synchronized Food addReview(String restaurantId, String reviewer, int rating, String text, String date) {
        listReview(restaurantId, reviewer, "/" + reviewer.toLowerCase(Locale.US) + ".png", rating, text, date + " 12:00:00 +0000 UTC");
        return this;
    }

    /**
     * Puts a review (its author's name and photo, stars, text and time) first in the restaurant's list,
     * which counts it: rating_count, and average_rating of the reviews given stars.
     */
    private void listReview(String restaurantId, String name, String photo, int rating, String text, String time) {
        JsonObject author = new JsonObject();
        author.addProperty("name", name);
        author.addProperty("photo", photo);
        JsonObject user = new JsonObject();
        user.add("data", author);
        JsonObject relations = new JsonObject();
        relations.add("user", user);
        JsonObject review = new JsonObject();
        review.addProperty("rating", rating);
        review.addProperty("review", text);
        review.addProperty("review_date", time);
        review.add("relations", relations);
        List<JsonObject> list = reviews.computeIfAbsent(restaurantId, k -> new ArrayList<>());
        list.add(0, review);
        JsonObject r = restaurants.get(restaurantId);
        r.addProperty("rating_count", list.size());
        list.stream().mapToInt(e -> e.get("rating").getAsInt()).filter(stars -> stars > 0).average()
                .ifPresent(average -> r.addProperty("average_rating", Math.round(average * 10) / 10.0));
    }

    /** Adds trending search keywords (one list for every city). */
    public synchronized Food addKeywords(String... words) {
        keywords.addAll(List.of(words));
        return this;
    }

    /** The trending search keywords. */
    synchronized MockResponse keywords() {
        JsonArray data = new JsonArray();
        for (String k : keywords) data.add(k);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** A page (1-based, ten a page) of the restaurant's reviews; meta.next names the next page while more remain. */
    synchronized MockResponse reviews(String restaurantId, HttpUrl url) {
        List<JsonObject> list = reviews.getOrDefault(restaurantId, new ArrayList<>());
        int page = url.queryParameter("page") == null ? 1 : Integer.parseInt(url.queryParameter("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(list.size(), page * 10); i++) data.add(list.get(i));
        JsonObject meta = new JsonObject();
        meta.addProperty("count", list.size());
        meta.addProperty("page-size", 10);
        if (page * 10 < list.size()) meta.addProperty("next", page + 1);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** The restaurant's menu: one entry per category ({"details": {"name"}, "items"}), in the order added. */
    synchronized MockResponse menu(String id) {
        JsonArray body = new JsonArray();
        for (Map.Entry<String, JsonArray> category : menus.getOrDefault(id, new LinkedHashMap<>()).entrySet()) {
            JsonObject details = new JsonObject();
            details.addProperty("name", category.getKey());
            JsonObject entry = new JsonObject();
            entry.add("details", details);
            entry.add("items", category.getValue().deepCopy());
            body.add(entry);
        }
        return StubServer.json(200, body);
    }

    /** A collection's restaurants that deliver to lat/lon, nearest first, one page; 404 for an unknown id. */
    synchronized MockResponse collection(String id, HttpUrl url) {
        List<String> ids = collections.get(id);
        if (ids == null) return StubServer.error(404, 4040, "not_found", "No such collection.");
        double lat = parse(url.queryParameter("lat"));
        double lon = parse(url.queryParameter("lon"));
        List<JsonObject> list = new ArrayList<>();
        for (String r : ids) {
            if (km(lat, lon, restaurants.get(r)) <= DELIVERY_RADIUS_KM) list.add(restaurants.get(r));
        }
        list.sort(Comparator.comparingDouble(r -> km(lat, lon, r)));
        return page(list, url);
    }

    /** The user's favourite restaurants, in the order marked, one page. */
    synchronized MockResponse favouriteList(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> list = new ArrayList<>();
        for (String id : favourites.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            JsonObject r = restaurants.get(id).deepCopy();
            r.addProperty("is_favorite", true);
            list.add(r);
        }
        return page(list, url);
    }

    /** Marks (POST {"restaurant_id"}) or unmarks (DELETE) a restaurant as the user's favourite. */
    synchronized MockResponse favourite(String bearer, String id, boolean add) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        if (id == null || !restaurants.containsKey(id)) return StubServer.error(404, 4040, "not_found", "No such restaurant.");
        List<String> list = favourites.computeIfAbsent(Users.normalize(user.phone), k -> new ArrayList<>());
        list.remove(id);
        if (add) list.add(id);
        return StubServer.json(200, new JsonObject());
    }

    /** The user's oldest delivered order with a rating still pending, {"data": ...}; 404 when none. */
    synchronized MockResponse pendingReview(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        for (JsonObject rating : ratings.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            boolean restaurantDone = rating.get("is_restaurant_rating_completed").getAsBoolean();
            if (!restaurantDone || !rating.get("is_driver_rating_completed").getAsBoolean()) {
                JsonObject pending = rating.deepCopy();
                pending.addProperty("ask_for_restaurant_rating", !restaurantDone);
                // The order's own delivery time and bill.
                JsonObject order = currentOrder(user, rating.get("order_id").getAsString());
                pending.addProperty("delivered_at", stamp(java.time.Instant.parse(order.get("status_at").getAsString())));
                pending.add("customer_pays", order.get("total_bill"));
                pending.add("currency_symbol", order.get("currency_symbol"));
                return StubServer.json(200, envelope(pending));
            }
        }
        return StubServer.error(404, 4040, "not_found", "No review is pending.");
    }

    /**
     * Posts the restaurant review ({"rating": 0-5, 0 when no star is given, "tag", "review"}) or, with driver = true, the rider
     * rating ({"driver_rating": 1-5}) of one of the user's pending ratings, by its id.
     */
    synchronized MockResponse rate(String bearer, String id, JsonObject request, boolean driver) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String idKey = driver ? "driver_rating_id" : "restaurant_review_id";
        JsonObject rating = ratings.getOrDefault(Users.normalize(user.phone), new ArrayList<>()).stream()
                .filter(r -> r.get(idKey).getAsString().equals(id)).findFirst().orElse(null);
        if (rating == null) return StubServer.error(404, 4040, "not_found", "No such rating.");
        Integer stars = StubServer.integer(request, driver ? "driver_rating" : "rating");
        if (stars == null || stars < (driver ? 1 : 0) || stars > 5) {
            return StubServer.error(422, 4220, "invalid_rating", driver ? "Please give 1 to 5 stars." : "Please give up to 5 stars.");
        }
        if (driver) {
            rating.addProperty("driver_rating", stars);
            rating.addProperty("is_driver_rating_completed", true);
            return StubServer.json(200, new JsonObject());
        }
        rating.addProperty("restaurant_rating", stars);
        rating.addProperty("tag", StubServer.string(request, "tag"));
        rating.addProperty("review", StubServer.string(request, "review"));
        rating.addProperty("is_restaurant_rating_completed", true);
        // The restaurant lists the user's review, dated now.
        listReview(currentOrder(user, rating.get("order_id").getAsString()).getAsJsonObject("restaurant").get("id").getAsString(),
                user.name, user.profilePic, stars, StubServer.string(request, "review"), stamp(java.time.Instant.now()));
        JsonObject review = new JsonObject();
        review.addProperty("id", id);
        review.addProperty("order_id", rating.get("order_id").getAsString());
        review.addProperty("rating", stars);
        review.addProperty("review", StubServer.string(request, "review"));
        return StubServer.json(200, envelope(review));
    }

    /** A 404 with its words under "message", where the food screens read them. */
    private static MockResponse notFound(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 4040);
        body.addProperty("message", message);
        return StubServer.json(404, body);
    }

    private static JsonObject envelope(JsonObject data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** Sets the grouped filter (a key of "group_filters"): its name, property type and options, by name, in order. */
    public synchronized void setGroupFilter(String group, String name, String propertyType, String... options) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.addProperty("property_type", propertyType);
        JsonArray list = new JsonArray();
        for (int i = 0; i < options.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("name", options[i]);
            option.addProperty("value", i + 1);
            option.addProperty("priority", i + 1);
            option.addProperty("property_type", propertyType);
            list.add(option);
        }
        filter.add("options", list);
        groupFilters.add(group, filter);
    }

    /** Drops every grouped filter. */
    public synchronized void clearGroupFilters() {
        for (String group : new ArrayList<>(groupFilters.keySet())) groupFilters.remove(group);
    }

    /** The filters: {"data": {"cuisines": the restaurants' cuisines, once each; no flat filters; the grouped filters set, if any}}. */
    synchronized MockResponse filters() {
        Map<String, JsonObject> cuisines = new LinkedHashMap<>();
        for (JsonObject r : restaurants.values()) {
            for (com.google.gson.JsonElement c : r.getAsJsonArray("cuisines")) {
                cuisines.putIfAbsent(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject());
            }
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject c : cuisines.values()) list.add(c.deepCopy());
        data.add("cuisines", list);
        data.add("flat_filters", new JsonArray());
        if (groupFilters.size() > 0) data.add("group_filters", groupFilters.deepCopy());
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** Food is served wherever a restaurant is open. */
    synchronized MockResponse serviceAvailable() {
        return restaurants.isEmpty()
                ? StubServer.error(403, 4030, "service_unavailable", "Food is not available now.")
                : StubServer.json(200, new JsonObject());
    }

    /** The name of the nearest known place within 1 km, else the point itself. */
    synchronized MockResponse geocode(HttpUrl url) {
        double lat = parse(url.queryParameter("lat"));
        double lng = parse(url.queryParameter("lng"));
        String name = String.format(Locale.US, "%.5f, %.5f", lat, lng);
        double best = 1;
        for (Object[] p : places) {
            double d = km(lat, lng, (double) p[1], (double) p[2]);
            if (d <= best) {
                best = d;
                name = (String) p[0];
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("address", name);
        body.addProperty("place_id", Math.abs(name.hashCode()));
        return StubServer.json(200, body);
    }

    private static MockResponse page(List<JsonObject> list, HttpUrl url) {
        int page = Math.max(1, (int) parse(url.queryParameter("page"), 1));
        int size = Math.max(1, (int) parse(url.queryParameter("page_size"), 10));
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        JsonArray results = new JsonArray();
        for (JsonObject r : list.subList(from, to)) results.add(r.deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("count", list.size());
        if (to < list.size()) body.addProperty("next", page + 1);
        body.add("results", results);
        return StubServer.json(200, body);
    }

    private static double km(double lat, double lon, JsonObject r) {
        return km(lat, lon, r.get("latitude").getAsDouble(), r.get("longitude").getAsDouble());
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double parse(String value) {
        return parse(value, 0);
    }

    private static double parse(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
