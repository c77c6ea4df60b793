// Stand-in backend server for tests and runs: the intercity courier orders, cities, areas and
// quotations and kiosks (v1/zenlevik/...).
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

    /**
     * An order of the user in the given status (home pickup of a document of this weight) between
     * two served cities, to the receiver at the destination city, charged as the quotation charges
     * it; returns its consignment id.
     */
    public synchronized String addOrder(String phone, String status, String from, String to, String receiverName, double weight) {
        JsonObject order = newOrder(phone, status);
        order.addProperty("from", from);
        order.addProperty("to", to);
        order.addProperty("delivery_fee", charge(weight, true, from.equals(to)));
        order.add("receiver", person(receiverName, "", to));
        order.add("product", product(1, "", weight));
        return order.get("consignment_id").getAsString();
    }

    private JsonObject newOrder(String phone, String status) {
        JsonObject order = new JsonObject();
        order.addProperty("consignment_id", "ZV" + nextOrderId++);
        order.addProperty("pickup_type", 1);
        order.addProperty("status", status);
        order.addProperty("date_time", now());
        order.addProperty("product_type", "Document");
        order.addProperty("product_description", "");
        orders.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(order);
        return order;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    private static JsonObject person(String name, String phone, String address) {
        JsonObject person = new JsonObject();
        person.addProperty("name", name == null ? "" : name);
        person.addProperty("phone", phone == null ? "" : phone);
        person.addProperty("address", address == null ? "" : address);
        return person;
    }

    private static JsonObject product(int type, String description, double weight) {
        JsonObject product = new JsonObject();
        product.addProperty("type", type == 2 ? "Parcel" : "Document");
        product.addProperty("description", description);
        product.addProperty("icon", "");
        product.addProperty("weight", weight);
        return product;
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

    /** The served cities, zones and areas: {city id, name, {zone id, name, {area id, name}...}, lat, lon}. */
    private static final Object[][] PLACES = {
        {1, "Dhaka", new Object[][] {{10, "Gulshan", new Object[][] {{100, "Banani"}, {101, "Gulshan 1"}}},
                                     {11, "Mirpur", new Object[][] {{110, "Mirpur 10"}}}}, 23.78, 90.40},
        {2, "Chattogram", new Object[][] {{20, "Agrabad", new Object[][] {{200, "Agrabad C/A"}}}}, 22.34, 91.83},
        {3, "Sylhet", new Object[][] {{30, "Zindabazar", new Object[][] {{300, "Zindabazar"}}}}, 24.90, 91.87},
    };

    /** The served city nearest to the point: where a pickup at it starts. */
    private static Object[] nearestCity(double lat, double lon) {
        Object[] nearest = PLACES[0];
        for (Object[] city : PLACES) {
            if (distanceKm(lat, lon, (Double) city[3], (Double) city[4])
                    < distanceKm(lat, lon, (Double) nearest[3], (Double) nearest[4])) nearest = city;
        }
        return nearest;
    }
    /** Cities the couriers don't pick up from at home (kiosk drop only). */
    private static final List<Integer> KIOSK_ONLY = List.of(3);

    /** GET cities: the served cities, {"data": [{id, name}]}. */
    synchronized MockResponse cities(String bearer) {
        if (user(bearer) == null) return signIn();
        JsonArray data = new JsonArray();
        for (Object[] city : PLACES) {
            JsonObject item = new JsonObject();
            item.addProperty("id", (Integer) city[0]);
            item.addProperty("name", (String) city[1]);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /**
     * GET areas?q=&city_id=&zone_id=: the cities (no city), a city's zones (no zone) or a zone's
     * areas, each row with the levels above it; q keeps the rows whose own name holds it.
     */
    synchronized MockResponse areas(String bearer, HttpUrl url) {
        if (user(bearer) == null) return signIn();
        String q = url.queryParameter("q") == null ? "" : url.queryParameter("q").toLowerCase();
        String cityId = url.queryParameter("city_id");
        String zoneId = url.queryParameter("zone_id");
        JsonArray data = new JsonArray();
        for (Object[] city : PLACES) {
            if (cityId == null) {
                addArea(data, q, (String) city[1], city, null, null);
                continue;
            }
            if (!cityId.equals(String.valueOf(city[0]))) continue;
            for (Object[] zone : (Object[][]) city[2]) {
                if (zoneId == null) {
                    addArea(data, q, (String) zone[1], city, zone, null);
                } else if (zoneId.equals(String.valueOf(zone[0]))) {
                    for (Object[] area : (Object[][]) zone[2]) addArea(data, q, (String) area[1], city, zone, area);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private static void addArea(JsonArray data, String q, String name, Object[] city, Object[] zone, Object[] area) {
        if (!name.toLowerCase().contains(q)) return;
        JsonObject item = new JsonObject();
        item.addProperty("city_id", (Integer) city[0]);
        item.addProperty("city_name", (String) city[1]);
        if (zone != null) {
            item.addProperty("zone_id", (Integer) zone[0]);
            item.addProperty("zone_name", (String) zone[1]);
        }
        if (area != null) {
            item.addProperty("area_id", (Integer) area[0]);
            item.addProperty("area_name", (String) area[1]);
            item.addProperty("pickup_available", !KIOSK_ONLY.contains((Integer) city[0]));
        }
        data.add(item);
    }

    /**
     * GET quotation: the home pickup and kiosk drop charges. The queries are read by what the app
     * sends in them: recipient_city_id the pickup city (the order form sends none, but the pickup
     * point as parcel_value and collectable_amount: its nearest city), parcel_type the destination
     * city, parcel_weight the weight in kg. A charge is 60 within a city and 120
     * between cities for the first kg, 10 more for each further half kg started; the kiosk drop
     * is 20 less; a kiosk-only pickup city has no home pickup. The terms link is a page on this server.
     */
    synchronized MockResponse quotation(String bearer, HttpUrl url) {
        if (user(bearer) == null) return signIn();
        String from = url.queryParameter("recipient_city_id");
        String lat = url.queryParameter("parcel_value");
        String lon = url.queryParameter("collectable_amount");
        if (from == null && lat != null && lon != null) {
            from = String.valueOf(nearestCity(Double.parseDouble(lat), Double.parseDouble(lon))[0]);
        }
        String to = url.queryParameter("parcel_type");
        String weightText = url.queryParameter("parcel_weight");
        if (to == null || weightText == null) {
            return StubServer.error(422, 4220, "invalid_request", "The destination and weight are required.");
        }
        double weight = Double.parseDouble(weightText);
        int charge = (to.equals(from) ? 60 : 120) + 10 * (int) Math.ceil(Math.max(0, weight - 1) * 2);
        boolean homePickup = from == null || !KIOSK_ONLY.contains(Integer.valueOf(from));
        JsonObject quotation = new JsonObject();
        if (homePickup) quotation.addProperty("home_pickup", charge);
        quotation.addProperty("kiosk_drop", charge - 20);
        quotation.addProperty("is_home_pickup_available", homePickup);
        quotation.addProperty("is_kiosk_available", true);
        quotation.addProperty("terms_and_conditions", url.resolve("/pages/courier-terms").toString());
        JsonObject body = new JsonObject();
        body.add("data", quotation);
        return StubServer.json(200, body);
    }

    /** The kiosks where a sender can drop an intercity parcel: {id, name, address, lat, lon}. */
    private final List<Object[]> kiosks = new ArrayList<>();
    /** How far from the pickup a kiosk counts as near (km). */
    private static final double KIOSK_RANGE_KM = 5;

    /** A kiosk at the given place; returns its id. */
    public synchronized int addKiosk(String name, String address, double lat, double lon) {
        int id = kiosks.size() + 1;
        kiosks.add(new Object[] {id, name, address, lat, lon});
        return id;
    }

    /**
     * GET kiosks?lat=&lng=&zone=&available=: the kiosks within range of the point (all of them
     * with available=true), nearest first; zone keeps those whose name holds it. {"data": [...]}
     */
    synchronized MockResponse kiosks(String bearer, HttpUrl url) {
        if (user(bearer) == null) return signIn();
        double lat = Double.parseDouble(url.queryParameter("lat"));
        double lng = Double.parseDouble(url.queryParameter("lng"));
        String q = url.queryParameter("zone") == null ? "" : url.queryParameter("zone").toLowerCase();
        boolean all = "true".equals(url.queryParameter("available"));
        List<Object[]> found = new ArrayList<>();
        for (Object[] kiosk : kiosks) {
            double km = distanceKm(lat, lng, (Double) kiosk[3], (Double) kiosk[4]);
            if ((all || km <= KIOSK_RANGE_KM) && ((String) kiosk[1]).toLowerCase().contains(q)) found.add(kiosk);
        }
        found.sort((a, b) -> Double.compare(distanceKm(lat, lng, (Double) a[3], (Double) a[4]),
                distanceKm(lat, lng, (Double) b[3], (Double) b[4])));
        JsonArray data = new JsonArray();
        for (Object[] kiosk : found) {
            JsonObject item = new JsonObject();
            item.addProperty("kiosk_id", (Integer) kiosk[0]);
            item.addProperty("kiosk_name", (String) kiosk[1]);
            item.addProperty("kiosk_address", (String) kiosk[2]);
            item.addProperty("lat", (Double) kiosk[3]);
            item.addProperty("lon", (Double) kiosk[4]);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Reasons a sender may give for cancelling an order. */
    private static final String[] CANCEL_REASONS = {"Changed my mind", "Found another courier", "Wrong address"};
    /** How many times a kiosk drop's weight may be changed at the kiosk. */
    private static final int WEIGHT_UPDATES = 2;

    /**
     * POST orders: places the order (pickup_type 1 home pickup, else a kiosk drop at kiosk_id) from
     * the city nearest the pickup point to the recipient city, charged as the quotation charges it;
     * a kiosk drop gets a handover OTP and its kiosk's name, address and place.
     * {"consignment_id", "message"}.
     */
    synchronized MockResponse create(String bearer, JsonObject request) {
        Users.User user = user(bearer);
        if (user == null) return signIn();
        String to = null;
        for (Object[] city : PLACES) {
            if (city[0].equals(request.get("recipient_city").getAsInt())) to = (String) city[1];
        }
        if (to == null) return StubServer.error(422, 4220, "invalid_request", "We don't deliver to this area.");
        boolean home = request.get("pickup_type").getAsInt() == 1;
        double weight = request.get("parcel_weight").getAsDouble();
        JsonObject order = newOrder(user.phone, home ? "Pickup Requested" : "Kiosk Drop Requested");
        String id = order.get("consignment_id").getAsString();
        String from = (String) nearestCity(request.get("pickup_lat").getAsDouble(), request.get("pickup_lon").getAsDouble())[1];
        order.addProperty("pickup_type", home ? 1 : 2);
        order.addProperty("from", from);
        order.addProperty("to", to);
        order.addProperty("recipient_city", request.get("recipient_city").getAsInt());
        order.addProperty("delivery_fee", charge(weight, home, from.equals(to)));
        order.addProperty("otp", 100000 + nextOrderId * 37 % 900000);
        order.addProperty("remaining_weight_update_count", WEIGHT_UPDATES);
        order.add("receiver", person(StubServer.string(request, "recipient_name"),
                StubServer.string(request, "recipient_phone"), StubServer.string(request, "recipient_address")));
        order.add("sender", person(user.name, user.phone, StubServer.string(request, "pickup_address")));
        int type = request.has("parcel_type") && !request.get("parcel_type").isJsonNull() ? request.get("parcel_type").getAsInt() : 1;
        String description = StubServer.string(request, "additional_info");
        order.addProperty("product_type", type == 2 ? "Parcel" : "Document");
        order.addProperty("product_description", description == null ? "" : description);
        JsonObject product = product(type, description == null ? "" : description, weight);
        if (request.has("parcel_value") && !request.get("parcel_value").isJsonNull()) product.add("value", request.get("parcel_value"));
        order.add("product", product);
        if (!home) {
            int kioskId = request.get("kiosk_id").getAsInt();
            for (Object[] k : kiosks) {
                if (k[0].equals(kioskId)) {
                    JsonObject kiosk = new JsonObject();
                    kiosk.addProperty("name", (String) k[1]);
                    kiosk.addProperty("address", (String) k[2]);
                    kiosk.addProperty("lat", (Double) k[3]);
                    kiosk.addProperty("lon", (Double) k[4]);
                    order.add("kiosk", kiosk);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("consignment_id", id);
        body.addProperty("message", "Your order " + id + " is placed.");
        return StubServer.json(200, body);
    }

    /** The charge for the weight within a city or between cities, as the quotation gives it; a kiosk drop 20 less. */
    private static int charge(double weight, boolean home, boolean withinCity) {
        return (withinCity ? 60 : 120) + 10 * (int) Math.ceil(Math.max(0, weight - 1) * 2) - (home ? 0 : 20);
    }

    private JsonObject find(String id) {
        for (List<JsonObject> list : orders.values()) {
            for (JsonObject order : list) {
                if (order.get("consignment_id").getAsString().equals(id)) return order;
            }
        }
        return null;
    }

    /** The user's order with this consignment id, or null. */
    private JsonObject own(Users.User user, String id) {
        for (JsonObject order : orders.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            if (order.get("consignment_id").getAsString().equals(id)) return order;
        }
        return null;
    }

    /** GET orders/{id}: one of the user's orders with its receiver, product and handover, {"data": {...}}; 404 if not the user's. */
    synchronized MockResponse order(String bearer, String id) {
        Users.User user = user(bearer);
        if (user == null) return signIn();
        JsonObject order = own(user, id);
        if (order == null) return StubServer.error(404, 4040, "not_found", "Order not found.");
        JsonObject data = order.deepCopy();
        if (!data.has("remaining_weight_update_count")) data.addProperty("remaining_weight_update_count", 0);
        // Its state (named by the status) and its log: the status since the order was placed.
        JsonObject state = new JsonObject();
        state.addProperty("id", 1);
        state.addProperty("transition_id", 1);
        state.addProperty("name", data.get("status").getAsString());
        data.add("state", state);
        JsonObject log = new JsonObject();
        log.addProperty("desc", data.get("status").getAsString());
        log.addProperty("created_at", data.get("date_time").getAsString());
        JsonArray logs = new JsonArray();
        logs.add(log);
        data.add("logs", logs);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** The OTP the kiosk gives the sender to hand over this kiosk drop. */
    public synchronized int handoverOtp(String id) {
        return find(id).get("otp").getAsInt();
    }

    /** The order's status and delivery fee, e.g. "Picked 140". */
    public synchronized String state(String id) {
        JsonObject order = find(id);
        return order.get("status").getAsString() + " " + order.get("delivery_fee").getAsInt();
    }

    /**
     * PATCH orders {consignment_id, otp, weight}: at the kiosk, the right OTP hands the kiosk drop
     * over (status "Picked"); a wrong one answers 422. A weight alone reweighs it while changes
     * remain and charges it again. {"data": {"old_price", "updated_price"}}.
     */
    synchronized MockResponse update(String bearer, JsonObject request) {
        Users.User user = user(bearer);
        if (user == null) return signIn();
        JsonObject order = own(user, StubServer.string(request, "consignment_id"));
        if (order == null || !"Kiosk Drop Requested".equals(order.get("status").getAsString())) {
            return StubServer.error(404, 4040, "not_found", "No kiosk drop to hand over.");
        }
        int oldPrice = order.get("delivery_fee").getAsInt();
        String otp = StubServer.string(request, "otp");
        if (otp != null) {
            if (!otp.equals(order.get("otp").getAsString())) {
                return StubServer.error(422, 4221, "invalid_otp", "The OTP does not match.");
            }
            order.addProperty("status", "Picked");
        } else {
            int left = order.get("remaining_weight_update_count").getAsInt();
            if (left <= 0 || !request.has("weight")) return StubServer.error(422, 4222, "invalid_request", "The weight can't be changed.");
            double weight = request.get("weight").getAsDouble();
            order.getAsJsonObject("product").addProperty("weight", weight);
            order.addProperty("delivery_fee", charge(weight, false, order.get("from").getAsString().equals(order.get("to").getAsString())));
            order.addProperty("remaining_weight_update_count", left - 1);
        }
        JsonObject prices = new JsonObject();
        prices.addProperty("old_price", oldPrice);
        prices.addProperty("updated_price", order.get("delivery_fee").getAsInt());
        JsonObject body = new JsonObject();
        body.add("data", prices);
        return StubServer.json(200, body);
    }

    /** GET cancellation-reasons: {"data": [{id, reason}]}. */
    synchronized MockResponse cancellationReasons(String bearer) {
        if (user(bearer) == null) return signIn();
        JsonArray data = new JsonArray();
        for (int i = 0; i < CANCEL_REASONS.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", i + 1);
            reason.addProperty("reason", CANCEL_REASONS[i]);
            data.add(reason);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** POST orders/cancel {consignment_id, reason}: cancels an order not yet picked up (409 once it is), keeping the reason. */
    synchronized MockResponse cancel(String bearer, JsonObject request) {
        Users.User user = user(bearer);
        if (user == null) return signIn();
        JsonObject order = own(user, StubServer.string(request, "consignment_id"));
        if (order == null) return StubServer.error(404, 4040, "not_found", "Order not found.");
        String status = order.get("status").getAsString();
        if (!status.equals("Pickup Requested") && !status.equals("Kiosk Drop Requested")) {
            return StubServer.error(409, 4090, "conflict", "The order can't be cancelled now.");
        }
        order.addProperty("status", "Cancelled");
        order.addProperty("cancel_reason", StubServer.string(request, "reason"));
        return StubServer.json(200, new JsonObject());
    }

    /** In-city deliveries keyed by the sender's national phone number, newest last. */
    private final Map<String, List<JsonObject>> deliveries = new HashMap<>();
    private static final int DELIVERIES_PER_PAGE = 10;

    /**
     * An in-city delivery of the user from a merchant to a recipient, collecting the amount on
     * delivery, carried by the agent and placed now in the given transfer status; returns its
     * consignment id.
     */
    public synchronized String addDelivery(String phone, String recipientPhone, String recipientName, String recipientAddress,
            String merchant, String agentName, int amount, String status) {
        String id = String.format("DC%012d", nextOrderId++);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("order_id", nextOrderId);
        delivery.addProperty("consignment", id);
        delivery.addProperty("recipient_phone", recipientPhone);
        delivery.addProperty("recipient_name", recipientName);
        delivery.addProperty("recipient_address", recipientAddress);
        delivery.addProperty("collectable_amount", String.valueOf(amount));
        delivery.addProperty("transfer_status", status);
        delivery.addProperty("merchant_name", merchant);
        delivery.addProperty("merchant_address", "");
        delivery.addProperty("created_at", now());
        delivery.addProperty("order_description", "");
        delivery.addProperty("cash_on_delivery", String.valueOf(amount));
        delivery.addProperty("estimated_date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 2 * 24 * 3600_000L)));
        delivery.addProperty("is_ecom_merchant", "No");
        delivery.addProperty("delivery_otp", String.valueOf(1000 + nextOrderId * 37 % 9000));
        delivery.addProperty("transfer_status_updated_at", now());
        JsonObject agent = new JsonObject();
        agent.addProperty("id", nextOrderId);
        agent.addProperty("name", agentName);
        agent.addProperty("image", "");
        delivery.add("agent", agent);
        deliveries.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(delivery);
        return id;
    }

    /** GET v1/me/courier/orders?page=: the user's in-city deliveries, newest first, ten a page. */
    synchronized MockResponse deliveries(String bearer, HttpUrl url) {
        Users.User user = user(bearer);
        if (user == null) return signIn();
        List<JsonObject> all = new ArrayList<>(deliveries.getOrDefault(Users.normalize(user.phone), new ArrayList<>()));
        java.util.Collections.reverse(all);
        int page = url.queryParameter("page") == null ? 1 : Integer.parseInt(url.queryParameter("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * DELIVERIES_PER_PAGE; i < Math.min(all.size(), page * DELIVERIES_PER_PAGE); i++) {
            data.add(all.get(i).deepCopy());
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("total", all.size());
        body.addProperty("current_page", page);
        body.addProperty("per_page", DELIVERIES_PER_PAGE);
        body.addProperty("last_page", Math.max(1, (all.size() + DELIVERIES_PER_PAGE - 1) / DELIVERIES_PER_PAGE));
        return StubServer.json(200, body);
    }

    /** The transfer statuses in their order; a delivery's log has one entry per status reached. */
    private static final List<String> STATUSES = List.of("Confirmed", "Picked-Up", "In-Transit", "Out for Delivery", "Delivered");

    /** The delivery with this consignment id whose recipient has this phone number, or null. */
    private JsonObject delivery(String consignment, String phone) {
        for (List<JsonObject> list : deliveries.values()) {
            for (JsonObject delivery : list) {
                if (delivery.get("consignment").getAsString().equals(consignment)
                        && Users.normalize(delivery.get("recipient_phone").getAsString()).equals(Users.normalize(phone))) {
                    return delivery;
                }
            }
        }
        return null;
    }

    /**
     * POST track {consignment_id, phone_no}: the delivery's details, {"data": {order, state, log}},
     * its log oldest first; 404 when no delivery has that consignment id and recipient phone.
     */
    synchronized MockResponse track(String bearer, JsonObject request) {
        if (user(bearer) == null) return signIn();
        JsonObject delivery = delivery(request.get("consignment_id").getAsString(), request.get("phone_no").getAsString());
        if (delivery == null) return StubServer.error(404, 4040, "not_found", "No delivery matches.");
        String status = delivery.get("transfer_status").getAsString();
        JsonObject state = new JsonObject();
        state.addProperty("name", status);
        state.addProperty("id", STATUSES.indexOf(status) + 1);
        state.addProperty("transition_id", 1);
        JsonArray log = new JsonArray();
        for (int i = 0; i <= STATUSES.indexOf(status); i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("desc", STATUSES.get(i));
            // The statuses before the current one were reached when it was placed, the current one when last updated.
            entry.addProperty("created_at", delivery.get(i == STATUSES.indexOf(status) ? "transfer_status_updated_at" : "created_at").getAsString());
            log.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("order", delivery.deepCopy());
        data.add("state", state);
        data.add("log", log);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /**
     * POST rating {order_id, agent_id, agent_rating, comments | skip_order}: a delivered order's
     * agent gets the rating (a skip records none); 404 for an order that is not delivered.
     */
    synchronized MockResponse rate(String bearer, JsonObject request) {
        if (user(bearer) == null) return signIn();
        int orderId = request.get("order_id").getAsInt();
        for (List<JsonObject> list : deliveries.values()) {
            for (JsonObject delivery : list) {
                if (delivery.get("order_id").getAsInt() != orderId
                        || !"Delivered".equals(delivery.get("transfer_status").getAsString())) continue;
                JsonObject agent = delivery.getAsJsonObject("agent");
                boolean skip = request.has("skip_order") && !request.get("skip_order").isJsonNull()
                        && request.get("skip_order").getAsBoolean();
                if (!skip) {
                    agent.addProperty("rating", request.get("agent_rating").getAsInt());
                }
                return StubServer.json(200, new JsonObject());
            }
        }
        return StubServer.error(404, 4040, "not_found", "No delivered order matches.");
    }

    /** The agent's rating of the delivery with this consignment id, or null while unrated. */
    public synchronized Integer agentRating(String consignment) {
        for (List<JsonObject> list : deliveries.values()) {
            for (JsonObject delivery : list) {
                if (delivery.get("consignment").getAsString().equals(consignment)) {
                    JsonObject agent = delivery.getAsJsonObject("agent");
                    return agent.has("rating") ? agent.get("rating").getAsInt() : null;
                }
            }
        }
        return null;
    }
}
