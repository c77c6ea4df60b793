// Stand-in backend server for tests and runs: the referral codes that home's referral cards show.
// Endpoints: GET v1/profile/referrals (the codes issued per user and each service's invitation).
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Each user's rides and food referral codes, issued on the first ask and kept (keyed by national
 * phone number), with the offer text of each service's referral ({@link #referralText}).
 */
public final class Widgets {

    private final Users users;
    private final Map<String, String> rideCodes = new HashMap<>();
    private final Map<String, String> foodCodes = new HashMap<>();
    private String rideText = "Invite a friend: both of you get a ride discount";
    private String foodText = "Invite a friend: both of you get a food discount";

    Widgets(Users users) {
        this.users = users;
    }

    /** The offer text sent with each service's code ("ride" or "food"). */
    public synchronized Widgets referralText(String service, String text) {
        if ("ride".equals(service)) rideText = text; else foodText = text;
        return this;
    }

    /** The code issued to the user for a service ("ride" or "food"), or null before the first ask. */
    public synchronized String referralCode(String phone, String service) {
        return ("ride".equals(service) ? rideCodes : foodCodes).get(Users.normalize(phone));
    }

    /** The signed-in user's codes: {"ride": {code, referral_promo_text}, "food": {"data": {code, description}}}. */
    synchronized MockResponse referrals(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String phone = Users.normalize(user.phone);
        String base = codeBase(user);
        JsonObject ride = new JsonObject();
        ride.addProperty("code", rideCodes.computeIfAbsent(phone, k -> base + user.id));
        ride.add("referral_promo_text", texts(rideText, "np"));
        JsonObject food = new JsonObject();
        food.addProperty("code", foodCodes.computeIfAbsent(phone, k -> "F" + base + user.id));
        food.add("description", texts(foodText, "ne"));
        JsonObject foodEnvelope = new JsonObject();
        foodEnvelope.add("data", food);
        JsonObject body = new JsonObject();
        body.add("ride", ride);
        body.add("food", foodEnvelope);
        return StubServer.json(200, body);
    }

    /** Up to six letters of the user's first name, upper case ("REF" for a user with none). */
    private static String codeBase(Users.User user) {
        String letters = user.name == null ? "" : user.name.trim().split("\\s+")[0].replaceAll("[^A-Za-z]", "");
        return letters.isEmpty() ? "REF" : letters.substring(0, Math.min(6, letters.length())).toUpperCase();
    }

    /** One text under each language key; the Nepali key is "np" for rides and "ne" for food. */
    private static JsonObject texts(String text, String nepaliKey) {
        JsonObject texts = new JsonObject();
        texts.addProperty("en", text);
        texts.addProperty("bn", text);
        texts.addProperty(nepaliKey, text);
        return texts;
    }
}
