// Stand-in backend server for tests and runs: the account menu's calls (the user's notifications and
// signing out of this device or of all devices).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Each user's notifications, newest first, keyed by national phone number. {@link #notify} adds
 * one; the list is served a page at a time.
 */
public final class Account {

    private final Users users;
    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    private long nextId = 9001;

    Account(Users users) {
        this.users = users;
    }

    /** A new notification of the given type with its English text. */
    public synchronized Account notify(String phone, String type, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("en", text);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId);
        entry.addProperty("notification_id", nextId++);
        entry.addProperty("notification_type", type);
        entry.add("body", body);
        entry.addProperty("seen", false);
        notifications.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(0, entry);
        return this;
    }

    /** {"count": all, "results": [...]}: page (1-based) of size, newest first. */
    synchronized MockResponse notifications(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> all = notifications.getOrDefault(user.phone, new ArrayList<>());
        int page = Math.max(1, Integer.parseInt(url.queryParameter("page")));
        int size = Math.max(0, Integer.parseInt(url.queryParameter("size")));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(all.get(i).deepCopy());
        JsonObject response = new JsonObject();
        response.addProperty("count", all.size());
        response.add("results", results);
        return StubServer.json(200, response);
    }

    /** Ends the caller's session, or with allDevices every session of the caller's number. */
    synchronized MockResponse logout(String bearer, boolean allDevices) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        users.signOut(allDevices ? null : bearer, user);
        return StubServer.json(200, new JsonObject());
    }
}
