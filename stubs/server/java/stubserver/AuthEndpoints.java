// Stand-in backend server for tests and runs: sign-in by one-time code, and token refresh.
// Endpoints: POST v2/auth/otp (a code to the number), POST v2/auth/otp/verify and v2/auth/social/verify
// (sign in with the code, or with the social token of social.StandInSocialAuth), POST v2/auth/token (refresh).
package stubserver;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/**
 * Status codes follow the app's error handlers: 422 for a number the country's rules refuse or a
 * wrong or stale code, 429 for a blocked number (the app shows "number blocked"), 401 with code 4001
 * for an unknown refresh token. A sign-in answers 201 for a new account and 200 for a known one;
 * either way the user's "success" is false until the profile holds a name.
 */
final class AuthEndpoints {

    private final Users users;
    private final Otps otps;
    private final AppConfig config;

    AuthEndpoints(Users users, Otps otps, AppConfig config) {
        this.users = users;
        this.otps = otps;
        this.config = config;
    }

    /** Body: country_prefix, national_number, country_id. Sends a code; first send and resend alike. */
    MockResponse requestOtp(JsonObject body) {
        String number = StubServer.string(body, "national_number");
        AppConfig.Country country = config.country(StubServer.integer(body, "country_id"));
        String prefix = StubServer.string(body, "country_prefix");
        if (country == null || (prefix != null && !prefix.replace("+", "").equals(country.prefix))) {
            return StubServer.error(422, 4220, "invalid_country", "This country is not supported.");
        }
        if (number == null || !country.accepts(number)) {
            return StubServer.error(422, 4223, "invalid_phone", "The phone number is not valid.");
        }
        if (users.isBlocked(number) || !otps.maySend(number)) {
            return StubServer.error(429, 4290, "too_many_requests", "This number is blocked. Please try again later.");
        }
        String token = otps.issue(number);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "A code was sent to +" + country.prefix + Users.normalize(number));
        reply.addProperty("retry_after", otps.retryAfterSeconds());
        reply.addProperty("token", token);
        return StubServer.json(200, reply);
    }

    /**
     * Body: country_prefix, national_number, country_id, code, token and, on the social path,
     * social_token. A right code opens a session: the reply carries the token pair and the user.
     */
    MockResponse verifyOtp(JsonObject body, boolean social) {
        String number = StubServer.string(body, "national_number");
        String socialToken = StubServer.string(body, "social_token");
        if (number == null) {
            return StubServer.error(422, 4223, "invalid_phone", "The phone number is not valid.");
        }
        if (users.isBlocked(number)) {
            return StubServer.error(429, 4290, "too_many_requests", "This number is blocked. Please try again later.");
        }
        if (social && (socialToken == null || socialToken.isEmpty())) {
            return StubServer.error(422, 4224, "invalid_social_token", "The social account could not be verified.");
        }
        switch (otps.check(number, StubServer.string(body, "token"), StubServer.string(body, "code"))) {
            case NO_PENDING_CODE:
                return StubServer.error(422, 4221, "otp_expired", "The code has expired. Please request a new one.");
            case WRONG_CODE:
                return StubServer.error(422, 4222, "invalid_otp", "The code you entered is incorrect.");
            default:
                break;
        }
        boolean isNew = !users.exists(number);
        Users.User user = users.findOrCreate(number, StubServer.string(body, "country_prefix"),
                StubServer.integer(body, "country_id"));
        if (social) user.socialToken = socialToken;
        Users.Session session = users.openSession(user);
        JsonObject token = users.tokenJson(session);
        JsonObject reply = new JsonObject();
        reply.add("access_token", token);
        reply.add("token", token.deepCopy());
        reply.add("user", users.userJson(user));
        return StubServer.json(isNew ? 201 : 200, reply);
    }

    /** Body: access_token, refresh_token, grant_type. Answers a new token pair. */
    MockResponse refresh(JsonObject body) {
        Users.Session session = "refresh_token".equals(StubServer.string(body, "grant_type"))
                ? users.refresh(StubServer.string(body, "refresh_token")) : null;
        if (session == null) {
            return StubServer.error(401, 4001, "invalid_grant", "The refresh token is invalid. Please sign in again.");
        }
        return StubServer.json(200, users.tokenJson(session));
    }
}
