// Stand-in backend server: the wallet's payment requests between members (asked, listed, viewed, declined),
// answering from its own state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import okhttp3.mockwebserver.MockResponse;

/**
 * Requests of money from one wallet member to another, seeded through {@link #ask}. For the signed-in account:
 * {@code GET v1/settlements/requests/incoming} (those asked of it, newest first, 13 a page, {@code page} 1-based; with
 * {@code status}, only those of that status: pending, approved once paid, rejected),
 * {@code GET v1/settlements/requests/outgoing} (those it asked, one group each), {@code GET
 * v1/settlements/requests/view/{id}} (one asked of it, with its requester) and {@code PUT
 * v1/settlements/requests/reject/{id}} ({@code reason}: declines a pending one asked of it; 422 RNP422 otherwise) and
 * {@code GET v1/settlements/requests/{group}} (a group the account asked, with each request in it).
 * Asking: {@code GET v1/settlements/limits/requests/request_money} (the account's requests left today and the people
 * one request may go to), {@code POST v1/settlements/requests/request_money} ({@code requests}: amount in poisha,
 * mobile, note; a group of requests waiting for the PIN; 422 RMAL422 for an amount outside the wallet's limits or more
 * people than allowed, 422 RMDL422 when none are left today, 404 MUNF404 for a number with no wallet) and
 * {@code POST v1/settlements/requests/confirm} ({@code request_group_id}, {@code pin}: the PIN sends them; 401 WIP401
 * for another PIN, 404 RGNF404 for an unknown group).
 */
public final class PaymentRequests {

    static final String VIEW = "v1/settlements/requests/view/";
    static final String REJECT = "v1/settlements/requests/reject/";
    static final String GROUP = "v1/settlements/requests/G";
    static final String LIMITS = "v1/settlements/limits/requests/request_money";
    static final String CREATE = "v1/settlements/requests/request_money";
    static final String CONFIRM = "v1/settlements/requests/confirm";
    private static final int PER_PAGE = 13;

    /** One request; amount in poisha. */
    public static final class Request {
        public final String id;
        public final String from;
        public final String to;
        public final long amount;
        public final String note;
        public String status = "pending";
        public String reason = "";
        /** The group it was asked in ("G" and the id of the group's first request). */
        String group;
        final Date createdAt = new Date();

