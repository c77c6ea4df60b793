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

    /** One wallet account; balance in poisha. */
    public static final class Account {
        public final String number;
        public final String name;
        public String pin;
        public long balance;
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

    /** The account a wallet access token belongs to, or null. */
    public synchronized Account accountForToken(String token) {
        String number = token == null ? null : tokens.get(token);
        return number == null ? null : accounts.get(number);
    }

    synchronized MockResponse route(String method, String path, String bearer, JsonObject body) {
        if ((method + " " + path).equals("POST " + LOGIN)) return login(body);
        if ((method + " " + path).equals("GET " + BALANCE)) return balance(bearer);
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
