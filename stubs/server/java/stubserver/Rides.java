// Stand-in backend server for tests and runs: rides booking (nearby drivers, the surge offer, the fare
// estimate and the payment methods of a ride).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * The free drivers on the road (ride type 1 bike, 2 car, 6 auto, at a position) and the
 * negative-surge offer of each vehicle, as the rides request page asks for them.
 */
public final class Rides {

    private final Users users;
    private final List<double[]> drivers = new ArrayList<>();
    private final boolean[] surge = new boolean[3];
    private String surgeMessage;
    private final List<Object[]> services = new ArrayList<>();
    private final List<String[]> paymentMethods = new ArrayList<>();
    /** The range of a fare the user may offer (offer model), in poisha; none when offerMax is 0. */
    private int offerMin;
    private int offerMax;

    Rides(Users users) {
        this.users = users;
    }

    /** A free driver of the ride type at the position. */
    public synchronized Rides addDriver(int rideType, double lat, double lon) {
        drivers.add(new double[] {rideType, lat, lon});
        return this;
    }

    /** The negative surge on bike, car and auto rides, with its message (null: none). */
    public synchronized Rides setSurge(boolean bike, boolean car, boolean auto, String message) {
        surge[0] = bike;
        surge[1] = car;
        surge[2] = auto;
        surgeMessage = message;
        return this;
    }

