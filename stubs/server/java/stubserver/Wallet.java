// Stand-in backend server for tests and runs: the wallet SDK's API (accounts with their PINs and
// trusted devices, sign-in), answering from its own state.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * request carries. The wallet home reads, for the account of the access token: {@code GET v1/settings/app}
 * (its services, each active unless {@link Account#inactiveServices} names it, and its status),
 * {@code GET v1/notifications/unread-count}, {@code GET v1/notifications} (its notifications, newest first), {@code GET}/{@code PATCH v1/member/me} (the profile; its edit keeps the gender and operator), {@code GET
 * v1/settlements/transactions} (its transactions newest first, 20 a page; {@code GET
 * v1/settlements/invoices/{id}} one in full), the incoming requests, {@code GET v1/histories/beftn} (its add and
 * withdraw money transactions of the asked status, waiting (also when none is asked) or fail, newest first, 20 a page), ATM withdrawals (none), and it registers its push token
 * ({@code POST v1/notifications/create-device}); {@code POST v1/auth/pin} changes its PIN.
 */
public final class Wallet {

    /** The app reads the wallet API's base URL from this setting. */
    public static final String API_URL_PROPERTY = "ixdenix.wallet.api.url";
    /** The wallet API's paths sit under this folder of the server. */
    public static final String PREFIX = "wallet/";
    public static final String LOGIN = "v1/auth/login";
    /** POST with the refresh token as bearer: ends that sign-in (its refresh and the account's access tokens). */
    public static final String LOGOUT = "v1/auth/logout";
    /** GET: the signed-in account's balance. */
    public static final String BALANCE = "v1/settlements/wallets/me";
    /** The wallet home's services, in the order it lists them. */
    static final String[] SERVICES = {"make_payment", "send_money", "add_money", "request_money", "withdraw_money"};
    public static final String PROFILE = "v1/me";
    public static final String LOCK = "v1/me/lock";
    public static final String SETTINGS = "v1/me/settings";
    public static final String CONSENT = "v1/invoices/consent";
    /** POST: a verification code to a number (the customer wallet's activation); POST .../verify checks it. */
    public static final String OTP = "v1/otp";
    public static final String OTP_VERIFY = "v1/otp/verify";

    /** One wallet account; balance in poisha. */
    public static final class Account {
        public final String number;
        public String name;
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
        /** Service codes that are off for this account. */
        public final Set<String> inactiveServices = new HashSet<>();
        /** The add-money channels (card, beftn, mfs ...) open to the account, each with no providers. */
        public final Set<String> addMoneyChannels = new java.util.LinkedHashSet<>();
        /** The withdraw channels (beftn, atm, mfs) open to the account; none unless a test adds them. */
        public final Set<String> withdrawChannels = new java.util.LinkedHashSet<>();
        /** The card types (visa, master, amex) that the card channel offers to connect. */
        public final Set<String> cardProviders = new java.util.LinkedHashSet<>();
        /** The MFS providers (nagad) that the add-money MFS channel offers to connect. */
        public final Set<String> mfsProviders = new java.util.LinkedHashSet<>();
        public int unreadNotifications;
        /** The national ID number, which forgot PIN's identity questions ask for. */
        public String nid = "19901234567";
        /** The date of birth (yyyy-MM-dd); when set, forgot PIN's identity questions ask for it too. */
        public String birthDate;
        /** The account's notifications, oldest first (the notifications screen lists them newest first). */
        public final List<JsonObject> notifications = new ArrayList<>();
        /** The funding sources that money can be added from (add money's list), in order. */
        public final List<JsonObject> fundSources = new ArrayList<>();
        /** Whether the settings offer the funding source lists (the wallet profile's row). */
        public boolean fundingSourceEnabled;
        /** The accounts that money is withdrawn to (the MFS list's beneficiaries), in order. */
        public final List<JsonObject> beneficiaries = new ArrayList<>();
        /** The account's transactions, oldest first. */
        public final List<JsonObject> transactions = new ArrayList<>();
        final Map<String, String> sessions = new HashMap<>();
        /** The times (UTC, ISO) the account signed in, oldest first: the session log's entries. */
        public final List<String> signIns = new ArrayList<>();
        /** The profile's gender and operator code (1 to 5), empty until edited ({@code PATCH v1/member/me}). */
        public String gender = "", operatorCode = "";
        /** The wallet home's current offers ({@code GET v1/settings/offers}): each an image URL and its deep link. */
        public final List<JsonObject> offers = new ArrayList<>();
        /** Atom (one-tap pay): on or off, its default source's id, its daily limit and the payments made today. */
        public boolean atomEnabled;
        public String atomSource;
        public int atomDailyLimit = 5;
        public int atomPaymentsToday;
        /** Quick auth (biometric) and the device's public key that it keeps. */
        public boolean quickAuthEnabled;
        public String quickAuthKey;

        /** Adds a funding source: type card, bank or mfs, its channel (visa, beftn, nagad ...), a masked number. */
        public Account fundSource(String id, String type, String channel, String masked, boolean available) {
            JsonObject source = new JsonObject();
            source.addProperty("source_id", id);
            source.addProperty("account_name", name);
            source.addProperty("account_no", masked);
            source.addProperty("account_no_masked", masked);
            source.addProperty("bank_name", "bank".equals(type) ? "Stand-in Bank" : "");
            source.addProperty("icon", "");
            source.addProperty("max_amount", 0);
            source.addProperty("min_amount", 0);
            source.addProperty("recommended", fundSources.isEmpty());
            source.addProperty("status", "success");
            source.addProperty("source_type", type);
            source.addProperty("source_type_channel", channel);
            source.addProperty("channel_status", available);
            source.addProperty("card_verification_status", "verified");
            source.addProperty("mfs_name", "mfs".equals(type) ? channel : "");
            fundSources.add(source);
            return this;
        }

        /** Adds a withdraw account (as {@link #fundSource}, with its beneficiary's name). */
        public Account beneficiary(String id, String type, String channel, String masked, String beneficiaryName) {
            fundSource(id, type, channel, masked, true);
            JsonObject source = fundSources.remove(fundSources.size() - 1);
            source.addProperty("beneficiary_name", beneficiaryName);
            beneficiaries.add(source);
            return this;
        }

        /** Records a notification: its type (request_money, send_money_success ...), text, whether read, a money request's id. */
        public Account notify(String type, String title, boolean read, String requestId) {
            JsonObject n = new JsonObject();
            n.addProperty("title", title);
            n.addProperty("created_at", clock("yyyy-MM-dd'T'HH:mm:ss'Z'"));
            n.addProperty("type", type);
            n.addProperty("read", read);
            JsonObject meta = new JsonObject();
            meta.addProperty("request_id", requestId);
            n.add("meta", meta);
            notifications.add(n);
            return this;
        }

        Account(String number, String name, String pin) {
            this.number = number;
            this.name = name;
            this.pin = pin;
        }

        /** The account's withdrawal requests, oldest first. */
        public final List<JsonObject> withdrawals = new ArrayList<>();

        /**
         * Records a successful transaction, made now: type (send_money, add_money ...), "debit" or "credit", amount in
         * poisha, the other party; no fee or note (a caller sets those of the last one).
         */
        public Account transaction(String type, String chargeType, long amount, String otherName, String otherNumber) {
            JsonObject t = new JsonObject();
            t.addProperty("invoice_id", "INV" + (transactions.size() + 1));
            t.addProperty("created_at", clock("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'"));
            t.addProperty("amount", amount);
            t.addProperty("fee", 0L);
            t.addProperty("note", "");
            t.addProperty("status", "success");
            t.addProperty("type", type);
            t.addProperty("charge_type", chargeType);
            t.addProperty("image", "");
            t.addProperty("server_time", t.get("created_at").getAsString());
            t.addProperty("name", otherName);
            t.addProperty("number", otherNumber);
            transactions.add(t);
            return this;
        }
    }

    /** The clock's time now (UTC) in the pattern. */
    static String clock(String pattern) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** Access token to account number. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Refresh token (of a sign-in) to account number. */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private boolean trustAnyDevice = true;
    private final WalletAuth auth = new WalletAuth(this);

    /** The wallet's one-time codes (sign-up, new devices). */
    public WalletAuth auth() {
        return auth;
    }

    private final Ekyc ekyc = new Ekyc(this);
    private final TwoStep twoStep = new TwoStep();

    private final TrustedMerchants trustedMerchants = new TrustedMerchants();

    /** The merchants each account trusts. */
    public TrustedMerchants trustedMerchants() {
        return trustedMerchants;
    }

    /** The two-step verification settings of every account. */
    public TwoStep twoStep() {
        return twoStep;
    }
    private final WalletLimits transactionLimits = new WalletLimits();

    /** The transaction limits of every account. */
    public WalletLimits transactionLimits() {
        return transactionLimits;
    }

    /** The sign-up's eKYC steps (the NID a sign-up's photos read). */
    public Ekyc ekyc() {
        return ekyc;
    }

    /** The account that holds the NID, or null. */
    synchronized Account nidHolder(String nid) {
        for (Account account : accounts.values()) if (nid.equals(account.nid)) return account;
        return null;
    }

    /** Opens an account; with trustAnyDevice false, each new device must confirm an OTP first. */
    public synchronized Account open(String number, String name, String pin) {
        Account account = new Account(number, name, pin);
        accounts.put(number, account);
        // A (re)opened account holds no sign-in yet.
        refreshTokens.values().removeIf(number::equals);
        return account;
    }

    /** Whether a device that has not signed in before may sign in without an OTP. */
    public synchronized Wallet trustNewDevices(boolean trust) {
        trustAnyDevice = trust;
        return this;
    }

    /** Connecting a card: its details, decrypted with the server's key, hold the invoice until the gateway pays it. */
    synchronized MockResponse connectCard(String bearer, JsonObject body, String baseUrl) {
        Account account = accountForToken(bearer);
        return account == null ? walletError(401, "WAU401", "Sign in again", null) : addFund.connectCard(account, body, baseUrl);
    }

    /** The card gateway's page: pays the invoice, connects the card and redirects with the result. */
    synchronized MockResponse cardGateway(String invoiceId) {
        return addFund.gateway(this, invoiceId);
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

    /** Add money's limits per transaction, in poisha, for every kind of source. */
    public long addMoneyMinimum = 5000;
    public long addMoneyMaximum = 2500000;
    /** Add money's fee, in percent of the amount, that the source pays on top of it. */
    public double addMoneyFeePercent;

    long addMoneyFee(long amount) {
        return Math.round(amount * addMoneyFeePercent / 100);
    }
    private final AddFund addFund = new AddFund();
    final NagadFund nagadFund = new NagadFund();
    private final PaymentRequests paymentRequests = new PaymentRequests(this);

    /** The payment requests between members. */
    public PaymentRequests paymentRequests() { return paymentRequests; }

    final SendMoney sendMoney = new SendMoney();
    private final SplitRequests splitRequests = new SplitRequests();

    /** The splits of paid transactions among members. */
    public SplitRequests splitRequests() { return splitRequests; }

    private final Merchants merchants = new Merchants();

    /** The merchants that the wallet's users pay. */
    public Merchants merchants() { return merchants; }

    private final Banks banks = new Banks();

    /** The banks that accounts are connected from. */
    public Banks banks() { return banks; }

    /** The add-money stand-in (its codes sent). */
    public AddFund addFund() { return addFund; }

    final Withdrawals bankWithdrawals = new Withdrawals();

    final AtmWithdrawals atmWithdrawals = new AtmWithdrawals();

    /** The customer wallet's withdrawals through a channel (its channels and ATM booths). */
    public AtmWithdrawals atmWithdrawals() { return atmWithdrawals; }

    /** The withdrawal stand-in (its codes sent). */
    public Withdrawals bankWithdrawals() { return bankWithdrawals; }

    /** Add money from a bank: the OTP step, with its challenge header. */
    synchronized MockResponse bankVerify(String bearer, String challengeToken, JsonObject body) {
        Account account = accountForToken(bearer);
        return account == null ? walletError(401, "WAU401", "Sign in again", null) : addFund.bankVerify(account, challengeToken, body);
    }

    /** The account a wallet access token belongs to, or null. */
    public synchronized Account accountForToken(String token) {
        String number = token == null ? null : tokens.get(token);
        return number == null ? null : accounts.get(number);
    }

    synchronized MockResponse route(String method, String path, String bearer, JsonObject body, int page, String status) {
        if ((method + " " + path).equals("POST " + LOGIN)) return login(body);
        if ((method + " " + path).equals("GET " + BALANCE)) return balance(bearer);
        if ((method + " " + path).equals("POST " + LOGOUT)) return logout(bearer);
        if ((method + " " + path).equals("POST " + OTP)) return sendOtp(body);
        if ((method + " " + path).equals("POST " + OTP_VERIFY)) return verifyOtp(body);
        if ((method + " " + path).equals("POST v1/register")) return register(body);
        if (method.equals("GET") && path.startsWith(UserQr.PATH)) return UserQr.image(path.substring(UserQr.PATH.length()));
        Account account = accountForToken(bearer);
        if (account != null) {
            if (method.equals("GET") && path.startsWith(INVOICES)) return invoice(account, path.substring(INVOICES.length()));
            if (method.equals("GET") && path.startsWith(FIND_QR)) return findQr(path.substring(FIND_QR.length()));
            MockResponse trusted = trustedMerchants.route(account, method, path);
            if (trusted != null) return trusted;
            MockResponse split = splitRequests.route(this, account, method, path, body);
            if (split != null) return split;
            MockResponse request = paymentRequests.route(account, method, path, body, page, status);
            if (request != null) return request;
            switch (method + " " + path) {
                case "GET v1/settings/app": return settings(account);
                case "GET v1/settlements/atom": return Atom.status(account);
                case "PUT v1/settlements/atom": return Atom.update(account, body);
                case "PATCH v1/auth/credential/biometric": return Atom.quickAuth(account, body);
                case "GET v1/notifications/unread-count": return data(unread(account));
                case "GET v1/notifications": return notifications(account);
                case "GET v1/member/me": return data(profile(account));
                case "PATCH v1/member/me": return editProfile(account, body);
                case "GET v1/settings/offers": return offers(account);
                case "GET v1/settlements/transactions": return transactions(account, page);
                case "GET v1/me/transactions": return meTransactions(account, page);
                case "GET v1/histories/beftn": return beftnHistory(account, page, status);
                case "GET v1/settlements/withdrawals": return data(withdrawals());
                case "POST v1/notifications/create-device": return data(new JsonObject());
                case "GET v2/settlements/per-txn-limit": return data(limits());
                case "POST v1/settlements/add-fund/fee": return addFund.fee(this, account, body);
                case "POST v1/settlements/add-fund/card/saved": return addFund.cardSaved(account, body);
                case "POST v1/settlements/add-fund/bank": return addFund.fee(this, account, body);
                case "POST v1/settlements/add-fund/bank/confirm": return addFund.bankConfirm(account, body);
                case "POST v1/auth/pin": return changePin(account, body);
                case "GET v1/settlements/limits": return transactionLimits.reply(account);
                case "GET v1/activity/login-activity": return SessionLog.page(account, page);
                case "GET v1/me/account": return data(account(account));
                case "GET v1/me/payment-token": return data(paymentToken(account));
                case "POST v1/me/pin/reset": return sendOtp(number(account.number));
                case "POST v1/me/pin": return setPin(account, StubServer.string(body, "pin"));
                case "POST v1/me/pin/change": return recoverPin(account, body);
                case "PUT v1/me/pin": return updatePin(account, body);
                case "PUT v1/me": account.name = StubServer.string(body, "name"); return profile(bearer);
                case "POST v1/me/transfers": return sendMoney(account, body);
                case "POST v1/settlements/send-money": return sendMoney.invoice(this, account, body);
                case "POST v1/settlements/send-money/confirm": return sendMoney.confirm(this, account, body);
                case "POST v1/settlements/make-payment": return merchants.invoice(account, body);
                case "POST v1/settlements/make-payment/confirm": return merchants.confirm(account, body);
                default: break;
            }
        }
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
                return walletError(401, "W2FAR401", "Confirm this device", WalletAuth.otpTimings())
                        .setHeader("Ppay-Challenge-Token", auth.challenge(account.number, device));
            }
            account.trustedDevices.add(device);
        }
        return signedIn(account);
    }

    /** The sign-in reply: a new access token of the account. */
    MockResponse signedIn(Account account) {
        account.signIns.add(SessionLog.now());
        String access = UUID.randomUUID().toString();
        tokens.put(access, account.number);
        JsonObject data = new JsonObject();
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, account.number);
        data.addProperty("access_token", access);
        data.addProperty("refresh_token", refresh);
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

    /**
     * {@code POST v1/auth/rides} ({@code phone}; {@code token}, the rides user's access token, when sent): signs in the
     * wallet of the rides user's number, answering its tokens; 401 WAU401 when the token is not that number's or the
     * number has no wallet.
     */
    synchronized MockResponse ridesLogin(Users users, JsonObject body) {
        String token = StubServer.string(body, "token");
        Users.User user = token == null ? users.get(StubServer.string(body, "phone")) : users.userForAccessToken(token);
        String phone = user == null ? null : Users.normalize(user.phone);
        Account account = null;
        for (Account each : accounts.values()) if (phone != null && phone.equals(Users.normalize(each.number))) account = each;
        if (account == null || !phone.equals(Users.normalize(StubServer.string(body, "phone")))) return walletError(401, "WAU401", "No wallet for this user", null);
        account.signIns.add(SessionLog.now());
        JsonObject data = new JsonObject();
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, account.number);
        data.addProperty("access_token", accessToken(account.number));
        data.addProperty("refresh_token", refresh);
        data.addProperty("expires_in", 3600);
        data.addProperty("token_type", "Bearer");
        data.addProperty("user_data", "wallet-" + account.number);
        return data(data);
    }

    /** A PIN change: the current PIN must match (401 WCPDNM401) and the new one differ from it (422 WNPSOP422). */
    private static MockResponse changePin(Account account, JsonObject body) {
        String current = StubServer.string(body, "current_pin");
        String next = StubServer.string(body, "new_pin");
        if (!account.pin.equals(current)) return walletError(401, "WCPDNM401", "Wrong current PIN", null);
        if (next == null || next.length() != 5 || next.equals(current)) return walletError(422, "WNPSOP422", "Choose another PIN", null);
        account.pin = next;
        JsonObject done = new JsonObject();
        done.addProperty("Success", true);
        return data(done);
    }

    /** Whether the account holds a sign-in that has not logged out. */
    public synchronized boolean signedIn(String number) {
        return refreshTokens.containsValue(number);
    }

    private MockResponse logout(String refresh) {
        String number = refresh == null ? null : refreshTokens.remove(refresh);
        if (number == null) return walletError(401, "WAU401", "Sign in again", null);
        tokens.values().removeIf(number::equals);
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", new JsonObject());
        return StubServer.json(200, reply);
    }

    private MockResponse balance(String bearer) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonObject reply = new JsonObject();
        reply.addProperty("wallet_balance", account.balance);
        return StubServer.json(200, reply);
    }

    private static MockResponse settings(Account account) {
        JsonArray services = new JsonArray();
        for (String code : SERVICES) {
            JsonObject service = new JsonObject();
            service.addProperty("name", code);
            service.addProperty("code", code);
            service.addProperty("active", !account.inactiveServices.contains(code));
            JsonArray channels = new JsonArray();
            for (String channel : code.equals("add_money") ? account.addMoneyChannels : code.equals("withdraw_money") ? account.withdrawChannels : Set.<String>of()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("code", channel);
                entry.addProperty("name", channel);
                entry.addProperty("active", true);
                entry.add("providers", "card".equals(channel) ? AddFund.cardProviders(account)
                        : "mfs".equals(channel) && code.equals("add_money") ? NagadFund.providers(account) : new JsonArray());
                channels.add(entry);
            }
            service.add("channels", channels);
            services.add(service);
        }
        JsonObject user = new JsonObject();
        user.addProperty("txn_ready", true);
        user.addProperty("account_status", true);
        user.addProperty("trusted_device", true);
        user.addProperty("atom_enabled", account.atomEnabled);
        user.addProperty("biometric_enabled", account.quickAuthEnabled);
        JsonObject settings = new JsonObject();
        settings.add("service_list", services);
        settings.add("user", user);
        settings.addProperty("atm_enabled", false);
        settings.addProperty("funding_source_enabled", account.fundingSourceEnabled);
        JsonObject auth = new JsonObject();
        auth.add("atom_settings", user);
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", settings);
        reply.add("auth_settings", auth);
        return StubServer.json(200, reply);
    }

    /** The same limits for every kind of transaction and source. */
    private JsonObject limits() {
        JsonObject limit = new JsonObject();
        limit.addProperty("minimum", addMoneyMinimum);
        limit.addProperty("maximum", addMoneyMaximum);
        JsonObject addMoney = limit.deepCopy();
        JsonObject mfs = limit.deepCopy();
        mfs.add("nagad", limit);
        addMoney.add("mfs", mfs);
        addMoney.add("card", limit);
        addMoney.add("beftn", limit);
        JsonObject withdraw = limit.deepCopy();
        withdraw.add("atm_withdraw", limit);
        withdraw.add("beftn", limit);
        withdraw.add("mfs", mfs);
        JsonObject data = new JsonObject();
        data.add("add_money", addMoney);
        data.add("make_payment", limit);
        data.add("send_money", limit);
        data.add("request_money", limit);
        data.add("withdraw_money", withdraw);
        return data;
    }

    private static JsonObject unread(Account account) {
        JsonObject count = new JsonObject();
        count.addProperty("unread_count", account.unreadNotifications);
        return count;
    }

    private static JsonObject profile(Account account) {
        JsonObject me = new JsonObject();
        me.addProperty("account_status", "active");
        me.addProperty("current_time", SessionLog.now());
        me.addProperty("dob", "1990-01-15");
        me.addProperty("gender", account.gender);
        me.addProperty("join_date", "2024-03-01");
        me.addProperty("mobile", account.number);
        me.addProperty("name", account.name);
        me.addProperty("operator_code", account.operatorCode);
        me.addProperty("profile_url", "");
        me.addProperty("qr_url", System.getProperty(API_URL_PROPERTY, "") + UserQr.PATH + account.number);
        return me;
    }

    private static MockResponse offers(Account account) {
        JsonArray list = new JsonArray();
        account.offers.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return StubServer.json(200, reply);
    }

    /** The profile's edit: the gender and the operator code that the body sends. */
    private static MockResponse editProfile(Account account, JsonObject body) {
        if (body.has("gender") && !body.get("gender").isJsonNull()) account.gender = body.get("gender").getAsString();
        if (body.has("operator_code") && !body.get("operator_code").isJsonNull()) account.operatorCode = body.get("operator_code").getAsString();
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return data(done);
    }

    static final String INVOICES = "v1/settlements/invoices/";

    /** A scanned wallet QR's number: the wallet member who has it (a person; merchants are not kept), 404 WMNF404 when none. */
    static final String FIND_QR = "v1/member/qr/find-qr/";

    private MockResponse findQr(String number) {
        Account member = accounts.get(number);
        if (member == null) return walletError(404, "WMNF404", "No wallet has this QR code", null);
        JsonObject customer = new JsonObject();
        customer.addProperty("account_status", "active");
        customer.addProperty("mobile", member.number);
        customer.addProperty("name", member.name);
        customer.addProperty("profile_url", "");
        customer.addProperty("user_slug", "member-" + member.number);
        JsonObject found = new JsonObject();
        found.add("merchant", null);
        found.add("customer", customer);
        return data(found);
    }

    /** One of the account's transactions in full (404 SINF404 for an id it has not): amounts, the other party (an MFS withdrawal's wallet and number), status. */
    private static MockResponse invoice(Account account, String id) {
        for (JsonObject t : account.transactions) {
            if (!id.equals(t.get("invoice_id").getAsString())) continue;
            String type = t.get("type").getAsString();
            boolean debit = "debit".equals(t.get("charge_type").getAsString());
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", id);
            invoice.addProperty("amount", t.get("amount").getAsLong());
            invoice.addProperty("fee", t.get("fee").getAsLong());
            invoice.addProperty("total_amount", t.get("amount").getAsLong() + t.get("fee").getAsLong());
            invoice.addProperty("currency", "BDT");
            invoice.addProperty("created_at", t.get("created_at").getAsString());
            invoice.addProperty("invoice_type", type);
            invoice.addProperty("note", t.get("note").getAsString());
            invoice.addProperty("status", t.get("status").getAsString());
            invoice.addProperty("transaction_id", "TX" + id);
            invoice.addProperty("user_slug", account.number);
            JsonObject party = new JsonObject();
            if (type.equals("add_money")) {
                party.addProperty("source_name", t.get("name").getAsString());
                party.addProperty("source_mask", t.get("number").getAsString());
                party.addProperty("source_channel", "bank");
                party.addProperty("source_type", "bank");
                party.addProperty("icon_url", "");
            } else if (type.equals("make_payment")) {
                party.addProperty("merchant_name", t.get("name").getAsString());
                party.addProperty("merchant_mobile", t.get("number").getAsString());
                party.addProperty("merchant_profile_url", "");
            } else if (type.equals("withdraw_money")) {
                party.addProperty("withdraw_bank_icon_url", "");
                party.addProperty("withdraw_bank_name", t.get("name").getAsString());
                party.addProperty("destination_mask", t.get("number").getAsString());
                party.addProperty("withdraw_channel", t.get("name").getAsString());
                party.addProperty("withdraw_refund_status", t.has("withdraw_refund_status") ? t.get("withdraw_refund_status").getAsString() : "");
                party.addProperty("withdraw_type", t.has("withdraw_type") ? t.get("withdraw_type").getAsString() : "mfs");
            } else {
                party.addProperty(debit ? "receiver_phone" : "sender_phone", t.get("number").getAsString());
                party.addProperty(debit ? "sender_phone" : "receiver_phone", account.number);
            }
            invoice.add(type.equals("add_money") || type.equals("make_payment") || type.equals("withdraw_money") ? type : "send_money", party);
            JsonObject reply = new JsonObject();
            reply.add("data", invoice);
            reply.addProperty("network_code", 200);
            return StubServer.json(200, reply);
        }
        return walletError(404, "SINF404", "No such transaction", null);
    }

    /** Page page (1-based, 20 a page) of the account's transactions, newest first. */
    private static MockResponse transactions(Account account, int page) {
        JsonArray list = new JsonArray();
        int from = Math.max(page, 1) * 20 - 20;
        for (int i = account.transactions.size() - 1 - from; i >= 0 && list.size() < 20; i--) {
            list.add(account.transactions.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        return StubServer.json(200, reply);
    }

    /**
     * The customer wallet's page of transactions (newest first, 20 a page): add_money is a top_up,
     * send_money a transfer (its sender the other party when credited), any other a payment.
     */
    private static MockResponse meTransactions(Account account, int page) {
        JsonArray list = new JsonArray();
        int from = Math.max(page, 1) * 20 - 20;
        for (int i = account.transactions.size() - 1 - from; i >= 0 && list.size() < 20; i--) {
            JsonObject t = account.transactions.get(i);
            String type = StubServer.string(t, "type");
            JsonObject item = new JsonObject();
            item.addProperty("transaction_id", StubServer.string(t, "invoice_id"));
            item.addProperty("amount", t.get("amount").getAsLong());
            item.addProperty("created_at", StubServer.string(t, "created_at"));
            item.addProperty("type", "add_money".equals(type) ? "top_up" : "send_money".equals(type) ? "transfer" : "payment");
            JsonObject sender = new JsonObject();
            sender.addProperty("account_id", "wallet-" + ("credit".equals(StubServer.string(t, "charge_type")) ? StubServer.string(t, "number") : account.number));
            item.add("sender", sender);
            item.addProperty("description", StubServer.string(t, "name"));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("transactions", list);
        return StubServer.json(200, reply);
    }

    /** The account's notifications, newest first. */
    private static MockResponse notifications(Account account) {
        JsonArray list = new JsonArray();
        for (int i = account.notifications.size() - 1; i >= 0; i--) list.add(account.notifications.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", list);
        return StubServer.json(200, reply);
    }

    /** Page page (20 a page) of the account's add and withdraw money transactions whose status is the asked one (waiting when none is asked), newest first. */
    private static MockResponse beftnHistory(Account account, int page, String status) {
        if (status == null) status = "waiting";
        List<JsonObject> matching = new ArrayList<>();
        for (int i = account.transactions.size() - 1; i >= 0; i--) {
            JsonObject t = account.transactions.get(i);
            String type = StubServer.string(t, "type");
            if (("add_money".equals(type) || "withdraw_money".equals(type)) && StubServer.string(t, "status").equals(status)) matching.add(t);
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 1) * 20 - 20; i < matching.size() && list.size() < 20; i++) {
            JsonObject t = matching.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("date", StubServer.string(t, "created_at"));
            item.addProperty("ID", StubServer.string(t, "invoice_id"));
            item.addProperty("net_amount", t.get("amount").getAsLong());
            item.addProperty("fee", t.get("fee").getAsLong());
            item.addProperty("status", status);
            item.addProperty("type", StubServer.string(t, "type"));
            item.addProperty("bank_name", StubServer.string(t, "name"));
            item.addProperty("bank_icon_url", "");
            item.addProperty("image", "");
            item.addProperty("bank_account", StubServer.string(t, "number"));
            list.add(item);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", Math.max(page, 1));
        meta.addProperty("per_page", 20);
        meta.addProperty("total", matching.size());
        meta.addProperty("total_page", Math.max(1, (matching.size() + 19) / 20));
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        reply.add("meta", meta);
        return StubServer.json(200, reply);
    }

    private static JsonObject withdrawals() {
        JsonObject data = new JsonObject();
        data.add("withdrawals", new JsonArray());
        return data;
    }

    private static MockResponse data(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    /** The signed-in wallet user's profile: active and verified. */
    /** GET v1/users?field=phone&value=: the wallet accounts of that number (whether the user has a wallet to pay from). */
    /**
     * A withdrawal request of the account through a channel (type atm, mfs ...; its name), amount and the channel's
     * charge in poisha: refused (null) beyond the balance, else the balance is lowered by both and the request is
     * pending, with a six-digit code and five minutes to collect it, recorded as a transaction of the account under its
     * id (processing till {@link #withdrawalDone} ends both).
     */
    public synchronized JsonObject withdraw(String number, String channelType, String channelName, long amount, long charge) {
        Account account = accounts.get(number);
        if (account == null || amount <= 0 || amount + charge > account.balance) return null;
        account.balance -= amount + charge;
        JsonObject w = new JsonObject();
        w.addProperty("id", "W" + (account.withdrawals.size() + 1));
        w.addProperty("amount", amount);
        w.addProperty("charge", charge);
        w.addProperty("charged_amount", amount + charge);
        w.addProperty("channel_type", channelType);
        w.addProperty("channel_name", channelName);
        w.addProperty("created_at", SessionLog.now());
        w.addProperty("phone", number);
        w.addProperty("qr_code", String.format(java.util.Locale.US, "%06d", new java.util.Random().nextInt(1000000)));
        w.addProperty("status", "pending");
        w.addProperty("timeout", 300L);
        account.withdrawals.add(w);
        account.transaction("withdraw_money", "debit", amount, channelName, "");
        JsonObject t = account.transactions.get(account.transactions.size() - 1);
        t.addProperty("invoice_id", StubServer.string(w, "id"));
        t.addProperty("fee", charge);
        t.addProperty("status", "processing");
        t.addProperty("withdraw_type", channelType);
        return w;
    }

    /** A withdrawal request with no charge. */
    public synchronized JsonObject withdraw(String number, String channelType, String channelName, long amount) {
        return withdraw(number, channelType, channelName, amount, 0);
    }

    /** Payment references whose payment a wallet's PIN approved (its nonce was asked with them): the account's number. */
    private final Map<String, String> approvals = new HashMap<>();

    synchronized void approve(String reference, String number) {
        approvals.put(reference, number);
    }

    /**
     * Another service's invoice paid from the wallet whose PIN approved its payment reference: refused (false) when no
     * wallet did or its balance is short, else the balance lowered by the amount (poisha) and the payment recorded.
     */
    public synchronized boolean pay(String reference, long amount, String payee) {
        Account account = accounts.get(approvals.get(reference));
        if (account == null || amount > account.balance) return false;
        approvals.remove(reference);
        account.balance -= amount;
        account.transaction("make_payment", "debit", amount, payee, "");
        return true;
    }

    /** Ends a pending withdrawal and its transaction: success, or failed/expired, which gives the money back. */
    public synchronized void withdrawalDone(String number, String id, String status) {
        Account account = accounts.get(number);
        for (JsonObject w : account.withdrawals) {
            if (!id.equals(StubServer.string(w, "id")) || !"pending".equals(StubServer.string(w, "status"))) continue;
            w.addProperty("status", status);
            w.addProperty("timeout", 0L);
            if (!"success".equals(status)) account.balance += w.get("charged_amount").getAsLong();
            for (JsonObject t : account.transactions) {
                if (!id.equals(StubServer.string(t, "invoice_id"))) continue;
                t.addProperty("status", "success".equals(status) ? "success" : "failed");
                if (!"success".equals(status)) t.addProperty("withdraw_refund_status", "refunded");
            }
        }
    }

    /** GET v1/me/withdrawals: a page of ten of the caller's pending ("true") or ended withdrawals, newest first. */
    synchronized MockResponse withdrawals(String bearer, String pending, int page) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonArray items = new JsonArray();
        int skip = Math.max(page, 1) * 10 - 10;
        for (int i = account.withdrawals.size() - 1; i >= 0 && items.size() < 10; i--) {
            JsonObject w = account.withdrawals.get(i);
            if ("pending".equals(StubServer.string(w, "status")) != "true".equals(pending)) continue;
            if (skip-- > 0) continue;
            items.add(w);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return StubServer.json(200, reply);
    }

    /** GET v1/me/withdrawals/{id}: one of the caller's withdrawals; POST v1/me/withdrawals/{id}/review asks for its review. */
    synchronized MockResponse withdrawal(String bearer, String method, String rest) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        boolean review = method.equals("POST") && rest.endsWith("/review");
        String id = review ? rest.substring(0, rest.length() - "/review".length()) : rest;
        for (JsonObject w : account.withdrawals) {
            if (!id.equals(StubServer.string(w, "id"))) continue;
            if (review) w.addProperty("review_requested", true);
            JsonObject reply = new JsonObject();
            reply.add("data", w);
            return StubServer.json(200, reply);
        }
        return walletError(404, "WWD404", "No such withdrawal", null);
    }

    synchronized MockResponse searchUsers(String bearer, String number) {
        if (accountForToken(bearer) == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonArray users = new JsonArray();
        Account account = number == null ? null : accounts.get(number);
        if (account != null) {
            JsonObject user = new JsonObject();
            user.addProperty("id", account.number);
            user.addProperty("name", account.name);
            user.addProperty("phone", account.number);
            users.add(user);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", users);
        return StubServer.json(200, reply);
    }

    private MockResponse profile(String bearer) {
        Account account = accountForToken(bearer);
        if (account == null) return walletError(401, "WAU401", "Sign in again", null);
        JsonObject data = new JsonObject();
        data.addProperty("is_active", true);
        data.addProperty("is_verified", account.verified);
        JsonObject personal = new JsonObject();
        personal.addProperty("full_name", account.name);
        data.add("personal_info", personal);
        data.addProperty("phone_number", account.number);
        data.addProperty("is_pin_set", account.pin != null);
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
        data.addProperty("amount", account.balance);
        if (account.lockExpiresAt != null) data.addProperty("lock_expires_at", account.lockExpiresAt);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
        date.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return StubServer.json(200, reply).setHeader("Date", date.format(new java.util.Date()));
    }

    /**
     * The wallet's error body: "code", "title", "status" (as the SDK's error mapper reads them), the same under
     * "error_code", "error_title", "http_status" (as the app's ApiError reads them) and, when given, "data".
     */
    static MockResponse walletError(int status, String code, String title, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("title", title);
        body.addProperty("status", status);
        body.addProperty("error_code", code);
        body.addProperty("error_title", title);
        body.addProperty("http_status", status);
        if (data != null) body.add("data", data);
        return StubServer.json(status, body);
    }

    private final Map<String, String> otps = new HashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** The last verification code sent to the number, or null. */
    public synchronized String lastOtp(String number) {
        return otps.get(number);
    }

    private MockResponse sendOtp(JsonObject body) {
        String number = StubServer.string(body, "mobile");
        if (number == null || number.isEmpty()) return walletError(422, "WOT422", "Enter a phone number", null);
        otps.put(number, String.format(java.util.Locale.US, "%06d", random.nextInt(1000000)));
        JsonObject data = new JsonObject();
        data.addProperty("otp_expiry", 120);
        return data(data);
    }

    /** A right code signs the number's wallet in (its tokens); a number with no wallet answers no tokens. */
    private MockResponse verifyOtp(JsonObject body) {
        String number = StubServer.string(body, "mobile");
        String code = StubServer.string(body, "otp");
        if (number == null || code == null || !code.equals(otps.get(number))) {
            return walletError(422, "WOT422", "Wrong verification code", null);
        }
        otps.remove(number);
        JsonObject data = new JsonObject();
        Account account = accounts.get(number);
        if (account == null) verifiedNumbers.put(number, code);
        if (account != null) {
            String access = UUID.randomUUID().toString();
            tokens.put(access, number);
            data.addProperty("access_token", access);
            data.addProperty("refresh_token", UUID.randomUUID().toString());
            data.addProperty("expires_in", 3600);
        }
        return data(data);
    }

    /** Numbers whose code was verified while they had no wallet, with that code (registration takes it). */
    private final Map<String, String> verifiedNumbers = new HashMap<>();

    /** A new wallet (POST v1/register): the verified number and its code, the name, a 4-digit PIN; answers its tokens. */
    private MockResponse register(JsonObject body) {
        String number = StubServer.string(body, "mobile");
        String code = StubServer.string(body, "otp");
        String pin = StubServer.string(body, "pin");
        if (number == null || code == null || !code.equals(verifiedNumbers.get(number))) {
            return walletError(422, "WOT422", "Wrong verification code", null);
        }
        if (pin == null || !pin.matches("[0-9]{4}")) return walletError(422, "WPN422", "Enter a 4-digit PIN", null);
        verifiedNumbers.remove(number);
        open(number, StubServer.string(body, "name"), pin);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", accessToken(number));
        data.addProperty("refresh_token", UUID.randomUUID().toString());
        data.addProperty("expires_in", 3600);
        return data(data);
    }

    private static JsonObject number(String number) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", number);
        return body;
    }

    /** The account's new PIN (the customer wallet's, four digits). */
    private MockResponse setPin(Account account, String pin) {
        if (pin == null || !pin.matches("[0-9]{4}")) return walletError(422, "WPN422", "Enter a 4-digit PIN", null);
        account.pin = pin;
        return data(new JsonObject());
    }

    /**
     * A transfer to the wallet of {@code recipient_id} (a number): the PIN must match (422 WPN422), the balance
     * cover the amount (422 WIB422); the recipient is credited and both record it.
     */
    private MockResponse sendMoney(Account account, JsonObject body) {
        Account to = accounts.get(StubServer.string(body, "recipient_id"));
        long amount = body.get("amount").getAsLong();
        if (!String.valueOf(account.pin).equals(StubServer.string(body, "pin"))) return walletError(422, "WPN422", "Wrong PIN", null);
        if (to == null) return walletError(404, "WUN404", "No wallet for this number", null);
        if (amount <= 0 || amount > account.balance) return walletError(422, "WIB422", "Not enough balance", null);
        account.balance -= amount;
        to.balance += amount;
        account.transaction("send_money", "debit", amount, to.name, to.number);
        to.transaction("send_money", "credit", amount, account.name, account.number);
        return data(new JsonObject());
    }

    /** A new PIN in place of the current one, which must match (422 WCP422). */
    private MockResponse updatePin(Account account, JsonObject body) {
        if (!String.valueOf(account.pin).equals(StubServer.string(body, "current_pin"))) {
            return walletError(422, "WCP422", "Wrong current PIN", null);
        }
        return setPin(account, StubServer.string(body, "new_pin"));
    }

    /** A new PIN with the recovery code last sent to the account's number (POST v1/me/pin/reset). */
    private MockResponse recoverPin(Account account, JsonObject body) {
        String code = StubServer.string(body, "otp");
        if (code == null || !code.equals(otps.get(account.number))) {
            return walletError(422, "WOT422", "Wrong verification code", null);
        }
        otps.remove(account.number);
        return setPin(account, StubServer.string(body, "pin"));
    }

    /** The account's id and type (the customer wallet's home). */
    private static JsonObject account(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("account_id", "wallet-" + account.number);
        data.addProperty("account_type", "customer");
        return data;
    }

    /** A payment token of the account. */
    private static JsonObject paymentToken(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("payment_token", UUID.randomUUID().toString());
        return data;
    }
}
