// Stand-in backend server for tests and runs: the on-demand parcels (v1/me/ondemand/..., v3/me/ondemand/active).
package stubserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Parcels keyed by national phone number, oldest first. A parcel is active until it is COMPLETED or
 * CANCELLED, and then goes to the user's history; a completed one waits for its rating until the
 * sender rates it. The service is open unless {@link #setServiceOff} closed it.
 */
public final class Parcels {

    private final Users users;
    private final History history;
    private final Map<String, List<JsonObject>> parcels = new HashMap<>();
    private final Map<String, List<String>> tickets = new HashMap<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private String serviceOffMessage;
    private int nextId = 501;
    private double baseFare = 50;
    private double perKm = 15;
    /** The riders' average speed, which the estimate's duration takes. */
    private double kmPerHour = 20;
    private static final int HISTORY_PER_PAGE = 15;
    private String[] paymentMethods = {"CASH_ON_DELIVERY"};
    /** Unpaid invoices of parcel payments: invoice id to parcel id. */
    private final Map<String, String> invoices = new HashMap<>();

    Parcels(Users users, History history) {
        this.users = users;
        this.history = history;
    }

    /** Closes the service with the message that the service check answers (null opens it again). */
    public synchronized void setServiceOff(String message) {
        serviceOffMessage = message;
    }

    /**
     * A parcel of the user in the given status, from the pickup address to the receiver's (each its text and
     * point), paid in cash; returns its id.
     */
    public synchronized String add(String phone, String status, String pickup, double pickupLat, double pickupLon,
            String receiverName, String receiverNumber, String receiverAddress, double receiverLat, double receiverLon) {
        String id = "P" + nextId++;
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_icon", "");
        payment.addProperty("payment_name", "Cash");
        payment.addProperty("payment_method", "CASH_ON_DELIVERY");
        JsonObject parcel = new JsonObject();
        parcel.addProperty("order_id", id);
        parcel.addProperty("hashed_id", id);
        parcel.addProperty("pickup_address_text", pickup);
        parcel.addProperty("receiver_name", receiverName);
        parcel.addProperty("receiver_phone_number", receiverNumber);
        parcel.addProperty("receiver_address_text", receiverAddress);
        parcel.addProperty("parcel_status", status);
        parcel.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        parcel.addProperty("currency_symbol", "\u09F3");
        parcel.addProperty("ownership_type", "sender");
        parcel.addProperty("will_pay", "sender");
        parcel.addProperty("is_paid", 0);
        parcel.addProperty("country_id", 1);
        parcel.add("payment_info", payment);
        price(parcel, pickupLat, pickupLon, receiverLat, receiverLon);
        parcels.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(parcel);
        finished(phone, status);
        return id;
    }

    /** A parcel that ends (COMPLETED or CANCELLED) goes to the user's history. */
    private void finished(String phone, String status) {
        if (status.equals("COMPLETED") || status.equals("CANCELLED")) history.addPast(phone, "parcel");
    }

    /** The rider who takes the parcel; {@link #moveRider} moves them. */
    public synchronized void assignRider(String id, String name, String number, String rating) {
        JsonObject rider = new JsonObject();
        rider.addProperty("id", "R-" + number);
        rider.addProperty("name", name);
        rider.addProperty("number", number);
        rider.addProperty("rating", rating);
        rider.addProperty("profile_picture", "");
        find(id).add("rider", rider);
    }

    private String phoneOf(JsonObject parcel) {
        for (Map.Entry<String, List<JsonObject>> entry : parcels.entrySet()) {
            if (entry.getValue().contains(parcel)) return entry.getKey();
        }
        return null;
    }

    /**
     * The assigned rider's step: the parcel takes the status (ACCEPTED, PICKED, STARTED, COMPLETED) with its time,
     * and the rider stands at the point.
     */
    public synchronized void moveRider(String id, String status, double lat, double lon) {
        JsonObject parcel = find(id);
        boolean changed = !status(parcel).equals(status);
        parcel.addProperty("parcel_status", status);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        String at = status.equals("ACCEPTED") ? "accepted_at" : status.equals("PICKED") ? "picked_at"
                : status.equals("STARTED") ? "started_at" : "completed_at";
        parcel.addProperty(at, now);
        if (changed) finished(phoneOf(parcel), status);
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lon", lon);
        parcel.add("current_location", location);
    }

    /**
     * GET v1/me/ondemand/parcels/{id}: a parcel the user sent, or one sent to the user's number (owned as its receiver),
     * for its tracking or its details in the history; is_review_requested once an issue was reported on it.
     */
    synchronized MockResponse details(String bearer, String id) {
        JsonObject parcel = find(id);
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        boolean sender = parcel != null && of(user).contains(parcel);
        boolean receiver = parcel != null && !sender
                && Users.normalize(user.phone).equals(Users.normalize(StubServer.string(parcel, "receiver_phone_number")));
        if (!sender && !receiver) return StubServer.error(404, 4040, "not_found", "No such parcel.");
        JsonObject shown = parcel.deepCopy();
        shown.addProperty("is_review_requested", tickets.containsKey(id));
        if (receiver) shown.addProperty("ownership_type", "receiver");
        return parcel(shown);
    }

    /** The rating the sender gave the parcel, 0 while unrated (an unrated parcel carries none). */
    public synchronized int rating(String id) {
        JsonObject parcel = find(id);
        return parcel == null || !parcel.has("rating_to_rider") ? 0 : Integer.parseInt(parcel.get("rating_to_rider").getAsString());
    }

    private JsonObject find(String id) {
        for (List<JsonObject> list : parcels.values()) {
            for (JsonObject parcel : list) {
                if (parcel.get("hashed_id").getAsString().equals(id)) return parcel;
            }
        }
        return null;
    }

    private List<JsonObject> of(Users.User user) {
        return parcels.getOrDefault(Users.normalize(user.phone), new ArrayList<>());
    }

    private static String status(JsonObject parcel) {
        return parcel.get("parcel_status").getAsString();
    }

    private static MockResponse signIn() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }

    private static MockResponse parcel(JsonObject parcel) {
        JsonObject body = new JsonObject();
        body.add("parcel", parcel);
        return StubServer.json(200, body);
    }

    /**
     * GET v3/me/ondemand/active: the user's newest parcel that is not cancelled and, once completed, not rated yet (the
     * transit screen sees its end, home its payment), else null.
     */
    synchronized MockResponse active(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject found = null;
        for (JsonObject parcel : of(user)) {
            if (!status(parcel).equals("CANCELLED")
                    && (!status(parcel).equals("COMPLETED") || !parcel.has("rating_to_rider"))) found = parcel;
        }
        return parcel(found);
    }

    /** GET v1/me/ondemand/pending-rating: the user's newest completed parcel not rated yet, else 404. */
    synchronized MockResponse pendingRating(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject found = null;
        for (JsonObject parcel : of(user)) {
            if (status(parcel).equals("COMPLETED") && !parcel.has("rating_to_rider")) found = parcel;
        }
        return found == null ? StubServer.error(404, 4040, "not_found", "No parcel waits for a rating.") : parcel(found);
    }

    /** GET v1/ondemand/is_service_available: success while open, else 403 with the closing message under "errors". */
    synchronized MockResponse serviceAvailable() {
        if (serviceOffMessage != null) {
            JsonObject errors = new JsonObject();
            errors.addProperty("message", serviceOffMessage);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            return StubServer.json(403, body);
        }
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        return StubServer.json(200, body);
    }

    /** POST v1/me/ondemand/parcels/{id}/rating ({"rating": 1-5}): rates a completed parcel of the user. */
    synchronized MockResponse rate(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject parcel = find(id);
        if (parcel == null || !of(user).contains(parcel) || !status(parcel).equals("COMPLETED")) {
            return StubServer.error(404, 4040, "not_found", "No such parcel.");
        }
        int rating = request.has("rating") ? request.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) return StubServer.error(422, 4221, "invalid_rating", "Rate from 1 to 5.");
        parcel.addProperty("rating_to_rider", String.valueOf(rating));
        return StubServer.json(200, new JsonObject());
    }

    /** The issues reported on the parcel, oldest first. */
    public synchronized List<String> tickets(String id) {
        return new ArrayList<>(tickets.getOrDefault(id, new ArrayList<>()));
    }

    /**
     * POST v1/me/parcels/{id}/tickets ({"reason": ..., "requested": true}): records an issue reported on a parcel of
     * the user; a post without requested (the details' tap that opens the issue list) is answered and not recorded.
     */
    synchronized MockResponse report(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject parcel = find(id);
        if (parcel == null || !of(user).contains(parcel)) return StubServer.error(404, 4040, "not_found", "No such parcel.");
        if (!request.has("reason")) return StubServer.error(422, 4222, "invalid_reason", "Tell us what went wrong.");
        if (request.has("requested") && request.get("requested").getAsBoolean()) {
            tickets.computeIfAbsent(id, k -> new ArrayList<>()).add(request.get("reason").getAsString());
        }
        return StubServer.json(200, new JsonObject());
    }

    /** A parcel category of the send form; limit is the highest declared item price (0: none asked). */
    public synchronized void addCategory(String id, String name, int limit) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("name", name);
        category.addProperty("description", name);
        category.addProperty("icon", "");
        category.addProperty("limit", limit);
        categories.add(category);
    }

    /** The fare: a base and a rate per started kilometre of the straight distance, in taka. */
    public synchronized void setPricing(double baseFare, double perKm) {
        this.baseFare = baseFare;
        this.perKm = perKm;
    }

    /** GET v1/ondemand/categories: the categories added through {@link #addCategory}. */
    synchronized MockResponse categories() {
        JsonObject body = new JsonObject();
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        categories.forEach(data::add);
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private double fare(double fromLat, double fromLon, double toLat, double toLon) {
        return baseFare + perKm * Math.ceil(km(fromLat, fromLon, toLat, toLon));
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET v1/me/ondemand/estimation: the fare and the distance (metres) from pickup to receiver. */
    synchronized MockResponse estimation(okhttp3.HttpUrl url) {
        double fromLat = Double.parseDouble(url.queryParameter("pickup_address_latitude"));
        double fromLon = Double.parseDouble(url.queryParameter("pickup_address_longitude"));
        double toLat = Double.parseDouble(url.queryParameter("receiver_address_latitude"));
        double toLon = Double.parseDouble(url.queryParameter("receiver_address_longitude"));
        String charge = String.valueOf(fare(fromLat, fromLon, toLat, toLon));
        JsonObject estimate = new JsonObject();
        estimate.addProperty("distance", String.valueOf(Math.round(1000 * km(fromLat, fromLon, toLat, toLon))));
        estimate.addProperty("duration", String.valueOf(Math.round(60 * km(fromLat, fromLon, toLat, toLon) / kmPerHour)));
        estimate.addProperty("charge", charge);
        estimate.addProperty("charge_after_discount", charge);
        estimate.addProperty("is_promo_applied", 0);
        estimate.addProperty("currency_symbol", "\u09F3");
        JsonObject body = new JsonObject();
        body.add("data", estimate);
        return StubServer.json(200, body);
    }

    /** The methods parcels are paid with (CASH_ON_DELIVERY, DIGITAL_PAYMENT, IXDENIX_PAY), the form's first; cash until set. */
    public synchronized void setPaymentMethods(String... types) {
        paymentMethods = types;
    }

    private static String methodName(String type) {
        return type.equals("DIGITAL_PAYMENT") ? "Card or mobile banking" : type.equals("IXDENIX_PAY") ? "Wallet" : "Cash";
    }

    /** GET v1/me/ondemand/payments/options: the methods of {@link #setPaymentMethods}. */
    synchronized MockResponse paymentOptions() {
        com.google.gson.JsonArray body = new com.google.gson.JsonArray();
        for (String type : paymentMethods) {
            JsonObject method = new JsonObject();
            method.addProperty("type", type);
            method.addProperty("name", methodName(type));
            body.add(method);
        }
        return StubServer.json(200, body);
    }

    /** The method the parcel is paid with. */
    public synchronized String paymentMethod(String id) {
        JsonObject parcel = find(id);
        return parcel == null ? null : parcel.getAsJsonObject("payment_info").get("payment_method").getAsString();
    }

    /** Whether the sender has paid the parcel. */
    public synchronized boolean paid(String id) {
        JsonObject parcel = find(id);
        return parcel != null && parcel.get("is_paid").getAsInt() == 1;
    }

    /** POST v1/me/ondemand/parcels/{id}/invoice ({"payment_method"}): an invoice of an unpaid parcel; the wallet's carries a payment token. */
    synchronized MockResponse invoice(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject parcel = find(id);
        if (parcel == null || !of(user).contains(parcel)) return StubServer.error(404, 4040, "not_found", "No such parcel.");
        if (parcel.get("is_paid").getAsInt() == 1) return StubServer.json(208, new JsonObject());
        String invoice = "pinv-" + (invoices.size() + 1);
        invoices.put(invoice, id);
        JsonObject body = new JsonObject();
        body.addProperty("invoice_id", invoice);
        MockResponse response = StubServer.json(200, body);
        String method = request.has("payment_method") ? request.get("payment_method").getAsString() : "";
        return method.equals("IXDENIX_PAY") ? response.addHeader("payment-reference-token", "token-" + invoice) : response;
    }

    /** POST v1/me/ondemand/parcels/{id}/app-wallet-payment ({"invoice_id", "payment_method"}): the parcel's invoice is paid. */
    synchronized MockResponse pay(String bearer, String id, JsonObject request, Wallet wallet) {
        Users.User user = users.userForAccessToken(bearer);
        JsonObject parcel = find(id);
        String invoice = request.has("invoice_id") ? request.get("invoice_id").getAsString() : "";
        if (user == null || parcel == null || !of(user).contains(parcel) || !id.equals(invoices.get(invoice))) {
            return StubServer.error(404, 4040, "not_found", "No such invoice.");
        }
        if ("IXDENIX_PAY".equals(StubServer.string(request, "payment_method"))
                && !wallet.pay("token-" + invoice, Math.round(Double.parseDouble(parcel.get("charge").getAsString()) * 100), "Parcel")) {
            return StubServer.error(402, 4020, "payment_refused", "The wallet did not pay this invoice.");
        }
        invoices.remove(invoice);
        parcel.addProperty("is_paid", 1);
        return StubServer.json(200, new JsonObject());
    }

    /**
     * POST v1/me/ondemand/parcels: a new PENDING parcel of the user from the form (the receiver's name and number,
     * both addresses and a known category are required), priced like the estimate.
     */
    synchronized MockResponse create(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        String category = request.has("parcel_type") ? request.get("parcel_type").getAsString() : null;
        JsonObject found = null;
        for (JsonObject c : categories) if (c.get("id").getAsString().equals(category)) found = c;
        if (found == null) return StubServer.error(422, 4223, "invalid_category", "Choose what you are sending.");
        if (!request.has("receiver_name") || !request.has("receiver_phone_number")) {
            return StubServer.error(422, 4224, "invalid_receiver", "Add the receiver's name and number.");
        }
        String id = add(user.phone, "PENDING", StubServer.string(request, "pickup_address_text"),
                request.get("pickup_address_latitude").getAsDouble(), request.get("pickup_address_longitude").getAsDouble(),
                StubServer.string(request, "receiver_name"), StubServer.string(request, "receiver_phone_number"),
                StubServer.string(request, "receiver_address_text"),
                request.get("receiver_address_latitude").getAsDouble(), request.get("receiver_address_longitude").getAsDouble());
        JsonObject parcel = find(id);
        for (String key : new String[] {"will_pay", "detailed_address", "item_name", "item_price", "parcel_comment"}) {
            if (request.has(key)) parcel.add(key, request.get(key));
        }
        if (request.has("payment_method")) {
            String method = request.get("payment_method").getAsString();
            parcel.getAsJsonObject("payment_info").addProperty("payment_method", method);
            parcel.getAsJsonObject("payment_info").addProperty("payment_name", methodName(method));
        }
        parcel.add("category_v2", found);
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        return StubServer.json(200, body);
    }

    /** The parcel's points and its fare between them, with the fare's breakdown. */
    private void price(JsonObject parcel, double fromLat, double fromLon, double toLat, double toLon) {
        parcel.addProperty("estimated_pickup_address_latitude", fromLat);
        parcel.addProperty("estimated_pickup_address_longitude", fromLon);
        parcel.addProperty("estimated_receiver_address_latitude", toLat);
        parcel.addProperty("estimated_receiver_address_longitude", toLon);
        double fare = fare(fromLat, fromLon, toLat, toLon);
        parcel.addProperty("charge", String.valueOf(fare));
        JsonObject breakdown = new JsonObject();
        breakdown.addProperty("base_fare", String.valueOf(baseFare));
        breakdown.addProperty("distance_fare", String.valueOf(fare - baseFare));
        breakdown.addProperty("charge", fare);
        // None is offered here; the receipt takes exactly "0" as no discount.
        breakdown.addProperty("discount", "0");
        breakdown.addProperty("charge_after_discount", String.valueOf(fare));
        breakdown.addProperty("payable_charge", fare);
        breakdown.addProperty("distance", String.valueOf(Math.round(1000 * km(fromLat, fromLon, toLat, toLon))));
        parcel.add("breakdown", breakdown);
    }

    /** The id of the user's newest parcel that is neither completed nor cancelled, else null. */
    public synchronized String activeId(String phone) {
        String found = null;
        for (JsonObject parcel : parcels.getOrDefault(Users.normalize(phone), new ArrayList<>())) {
            if (!status(parcel).equals("COMPLETED") && !status(parcel).equals("CANCELLED")) found = parcel.get("hashed_id").getAsString();
        }
        return found;
    }

    /** The status of the parcel, null when there is none. */
    public synchronized String status(String id) {
        JsonObject parcel = find(id);
        return parcel == null ? null : status(parcel);
    }

    /** POST v2/me/ondemand/parcels/{id} ({"status": "CANCELLED"}): the sender cancels a parcel no rider has picked up. */
    synchronized MockResponse cancel(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject parcel = find(id);
        if (parcel == null || !of(user).contains(parcel)) return StubServer.error(404, 4040, "not_found", "No such parcel.");
        String status = status(parcel);
        if (!"CANCELLED".equals(request.has("status") ? request.get("status").getAsString() : null)
                || !(status.equals("PENDING") || status.equals("ASSIGNED") || status.equals("ACCEPTED"))) {
            return StubServer.error(409, 4090, "not_cancellable", "This parcel can no longer be cancelled.");
        }
        parcel.addProperty("parcel_status", "CANCELLED");
        finished(user.phone, "CANCELLED");
        return StubServer.json(200, new JsonObject());
    }

    /**
     * GET v1/me/ondemand/history (status COMPLETED or CANCELLED, page from 1): the user's parcels that
     * ended so, newest first, 15 a page, under "data" with their count under "total".
     */
    synchronized MockResponse history(String bearer, okhttp3.HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        List<JsonObject> ended = new ArrayList<>();
        for (JsonObject parcel : of(user)) {
            if (status(parcel).equals(url.queryParameter("status"))) ended.add(0, parcel);
        }
        String page = url.queryParameter("page");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * HISTORY_PER_PAGE;
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (int i = from; i < Math.min(ended.size(), from + HISTORY_PER_PAGE); i++) data.add(ended.get(i).deepCopy());
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("total", ended.size());
        return StubServer.json(200, body);
    }
}
