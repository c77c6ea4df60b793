// Stand-in backend server: the wallet's add money from a saved card (invoice with its fee, then the card's CVV),
// answering from the wallet's accounts and balances.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code POST v1/settlements/add-fund/fee} ({@code amount} in poisha, {@code source_id}): an invoice of the amount
 * from one of the account's sources, within the wallet's add-money limits (422 WALV422 outside them), no fee.
 * {@code POST v1/settlements/add-fund/card/saved} ({@code invoice_id}, {@code cvv}, {@code source_id}): pays the
 * invoice from the card, raising the balance by its amount; an unknown invoice or source answers 422 SFSNF422, a CVV
 * of other than three or four digits an unsuccessful result.
 * {@code POST v1/settlements/add-fund/bank} gives the same invoice from a bank account; {@code POST
 * v1/settlements/add-fund/bank/confirm} ({@code invoice_id}, {@code pin}) pays it with the wallet's PIN, raising the
 * invoice (401 WIP401 for another PIN, 422 SFSNF422 for an unknown invoice) and answers 401 W2FAR401 with the OTP's
 * timings and a challenge ({@code Ppay-Challenge-Token}); {@code POST v1/settlements/add-fund/bank/verify} ({@code
 * invoice_id}, {@code otp}, the challenge) pays it with the code sent to the number, raising the balance (401
 * WOTPMM401 for another code).
 */
public final class AddFund {

    /** Open invoices by id: the account number, the source and the amount. */
    private final Map<String, String[]> invoices = new HashMap<>();
    /** Open bank challenges by token: the account number, the invoice id and the code sent. */
    private final Map<String, String[]> challenges = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    /** The last add-money code sent to the number. */
    public synchronized String code(String number) {
        return lastCodes.get(number);
    }

    MockResponse fee(Wallet wallet, Wallet.Account account, JsonObject body) {
        String source = StubServer.string(body, "source_id");
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        if (find(account, source) == null) return Wallet.walletError(422, "SFSNF422", "No such funding source", null);
        if (amount < wallet.addMoneyMinimum || amount > wallet.addMoneyMaximum) {
            return Wallet.walletError(422, "WALV422", "The amount is outside the limits", null);
        }
        String id = "af-" + UUID.randomUUID();
        invoices.put(id, new String[] {account.number, source, Long.toString(amount)});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", 0);
        invoice.addProperty("total", amount);
        invoice.addProperty("total_amount", amount);
        invoice.addProperty("balance", account.balance);
        return reply(invoice);
    }

    MockResponse cardSaved(Wallet.Account account, JsonObject body) {
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        String source = StubServer.string(body, "source_id");
        if (invoice == null || !invoice[0].equals(account.number) || !invoice[1].equals(source) || find(account, source) == null) {
            return Wallet.walletError(422, "SFSNF422", "No such invoice or funding source", null);
        }
        String cvv = StubServer.string(body, "cvv");
        boolean paid = cvv != null && cvv.matches("\\d{3,4}");
        if (paid) {
            invoices.remove(id);
            account.balance += Long.parseLong(invoice[2]);
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("invoice_type", "add_fund");
        result.addProperty("status", paid ? "success" : "failed");
        result.addProperty("user_slug", "wallet-" + account.number);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return reply(data);
    }

    MockResponse bankConfirm(Wallet.Account account, JsonObject body) {
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (invoice == null || !invoice[0].equals(account.number) || find(account, invoice[1]) == null) {
            return Wallet.walletError(422, "SFSNF422", "No such invoice or funding source", null);
        }
        if (!account.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        String token = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        challenges.put(token, new String[] {account.number, id, code});
        lastCodes.put(account.number, code);
        return Wallet.walletError(401, "W2FAR401", "Enter the code sent to your number", WalletAuth.otpTimings())
                .setHeader("Ppay-Challenge-Token", token);
    }

    synchronized MockResponse bankVerify(Wallet.Account account, String token, JsonObject body) {
        String[] challenge = token == null ? null : challenges.get(token);
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (challenge == null || invoice == null || !challenge[0].equals(account.number) || !challenge[1].equals(id)) {
            return Wallet.walletError(422, "SFSNF422", "No such invoice or challenge", null);
        }
        if (!challenge[2].equals(StubServer.string(body, "otp"))) return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        challenges.remove(token);
        invoices.remove(id);
        account.balance += Long.parseLong(invoice[2]);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("status", "success");
        return reply(result);
    }

    private static JsonObject find(Wallet.Account account, String source) {
        for (JsonObject each : account.fundSources) {
            if (source != null && source.equals(StubServer.string(each, "source_id"))) return each;
        }
        return null;
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply);
    }
}
