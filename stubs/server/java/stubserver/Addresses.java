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

    /**
     * POST v1/me/addresses: saves an address of the signed-in user, {"data": {"id": ...}}. Home, work and
     * campus replace the user's one of that type; each other address is kept beside the rest.
     */
    synchronized MockResponse create(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String address = StubServer.string(body, "address");
        if (address == null || address.trim().isEmpty() || !body.has("lat") || !body.has("lon")) {
            return StubServer.error(422, 4220, "invalid_address", "Please pick an address.");
        }
        int type = body.has("address_type") ? body.get("address_type").getAsInt() : 2;
        JsonObject entry = entry(nextId++, type, body);
        saved.computeIfAbsent(Users.normalize(user.phone), k -> new HashMap<>()).put(type == 2 ? -entry.get("id").getAsInt() : type, entry);
        JsonObject reply = new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("id", entry.get("id").getAsInt());
        reply.add("data", data);
        return StubServer.json(201, reply);
    }

    /** PUT v1/me/addresses/{id}: the signed-in user's address of that id takes the sent fields; 404 when none. */
    synchronized MockResponse update(String bearer, String id, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Map<Integer, JsonObject> mine = saved.getOrDefault(Users.normalize(user.phone), new HashMap<>());
        for (Map.Entry<Integer, JsonObject> e : mine.entrySet()) {
            if (e.getValue().get("id").getAsString().equals(id)) {
                int type = body.has("address_type") ? body.get("address_type").getAsInt() : e.getValue().get("address_type").getAsInt();
                mine.remove(e.getKey());
                JsonObject entry = entry(Integer.parseInt(id), type, body);
                mine.put(type == 2 ? -entry.get("id").getAsInt() : type, entry);
                return StubServer.json(200, new JsonObject());
            }
        }
        return StubServer.error(404, 4040, "not_found", "No such address.");
    }

    private static JsonObject entry(int id, int type, JsonObject body) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("address_type", type);
        entry.addProperty("address", StubServer.string(body, "address"));
        String name = StubServer.string(body, "custom_name");
        entry.addProperty("custom_name", name == null ? "" : name);
        String flat = StubServer.string(body, "flat_or_road_no");
        entry.addProperty("flat_or_road_no", flat == null ? "" : flat);
        entry.addProperty("lat", body.get("lat").getAsDouble());
        entry.addProperty("lon", body.get("lon").getAsDouble());
        return entry;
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