        Request(String id, String from, String to, long amount, String note) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.amount = amount;
            this.note = note;
            this.group = "G" + id;
        }
    }

    private final List<Request> requests = new ArrayList<>();
    private final Wallet wallet;
    /** Requests each member may send in a day, and the people one request may go to. */
    public int dailyRequests = 10;
    public int perRequest = 5;
    /** Groups each member has sent, by number. */
    private final java.util.Map<String, Integer> sent = new java.util.HashMap<>();

    PaymentRequests(Wallet wallet) {
        this.wallet = wallet;
    }

    /** The member of number {@code from} asks {@code to} for the amount; its id. */
    public synchronized String ask(String from, String to, long amount, String note) {
        String id = "RQ" + (requests.size() + 1);
        requests.add(new Request(id, from, to, amount, note));
        return id;
    }

    public synchronized Request request(String id) {
        for (Request r : requests) if (r.id.equals(id)) return r;
        return null;
    }

    synchronized MockResponse route(Wallet.Account account, String method, String path, JsonObject body, int page, String wanted) {
        if (method.equals("GET") && path.equals("v1/settlements/requests/incoming")) return page(account, true, page, wanted);
        if (method.equals("GET") && path.equals("v1/settlements/requests/outgoing")) return page(account, false, page, null);
        if (method.equals("GET") && path.startsWith(GROUP)) return group(account, path.substring(GROUP.length()));
        if (method.equals("GET") && path.equals(LIMITS)) return limits(account);
        if (method.equals("POST") && path.equals(CREATE)) return create(account, body);
        if (method.equals("POST") && path.equals(CONFIRM)) return confirm(account, body);
        Request request = null;
        if (path.startsWith(VIEW)) request = request(path.substring(VIEW.length()));
        if (path.startsWith(REJECT)) request = request(path.substring(REJECT.length()));
        if (request == null || !request.to.equals(account.number) || request.status.equals("draft")) return null;
        if (method.equals("GET") && path.startsWith(VIEW)) return reply(view(request));
        if (!method.equals("PUT") || !path.startsWith(REJECT)) return null;
        if (!request.status.equals("pending")) return Wallet.walletError(422, "RNP422", "This request is no longer pending", null);
        String reason = StubServer.string(body, "reason");
        request.status = "rejected";
        request.reason = reason == null ? "" : reason;
        JsonObject status = new JsonObject();
        status.addProperty("status", "success");
        return reply(status);
    }

    private MockResponse page(Wallet.Account account, boolean incoming, int page, String status) {
        List<Request> mine = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if ((incoming ? r.to : r.from).equals(account.number) && !r.status.equals("draft") && (status == null || status.equals(r.status))) mine.add(r);
        }
        JsonArray data = new JsonArray();
        int first = (Math.max(page, 1) - 1) * PER_PAGE;
        for (int i = first; i < Math.min(first + PER_PAGE, mine.size()); i++) {
            data.add(incoming ? incoming(mine.get(i)) : outgoing(mine.get(i)));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("current_page", Math.max(page, 1));
        meta.addProperty("per_page", PER_PAGE);
        meta.addProperty("total", mine.size());
        meta.addProperty("total_page", (mine.size() + PER_PAGE - 1) / PER_PAGE);
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        reply.add("meta", meta);
        return StubServer.json(200, reply);
    }

    private static JsonObject times(Request r, JsonObject o) {
        o.addProperty("created_at", time(r.createdAt));
        o.addProperty("expired_at", time(new Date(r.createdAt.getTime() + 24L * 3600 * 1000)));
        o.addProperty("server_time", time(new Date()));
        o.addProperty("request_group_id", "G" + r.id);
        o.addProperty("request_type", "request_money");
        return o;
    }

    private static JsonObject incoming(Request r) {
        JsonObject o = times(r, new JsonObject());
        o.addProperty("request_id", r.id);
        o.addProperty("request_status", r.status);
        o.addProperty("requester_mobile", r.from);
        o.addProperty("requester_user_slug", "member-" + r.from);
        o.addProperty("requester_profile_url", "");
        return o;
    }

    private static JsonObject outgoing(Request r) {
        JsonObject o = times(r, new JsonObject());
        JsonArray to = new JsonArray();
        to.add(r.to);
        o.add("requests", to);
        return o;
    }

    private static JsonObject view(Request r) {
        JsonObject request = new JsonObject();
        request.addProperty("amount", r.amount);
        request.addProperty("fee", 0);
        request.addProperty("total_amount", r.amount);
        request.addProperty("mobile", r.to);
        request.addProperty("note", r.note == null ? "" : r.note);
        request.addProperty("profile_url", "");
        request.addProperty("reject_reason", r.reason);
        request.addProperty("request_status", r.status);
        request.addProperty("user_slug", "member-" + r.to);
        JsonObject requester = new JsonObject();
        requester.addProperty("mobile", r.from);
        requester.addProperty("paid_amount", r.status.equals("approved") ? r.amount : 0);
        requester.addProperty("payment_status", r.status);
        requester.addProperty("profile_url", "");
        requester.addProperty("user_slug", "member-" + r.from);
        JsonObject data = times(r, new JsonObject());
        data.add("request", request);
        data.add("requester", requester);
        return data;
    }

    /** The group of request {@code id} (its group is "G" and the id), to the member who asked it. */
    private MockResponse group(Wallet.Account account, String id) {
        Request r = request(id);
        if (r == null || !r.from.equals(account.number) || r.status.equals("draft")) return null;
        JsonObject data = view(r);
        JsonArray list = new JsonArray();
        for (Request each : requests) if (each.group.equals(r.group)) list.add(view(each).get("request"));
        data.remove("request");
        data.add("requests", list);
        return reply(data);
    }

    private int left(Wallet.Account account) {
        return dailyRequests - sent.getOrDefault(account.number, 0);
    }

    private MockResponse limits(Wallet.Account account) {
        JsonObject daily = new JsonObject();
        daily.addProperty("daily_count", dailyRequests);
        daily.addProperty("consumed_count", dailyRequests - left(account));
        JsonObject each = new JsonObject();
        each.addProperty("limit", perRequest);
        JsonObject limit = new JsonObject();
        limit.add("daily", daily);
        limit.add("per_transaction", each);
        JsonObject data = new JsonObject();
        data.add("limit", limit);
        return reply(data);
    }

    /** Drafts one request per person in the body, held until the PIN confirms the group. */
    private MockResponse create(Wallet.Account account, JsonObject body) {
        JsonArray asked = body != null && body.has("requests") ? body.getAsJsonArray("requests") : new JsonArray();
        if (left(account) <= 0) return Wallet.walletError(422, "RMDL422", "No requests left today", null);
        if (asked.size() == 0 || asked.size() > perRequest) return Wallet.walletError(422, "RMAL422", "Too many people", null);
        for (int i = 0; i < asked.size(); i++) {
            JsonObject one = asked.get(i).getAsJsonObject();
            long amount = one.has("amount") ? one.get("amount").getAsLong() : 0;
            if (amount < wallet.addMoneyMinimum || amount > wallet.addMoneyMaximum) {
                return Wallet.walletError(422, "RMAL422", "The amount is outside the limits", null);
            }
            String mobile = StubServer.string(one, "mobile");
            if (mobile == null || wallet.account(mobile) == null) return Wallet.walletError(404, "MUNF404", "No wallet has this number", null);
        }
        String group = null;
        for (int i = 0; i < asked.size(); i++) {
            JsonObject one = asked.get(i).getAsJsonObject();
            String id = ask(account.number, wallet.account(StubServer.string(one, "mobile")).number, one.get("amount").getAsLong(),
                    StubServer.string(one, "note"));
            Request r = request(id);
            r.status = "draft";
            if (group == null) group = r.group;
            r.group = group;
        }
        JsonObject data = new JsonObject();
        data.addProperty("request_group_id", group);
        return reply(data);
    }

    private MockResponse confirm(Wallet.Account account, JsonObject body) {
        String group = StubServer.string(body, "request_group_id");
        List<Request> drafts = new ArrayList<>();
        for (Request r : requests) if (r.group.equals(group) && r.from.equals(account.number) && r.status.equals("draft")) drafts.add(r);
        if (drafts.isEmpty()) return Wallet.walletError(404, "RGNF404", "No such request", null);
        if (!account.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        for (Request r : drafts) r.status = "pending";
        sent.merge(account.number, 1, Integer::sum);
        JsonObject status = new JsonObject();
        status.addProperty("status", "success");
        return reply(status);
    }

    private static String time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
