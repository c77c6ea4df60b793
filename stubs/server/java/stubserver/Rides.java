// Stand-in backend server for tests and runs: rides booking (nearby drivers, the surge offer).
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

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
