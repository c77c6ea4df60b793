// Stand-in backend server for tests and runs: the get-discount screen (the user's referral codes and
// the invitation the server offers for each service).
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * The invitation text the server offers per service ("ride", "food"; set through {@link #setMessage})
 * and the user's referral code: made from the first word of the user's name and their id the first
 * time it is asked for, then kept. Nothing is seeded; {@link #clear} drops everything again.
 */
public final class Referrals {

    private final Users users;
    private final Map<String, String[]> messages = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();

    Referrals(Users users) {
        this.users = users;
    }

    /** The invitation for a service, in English, Bangla and Nepali. */
    public synchronized Referrals setMessage(String service, String en, String bn, String np) {
        messages.put(service, new String[] {en, bn, np});
        return this;
    }

    public synchronized Referrals clear() {
        messages.clear();
        codes.clear();
        return this;
    }

    /** {"ride": {"code", "referral_promo_text"}, "food": {"data": {"code", "description"}}}. */
    synchronized MockResponse referrals(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String code = codes.computeIfAbsent(user.phone, k -> codeFor(user));
        JsonObject ride = new JsonObject();
        ride.addProperty("code", code);
        ride.add("referral_promo_text", text(messages.get("ride"), "np"));
        JsonObject food = new JsonObject();
        food.addProperty("code", code);
        food.add("description", text(messages.get("food"), "ne"));
        JsonObject foodEnvelope = new JsonObject();
        foodEnvelope.add("data", food);
        JsonObject body = new JsonObject();
        body.add("ride", ride);
        body.add("food", foodEnvelope);
        return StubServer.json(200, body);
    }

    private static String codeFor(Users.User user) {
        String name = user.name == null ? "" : user.name.trim().split("\\s+")[0].replaceAll("[^A-Za-z]", "");
        return (name.isEmpty() ? "IX" : name.toUpperCase()) + user.id;
    }

    private static JsonObject text(String[] message, String nepaliKey) {
        if (message == null) return null;
        JsonObject text = new JsonObject();
        text.addProperty("en", message[0]);
        text.addProperty("bn", message[1]);
        text.addProperty(nepaliKey, message[2]);
        return text;
    }
}
