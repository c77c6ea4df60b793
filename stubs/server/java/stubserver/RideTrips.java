// Stand-in backend server for tests and runs: rides after booking (trip details, rating, fees).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The user's past rides as {@link History} lists them (a ride's id is its 1-based position in the
 * user's history; a ride in progress joins it as it ends, completed or cancelled), with the tags of
 * each rating the user gave, the user's cancellation fees and the riders' public profiles.
 */
public final class RideTrips {

    /** The setting that points the app's ride socket at this server. */
    public static final String SOCKET_URL_PROPERTY = "ixdenix.ride.socket.url";

    private final Users users;
    private final History history;
    private final Map<String, String> ratingTags = new HashMap<>();
    /** Unpaid cancellation fees per user: ride id, fee in poisha, appeal status ("" none yet). */
    private final Map<String, List<String[]>> fees = new HashMap<>();
    private final Map<String, Rider> riders = new HashMap<>();
    private final Map<String, String> orderRiders = new HashMap<>();

    RideTrips(Users users, History history) {
        this.users = users;
        this.history = history;
    }

    private static int rideType(String service) {
        switch (service == null ? "" : service) {
            case "bike": return 1;
            case "car": return 2;
            case "auto": return 6;
            default: return 0;
        }
    }

    /**
     * GET v1/me/rides/{id}?with=driver: one of the user's past rides, with its driver and receipt; a ride
     * with a cancellation fee was cancelled, with its fee; a ride with an issue reported (tracked) asks no second report.
     */
    synchronized MockResponse details(String bearer, String rideId, Support support) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<String> tracked = support.trackedRides(user.phone);
        String[] fee = null;
        for (String[] f : fees.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) if (f[0].equals(rideId)) fee = f;
        int position = Integer.parseInt(rideId);
        JsonObject ended = fee == null ? history.ended(user.phone, position) : null;
        if (ended != null) {
            // A ride that ended through the app answers as it ended.
            String rating = history.rating(user.phone, position);
            if (!rating.isEmpty()) ended.addProperty("rating", rating);
            boolean asked = tracked.contains(rideId) || tracked.contains(ended.get("hashed_id").getAsString());
            ended.addProperty("review_requested", asked ? "1" : "0");
            return StubServer.json(200, ended);
        }
        String service = fee != null ? "bike" : history.pastService(user.phone, position);
        int type = rideType(service);
        if (type == 0) return StubServer.error(404, 4040, "not_found", "No such ride.");
        String id = fee != null ? "ride-" + rideId : service + "-" + position;
        JsonObject ride = new JsonObject();
        ride.addProperty("ride_id", rideId);
        ride.addProperty("hashed_id", id);
        ride.addProperty("city_id", "1");
        ride.addProperty("country_id", user.countryId == null ? "1" : String.valueOf(user.countryId));
        ride.addProperty("currency_symbol", "Tk");
        ride.addProperty("ride_type", type);
        ride.addProperty("status", fee != null ? "CANCELED" : "COMPLETED");
        ride.addProperty("service_name", Character.toUpperCase(service.charAt(0)) + service.substring(1));
        ride.addProperty("service_icon_png", "");
        ride.addProperty("is_paid", 1);
        ride.addProperty("payment_method", "CASH");
        ride.addProperty("pickup_address", "Pickup of " + id);
        ride.addProperty("pickup_short_address", "Pickup");
        ride.addProperty("dropoff_address", "Drop-off of " + id);
        ride.addProperty("dropoff_short_address", "Drop-off");
        String rating = history.rating(user.phone, position);
        if (!rating.isEmpty()) ride.addProperty("rating", rating);
        ride.addProperty("review_requested", tracked.contains(rideId) || tracked.contains(id) ? "1" : "0");
        if (fee != null) ride.add("cancellation_fee_info", feeInfo(fee));
        ride.addProperty("estimated_pickup_latitude", 23.78);
        ride.addProperty("estimated_pickup_longitude", 90.41);
        ride.addProperty("estimated_dropoff_latitude", 23.75);
        ride.addProperty("estimated_dropoff_longitude", 90.39);
        ride.addProperty("estimated_fare_cent", 15000);
        ride.addProperty("fare_cent", 15000);
        ride.addProperty("undiscounted_fare_cent", 15000);
        ride.addProperty("discount_cent", 0);
        ride.addProperty("is_business_enable", false);
        ride.addProperty("is_inter_city_trip", false);
        ride.addProperty("created_at", 1767261600L + position * 3600L);
        JsonObject driver = new JsonObject();
        driver.addProperty("name", "Driver of " + id);
        driver.addProperty("profile_pic", "");
        driver.addProperty("rating", "5");
        ride.add("driver", driver);
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_method", "CASH");
        payment.addProperty("payment_icon", "");
        ride.add("payment_info", payment);
        JsonArray receipt = new JsonArray();
        receipt.add(receiptLine("Base fare", "Tk 100", "normal"));
        receipt.add(receiptLine("Distance fare", "Tk 50", "normal"));
        receipt.add(receiptLine("Total", "Tk 150", "h1"));
        JsonArray receipts = new JsonArray();
        receipts.add(receipt);
        ride.add("fare_receipt", receipts);
        return StubServer.json(200, ride);
    }

    /** GET v1/ratings/tags: the tags a rider can be given (two for a low rating, two for a high one), no questions. */
    MockResponse tags() {
        String[] titles = {"Late pickup", "Rude", "Safe driving", "Polite"};
        JsonArray tags = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", i + 1);
            tag.addProperty("tag_summary_id", i + 1);
            tag.addProperty("title", titles[i]);
            tag.addProperty("icon", "");
            for (int stars = 1; stars <= 5; stars++) tag.addProperty("rating_" + stars, (stars > 3) == (i >= 2) ? 1 : 0);
            tags.add(tag);
        }
        JsonObject body = new JsonObject();
        body.add("tags", tags);
        body.add("feedback_questions", new JsonArray());
        return StubServer.json(200, body);
    }

    /**
     * POST v1/me/rides/{id}: a "rating" (with its "feedback_tag_summary_ids") rates the user's ride; the
     * status CANCELED cancels the ride in progress. Null for another ride id than a past ride's or that one.
     */
    synchronized MockResponse update(String bearer, String rideId, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Trip trip = trips.get(Users.normalize(user.phone));
        String open = trip == null ? null : trip.status;
        if (open != null && rideId.equals(trip.id) && body.has("status") && body.get("status").getAsString().equals("CANCELED")) {
            // A ride whose trip has begun is no longer cancelled.
            if (open.equals("STARTED")) {
                // Refused as the rides API refuses: 422 with the message in "error".
                JsonObject refusal = new JsonObject();
                refusal.addProperty("error", "Your trip has started; it can no longer be cancelled.");
                return StubServer.json(422, refusal);
            }
            ended(Users.normalize(user.phone), trips.remove(Users.normalize(user.phone)), "CANCELED", "rider");
            cancelled.put(Users.normalize(user.phone), body.has("cancelation_reason") ? body.getAsJsonObject("cancelation_reason").get("slug").getAsString() : "");
            return StubServer.json(200, new JsonObject());
        }
        if (open != null && rideId.equals(trip.id) && body.has("is_rider_contacted")) {
            contacted.add(Users.normalize(user.phone));
            return StubServer.json(200, new JsonObject());
        }
        if (!rideId.matches("[0-9]+")) return null;
        int position = Integer.parseInt(rideId);
        if (rideType(history.pastService(user.phone, position)) == 0) return StubServer.error(404, 4040, "not_found", "No such ride.");
        if (body.has("rating")) {
            history.rate(user.phone, position, body.get("rating").getAsString());
            String tags = body.has("feedback_tag_summary_ids") ? body.get("feedback_tag_summary_ids").getAsString() : "";
            ratingTags.put(Users.normalize(user.phone) + "/" + position, tags);
        }
        return StubServer.json(200, new JsonObject());
    }

    /** The tag ids ("1,3") the user gave with the rating of the ride, or null before it is rated. */
    public synchronized String ratingTags(String phone, int rideId) {
        return ratingTags.get(Users.normalize(phone) + "/" + rideId);
    }

    /** An unpaid cancellation fee of the user's cancelled ride with the given id, in poisha. */
    public synchronized RideTrips addCancellationFee(String phone, String rideId, int feeCent) {
        fees.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(new String[] {rideId, String.valueOf(feeCent), ""});
        return this;
    }

    /** The sum of the user's unpaid cancellation fees, in poisha. */
    synchronized int unpaidFees(String phone) {
        int sum = 0;
        for (String[] fee : fees.getOrDefault(Users.normalize(phone), new ArrayList<>())) sum += Integer.parseInt(fee[1]);
        return sum;
    }

    /** The appeal status of the user's fee for the ride ("" none, "RAISED" once appealed), or null. */
    public synchronized String appealStatus(String phone, String rideId) {
        for (String[] fee : fees.getOrDefault(Users.normalize(phone), new ArrayList<>())) {
            if (fee[0].equals(rideId)) return fee[2];
        }
        return null;
    }

    /** GET v1/me/rides/cancel/history: the user's unpaid cancellation fees. */
    synchronized MockResponse cancellationFees(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray list = new JsonArray();
        for (String[] fee : fees.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            JsonObject item = new JsonObject();
            item.add("cancellation_fee_info", feeInfo(fee));
            item.addProperty("created_at", 1767261600L);
            item.addProperty("ride_id", fee[0]);
            item.addProperty("hashed_id", "ride-" + fee[0]);
            item.addProperty("currency_symbol", "Tk");
            item.addProperty("pickup_address", "Pickup of ride-" + fee[0]);
            item.addProperty("dropoff_address", "Drop-off of ride-" + fee[0]);
            list.add(item);
        }
        return StubServer.json(200, list);
    }

    private static JsonObject feeInfo(String[] fee) {
        JsonObject info = new JsonObject();
        info.addProperty("current_fee", Integer.parseInt(fee[1]));
        info.addProperty("total_fee", Integer.parseInt(fee[1]));
        info.addProperty("is_paid", false);
        info.addProperty("can_request_review", fee[2].isEmpty());
        info.addProperty("appeal_status", fee[2]);
        info.addProperty("fee_status", "UNPAID");
        return info;
    }

    /** POST v1/me/rides/cancel/appeals: appeals the fees of the listed rides ("ride_id"). */
    synchronized MockResponse appeal(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        for (int i = 0; body.has("ride_id") && i < body.getAsJsonArray("ride_id").size(); i++) {
            String rideId = body.getAsJsonArray("ride_id").get(i).getAsString();
            for (String[] fee : fees.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
                if (fee[0].equals(rideId)) fee[2] = "RAISED";
            }
        }
        return StubServer.json(200, new JsonObject());
    }

    /** The user's ride in progress (status ACCEPTED, WAITING, STARTED, then COMPLETED), none when absent. */
    private final Map<String, Trip> trips = new HashMap<>();

    /** A ride in progress: the route, fare and service asked for, and the rider who took it. */
    private static final class Trip {
        String id;
        String status;
        String pickup;
        String dropoff;
        double[] route;
        int fare;
        /** The fare's rate per started kilometre of the route first asked for. */
        int rate;
        String service;
        int rideType;
        String payment;
        int riderId;
        String riderName;
        String vehicle;
        String plate;
        String colour;
        String rating;
        int edits = 1;
        /** When the ride was taken (epoch seconds), and its position in the user's history once it ended (0 before). */
        final long created = System.currentTimeMillis() / 1000L;
        int position;

        Trip(String id, String pickup, String dropoff, double[] route, int fare, String service, int rideType, String payment,
                int riderId, String riderName, String vehicle, String plate) {
            this.id = id;
            this.pickup = pickup;
            this.dropoff = dropoff;
            this.route = route;
            this.fare = fare;
            this.rate = fare / (int) Math.max(1, Math.ceil(metres(route[0], route[1], route[2], route[3]) / 1000));
            this.service = service;
            this.rideType = rideType;
            this.payment = payment;
            this.riderId = riderId;
            this.riderName = riderName;
            this.vehicle = vehicle;
            this.plate = plate;
        }
    }

    /** The users who called the rider of their ride in progress (is_rider_contacted). */
    private final java.util.Set<String> contacted = new java.util.HashSet<>();

    public synchronized boolean riderContacted(String phone) {
        return contacted.contains(Users.normalize(phone));
    }

    /** The destination of the user's ride in progress (its address), changed or not. */
    public synchronized String destination(String phone) {
        Trip trip = trips.get(Users.normalize(phone));
        return trip == null ? null : trip.dropoff;
    }

    /**
     * POST /v1/me/rides/destination/update and .../confirm: the ride in progress priced to the new
     * destination at the ride's own rate (its fare over the started kilometres of its first route);
     * confirm, with the session the update gave, makes it the ride's destination and fare.
     */
    synchronized MockResponse changeDestination(String bearer, JsonObject body, boolean confirm) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String phone = Users.normalize(user.phone);
        Trip trip = trips.get(phone);
        if (trip == null || !body.get("ride_id").getAsString().equals(trip.id)) {
            return StubServer.error(404, 4040, "not_found", "No ride in progress.");
        }
        if (!body.has("destination") || body.get("destination").isJsonNull()) {
            return StubServer.error(422, 4220, "invalid", "Pick the new destination.");
        }
        JsonObject to = body.getAsJsonObject("destination");
        double lat = to.get("latitude").getAsDouble();
        double lng = to.get("longitude").getAsDouble();
        int fare = trip.rate * (int) Math.max(1, Math.ceil(metres(trip.route[0], trip.route[1], lat, lng) / 1000));
        int previous = trip.fare;
        String address = to.has("address") ? to.get("address").getAsString() : "";
        if (confirm) {
            if (!body.has("sid") || !("destination-" + phone).equals(body.get("sid").getAsString())) {
                return StubServer.error(422, 4220, "invalid", "The fare has changed; please try again.");
            }
            trip.dropoff = address;
            trip.route[2] = lat;
            trip.route[3] = lng;
            trip.fare = fare;
            trip.edits = 0;
            rideChanged(phone, trip);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sid", "destination-" + phone);
        answer.addProperty("ride_id", trip.id);
        answer.addProperty("pickup_address", trip.pickup);
        answer.addProperty("dropoff_address", address);
        answer.addProperty("is_promo_applied", false);
        answer.addProperty("is_changed_to_intercity", false);
        answer.addProperty("estimated_fare_cent", fare);
        answer.addProperty("estimated_fare_with_promo_cent", fare);
        answer.addProperty("previous_estimated_fare_cent", previous);
        answer.addProperty("previous_estimated_fare_with_promo_cent", previous);
        JsonObject contents = new JsonObject();
        contents.addProperty("image_path", "");
        contents.addProperty("title", "Your fare will change");
        contents.addProperty("message", "The new destination changes the estimated fare.");
        answer.add("contents", contents);
        return StubServer.json(200, answer);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The reason (its slug) with which the user cancelled the ride in progress. */
    private final Map<String, String> cancelled = new HashMap<>();

    public synchronized String cancelReason(String phone) {
        return cancelled.get(Users.normalize(phone));
    }

    /** The method with which the user paid the completed ride. */
    private final Map<String, String> paidWith = new HashMap<>();

    public synchronized String paidWith(String phone) {
        return paidWith.get(Users.normalize(phone));
    }

    /** PATCH v1/me/rides/{id}: the completed ride's payment method; cash (or pay later) settles it and the ride closes. */
    synchronized MockResponse payWith(String bearer, String rideId, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Trip trip = trips.get(Users.normalize(user.phone));
        String open = trip == null ? null : trip.status;
        if (open == null || !rideId.equals(trip.id) || !("COMPLETED".equals(open) || "ENDED".equals(open))) return StubServer.error(404, 4040, "not_found", "No ride to pay.");
        String method = body.has("payment_method") ? body.get("payment_method").getAsString() : "";
        paidWith.put(Users.normalize(user.phone), method);
        if (!method.equals("IXDENIX_PAY") && !method.equals("DIGITAL_PAYMENT")) trips.remove(Users.normalize(user.phone));
        return StubServer.json(200, new JsonObject());
    }

    /** GET /v1/ratings/cancellation-reasons?platform=RIDE: the reasons a user may give. */
    MockResponse cancellationReasons() {
        String[][] reasons = {{"1", "The rider is too far away", "rider_far"}, {"2", "I changed my plans", "changed_plans"}};
        JsonArray list = new JsonArray();
        for (String[] r : reasons) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", Integer.parseInt(r[0]));
            reason.addProperty("title", r[1]);
            reason.addProperty("slug", r[2]);
            reason.addProperty("ride_type", 1);
            reason.addProperty("is_note_enabled", false);
            list.add(reason);
        }
        JsonObject body = new JsonObject();
        body.add("cancellation_reasons", list);
        return StubServer.json(200, body);
    }

    /**
     * Moves the user's ride in progress to the status, as its rider does (null: no ride); a user
     * without one is given a bike ride booked before, ride 900. A cancelled ride is no longer open.
     * The ride socket tells the user.
     */
    public synchronized RideTrips openRide(String phone, String status) {
        String key = Users.normalize(phone);
        if (status == null) {
            trips.remove(key);
            return this;
        }
        Trip trip = trips.get(key);
        if (trip == null) {
            trip = new Trip("900", "Pickup of RIDE900", "Drop-off of RIDE900", new double[] {23.78, 90.41, 23.75, 90.39}, 12000, "Bike", 1,
                    "CASH", 900, "Karim Mia", "Bajaj Pulsar", "DHAKA-LA-1234");
            trip.colour = "Red";
            trip.rating = "4.9";
            trips.put(key, trip);
        }
        trip.status = status;
        // Moved as its rider moves it: a cancel here is the driver's.
        if (status.equals("COMPLETED") || status.equals("ENDED") || status.equals("CANCELED")) {
            ended(key, trip, status.equals("CANCELED") ? status : "COMPLETED", status.equals("CANCELED") ? "driver" : null);
        }
        if (status.equals("CANCELED")) trips.remove(key);
        rideChanged(key, trip);
        return this;
    }

    /**
     * A past ride of the user on the service (bike, car or auto), completed and unrated, on the route
     * (pickup and drop-off, their coordinates: pickup lat, long, drop-off lat, long) at the fare (poisha) with the rider.
     */
    public synchronized RideTrips addPastRide(String phone, String service, String pickup, String dropoff, double[] route, int fareCent,
            String riderName) {
        int riderId = 800 + (++pastRides);
        Trip trip = new Trip("P" + pastRides, pickup, dropoff, route, fareCent, Character.toUpperCase(service.charAt(0)) + service.substring(1),
                rideType(service), "CASH", riderId, riderName, "", "");
        trip.status = "COMPLETED";
        ended(Users.normalize(phone), trip, "COMPLETED", null);
        return this;
    }

    private int pastRides;

    /**
     * The user's ride ended (COMPLETED or CANCELED, by the user, "rider", or the "driver"): it joins the
     * user's rides history as it ended, once.
     */
    private void ended(String phone, Trip trip, String status, String cancelledBy) {
        if (trip.position > 0) return;
        String service = trip.rideType == 2 ? "car" : trip.rideType == 6 ? "auto" : "bike";
        JsonObject ride = new JsonObject();
        String[][] texts = {{"hashed_id", "RIDE" + trip.id}, {"status", status}, {"pickup_address", trip.pickup},
                {"pickup_short_address", "Pickup"}, {"dropoff_address", trip.dropoff}, {"dropoff_short_address", "Drop-off"},
                {"country_id", "1"}, {"city_id", "1"}, {"currency_symbol", "Tk"}, {"service_name", trip.service},
                {"service_icon_png", ""}, {"vehicle_type", service}, {"payment_method", trip.payment}};
        for (String[] text : texts) ride.addProperty(text[0], text[1]);
        ride.addProperty("ride_type", trip.rideType);
        ride.addProperty("is_paid", 1);
        ride.addProperty("created_at", trip.created);
        if (cancelledBy != null) ride.addProperty("cancelled_by", cancelledBy);
        for (String fare : new String[] {"undiscounted_fare_cent", "fare_cent", "estimated_fare_cent"}) ride.addProperty(fare, trip.fare);
        ride.addProperty("discount_cent", 0);
        ride.addProperty("is_business_enable", false);
        ride.addProperty("is_inter_city_trip", false);
        ride.addProperty("estimated_pickup_latitude", trip.route[0]);
        ride.addProperty("estimated_pickup_longitude", trip.route[1]);
        ride.addProperty("estimated_dropoff_latitude", trip.route[2]);
        ride.addProperty("estimated_dropoff_longitude", trip.route[3]);
        JsonObject driver = new JsonObject();
        driver.addProperty("id", trip.riderId);
        driver.addProperty("name", trip.riderName);
        driver.addProperty("number", String.format("017100%05d", trip.riderId));
        driver.addProperty("profile_pic", "");
        driver.addProperty("rating", trip.rating);
        ride.add("driver", driver);
        JsonObject city = new JsonObject();
        city.addProperty("id", 1);
        city.addProperty("name", "Dhaka");
        ride.add("city", city);
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_method", trip.payment);
        payment.addProperty("payment_icon", "");
        ride.add("payment_info", payment);
        JsonArray receipt = new JsonArray();
        // A third of the fare is the base fare, the rest the distance's.
        receipt.add(receiptLine("Base fare", String.format("Tk %.2f", trip.fare / 3 / 100.0), "normal"));
        receipt.add(receiptLine("Distance fare", String.format("Tk %.2f", (trip.fare - trip.fare / 3) / 100.0), "normal"));
        receipt.add(receiptLine("Total", String.format("Tk %.2f", trip.fare / 100.0), "h1"));
        JsonArray receipts = new JsonArray();
        receipts.add(receipt);
        ride.add("fare_receipt", receipts);
        trip.position = history.addEnded(phone, service, ride);
    }

    /** The user's requested ride (POST v2/me/rides, its id) taken by the rider (id; name, plate, vehicle, colour, rating) at the fare. */
    synchronized void accepted(String phone, String rideId, JsonObject request, String service, int riderId, String[] rider, int fare) {
        double[] route = {request.get("estimated_pickup_latitude").getAsDouble(), request.get("estimated_pickup_longitude").getAsDouble(),
                request.get("estimated_dropoff_latitude").getAsDouble(), request.get("estimated_dropoff_longitude").getAsDouble()};
        String payment = request.has("payment_method") ? request.get("payment_method").getAsString() : "CASH";
        if (payment.equals("CASH_ON_DELIVERY")) payment = "CASH";
        Trip trip = new Trip(rideId, request.get("pickup_address").getAsString(), request.get("dropoff_address").getAsString(), route,
                fare, service, request.get("ride_type").getAsInt(), payment, riderId, rider[0], rider[2], rider[1]);
        trip.colour = rider[3];
        trip.rating = rider[4];
        trip.status = "ACCEPTED";
        trips.put(Users.normalize(phone), trip);
        rideChanged(Users.normalize(phone), trip);
    }

    /** GET v3/me/rides/open?with=driver: the user's ride in progress with its rider and vehicle; 404 when none. */
    synchronized MockResponse openRide(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Trip trip = trips.get(Users.normalize(user.phone));
        if (trip == null) return StubServer.error(404, 4040, "not_found", "No ride in progress.");
        JsonObject ride = new JsonObject();
        String[][] texts = {{"ride_id", trip.id}, {"hashed_id", "RIDE" + trip.id}, {"status", trip.status}, {"pickup_address", trip.pickup},
                {"pickup_short_address", "Pickup"}, {"dropoff_address", trip.dropoff}, {"dropoff_short_address", "Drop-off"},
                {"uuid", "ride-" + trip.id}, {"country_id", "1"}, {"city_id", "1"}, {"title", title(trip.status)}, {"currency", "BDT"},
                {"currency_symbol", "Tk"}, {"service_name", trip.service}, {"service_icon_png", ""}, {"payment_method", trip.payment}};
        for (String[] text : texts) ride.addProperty(text[0], text[1]);
        ride.addProperty("remaining_edits", trip.edits);
        ride.addProperty("ride_type", trip.rideType);
        ride.addProperty("driver_id", trip.riderId);
        ride.addProperty("created_at", System.currentTimeMillis() / 1000L);
        ride.addProperty("server_time", System.currentTimeMillis() / 1000L);
        double metres = metres(trip.route[0], trip.route[1], trip.route[2], trip.route[3]);
        ride.addProperty("ride_distance", (int) metres);
        ride.addProperty("is_paid", 0);
        for (String fare : new String[] {"undiscounted_fare_cent", "fare_cent", "estimated_fare_with_promo_cent", "estimated_fare_cent"}) {
            ride.addProperty(fare, trip.fare);
        }
        ride.addProperty("discount_cent", 0);
        ride.addProperty("estimated_ride_distance", metres / 1000);
        ride.addProperty("current_latitude", trip.route[0]);
        ride.addProperty("current_longitude", trip.route[1]);
        ride.addProperty("estimated_pickup_latitude", trip.route[0]);
        ride.addProperty("estimated_pickup_longitude", trip.route[1]);
        ride.addProperty("estimated_dropoff_latitude", trip.route[2]);
        ride.addProperty("estimated_dropoff_longitude", trip.route[3]);
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("type", trip.service.toLowerCase());
        vehicle.addProperty("reg_number", trip.plate);
        vehicle.addProperty("car_models", trip.vehicle);
        vehicle.addProperty("color", trip.colour);
        JsonObject driver = new JsonObject();
        driver.addProperty("id", trip.riderId);
        driver.addProperty("number", String.format("017100%05d", trip.riderId));
        driver.addProperty("name", trip.riderName);
        driver.addProperty("profile_pic", "");
        driver.addProperty("user_rating", trip.rating);
        driver.add("vehicle", vehicle);
        ride.add("driver", driver);
        JsonArray receipt = new JsonArray();
        // A third of the fare is the base fare, the rest the distance's.
        receipt.add(receiptLine("Base fare", String.format("Tk %.2f", trip.fare / 3 / 100.0), "normal"));
        receipt.add(receiptLine("Distance fare", String.format("Tk %.2f", (trip.fare - trip.fare / 3) / 100.0), "normal"));
        JsonArray receipts = new JsonArray();
        receipts.add(receipt);
        ride.add("fare_receipt", receipts);
        return StubServer.json(200, ride);
    }

    /** The on-ride sheet's headline for the ride's status. */
    private static String title(String status) {
        switch (status) {
            case "ACCEPTED": return "Your rider is on the way";
            case "WAITING": return "Your rider is waiting";
            case "STARTED": return "On your trip";
            default: return "Your trip has ended";
        }
    }

    /** Invoices of ride payments by id: the user's phone and the rides whose fees they pay. */
    private final Map<String, String[]> invoices = new HashMap<>();

    /** POST v1/me/rides/payments/request-invoice: an invoice of the amount; the wallet's carries a payment token. */
    synchronized MockResponse requestInvoice(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String id = "inv-" + (invoices.size() + 1);
        String rides = body.has("canceled_order_ids") ? body.getAsJsonArray("canceled_order_ids").toString() : "[]";
        invoices.put(id, new String[] {Users.normalize(user.phone), rides, body.get("amount").getAsString()});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("total_amount", body.get("amount").getAsLong());
        JsonObject answer = new JsonObject();
        answer.add("data", invoice);
        MockResponse response = StubServer.json(200, answer);
        return "IXDENIX_PAY".equals(body.get("payment_method").getAsString()) ? response.addHeader("payment-reference-token", "token-" + id) : response;
    }

    /** POST v1/me/rides/payments/payment: the invoice is paid, and with it the fees of its rides. */
    synchronized MockResponse payment(String bearer, JsonObject body, Wallet wallet) {
        Users.User user = users.userForAccessToken(bearer);
        String[] invoice = invoices.remove(body.has("invoice_id") ? body.get("invoice_id").getAsString() : "");
        if (user == null || invoice == null || !invoice[0].equals(Users.normalize(user.phone))) return StubServer.error(404, 4040, "not_found", "No such invoice.");
        if ("IXDENIX_PAY".equals(StubServer.string(body, "payment_method"))
                && !wallet.pay("token-" + body.get("invoice_id").getAsString(), Long.parseLong(invoice[2]), "Ride")) {
            return StubServer.error(402, 4020, "payment_refused", "The wallet did not pay this invoice.");
        }
        fees.getOrDefault(invoice[0], new ArrayList<>()).removeIf(fee -> invoice[1].contains("\"" + fee[0] + "\""));
        // A ride's invoice paid settles the ride: it closes.
        if (body.has("ride_id") && trips.remove(invoice[0]) != null) paidWith.put(invoice[0], body.get("payment_method").getAsString());
        return StubServer.json(200, new JsonObject());
    }

    /** The ride socket's connections of each user, registered with the user's access token. */
    private final Map<String, List<WebSocket>> sockets = new HashMap<>();

    /** GET {@value StubServer#RIDE_SOCKET}: the ride socket; a "register" frame with the user's token joins it to the user. */
    MockResponse socket() {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                register(webSocket, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                unregister(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                unregister(webSocket);
            }
        });
    }

    private synchronized void register(WebSocket webSocket, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Users.User user = "register".equals(StubServer.string(frame, "type")) ? users.userForAccessToken(StubServer.string(frame, "token")) : null;
        if (user != null) sockets.computeIfAbsent(Users.normalize(user.phone), k -> new ArrayList<>()).add(webSocket);
    }

    private synchronized void unregister(WebSocket webSocket) {
        for (List<WebSocket> list : sockets.values()) list.remove(webSocket);
    }

    /** Whether the user's app holds the ride socket open. */
    public synchronized boolean socketOpen(String phone) {
        return !sockets.getOrDefault(Users.normalize(phone), new ArrayList<>()).isEmpty();
    }

    /** The user's ride changed: update_ride goes out on the user's ride sockets. */
    private void rideChanged(String phone, Trip trip) {
        JsonObject event = new JsonObject();
        event.addProperty("prompt_action", "update_ride");
        event.addProperty("order_id", trip.id);
        event.addProperty("message", trip.status);
        event.addProperty("fare", trip.fare);
        event.addProperty("driver_name", trip.riderName);
        event.addProperty("driver_id", String.valueOf(trip.riderId));
        for (WebSocket socket : sockets.getOrDefault(phone, new ArrayList<>())) socket.send(event.toString());
    }

    /** A rider's public profile: life-time figures, compliments (title, count) and badges. */
    public static final class Rider {
        public String rating = "5.0";
        public int deliveries;
        public String since = "1 year";
        public int averageMinutes = 30;
        public final Map<String, Integer> compliments = new LinkedHashMap<>();
        public final List<String> badges = new ArrayList<>();
    }

    /** The rider (by driver id), made on first use. */
    public synchronized Rider rider(String driverId) {
        return riders.computeIfAbsent(driverId, k -> new Rider());
    }

    /** The rider who delivers the food order. */
    public synchronized RideTrips delivers(String orderId, String driverId) {
        orderRiders.put(orderId, driverId);
        return this;
    }

    /** GET v1/me/foods/v2/orders/{id}/driver_profile: the life-time figures of the order's rider. */
    synchronized MockResponse foodRiderHistory(String orderId) {
        String driverId = orderRiders.get(orderId);
        if (driverId == null) return StubServer.error(404, 4040, "not_found", "No rider for this order.");
        Rider rider = rider(driverId);
        JsonObject body = new JsonObject();
        body.addProperty("rating", rider.rating);
        body.addProperty("total_delivered", String.valueOf(rider.deliveries));
        body.addProperty("time_with_ixdenix", rider.since);
        body.addProperty("avg_delivery_time", String.valueOf(rider.averageMinutes));
        return StubServer.json(200, body);
    }

    /** GET v1/ratings/driver/compliments-improvements (driver_id): the rider's compliments. */
    synchronized MockResponse riderCompliments(HttpUrl url) {
        JsonArray compliments = new JsonArray();
        for (Map.Entry<String, Integer> entry : rider(url.queryParameter("driver_id")).compliments.entrySet()) {
            JsonObject compliment = new JsonObject();
            compliment.addProperty("title", entry.getKey());
            compliment.addProperty("icon", "");
            compliment.addProperty("count", entry.getValue());
            compliments.add(compliment);
        }
        JsonObject data = new JsonObject();
        data.add("compliments", compliments);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** GET v1/ratings/driver/badges (driver_id): the rider's badges, shown while there are any. */
    synchronized MockResponse riderBadges(HttpUrl url) {
        Rider rider = rider(url.queryParameter("driver_id"));
        JsonArray badges = new JsonArray();
        for (String title : rider.badges) {
            JsonObject badge = new JsonObject();
            badge.addProperty("title", title);
            badge.addProperty("description", title);
            badge.addProperty("icon", "");
            badges.add(badge);
        }
        JsonObject data = new JsonObject();
        data.add("badges", badges);
        data.addProperty("is_active", rider.badges.isEmpty() ? 0 : 1);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private static JsonObject receiptLine(String title, String value, String type) {
        JsonObject line = new JsonObject();
        line.addProperty("title", title);
        line.addProperty("value", value);
        line.addProperty("type", type);
        return line;
    }
}
