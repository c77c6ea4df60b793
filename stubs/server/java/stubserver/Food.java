// Stand-in backend server for tests and runs: the food service (restaurants near a point, the food
// home's sections, the user's current orders, service availability) and reverse geocoding.
package stubserver;

import com.google.gson.JsonArray;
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
    private final Map<String, JsonObject> restaurants = new LinkedHashMap<>();
    private final List<JsonObject> sections = new ArrayList<>();
    private final Map<String, List<String>> sectionRestaurants = new LinkedHashMap<>();
    private final List<Object[]> places = new ArrayList<>();
    private final Map<String, List<JsonObject>> currentOrders = new LinkedHashMap<>();
    private int nextId = 501;

    Food(Users users) {
        this.users = users;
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
        c.addProperty("id", cuisine.toLowerCase(Locale.US));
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
        for (String key : new String[] {"id", "name", "address", "latitude", "longitude", "vat", "service_charge"}) {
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
        order.addProperty("created_at", "2026-12-16T10:00:00+06:00");
        order.addProperty("status", status);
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

    /** The restaurants that deliver to lat/lon, nearest first, one page. */
    synchronized MockResponse search(String bearer, HttpUrl url) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        double lat = parse(url.queryParameter("lat"));
        double lon = parse(url.queryParameter("lon"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : restaurants.values()) {
            if (km(lat, lon, r) <= DELIVERY_RADIUS_KM) list.add(r);
        }
        list.sort(Comparator.comparingDouble(r -> km(lat, lon, r)));
        return page(list, url);
    }

    /** The user's current orders, oldest first. */
    synchronized MockResponse currentOrders(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray results = new JsonArray();
        for (JsonObject order : currentOrders.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            results.add(order.deepCopy());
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
        return StubServer.json(200, new JsonObject());
    }

    /** The filters: {"data": {"cuisines": the restaurants' cuisines, once each; no flat or grouped filters}}. */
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
