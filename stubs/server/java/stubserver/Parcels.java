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
 * CANCELLED; a completed one waits for its rating until the sender rates it. The service is open
 * unless {@link #setServiceOff} closed it.
 */
public final class Parcels {

    private final Users users;
    private final Map<String, List<JsonObject>> parcels = new HashMap<>();
    private final Map<String, List<String>> tickets = new HashMap<>();
    private String serviceOffMessage;
    private int nextId = 501;

    Parcels(Users users) {
        this.users = users;
    }

    /** Closes the service with the message that the service check answers (null opens it again). */
    public synchronized void setServiceOff(String message) {
        serviceOffMessage = message;
    }

    /** A parcel of the user in the given status, sent to "Receiver" and paid in cash; returns its id. */
    public synchronized String add(String phone, String status) {
        String id = "P" + nextId++;
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_icon", "");
        payment.addProperty("payment_name", "Cash");
        payment.addProperty("payment_method", "CASH_ON_DELIVERY");
        JsonObject parcel = new JsonObject();
        parcel.addProperty("order_id", id);
        parcel.addProperty("hashed_id", id);
        parcel.addProperty("pickup_address_text", "Gulshan 1");
        parcel.addProperty("estimated_pickup_address_latitude", 23.7806);
        parcel.addProperty("estimated_pickup_address_longitude", 90.4193);
        parcel.addProperty("estimated_receiver_address_latitude", 23.7937);
        parcel.addProperty("estimated_receiver_address_longitude", 90.4066);
        parcel.addProperty("receiver_name", "Receiver");
        parcel.addProperty("receiver_phone_number", "01712000099");
        parcel.addProperty("receiver_address_text", "Banani 11");
        parcel.addProperty("parcel_status", status);
        parcel.addProperty("charge", "60");
        parcel.addProperty("created_at", "1767261600");
        parcel.addProperty("currency_symbol", "\u09F3");
        parcel.addProperty("ownership_type", "sender");
        parcel.addProperty("will_pay", "sender");
        parcel.addProperty("is_paid", 0);
        parcel.addProperty("rating_to_rider", "0");
        parcel.addProperty("country_id", 1);
        parcel.add("payment_info", payment);
        parcels.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(parcel);
        return id;
    }

    /**
     * The rider's step: the parcel takes the status (ACCEPTED, PICKED, STARTED, COMPLETED) with its time, the rider
     * is set and stands at the point.
     */
    public synchronized void moveRider(String id, String status, double lat, double lon) {
        JsonObject parcel = find(id);
        parcel.addProperty("parcel_status", status);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        String at = status.equals("ACCEPTED") ? "accepted_at" : status.equals("PICKED") ? "picked_at"
                : status.equals("STARTED") ? "started_at" : "completed_at";
        parcel.addProperty(at, now);
        JsonObject rider = new JsonObject();
        rider.addProperty("id", "R1");
        rider.addProperty("name", "Karim");
        rider.addProperty("number", "01712000088");
        rider.addProperty("rating", "4.8");
        rider.addProperty("profile_picture", "rider.png");
        parcel.add("rider", rider);
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lon", lon);
        parcel.add("current_location", location);
    }

    /** GET v1/me/ondemand/parcels/{id} for a parcel of this store (its tracking), else null. */
    synchronized MockResponse details(String bearer, String id) {
        JsonObject parcel = find(id);
        if (parcel == null) return null;
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        return of(user).contains(parcel) ? parcel(parcel) : StubServer.error(404, 4040, "not_found", "No such parcel.");
    }

    /** The rating the sender gave the parcel, 0 while unrated. */
    public synchronized int rating(String id) {
        JsonObject parcel = find(id);
        return parcel == null ? 0 : Integer.parseInt(parcel.get("rating_to_rider").getAsString());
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

    /** GET v3/me/ondemand/active: the user's newest parcel that is neither completed nor cancelled, else null. */
    synchronized MockResponse active(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject found = null;
        for (JsonObject parcel : of(user)) {
            if (!status(parcel).equals("COMPLETED") && !status(parcel).equals("CANCELLED")) found = parcel;
        }
        return parcel(found);
    }

    /** GET v1/me/ondemand/pending-rating: the user's newest completed parcel not rated yet, else null. */
    synchronized MockResponse pendingRating(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject found = null;
        for (JsonObject parcel : of(user)) {
            if (status(parcel).equals("COMPLETED") && parcel.get("rating_to_rider").getAsString().equals("0")) found = parcel;
        }
        return parcel(found);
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

    /** POST v1/me/parcels/{id}/tickets ({"reason": ...}): records an issue reported on a parcel of the user. */
    synchronized MockResponse report(String bearer, String id, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return signIn();
        JsonObject parcel = find(id);
        if (parcel == null || !of(user).contains(parcel)) return StubServer.error(404, 4040, "not_found", "No such parcel.");
        if (!request.has("reason")) return StubServer.error(422, 4222, "invalid_reason", "Tell us what went wrong.");
        tickets.computeIfAbsent(id, k -> new ArrayList<>()).add(request.get("reason").getAsString());
        return StubServer.json(200, new JsonObject());
    }
}
