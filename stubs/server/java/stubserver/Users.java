// Stand-in backend server for tests and runs: the accounts and sign-in sessions it holds.
package stubserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts keyed by national phone number (digits, without a leading 0), and the token pairs handed
 * out at sign-in. A number is blocked by {@link #block}; an account is suspended by
 * {@link #markSuspended}; {@link #register} seeds an account that has already completed its profile.
 */
public final class Users {

    public static final class User {
        public final int id;
        public final String uuid = UUID.randomUUID().toString();
        public final String phone;
        public String countryPrefix;
        public Integer countryId;
        public String name;
        public String email;
        public Integer gender;
        public String dateOfBirth;
        public String profilePic;
        public String socialToken;
        public boolean suspended;
        public boolean needToReadTos;
        /** In the wallet's cohort: services offer the wallet as a payment (the profile's is_in_pay_cohort). */
        public boolean inPayCohort;
        /** Set once the user accepts the terms; new terms for everyone ({@link AppConfig#setShowTos}) are not asked again. */
        public boolean acceptedTos;

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        /** A profile counts as complete once it holds a name. */
        public boolean isProfileComplete() {
            return name != null && !name.trim().isEmpty();
        }
    }

    static final class Session {
        final User user;
        final String accessToken;
        final String refreshToken;
        long expiresAtMillis;

        Session(User user, String accessToken, String refreshToken, long expiresAtMillis) {
            this.user = user;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresAtMillis = expiresAtMillis;
        }
    }

    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1001;
    private long tokenLifetimeSeconds = 3600;

    /** Digits only, one leading 0 dropped, as the app's number field does. */
    public static String normalize(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }

    public synchronized User get(String phone) {
        return byPhone.get(normalize(phone));
    }

    public synchronized boolean exists(String phone) {
        return byPhone.containsKey(normalize(phone));
    }

    /** Seeds an account with a completed profile, as if it had signed up before. */
    public synchronized User register(String phone, String name) {
        User user = findOrCreate(phone, null, null);
        user.name = name;
        return user;
    }

    /**
     * Opens a session for the number as a right code would (the account is made if new) and
     * returns its access token: a user who signed in on this device before.
     */
    public synchronized String signIn(String phone) {
        return openSession(findOrCreate(phone, null, null)).accessToken;
    }

    /** Whether the user is to be shown the terms: asked for this user, or new terms not yet accepted. */
    synchronized boolean mustReadTos(User user, boolean newTermsForAll) {
        return user.needToReadTos || (newTermsForAll && !user.acceptedTos);
    }

    synchronized void acceptTos(User user) {
        user.needToReadTos = false;
        user.acceptedTos = true;
    }

    public synchronized Users markSuspended(String phone) {
        findOrCreate(phone, null, null).suspended = true;
        return this;
    }

    public synchronized Users block(String phone) {
        blocked.add(normalize(phone));
        return this;
    }

    public synchronized Users unblock(String phone) {
        blocked.remove(normalize(phone));
        return this;
    }

    public synchronized boolean isBlocked(String phone) {
        return blocked.contains(normalize(phone));
    }

    /** Makes every access token of this number expired, so the next call needs a refresh. */
    public synchronized Users expireTokens(String phone) {
        for (Session session : byAccess.values()) {
            if (session.user.phone.equals(normalize(phone))) session.expiresAtMillis = 0;
        }
        return this;
    }

    public synchronized Users setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
        return this;
    }

    /** The access token most recently issued to this number, or null. */
    public synchronized String accessTokenOf(String phone) {
        Session last = null;
        for (Session session : byAccess.values()) {
            if (session.user.phone.equals(normalize(phone))
                    && (last == null || session.expiresAtMillis >= last.expiresAtMillis)) {
                last = session;
            }
        }
        return last == null ? null : last.accessToken;
    }

    synchronized User findOrCreate(String phone, String countryPrefix, Integer countryId) {
        String key = normalize(phone);
        User user = byPhone.get(key);
        if (user == null) {
            user = new User(nextId++, key);
            byPhone.put(key, user);
        }
        if (countryPrefix != null) user.countryPrefix = countryPrefix;
        if (countryId != null) user.countryId = countryId;
        return user;
    }

    synchronized Session openSession(User user) {
        Session session = new Session(user, newToken(), newToken(),
                System.currentTimeMillis() + tokenLifetimeSeconds * 1000L);
        byAccess.put(session.accessToken, session);
        byRefresh.put(session.refreshToken, session);
        return session;
    }

    /** Trades a refresh token for a new pair; the old pair stops working. Null if unknown. */
    synchronized Session refresh(String refreshToken) {
        Session old = refreshToken == null ? null : byRefresh.remove(refreshToken);
        if (old == null) return null;
        byAccess.remove(old.accessToken);
        return openSession(old.user);
    }

    /** Ends the session of accessToken, or with a null token every session of the user. */
    synchronized void signOut(String accessToken, User user) {
        byAccess.values().removeIf(session -> session.user == user
                && (accessToken == null || session.accessToken.equals(accessToken)));
        byRefresh.values().removeIf(session -> !byAccess.containsKey(session.accessToken));
    }

    /** The user of a live (known, unexpired) access token, or null. */
    synchronized User userForAccessToken(String accessToken) {
        Session session = accessToken == null ? null : byAccess.get(accessToken);
        return session == null || isExpired(session) ? null : session.user;
    }

    /** True when the token was issued here but has expired (the app then refreshes it). */
    synchronized boolean isExpiredToken(String accessToken) {
        Session session = accessToken == null ? null : byAccess.get(accessToken);
        return session != null && isExpired(session);
    }

    private static boolean isExpired(Session session) {
        return System.currentTimeMillis() >= session.expiresAtMillis;
    }

    synchronized JsonObject tokenJson(Session session) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", session.accessToken);
        token.addProperty("refresh_token", session.refreshToken);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", Math.max(0, (session.expiresAtMillis - System.currentTimeMillis()) / 1000L));
        return token;
    }

    /** The user as the sign-in reply carries it; "success" false asks the app for the profile step. */
    synchronized JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("uuid", user.uuid);
        json.addProperty("name", user.name);
        json.addProperty("display_name", user.name);
        json.addProperty("number", user.phone);
        json.addProperty("phone", user.phone);
        json.addProperty("country_id", user.countryId);
        json.addProperty("gender", user.gender);
        json.addProperty("email", user.email);
        json.addProperty("picture_path", user.profilePic);
        json.addProperty("show_tos", user.needToReadTos ? 1 : 0);
        json.addProperty("success", user.isProfileComplete());
        return json;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b));
        return text.toString();
    }
}
