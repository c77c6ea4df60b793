// Stand-in backend server for tests and runs: the users' mobile top-ups (the top-up SDK's history).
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
 * Top-ups keyed by the national phone number of the user who made them. {@link #add} records one
 * (and a "topup" order in the user's {@link History}, which gives the history its top-up tab); the
 * top-up page reads them, newest first, through {@code GET v1/me/top_up/history}.
 */
public final class TopUps {

    /** The app reads the top-up API's base URL from this setting. */
    public static final String API_URL_PROPERTY = "ixdenix.topup.api.url";

    /** One top-up: the number topped up, the amount in poisha, its status (success, processing, pending, failed). */
    public static final class TopUp {
        public final long id;
        public final String mobile;
        public final int amount;
        public final String status;
        /** The operator it was topped up with. */
        public int operatorId;
        /** When it was asked for. */
        final java.util.Date createdAt = new java.util.Date();

        TopUp(long id, String mobile, int amount, String status) {
            this.id = id;
            this.mobile = mobile;
            this.amount = amount;
            this.status = status;
        }
    }

    public static final String OPERATORS = "v1/top_up/operators";
    public static final String INVOICE = "v1/me/top_up/invoice";
    public static final String CANCEL = "v1/me/top_up/cancel_callback";
    public static final String REPORTED = "v1/me/top_up/update-zen-desk-issue-id";

    /** One operator: its id, name, prepaid and postpaid amount range in poisha, number prefixes. */
    private static final class Operator {
        final int id;
        final String name;
        final int min;
        final int max;
        final String[] prefixes;

        Operator(int id, String name, int min, int max, String[] prefixes) {
            this.id = id;
            this.name = name;
            this.min = min;
            this.max = max;
            this.prefixes = prefixes;
        }
    }

    private final List<Operator> operators = new ArrayList<>();
    /** Unpaid invoices: invoice id to the top-up it pays for. */
    private final Map<String, TopUp> invoices = new HashMap<>();
    /** Invoice id to the phone of the user who asked for it. */
    private final Map<String, String> invoiceUsers = new HashMap<>();
    private final Users users;
    private final History history;
    private final Map<String, List<TopUp>> byUser = new HashMap<>();
    /** A reported top-up's id to the support ticket filed for it. */
    private final Map<Long, String> reported = new HashMap<>();
    private long lastId;

    TopUps(Users users, History history) {
        this.users = users;
        this.history = history;
    }

    /** A top-up of the given number by the user, of amount poisha, with its status, by the operator of the number's prefix (0: none). */
    public synchronized TopUps add(String phone, String mobile, int amount, String status) {
        int operatorId = 0;
        for (Operator o : operators) if (java.util.Arrays.asList(o.prefixes).contains(mobile.substring(0, Math.min(3, mobile.length())))) operatorId = o.id;
        return add(phone, mobile, amount, status, operatorId);
    }

    /** A top-up of the given number by the user with that operator, of amount poisha, with its status. */
    public synchronized TopUps add(String phone, String mobile, int amount, String status, int operatorId) {
        TopUp topUp = new TopUp(++lastId, mobile, amount, status);
        topUp.operatorId = operatorId;
        byUser.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(0, topUp);
        history.addPast(phone, "topup");
        return this;
    }

    /**
     * The top-up history page (from = 1-based position of its first entry, count, one "status"
     * parameter a status wanted; none means all): a plain list of the signed-in user's top-ups.
     */
    synchronized MockResponse list(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<String> statuses = url.queryParameterValues("status");
        List<TopUp> found = new ArrayList<>();
        for (TopUp topUp : byUser.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            if (statuses.isEmpty() || statuses.contains(topUp.status)) found.add(topUp);
        }
        String from = url.queryParameter("from");
        String count = url.queryParameter("count");
        int start = from == null ? 0 : Math.max(Integer.parseInt(from) - 1, 0);
        int end = count == null ? found.size() : Math.min(found.size(), start + Integer.parseInt(count));
        JsonArray body = new JsonArray();
        for (int i = start; i < end; i++) body.add(entry(found.get(i)));
        return StubServer.json(200, body);
    }

    /** One of the signed-in user's top-ups by its id ({@code GET v2/me/top_up/history/{id}}). */
    synchronized MockResponse item(String bearer, String id) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        for (TopUp topUp : byUser.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            if (String.valueOf(topUp.id).equals(id)) return StubServer.json(200, entry(topUp));
        }
        return StubServer.error(404, 4040, "not_found", "No such top-up.");
    }

    /** An operator that numbers with the given prefixes (first three digits) top up with, min..max poisha. */
    public synchronized TopUps addOperator(int id, String name, int min, int max, String... prefixes) {
        operators.add(new Operator(id, name, min, max, prefixes));
        return this;
    }

    /** The top-up invoices not yet paid or cancelled, by id. */
    public synchronized Map<String, TopUp> invoices() {
        return new HashMap<>(invoices);
    }

    /** The operators ({@code GET v1/top_up/operators}). */
    synchronized MockResponse operators() {
        JsonArray body = new JsonArray();
        for (Operator operator : operators) {
            JsonObject entry = new JsonObject();
            entry.addProperty("operator_id", operator.id);
            entry.addProperty("name", operator.name);
            entry.addProperty("is_active", true);
            entry.addProperty("prepaid_min_topup_amount", operator.min);
            entry.addProperty("prepaid_max_topup_amount", operator.max);
            entry.addProperty("postpaid_min_topup_amount", operator.min);
            entry.addProperty("postpaid_max_topup_amount", operator.max);
            JsonArray prefixes = new JsonArray();
            for (String prefix : operator.prefixes) prefixes.add(prefix);
            entry.add("operator_prefix", prefixes);
            body.add(entry);
        }
        return StubServer.json(200, body);
    }

    /** One offer of an operator: its id, operator, type (bundle, data, voice, sms), title, price in taka. */
    private static final class Offer {
        final long id;
        final int operatorId;
        final String type;
        final String title;
        final int amount;

        Offer(long id, int operatorId, String type, String title, int amount) {
            this.id = id;
            this.operatorId = operatorId;
            this.type = type;
            this.title = title;
            this.amount = amount;
        }
    }

    private final List<Offer> offers = new ArrayList<>();

    /** An offer of the operator, of the type (bundle, data, voice, sms), with its title and price in taka (the app pays it in poisha). */
    public synchronized TopUps addOffer(long id, int operatorId, String type, String title, int amount) {
        offers.add(new Offer(id, operatorId, type, title, amount));
        return this;
    }

    /**
     * An operator's offers ({@code GET v2/top_up/operator/{id}/offers}: from = 1-based position,
     * count, and the type when given), in the order they were added.
     */
    synchronized MockResponse offers(String operatorId, HttpUrl url) {
        String type = url.queryParameter("type");
        List<Offer> found = new ArrayList<>();
        for (Offer offer : offers) {
            if (String.valueOf(offer.operatorId).equals(operatorId) && (type == null || type.equals(offer.type))) found.add(offer);
        }
        String from = url.queryParameter("from");
        String count = url.queryParameter("count");
        int start = from == null ? 0 : Math.max(Integer.parseInt(from) - 1, 0);
        int end = count == null ? found.size() : Math.min(found.size(), start + Integer.parseInt(count));
        JsonArray body = new JsonArray();
        for (int i = start; i < end; i++) {
            Offer offer = found.get(i);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", offer.id);
            entry.addProperty("title", offer.title);
            entry.addProperty("is_active", true);
            entry.addProperty("operator_id", offer.operatorId);
            entry.addProperty("operator_type", 1);
            entry.addProperty("amount_to_pay", offer.amount);
            entry.addProperty("type", offer.type);
            entry.addProperty(offer.type.equals("bundle") ? "bundle_expire_time_min" : offer.type + "_expire_time_min", "30 days");
            body.add(entry);
        }
        return StubServer.json(200, body);
    }

    /**
     * A top-up invoice ({@code POST v1/me/top_up/invoice}: amount in poisha, mobile_number,
     * operator_id, operator_type, offer_id): 422 with the field's message for an unknown operator or
     * an amount out of its range, else a pending top-up and its invoice id.
     */
    synchronized MockResponse invoice(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        Integer operatorId = StubServer.integer(request, "operator_id");
        Integer amount = StubServer.integer(request, "amount");
        String mobile = StubServer.string(request, "mobile_number");
        Operator operator = null;
        for (Operator o : operators) if (operatorId != null && o.id == operatorId) operator = o;
        if (operator == null) return fieldError("operator_id", "Choose an operator.");
        if (amount == null || amount < operator.min || amount > operator.max) {
            return fieldError("amount", "Enter an amount from " + operator.min / 100 + " to " + operator.max / 100 + ".");
        }
        TopUp topUp = new TopUp(++lastId, mobile, amount, "pending");
        topUp.operatorId = operator.id;
        String invoiceId = "INV-" + topUp.id;
        invoices.put(invoiceId, topUp);
        invoiceUsers.put(invoiceId, user.phone);
        JsonObject body = new JsonObject();
        body.addProperty("invoice_id", invoiceId);
        return StubServer.json(200, body);
    }

    /** The user left the invoice's payment ({@code POST v1/me/top_up/cancel_callback}): it is dropped. */
    synchronized MockResponse cancel(String bearer, JsonObject request) {
        if (users.userForAccessToken(bearer) == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        invoices.remove(StubServer.string(request, "invoice_id"));
        return new MockResponse().setResponseCode(204);
    }

    /**
     * A support ticket was filed for one of the user's top-ups ({@code POST
     * v1/me/top_up/update-zen-desk-issue-id}: topup_id, zen_desk_issue_id): it is kept with it.
     */
    synchronized MockResponse reported(String bearer, JsonObject request) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String id = StubServer.string(request, "topup_id");
        for (TopUp topUp : byUser.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
            if (String.valueOf(topUp.id).equals(id)) {
                reported.put(topUp.id, StubServer.string(request, "zen_desk_issue_id"));
                return StubServer.json(200, new JsonObject());
            }
        }
        return StubServer.error(404, 4040, "not_found", "No such top-up.");
    }

    /** The support ticket filed for a top-up, null when none. */
    public synchronized String reportedIssue(long topUpId) {
        return reported.get(topUpId);
    }

    /** When set, the consent answers with this status (as "failed") and pays nothing. */
    public String consentStatus;

    /**
     * The wallet pays a top-up invoice ({@code POST wallet/v1/invoices/consent}: invoice_id): the
     * amount leaves the account's balance and the top-up joins its user's history as successful, with its operator;
     * 402 when the balance is short, 404 for an unknown invoice (the route checks the PIN first).
     */
    synchronized MockResponse pay(Wallet.Account account, JsonObject request) {
        if (account == null) return Wallet.walletError(401, "WAU401", "Sign in again", null);
        if (consentStatus != null) {
            JsonObject data = new JsonObject();
            data.addProperty("status", consentStatus);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return StubServer.json(200, body);
        }
        String invoiceId = StubServer.string(request, "invoice_id");
        TopUp topUp = invoiceId == null ? null : invoices.get(invoiceId);
        if (topUp == null) return Wallet.walletError(404, "WIN404", "No such invoice", null);
        if (account.balance < topUp.amount) return Wallet.walletError(402, "WIB402", "Not enough balance", null);
        account.balance -= topUp.amount;
        invoices.remove(invoiceId);
        add(invoiceUsers.remove(invoiceId), topUp.mobile, topUp.amount, "success", topUp.operatorId);
        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private static MockResponse fieldError(String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return StubServer.json(422, body);
    }

    private static JsonObject entry(TopUp topUp) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", topUp.id);
        entry.addProperty("amount", topUp.amount);
        entry.addProperty("mobile_no", topUp.mobile);
        entry.addProperty("operator_id", topUp.operatorId);
        entry.addProperty("operator_type", 1);
        entry.addProperty("offer_id", 0);
        entry.addProperty("final_status", topUp.status);
        entry.addProperty("payment_gateway", "wallet");
        entry.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(topUp.createdAt));
        entry.addProperty("is_refund_processed", false);
        return entry;
    }
}
