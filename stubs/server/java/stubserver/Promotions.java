// Stand-in backend server for tests and runs: the promotions screen (the user's promo codes, adding a code).
// Endpoints: GET v1/me/promo-codes, POST v1/profile/promo (a code the server knows joins the user's list;
// another answers 403 with its message in "error"), POST v1/me/rides/promo/codes (the ride codes for the
// fares the app sends).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * The codes the server knows ({@link #addCode}, anyone may add them) and, per user, the codes
 * they have added. Adding a known code puts it on the user's list once; an unknown code is
 * refused with 422. Nothing is seeded; {@link #clear} drops everything again.
 */
public final class Promotions {

    private final Users users;
    private final Map<String, JsonObject> known = new HashMap<>();
    private final Map<String, List<JsonObject>> added = new HashMap<>();

    Promotions(Users users) {
        this.users = users;
    }

    /** A code users may add; type names the service it is for (car, parcel, food, ride ...). */
    public synchronized Promotions addCode(String code, String type, String promoFor, String description,
            String expiresAt) {
        JsonObject promo = new JsonObject();
        promo.addProperty("code", code);
        promo.addProperty("type", type);
        promo.addProperty("promo_for", promoFor);
        promo.addProperty("description", description);
        promo.addProperty("expires_at", expiresAt);
        known.put(code.toUpperCase(), promo);
        return this;
    }

    /** The code takes the percent off a ride's fare. */
    public synchronized Promotions setDiscount(String code, int percent) {
        known.get(code.toUpperCase()).addProperty("discount_percent", percent);
        return this;
    }

    /** The percent off a ride of the service (its name) that the code gives once the user added it, else 0. */
    synchronized int rideDiscount(String phone, String code, String service) {
        for (JsonObject promo : added.getOrDefault(phone, new ArrayList<>())) {
            if (promo.get("code").getAsString().equalsIgnoreCase(code) && "ride".equals(promo.get("type").getAsString())
                    && promo.get("promo_for").getAsString().equalsIgnoreCase(service) && promo.has("discount_percent")) return promo.get("discount_percent").getAsInt();
        }
        return 0;
    }

    public synchronized Promotions clear() {
        known.clear();
        added.clear();
        return this;
    }

    /** The signed-in user's added codes: {"success": true, "codes": [...], "digital_offers": []}. */
    synchronized MockResponse codes(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        JsonArray codes = new JsonArray();
        for (JsonObject promo : added.getOrDefault(user.phone, new ArrayList<>())) codes.add(promo.deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("codes", codes);
        body.add("digital_offers", new JsonArray());
        return StubServer.json(200, body);
    }

    /** Adds a known code to the user's list: {"promo_code": ..., "type": ...}. */
    synchronized MockResponse add(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        String code = request.has("promo_code") ? request.get("promo_code").getAsString() : "";
        JsonObject promo = known.get(code.toUpperCase());
        if (promo == null) {
            // The profile API reads a refused request's message from "error" (403).
            JsonObject refused = new JsonObject();
            refused.addProperty("error", "This promo code is not valid.");
            return StubServer.json(403, refused);
        }
        List<JsonObject> list = added.computeIfAbsent(user.phone, k -> new ArrayList<>());
        if (!list.contains(promo)) list.add(promo);
        return StubServer.json(200, new JsonObject());
    }

    /**
     * POST /v1/me/rides/promo/codes: the ride codes for the fares sent ("services": ride_type, fare_cent,
     * is_intercity): the user's added codes (applied) and, with "with_unapplied_promo", the known ride codes
     * not yet added; one row a code and service it is for (promo_for, the service's name), named by the service,
     * with the fare and, for a code with a discount, the fare less it; with no service sent, one row a code.
     */
    synchronized MockResponse rideCodes(String bearer, JsonObject request, Rides rides) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        List<JsonObject> mine = added.getOrDefault(user.phone, new ArrayList<>());
        List<JsonObject> promos = new ArrayList<>(mine);
        if (request.has("with_unapplied_promo") && request.get("with_unapplied_promo").getAsBoolean()) {
            for (JsonObject promo : known.values()) if (!promos.contains(promo)) promos.add(promo);
        }
        JsonArray services = request.has("services") && request.get("services").isJsonArray()
                ? request.getAsJsonArray("services") : new JsonArray();
        JsonArray codes = new JsonArray();
        for (JsonObject promo : promos) {
            if (!"ride".equals(promo.get("type").getAsString())) continue;
            for (int i = 0; i < Math.max(1, services.size()); i++) {
                String name = i < services.size()
                        ? rides.serviceName(services.get(i).getAsJsonObject().get("ride_type").getAsInt()) : promo.get("promo_for").getAsString();
                if (!name.equalsIgnoreCase(promo.get("promo_for").getAsString())) continue;
                JsonObject code = new JsonObject();
                code.add("code", promo.get("code"));
                code.add("description", promo.get("description"));
                code.add("expires_at", promo.get("expires_at"));
                code.addProperty("is_applied", mine.contains(promo));
                code.addProperty("promo_code_type", name.toLowerCase());
                code.addProperty("is_intercity_promo", false);
                if (i < services.size()) {
                    JsonObject service = services.get(i).getAsJsonObject();
                    code.add("ride_type", service.get("ride_type"));
                    code.add("is_intercity_promo", service.get("is_intercity"));
                    if (promo.has("discount_percent")) {
                        int fare = service.get("fare_cent").getAsInt();
                        code.addProperty("fare_cent", fare);
                        code.addProperty("discounted_fare_cent", fare - fare * promo.get("discount_percent").getAsInt() / 100);
                    }
                }
                codes.add(code);
            }
        }
        JsonObject body = new JsonObject();
        body.add("applied_available_codes", codes);
        return StubServer.json(200, body);
    }

    private static MockResponse unauthorized() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }
}
