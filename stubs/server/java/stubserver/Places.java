// Stand-in backend server for tests and runs: the places that users report as missing from the map
// (the missing-place form) and the categories they may pick for one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The place categories offered ({@link #addCategory}) and every place reported, oldest first. */
public final class Places {

    private final Users users;
    private final JsonArray categories = new JsonArray();
    private final List<JsonObject> reported = new ArrayList<>();

    Places(Users users) {
        this.users = users;
    }

    /** Offers one more category: its name and the value a place of it is sent with. */
    public synchronized Places addCategory(String name, String value) {
        JsonObject category = new JsonObject();
        category.addProperty("id", categories.size() + 1);
        category.addProperty("name", name);
        category.addProperty("value", value);
        categories.add(category);
        return this;
    }

    /** The places reported so far, each as sent ("name", "lat", "lon", "type") with the reporter's "phone". */
    public synchronized List<JsonObject> reported() {
        return new ArrayList<>(reported);
    }

    /** GET v1/address/categories: the categories, a plain list. */
    synchronized MockResponse categories(String bearer) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        return StubServer.json(200, categories.deepCopy());
    }

    /** POST v1/places: records a reported place; a name under 5 characters, no point or an unknown category is refused. */
    synchronized MockResponse report(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String name = StubServer.string(body, "name");
        String type = StubServer.string(body, "type");
        boolean known = false;
        for (int i = 0; i < categories.size(); i++) {
            known |= categories.get(i).getAsJsonObject().get("value").getAsString().equals(type);
        }
        if (name == null || name.trim().length() < 5 || !body.has("lat") || !body.has("lon") || !known) {
            return StubServer.error(422, 4220, "invalid_place", "Please give the place's name, point and category.");
        }
        JsonObject place = body.deepCopy();
        place.addProperty("phone", user.phone);
        reported.add(place);
        return StubServer.json(201, new JsonObject());
    }
}