    /** GET v2/drivers/nearest: the drivers within "dist" metres of lat/long, grouped by ride type. */
    synchronized MockResponse nearest(String bearer, HttpUrl url) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        double lat = Double.parseDouble(url.queryParameter("lat"));
        double lon = Double.parseDouble(url.queryParameter("long"));
        double dist = Double.parseDouble(url.queryParameter("dist"));
        String intended = url.queryParameter("intended_type");
        JsonArray services = new JsonArray();
        for (int i = 0; i < drivers.size(); i++) {
            double[] driver = drivers.get(i);
            int type = (int) driver[0];
            if (intended != null && Integer.parseInt(intended) != type) continue;
            if (metres(lat, lon, driver[1], driver[2]) > dist) continue;
            JsonObject service = null;
            for (int s = 0; s < services.size(); s++) {
                if (services.get(s).getAsJsonObject().get("ride_type").getAsInt() == type) service = services.get(s).getAsJsonObject();
            }
            if (service == null) {
                service = new JsonObject();
                service.addProperty("ride_type", type);
                service.add("positions", new JsonArray());
                services.add(service);
            }
            JsonObject position = new JsonObject();
            position.addProperty("key", "driver-" + (i + 1));
            position.addProperty("latitude", driver[1]);
            position.addProperty("longitude", driver[2]);
            service.getAsJsonArray("positions").add(position);
        }
        JsonObject body = new JsonObject();
        body.add("services", services);
        return StubServer.json(200, body);
    }

    /** GET v1/me/rides/pricing-offers: the surge offer at the user's position. */
    synchronized MockResponse pricingOffers(String bearer) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject body = new JsonObject();
        body.addProperty("is_negative_surge_applied_bike", surge[0]);
        body.addProperty("is_negative_surge_applied_car", surge[1]);
        body.addProperty("is_negative_surge_applied_auto", surge[2]);
        if (surgeMessage != null) {
            JsonObject message = new JsonObject();
            for (String lang : new String[] {"en", "bn", "ne"}) message.addProperty(lang, surgeMessage);
            body.add("surge_message", message);
        }
        return StubServer.json(200, body);
    }

    /** A ride service the city offers: its fare is the base fare plus the rate per started kilometre, in poisha. */
    public synchronized Rides addService(int rideType, String name, int baseFareCent, int perKmCent) {
        services.add(new Object[] {rideType, name, baseFareCent, perKmCent});
        return this;
    }

    /** A payment method rides accept (type such as CASH_ON_DELIVERY, and its name); cash, digital payment and the wallet when none is added. */
    public synchronized Rides addPaymentMethod(String type, String name) {
        paymentMethods.add(new String[] {type, name});
        return this;
    }

    /** Whether the user's rides may be business trips (the estimate's is_business_enable). */
    private boolean business;

    public synchronized Rides setBusiness(boolean enabled) {
        business = enabled;
        return this;
    }

    /** Whether fares can be estimated; while not, the estimate answers 500. */
    private boolean estimationUp = true;

    public synchronized Rides setEstimationUp(boolean up) {
        estimationUp = up;
        return this;
    }

    /** Every service takes the user's own fare within the range (offer model). */
    public synchronized Rides setOfferRange(int minFareCent, int maxFareCent) {
        offerMin = minFareCent;
        offerMax = maxFareCent;
        return this;
    }

    private JsonObject offerRange() {
        JsonObject offer = new JsonObject();
        offer.addProperty("min_fare", offerMin);
        offer.addProperty("max_fare", offerMax);
        return offer;
    }

    /**
     * POST v3/me/rides/estimation: each service's fare for the straight distances from pickup through the
     * stops ("stoppage") to drop-off, less the discount of the promo code the user added and sent ("code") on
     * the services the code is for, and that straight route (overview_polyline, encoded as Google's polylines are).
     */
    synchronized MockResponse estimation(String bearer, JsonObject request, RideTrips trips, Promotions promotions) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        if (!estimationUp) return StubServer.error(500, 5000, "server_error", "Fares can't be estimated now.");
        double lat = request.get("estimated_pickup_latitude").getAsDouble();
        double lon = request.get("estimated_pickup_longitude").getAsDouble();
        double metres = 0;
        StringBuilder route = new StringBuilder();
        long[] last = {0, 0};
        point(route, last, lat, lon);
        JsonArray stops = request.has("stoppage") && request.get("stoppage").isJsonArray() ? request.getAsJsonArray("stoppage") : new JsonArray();
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = stops.get(i).getAsJsonObject();
            metres += metres(lat, lon, stop.get("latitude").getAsDouble(), stop.get("longitude").getAsDouble());
            lat = stop.get("latitude").getAsDouble();
            lon = stop.get("longitude").getAsDouble();
            point(route, last, lat, lon);
        }
        point(route, last, request.get("estimated_dropoff_latitude").getAsDouble(), request.get("estimated_dropoff_longitude").getAsDouble());
        metres += metres(lat, lon, request.get("estimated_dropoff_latitude").getAsDouble(), request.get("estimated_dropoff_longitude").getAsDouble());
        int km = (int) Math.ceil(metres / 1000);
        String code = request.has("code") && !request.get("code").isJsonNull() ? request.get("code").getAsString() : null;
        JsonArray list = new JsonArray();
        for (Object[] service : services) {
            int discount = code == null ? 0 : promotions.rideDiscount(user.phone, code, (String) service[1]);
            int fare = (int) service[2] + km * (int) service[3];
            JsonObject item = new JsonObject();
            item.addProperty("service_name", (String) service[1]);
            item.addProperty("service_description", "");
            item.addProperty("service_icon", "");
            item.addProperty("ride_type", (int) service[0]);
            item.addProperty("num_of_passengers", (int) service[0] == 1 ? 1 : 4);
            item.addProperty("estimated_fare_cent", fare);
            item.addProperty("estimated_fare_applied_promo_cent", fare - fare * discount / 100);
            item.addProperty("is_applied_promo", discount > 0);
            item.addProperty("policy_bottom_text", "");
            item.addProperty("overview_polyline", route.toString());
            item.addProperty("is_offer_model", offerMax > 0);
            if (offerMax > 0) item.add("offer", offerRange());
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("services", list);
        body.addProperty("estimated_ride_distance", (int) metres);
        body.addProperty("estimated_ride_duration", (int) (metres / 5));
        body.addProperty("server_time", System.currentTimeMillis() / 1000);
        body.addProperty("cache_expires_at", 300);
        body.addProperty("is_business_enable", business);
        body.addProperty("sid", "estimate-" + System.nanoTime());
        // The user's unpaid cancellation fees come with the estimate.
        int unpaid = trips.unpaidFees(user.phone);
        body.addProperty("has_cancellation_fee", unpaid > 0);
        if (unpaid > 0) {
            JsonObject fee = new JsonObject();
            fee.addProperty("current_fee", unpaid);
            fee.addProperty("total_fee", unpaid);
            fee.addProperty("is_paid", false);
            fee.addProperty("fee_status", "UNPAID");
            body.add("cancellation_fee_info", fee);
        }
        return StubServer.json(200, body);
    }

    /** POST v1/me/rides/payments/options: the payment methods rides accept. */
    synchronized MockResponse paymentOptions(String bearer) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray list = new JsonArray();
        for (String[] method : paymentMethods()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", method[0]);
            item.addProperty("name", method[1]);
            list.add(item);
        }
        return StubServer.json(200, list);
    }

    private List<String[]> paymentMethods() {
        return paymentMethods.isEmpty() ? List.of(new String[] {"CASH_ON_DELIVERY", "Cash"},
            new String[] {"DIGITAL_PAYMENT", "Card or mobile banking"}, new String[] {"IXDENIX_PAY", "Wallet"}) : paymentMethods;
    }

    /** The rides asked for: id (S1, S2 ...), the user's phone, status (SEARCHING, CANCELED). */
    private final List<String[]> requests = new ArrayList<>();

    /** The body of each ride asked for, by its id. */
    private final java.util.Map<String, JsonObject> requested = new java.util.HashMap<>();

    /** POST v2/me/rides: the ride is made and searches for a rider; a request that pays the user's unpaid fees adds them to the fare. */
    synchronized MockResponse request(String bearer, JsonObject body, RideTrips trips) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String id = "S" + (requests.size() + 1);
        requests.add(new String[] {id, Users.normalize(user.phone), "SEARCHING"});
        requested.put(id, body);
        paysFee = body.has("wants_to_pay_cancel_fee") && body.get("wants_to_pay_cancel_fee").getAsBoolean();
        businessNote = body.has("is_business_enable") && body.get("is_business_enable").getAsBoolean()
                ? body.get("business_trip_note").getAsString() : null;
        String type = body.has("payment_method") ? body.get("payment_method").getAsString() : "CASH_ON_DELIVERY";
        String method = "Cash";
        for (String[] m : paymentMethods()) if (m[0].equals(type)) method = m[1];
        long now = System.currentTimeMillis() / 1000;
        int fare = body.get("estimated_fare_cent").getAsInt();
        JsonObject ride = new JsonObject();
        ride.addProperty("hashed_id", "RIDE" + id);
        ride.addProperty("ride_id", id);
        ride.addProperty("pickup_address", body.get("pickup_address").getAsString());
        ride.addProperty("dropoff_address", body.get("dropoff_address").getAsString());
        ride.addProperty("estimated_fare_cent", fare);
        int payable = body.has("estimated_payable_fare_cent") ? body.get("estimated_payable_fare_cent").getAsInt() : fare;
        lastFare = payable + (paysFee ? trips.unpaidFees(user.phone) : 0);
        ride.addProperty("estimated_fare_with_promo_cent", lastFare);
        ride.addProperty("created_at", now);
        ride.addProperty("server_time", now);
        ride.addProperty("ride_timeout", 60);
        ride.addProperty("seen_with_promo_applied", body.has("code"));
        ride.addProperty("is_offer_model", body.has("is_offer_model") && body.get("is_offer_model").getAsBoolean());
        if (offerMax > 0) ride.add("offer", offerRange());
        if (body.has("stoppage")) ride.add("stoppage", body.get("stoppage"));
        JsonObject payment = new JsonObject();
        payment.addProperty("payment_icon", "");
        payment.addProperty("payment_type_name", method);
        ride.add("payment_info", payment);
        return StubServer.json(200, ride);
    }

    /** POST v1/me/rides/{id} (a ride asked for): the status CANCELED cancels it. */
    synchronized MockResponse update(String bearer, String rideId, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        for (String[] ride : requests) {
            if (!ride[0].equals(rideId) || !ride[1].equals(Users.normalize(user.phone))) continue;
            if (body.has("status") && "CANCELED".equals(body.get("status").getAsString())) ride[2] = "CANCELED";
            return StubServer.json(200, new JsonObject());
        }
        return StubServer.error(404, 4040, "not_found", "No such ride.");
    }

    /** POST v1/me/rides/offers: the user's own fare for the searching ride, refused outside the range. */
    synchronized MockResponse offer(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        int amount = body.get("amount").getAsInt();
        for (String[] ride : requests) {
            if (!ride[0].equals(body.get("ride_id").getAsString()) || !ride[2].equals("SEARCHING")) continue;
            if (amount < offerMin || amount > offerMax) return StubServer.error(422, 4220, "invalid_offer", "This fare can't be offered.");
            JsonObject offer = new JsonObject();
            offer.addProperty("offered_fare", amount);
            offer.addProperty("estimated_fare_with_promo", amount);
            offer.addProperty("has_discount", false);
            return StubServer.json(200, offer);
        }
        return StubServer.error(404, 4040, "not_found", "No such ride.");
    }

    private boolean paysFee;
    private String businessNote;
    private int lastFare;

    /** The fare the last ride asked for is to cost (the promo's and the fees paid with it included), in poisha. */
    public synchronized int lastRequestFare() {
        return lastFare;
    }

    /** The business note of the last ride asked for, or null when it was no business trip. */
    public synchronized String lastRequestBusinessNote() {
        return businessNote;
    }

    /** Whether the last ride asked for pays the user's unpaid cancellation fees with it. */
    public synchronized boolean lastRequestPaysFee() {
        return paysFee;
    }

    /** The status of the last ride asked for (SEARCHING, CANCELED), or null. */
    public synchronized String lastRequestStatus() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1)[2];
    }

    /** Appends the point to the encoded polyline (last: the previous point, in 1e-5 degrees). */
    private static void point(StringBuilder route, long[] last, double lat, double lon) {
        long[] next = {Math.round(lat * 1e5), Math.round(lon * 1e5)};
        for (int i = 0; i < 2; i++) {
            long delta = next[i] - last[i];
            long value = delta < 0 ? ~(delta << 1) : delta << 1;
            for (; value >= 0x20; value >>= 5) route.append((char) ((0x20 | (value & 0x1f)) + 63));
            route.append((char) (value + 63));
            last[i] = next[i];
        }
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The riders' offers on the user's searching ride: id (O1, O2 ...), phone, rider (name, plate, vehicle, colour, rating), amount in poisha, state. */
    private final List<Object[]> riderOffers = new ArrayList<>();

    /** A rider (name, vehicle's plate, model and colour, rating) offers to take the user's searching ride for the amount (poisha); offered for two minutes. */
    public synchronized Rides addRiderOffer(String phone, String riderName, int amount, String plate, String vehicle, String colour, String rating) {
        riderOffers.add(new Object[] {"O" + (riderOffers.size() + 1), Users.normalize(phone), new String[] {riderName, plate, vehicle, colour, rating},
                amount, "OFFERED"});
        return this;
    }

    /** The name of the service of the ride type, "" when the city offers none. */
    synchronized String serviceName(int rideType) {
        for (Object[] s : services) if ((int) s[0] == rideType) return (String) s[1];
        return "";
    }

    /** The state of an offer: OFFERED, ACCEPTED, REJECTED. */
    public synchronized String offerState(String offerId) {
        for (Object[] offer : riderOffers) if (offer[0].equals(offerId)) return (String) offer[4];
        return null;
    }

    private String[] searchingRide(String phone) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i)[1].equals(phone) && requests.get(i)[2].equals("SEARCHING")) return requests.get(i);
        }
        return null;
    }

    /** Whether the answers to the offers asked for and to accepts wait (an accept is done on arrival: the rider takes the ride, the ride socket tells the user). */
    private boolean held;

    /** Holds those answers from now, or lets the held ones go (false). */
    public synchronized void hold(boolean held) {
        this.held = held;
        notifyAll();
    }

    private void waitWhileHeld() {
        while (held) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** GET v1/me/rides/offers: the riders' open offers on the caller's searching ride. */
    synchronized MockResponse riderOffers(String bearer) {
        waitWhileHeld();
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String phone = Users.normalize(user.phone);
        String[] ride = searchingRide(phone);
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (Object[] offer : riderOffers) {
            if (ride == null || !offer[1].equals(phone) || !offer[4].equals("OFFERED")) continue;
            JsonObject item = new JsonObject();
            item.addProperty("offer_id", (String) offer[0]);
            item.addProperty("ride_id", ride[0]);
            item.addProperty("server_time", now);
            item.addProperty("expires_at", now + 120);
            item.addProperty("user_waiting_timeout", 120);
            item.addProperty("offer_amount", (Integer) offer[3]);
            item.addProperty("discounted_amount", (Integer) offer[3]);
            item.addProperty("has_discount", false);
            JsonObject driver = new JsonObject();
            driver.addProperty("id", "rider-" + offer[0]);
            String[] rider = (String[]) offer[2];
            driver.addProperty("name", rider[0]);
            driver.addProperty("profile_pic", "");
            driver.addProperty("rating", rider[4]);
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("car_models", serviceName(requested.get(ride[0]).get("ride_type").getAsInt()));
            driver.add("vehicle", vehicle);
            item.add("driver", driver);
            JsonObject eta = new JsonObject();
            eta.addProperty("distance", 800);
            eta.addProperty("duration", 240);
            item.add("pickup_eta", eta);
            JsonObject payment = new JsonObject();
            payment.addProperty("symbol", "Tk");
            item.add("payment_info", payment);
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("offers", list);
        return StubServer.json(200, body);
    }

    /** PATCH (accept: the rider takes the ride, now the user's ride in progress) or DELETE (reject) v1/me/rides/offers/{id}. */
    synchronized MockResponse answerOffer(String bearer, String offerId, boolean accept, RideTrips trips) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String phone = Users.normalize(user.phone);
        String[] ride = searchingRide(phone);
        for (Object[] offer : riderOffers) {
            if (!offer[0].equals(offerId) || !offer[1].equals(phone)) continue;
            if (ride == null || !offer[4].equals("OFFERED")) return StubServer.error(409, 4090, "offer_closed", "This offer is no longer open.");
            offer[4] = accept ? "ACCEPTED" : "REJECTED";
            if (accept) {
                ride[2] = "ACCEPTED";
                JsonObject request = requested.get(ride[0]);
                trips.accepted(phone, ride[0], request, serviceName(request.get("ride_type").getAsInt()),
                        100 + Integer.parseInt(offerId.substring(1)), (String[]) offer[2], (Integer) offer[3]);
                waitWhileHeld();
            }
            return StubServer.json(200, new JsonObject());
        }
        return StubServer.error(404, 4040, "not_found", "No such offer.");
    }
}
