// Stand-in backend server for tests and runs: the account menu's calls (the user's notifications and
// signing out of this device or of all devices) and the profile's (Facebook connection, verification mail) and the business pages' URLs.
// Endpoints: GET v1/me/notifications (a page, newest first), POST v2/auth/logout and v2/auth/logout/all,
// GET, POST and DELETE v1/me/social, POST v1/me/verifyemail, GET v1/me/business/profile and .../confirmation.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Each user's notifications, newest first, keyed by national phone number. {@link #notify} adds
 * one; the list is served a page at a time, and a notification once listed is seen.
 */
public final class Account {

    private final Users users;
    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    /** Numbers whose Facebook account is connected, and the addresses each was sent a verification mail to. */
    private final Set<String> facebook = new HashSet<>();
    private final Map<String, List<String>> verificationMails = new HashMap<>();
    private long nextId = 9001;

    Account(Users users) {
        this.users = users;
    }

    /** A new notification of the given type with its English text. */
    public synchronized Account notify(String phone, String type, String text) {
        return notify(phone, type, text, null);
    }

    /** A notification whose tap opens the link (its push meta's action URL, shown in the app). */
    public synchronized Account notify(String phone, String type, String text, String link) {
        JsonObject body = new JsonObject();
        body.addProperty("en", text);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId);
        entry.addProperty("notification_id", nextId++);
        entry.addProperty("notification_type", type);
        entry.add("body", body);
        entry.addProperty("seen", false);
        if (link != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("action_url", link);
            meta.addProperty("show_inapp", true);
            JsonObject payload = new JsonObject();
            payload.add("push_meta", meta);
            entry.add("payload", payload);
        }
        notifications.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(0, entry);
        return this;
    }

    /** How many of the user's notifications are not seen. */
    synchronized int unseen(String phone) {
        int count = 0;
        for (JsonObject entry : notifications.getOrDefault(Users.normalize(phone), new ArrayList<>())) {
            if (!entry.get("seen").getAsBoolean()) count++;
        }
        return count;
    }

    /** {"count": all, "results": [...]}: page (1-based) of size, newest first; the listed ones are seen from then on. */
    synchronized MockResponse notifications(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<JsonObject> all = notifications.getOrDefault(user.phone, new ArrayList<>());
        int page = Math.max(1, Integer.parseInt(url.queryParameter("page")));
        int size = Math.max(0, Integer.parseInt(url.queryParameter("size")));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            results.add(all.get(i).deepCopy());
            all.get(i).addProperty("seen", true);
        }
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

    /** {"data": {"is_facebook_verified", "social_login": {"is_facebook_enable": true}}}. */
    synchronized MockResponse socialStatus(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        return StubServer.json(200, socialJson(user));
    }

    /** Body: provider, token, id, name, email, profile_pic_url. Connects the provider's account. */
    synchronized MockResponse connectSocial(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String token = StubServer.string(body, "token");
        if (!"facebook".equals(StubServer.string(body, "provider")) || token == null || token.isEmpty()) {
            return StubServer.error(422, 4224, "invalid_social_token", "The social account could not be verified.");
        }
        facebook.add(user.phone);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Facebook connected");
        return StubServer.json(200, reply);
    }

    /** Body: provider. Disconnects it and answers the social status. */
    synchronized MockResponse disconnectSocial(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        facebook.remove(user.phone);
        return StubServer.json(200, socialJson(user));
    }

    /** Body: email, which must be the profile's. Records the mail sent. */
    synchronized MockResponse verifyEmail(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String email = StubServer.string(body, "email");
        if (email == null || !email.equalsIgnoreCase(user.email)) {
            return StubServer.error(422, 4225, "validation_error", "The email is not the profile's email.");
        }
        verificationMails.computeIfAbsent(user.phone, k -> new ArrayList<>()).add(email);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "A verification link was sent to " + email);
        return StubServer.json(200, reply);
    }

    /** Whether the number's Facebook account is connected. */
    public synchronized boolean facebookConnected(String phone) {
        return facebook.contains(Users.normalize(phone));
    }

    /** The addresses the number was sent verification mails to, oldest first. */
    public synchronized List<String> verificationMails(String phone) {
        return new ArrayList<>(verificationMails.getOrDefault(Users.normalize(phone), new ArrayList<>()));
    }

    private JsonObject socialJson(Users.User user) {
        JsonObject login = new JsonObject();
        login.addProperty("is_facebook_enable", true);
        JsonObject data = new JsonObject();
        data.addProperty("is_facebook_verified", facebook.contains(user.phone));
        data.add("social_login", login);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** {"data": {"url"}}: the caller's business page under pageBase (the pages themselves are not served). */
    synchronized MockResponse businessPage(String bearer, String pageBase) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonObject data = new JsonObject();
        data.addProperty("url", pageBase + "?user=" + user.uuid);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }
}
