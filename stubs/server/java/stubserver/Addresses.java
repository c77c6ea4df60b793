// Stand-in backend server for tests and runs: the user's saved addresses (home's home and work cards) and the
// address lookups of the rides pages (suggestions for a keyword, recent searches).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Each user's saved addresses, keyed by national phone number. {@link #save} records one of a type
 * (0 home, 1 work, 2 other, 3 campus); a later one of the same type replaces it.
 */
public final class Addresses {

    private final Users users;
    private final Map<String, Map<Integer, JsonObject>> saved = new HashMap<>();
    private int nextId = 5001;
    private final List<JsonObject> places = new ArrayList<>();
    private final Map<String, List<JsonObject>> recent = new HashMap<>();

    Addresses(Users users) {
        this.users = users;
    }

    public synchronized Addresses save(String phone, int type, String address, double lat, double lon) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId++);
        entry.addProperty("address_type", type);
        entry.addProperty("address", address);
        entry.addProperty("custom_name", "");
        entry.addProperty("flat_or_road_no", "");
        entry.addProperty("lat", lat);
        entry.addProperty("lon", lon);
        saved.computeIfAbsent(Users.normalize(phone), k -> new HashMap<>()).put(type, entry);
        return this;
    }

    /** The signed-in user's saved addresses: {"data": [...]}. */
    synchronized MockResponse list(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray data = new JsonArray();
        for (JsonObject entry : saved.getOrDefault(Users.normalize(user.phone), new HashMap<>()).values()) {
            data.add(entry.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** Deletes the signed-in user's saved address of that id; 404 when the user has none such. */
    synchronized MockResponse delete(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Map<Integer, JsonObject> mine = saved.getOrDefault(Users.normalize(user.phone), new HashMap<>());
        if (!mine.values().removeIf(entry -> entry.get("id").getAsString().equals(id))) {
            return StubServer.error(404, 4040, "not_found", "No such address.");
        }
        return StubServer.json(200, new JsonObject());
    }

    /** The number's saved addresses now (copies). */
    public synchronized java.util.List<JsonObject> of(String phone) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject entry : saved.getOrDefault(Users.normalize(phone), new HashMap<>()).values()) list.add(entry.deepCopy());
        return list;
    }

    /** A known place of the city: what suggestions are found among. */
    public synchronized Addresses place(String address, double lat, double lon) {
        JsonObject entry = new JsonObject();
        entry.addProperty("place_id", (long) nextId++);
        entry.addProperty("address", address);
        entry.addProperty("lat", lat);
        entry.addProperty("lon", lon);
        places.add(entry);
        return this;
    }

    /** One of the user's recent searches, newest last. */
    public synchronized Addresses searched(String phone, String address, double lat, double lon) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lon", lon);
        JsonObject entry = new JsonObject();
        entry.addProperty("address", address);
        entry.add("location", location);
        entry.addProperty("place_id", (long) nextId++);
        recent.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(entry);
        return this;
    }

    /** GET v1/address/autocomplete: the known places whose address holds the keyword, {"result": [...]}. */
    synchronized MockResponse autocomplete(String bearer, HttpUrl url) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String keyword = String.valueOf(url.queryParameter("keyword")).trim().toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (JsonObject place : places) {
            if (place.get("address").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) result.add(place.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.add("result", result);
        return StubServer.json(200, body);
    }

    /** GET v1/address/recent: the user's recent searches, newest first. */
    synchronized MockResponse recent(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray list = new JsonArray();
        List<JsonObject> entries = recent.getOrDefault(Users.normalize(user.phone), new ArrayList<>());
        for (int i = entries.size() - 1; i >= 0; i--) list.add(entries.get(i).deepCopy());
        return StubServer.json(200, list);
    }
}
