// Stand-in backend server: the wallet's send money (the member a number belongs to, an invoice, the PIN that pays it),
// answering from the wallet's accounts and balances.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/member/find-member} ({@code phone_number}): the wallet member with that number, slug
 * {@code member-<number>} (404 MUNF404 when none). {@code POST v1/settlements/send-money} ({@code amount} in poisha,
 * {@code note}, {@code receiver_slug}, {@code request_id} of a pending payment request that member asked of the
 * sender): an invoice of the amount to that member, no fee, with the sender's balance (422 CRMBE422 when the amount is
 * over the balance, 404 MUNF404 for an unknown member, 422 RNP422 for a request not pending); paid, it is approved.
 * {@code POST v1/settlements/send-money/confirm} ({@code invoice_id}, {@code pin}): the sender's PIN pays it: the
 * amount moves to the receiver and both accounts record the transaction under the invoice's id (401 WIP401 for another
 * PIN, 422 CRMBE422 when the balance no longer covers it, 404 STIDNF404 for an unknown invoice).
 */
public final class SendMoney {

    /** Open invoices by id: the sender's number, the receiver's number, the amount and the note. */
    private final Map<String, String[]> invoices = new HashMap<>();

    synchronized MockResponse findMember(Wallet wallet, String phone) {
        Wallet.Account member = phone == null ? null : wallet.account(phone);
        if (member == null) return Wallet.walletError(404, "MUNF404", "No wallet has this number", null);
        JsonObject data = new JsonObject();
        data.addProperty("account_status", "active");
        data.addProperty("mobile", member.number);
        data.addProperty("name", member.name);
        data.addProperty("profile_url", "");
        data.addProperty("user_slug", "member-" + member.number);
        return reply(data);
    }

    synchronized MockResponse invoice(Wallet wallet, Wallet.Account sender, JsonObject body) {
        String slug = StubServer.string(body, "receiver_slug");
        Wallet.Account receiver = slug == null || !slug.startsWith("member-") ? null : wallet.account(slug.substring(7));
        if (receiver == null) return Wallet.walletError(404, "MUNF404", "No wallet has this number", null);
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        if (amount > sender.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
        String note = StubServer.string(body, "note");
        // A payment request asked of the sender by the receiver is paid by this money.
        String requestId = StubServer.string(body, "request_id");
        PaymentRequests.Request request = requestId == null ? null : wallet.paymentRequests().request(requestId);
        if (requestId != null && (request == null || !request.to.equals(sender.number) || !request.from.equals(receiver.number)
                || !request.status.equals("pending"))) {
            return Wallet.walletError(422, "RNP422", "This request is no longer pending", null);
        }
        String id = "SM" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        invoices.put(id, new String[] {sender.number, receiver.number, Long.toString(amount), note == null ? "" : note, requestId});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", 0);
        invoice.addProperty("total_amount", amount);
        invoice.addProperty("balance", sender.balance);
        invoice.addProperty("note", note == null ? "" : note);
        return reply(invoice);
    }

    synchronized MockResponse confirm(Wallet wallet, Wallet.Account sender, JsonObject body) {
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (invoice == null || !invoice[0].equals(sender.number)) return Wallet.walletError(404, "STIDNF404", "No such invoice", null);
        if (!sender.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        long amount = Long.parseLong(invoice[2]);
        if (amount > sender.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
        invoices.remove(id);
        Wallet.Account receiver = wallet.account(invoice[1]);
        sender.balance -= amount;
        receiver.balance += amount;
        sender.transaction("send_money", "debit", amount, receiver.name, receiver.number);
        sender.transactions.get(sender.transactions.size() - 1).addProperty("invoice_id", id);
        sender.transactions.get(sender.transactions.size() - 1).addProperty("note", invoice[3]);
        receiver.transaction("send_money", "credit", amount, sender.name, sender.number);
        receiver.transactions.get(receiver.transactions.size() - 1).addProperty("invoice_id", id);
        receiver.transactions.get(receiver.transactions.size() - 1).addProperty("note", invoice[3]);
        if (invoice[4] != null) wallet.paymentRequests().request(invoice[4]).status = "approved";
        JsonObject data = new JsonObject();
        data.addProperty("invoice_id", id);
        data.addProperty("otp_required", false);
        data.addProperty("status", "success");
        return reply(data);
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
