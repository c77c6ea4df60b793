// Stand-in backend server for tests and runs: rides pricing (the negative-surge offer on the ride tiles).
package stubserver;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/** The negative-surge offer of each vehicle (bike, car, auto), as home's ride tiles ask for it. */
public final class Rides {

    private final Users users;
    private final boolean[] surge = new boolean[3];
    private String surgeMessage;

    Rides(Users users) {
        this.users = users;
    }

    /** The negative surge on bike, car and auto rides, with its message (null: none). */
    public synchronized Rides setSurge(boolean bike, boolean car, boolean auto, String message) {
        surge[0] = bike;
        surge[1] = car;
        surge[2] = auto;
        surgeMessage = message;
        return this;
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
}
