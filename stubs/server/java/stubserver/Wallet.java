// Stand-in backend server for tests and runs: the wallet SDK's API (accounts with their PINs and
// trusted devices, sign-in), answering from its own state.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * Wallet accounts keyed by their 11-digit number. The app reaches them under {@link #PREFIX} of the
 * server, the base URL it reads from {@value #API_URL_PROPERTY}. {@code POST v1/auth/login} signs in
 * with number, 5-digit PIN and device id: a wrong PIN answers 401 WIL401, a device the account has
 * not signed in from answers 401 W2FAR401 with the OTP to confirm it (the device becomes trusted
 * once the OTP is confirmed, or at once when the account was opened with {@link #open}).
 * {@code GET v1/settlements/wallets/me} answers the balance of the account whose access token the
 * request carries.
 */
public final class Wallet {

    /** The app reads the wallet API's base URL from this setting. */
    public static final String API_URL_PROPERTY = "ixdenix.wallet.api.url";
    /** The wallet API's paths sit under this folder of the server. */
    public static final String PREFIX = "wallet/";
    public static final String LOGIN = "v1/auth/login";
    /** GET: the signed-in account's balance. */
    public static final String BALANCE = "v1/settlements/wallets/me";
    public static final String PROFILE = "v1/me";
    public static final String LOCK = "v1/me/lock";
    public static final String SETTINGS = "v1/me/settings";
    public static final String CONSENT = "v1/invoices/consent";

    /** One wallet account; balance in poisha. */
    public static final class Account {
        public final String number;
        public final String name;
        public String pin;
        public long balance;
        /** Whether the wallet's owner is verified (the top-up invoice needs it). */
        public boolean verified = true;
        /** Whether paying an invoice asks for the PIN. */
        public boolean pinRequired;
        /** Whether the wallet is locked; with lockExpiresAt (UTC, yyyy-MM-dd'T'HH:mm:ss) only for a while. */
        public boolean locked;
        public String lockExpiresAt;
        public final Set<String> trustedDevices = new HashSet<>();
        final Map<String, String> sessions = new HashMap<>();

        Account(String number, String name, String pin) {
            this.number = number;
            this.name = name;
            this.pin = pin;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** Access token to account number. */
    private final Map<String, String> tokens = new HashMap<>();
    private boolean trustAnyDevice = true;

    /** Opens an account; with trustAnyDevice false, each new device must confirm an OTP first. */
    public synchronized Account open(String number, String name, String pin) {
        Account account = new Account(number, name, pin);
        accounts.put(number, account);
        return account;
    }

    /** Whether a device that has not signed in before may sign in without an OTP. */
    public synchronized Wallet trustNewDevices(boolean trust) {
        trustAnyDevice = trust;
        return this;
    }

    public synchronized Account account(String number) {
        return accounts.get(number);
    }

    /** A new access token of the account, as its sign-in on this device gives one. */
    public synchronized String accessToken(String number) {
        String access = UUID.randomUUID().toString();
        tokens.put(access, number);
        return access;
    }

    /** The account a wallet access token belongs to, or null. */
    public synchronized Account accountForToken(String token) {
        String number = token == null ? null : tokens.get(token);
        return number == null ? null : accounts.get(number);
    }

    synchronized MockResponse route(String method, String path, String bearer, JsonObject body) {
        if ((method + " " + path).equals("POST " + LOGIN)) return login(body);
        if ((method + " " + path).equals("GET " + BALANCE)) return balance(bearer);
        if ((method + " " + path).equals("GET " + PROFILE)) return profile(bearer);
        if ((method + " " + path).equals("GET " + LOCK)) return lock(bearer);
        if ((method + " " + path).equals("GET " + SETTINGS)) return settings(bearer);
        return walletError(404, "WNF404", "No such endpoint: " + method + " /" + path, null);
    }

    private MockResponse login(JsonObject body) {
        String number = StubServer.string(body, "mobile");
        String pin = StubServer.string(body, "pin");
        String device = StubServer.string(body, "device_id");
        Account account = number == null ? null : accounts.get(number);
        if (account == null || pin == null || !pin.equals(account.pin)) {
            return walletError(401, "WIL401", "Wrong number or PIN", null);
        }
        if (!account.trustedDevices.contains(device)) {
            if (!trustAnyDevice) {
                JsonObject otp = new JsonObject();
                otp.addProperty("otp_expiry", 120);
                otp.addProperty("otp_resend_time_out", 60);
                otp.addProperty("otp_send", true);
                return walletError(401, "W2FAR401", "Confirm this device", otp);
            }
            account.trustedDevices.add(device);
        }
        String access = UUID.randomUUID().toString();
        tokens.put(access, account.number);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", access);
        data.addProperty("refresh_token", UUID.randomUUID().toString());
        data.addProperty("mobile", account.number);
        data.addProperty("name", account.name);
        data.addProperty("user_slug", "wallet-" + account.number);
        data.addProperty("access_token_expire_in", 3600);
        data.addProperty("refresh_token_expire_in", 86400);
        data.addProperty("sdk_token", UUID.randomUUID().toString());
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    private MockResponse balance(String bearer) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonObject reply = new JsonObject();
        reply.addProperty("wallet_balance", account.balance);
        return StubServer.json(200, reply);
    }

    /** The signed-in wallet user's profile: active and verified. */
    private MockResponse profile(String bearer) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonObject data = new JsonObject();
        data.addProperty("is_active", true);
        data.addProperty("is_verified", account.verified);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    /** The account's settings: whether paying asks for the PIN. */
    private MockResponse settings(String bearer) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonObject data = new JsonObject();
        data.addProperty("is_pin_required", account.pinRequired);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    /** The wallet's lock state, with the server clock in the Date header. */
    private MockResponse lock(String bearer) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonObject data = new JsonObject();
        data.addProperty("is_locked", account.locked);
        if (account.lockExpiresAt != null) data.addProperty("lock_expires_at", account.lockExpiresAt);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
        date.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return StubServer.json(200, reply).setHeader("Date", date.format(new java.util.Date()));
    }

    /** The wallet's error body: "code", "title", "status" and, when given, "data". */
    static MockResponse walletError(int status, String code, String title, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("title", title);
        body.addProperty("status", status);
        if (data != null) body.add("data", data);
        return StubServer.json(status, body);
    }
}
