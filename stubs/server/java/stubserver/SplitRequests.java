// Stand-in backend server: the wallet's split of a paid transaction among members (its limits, the split request
// and the PIN that sends it), answering from the wallet's accounts and payment requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/settlements/limits/requests/split_pay_request}: how many splits an account may make a day
 * ({@link #dailyCount}), how many it has made, and how many receivers one may have ({@link #perSplit}).
 * {@code POST v1/settlements/requests/split_pay_request} ({@code order_invoice_id}, {@code subject_note},
 * {@code requests}: each {@code mobile}, {@code amount} in poisha, {@code note}): a pending group asking the receivers
 * for their shares of one of the account's transactions whose {@code split_pay} is {@code eligible} (404 STIDNF404
 * otherwise, 404 MUNF404 for a number no wallet has). {@code POST v1/settlements/requests/confirm}
 * ({@code request_group_id}, {@code pin}): the account's PIN sends the group: each receiver is asked in
 * {@link PaymentRequests} and the transaction's split becomes {@code consumed} with the group's id (401 WIP401 for
 * another PIN).
 */
public final class SplitRequests {

    public int dailyCount = 5;
    public int perSplit = 5;
    /** Splits sent, by account number. */
    private final Map<String, Integer> made = new HashMap<>();
    /** Pending groups by id: the account's number, the invoice id, the subject, then number, amount, note each. */
    private final Map<String, List<String>> groups = new HashMap<>();
    private int groupCount;

    synchronized MockResponse route(Wallet wallet, Wallet.Account account, String method, String path, JsonObject body) {
        switch (method + " " + path) {
            case "GET v1/settlements/limits/requests/split_pay_request": return limits(account);
            case "POST v1/settlements/requests/split_pay_request": return create(wallet, account, body);
            // Groups this class made; PaymentRequests confirms the others (request money).
            case "POST v1/settlements/requests/confirm":
                return groups.containsKey(StubServer.string(body, "request_group_id")) ? confirm(wallet, account, body) : null;
            default: return null;
        }
    }

    private MockResponse limits(Wallet.Account account) {
        JsonObject daily = new JsonObject();
        daily.addProperty("consumed_count", made.getOrDefault(account.number, 0));
        daily.addProperty("daily_count", dailyCount);
        JsonObject per = new JsonObject();
        per.addProperty("limit", perSplit);
        JsonObject limit = new JsonObject();
        limit.add("daily", daily);
        limit.add("per", per);
        JsonObject data = new JsonObject();
        data.add("limit", limit);
        return reply(data);
    }

    private static JsonObject transaction(Wallet.Account account, String invoiceId) {
        for (JsonObject t : account.transactions) {
            if (t.get("invoice_id").getAsString().equals(invoiceId)) return t;
        }
        return null;
    }

    private MockResponse create(Wallet wallet, Wallet.Account account, JsonObject body) {
        String invoiceId = StubServer.string(body, "order_invoice_id");
        JsonObject paid = invoiceId == null ? null : transaction(account, invoiceId);
        if (paid == null || !paid.has("split_pay") || !paid.get("split_pay").getAsString().equals("eligible")) {
            return Wallet.walletError(404, "STIDNF404", "No such transaction to split", null);
        }
        String subject = StubServer.string(body, "subject_note");
        List<String> group = new ArrayList<>(List.of(account.number, invoiceId, subject == null ? "" : subject));
        for (JsonElement e : body.getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            String number = StubServer.string(r, "mobile");
            if (number == null || wallet.account(number) == null) return Wallet.walletError(404, "MUNF404", "No wallet has this number", null);
            String note = StubServer.string(r, "note");
            group.add(number);
            group.add(Long.toString(r.get("amount").getAsLong()));
            group.add(note == null ? "" : note);
        }
        String id = "SP" + (++groupCount);
        groups.put(id, group);
        JsonObject meta = new JsonObject();
        meta.addProperty("order_amount", paid.get("amount").getAsLong());
        meta.addProperty("order_invoice_id", invoiceId);
        meta.addProperty("subject_note", group.get(2));
        JsonObject data = new JsonObject();
        data.add("meta", meta);
        data.addProperty("request_group_id", id);
        data.add("requests", new JsonArray());
        return reply(data);
    }

    private MockResponse confirm(Wallet wallet, Wallet.Account account, JsonObject body) {
        String id = StubServer.string(body, "request_group_id");
        List<String> group = id == null ? null : groups.get(id);
        if (group == null || !group.get(0).equals(account.number)) return Wallet.walletError(404, "SRNF404", "No such split request", null);
        if (!account.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        groups.remove(id);
        for (int i = 3; i + 2 < group.size(); i += 3) {
            String note = group.get(i + 2).isEmpty() ? group.get(2) : group.get(i + 2);
            wallet.paymentRequests().ask(account.number, group.get(i), Long.parseLong(group.get(i + 1)), note);
        }
        JsonObject paid = transaction(account, group.get(1));
        paid.addProperty("split_pay", "consumed");
        paid.addProperty("request_group_id", id);
        made.merge(account.number, 1, Integer::sum);
        return reply(new JsonObject());
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
