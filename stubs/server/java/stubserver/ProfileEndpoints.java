// Stand-in backend server for tests and runs: the signed-in user's profile and push-token registration.
// Endpoints: GET, POST and PATCH v1/profile (PATCH applies the edited fields), POST v1/profile/document,
// POST v2/identity/device/register (the device's push token, kept in Devices).
package stubserver;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Profile calls need a live access token ("Authorization: Bearer ..."): an expired one answers 401
 * with code 4002 (the app refreshes and retries), an unknown one 401 with code 4001.
 */
final class ProfileEndpoints {

    private final Users users;
    private final Devices devices;
    private int uploads;

    ProfileEndpoints(Users users, Devices devices) {
        this.users = users;
        this.devices = devices;
    }

    MockResponse fetch(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        return user == null ? unauthorized(bearer) : StubServer.json(200, profileJson(user));
    }

    /** Body: name, email, gender, date_of_birth, profile_pic. Stores them and answers the profile. */
    MockResponse save(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized(bearer);
        String name = StubServer.string(body, "name");
        String email = StubServer.string(body, "email");
        if (name == null || name.trim().isEmpty()) {
            return StubServer.error(422, 4225, "validation_error", "The name field is required.");
        }
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.error(422, 4225, "validation_error", "The email must be a valid email address.");
        }
        synchronized (users) {
            user.name = name.trim();
            user.email = email == null || email.isEmpty() ? null : email;
            user.gender = StubServer.integer(body, "gender");
            user.dateOfBirth = StubServer.string(body, "date_of_birth");
            String picture = StubServer.string(body, "profile_pic");
            if (picture != null && !picture.isEmpty()) user.profilePic = picture;
        }
        return StubServer.json(200, profileJson(user));
    }

    /**
     * Body: "seen_tos" true records that the user accepted the terms; name, email, gender,
     * date_of_birth and profile_pic, each when present, replace the stored value. Answers the profile.
     */
    MockResponse patch(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized(bearer);
        if ("true".equals(StubServer.string(body, "seen_tos"))) {
            users.acceptTos(user);
        }
        String name = StubServer.string(body, "name");
        String email = StubServer.string(body, "email");
        if (name != null && name.trim().isEmpty()) {
            return StubServer.error(422, 4225, "validation_error", "The name field is required.");
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.error(422, 4225, "validation_error", "The email must be a valid email address.");
        }
        synchronized (users) {
            if (name != null) user.name = name.trim();
            if (email != null) user.email = email;
            if (body.has("gender")) user.gender = StubServer.integer(body, "gender");
            if (body.has("date_of_birth")) user.dateOfBirth = StubServer.string(body, "date_of_birth");
            if (body.has("profile_pic")) user.profilePic = StubServer.string(body, "profile_pic");
        }
        return StubServer.json(200, profileJson(user));
    }

    /** Multipart with a "profile_pic" part; answers the stored picture's path. */
    MockResponse upload(String bearer, RecordedRequest request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized(bearer);
        String contentType = request.getHeader("Content-Type");
        if (contentType == null || !contentType.startsWith("multipart/")
                || !request.getBody().snapshot().utf8().contains("name=\"profile_pic\"")) {
            return StubServer.error(422, 4225, "validation_error", "The profile_pic file is required.");
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            reply.addProperty("profile_pic", "uploads/profile/" + user.uuid + "/" + (++uploads) + ".jpg");
        }
        return StubServer.json(200, reply);
    }

    /** Body: UUID (device id), token, type. Works with or without a session. */
    MockResponse registerDevice(String bearer, JsonObject body) {
        String deviceId = StubServer.string(body, "UUID");
        String token = StubServer.string(body, "token");
        if (deviceId == null || deviceId.isEmpty() || token == null || token.isEmpty()) {
            return StubServer.error(422, 4225, "validation_error", "The UUID and token fields are required.");
        }
        Users.User user = users.userForAccessToken(bearer);
        devices.register(deviceId, token, StubServer.string(body, "type"), user == null ? null : user.phone);
        return StubServer.json(200, new JsonObject());
    }

    private MockResponse unauthorized(String bearer) {
        if (users.isExpiredToken(bearer)) {
            return StubServer.error(401, 4002, "access_denied",
                    "The resource owner or authorization server denied the request.");
        }
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }

    /** The profile as the app's ProfileInfo reads it. */
    private JsonObject profileJson(Users.User user) {
        synchronized (users) {
            JsonObject json = new JsonObject();
            json.addProperty("id", user.id);
            json.addProperty("uuid", user.uuid);
            json.addProperty("name", user.name == null ? "" : user.name);
            json.addProperty("number", user.phone);
            json.addProperty("phone", user.phone);
            json.addProperty("first_known_country_id", user.countryId == null ? 1 : user.countryId);
            json.addProperty("gender", user.gender);
            json.addProperty("profile_pic", user.profilePic);
            json.addProperty("date_of_birth", user.dateOfBirth);
            json.addProperty("email", user.email);
            json.addProperty("is_email_verified", false);
            json.addProperty("is_suspended", user.suspended);
            json.addProperty("need_to_read_tos", user.needToReadTos);
            json.addProperty("ratings", "5.00");
            json.addProperty("rating", "5.00");
            json.addProperty("is_in_pay_cohort", user.inPayCohort);
            json.addProperty("is_autopay_enabled", false);
            return json;
        }
    }
}
