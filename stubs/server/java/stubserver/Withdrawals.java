// Stand-in backend server: the wallet's withdrawals to a bank account or a mobile wallet (invoice, then the wallet's PIN
// and the code sent to the number), answering from the wallet's accounts and balances.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code POST v1/settlements/withdrawals/bank} ({@code amount} in poisha, {@code source_id}): an invoice of the amount
 * to one of the account's bank sources, within the wallet's limits (422 WALV422 outside them, 422 CRMBE422 over the
 * balance), no fee. {@code POST .../bank/confirm} ({@code invoice_id}, {@code pin}): the wallet's PIN answers 401
 * W2FAR401 with the OTP's timings and a challenge ({@code Ppay-Challenge-Token}) whose code goes to the number (401
 * WIP401 for another PIN); {@code POST .../bank/verify} ({@code invoice_id}, {@code otp}, the challenge): the code
 * lowers the balance by the amount and records the transaction under the invoice's id (401 WOTPMM401 for another code).
 * {@code GET v1/settlements/withdrawals/atm-list}: the ATM booths of {@link #booth}, activated or not.
 * ATM: {@code POST v1/settlements/withdrawals} ({@code amount}, {@code source_id} an activated booth): an invoice with
 * the booth's charge; {@code .../confirm} and {@code .../verify} as the bank's, the code making the wallet's pending ATM
 * withdrawal (balance lowered, a withdraw code); {@code GET .../withdrawals/status/{id}}: that withdrawal's status.
 * MFS: {@code GET .../withdrawals/mfs-list} (the wallets of {@link #mfs}); {@code POST .../withdrawals/mfs/nagad}
 * ({@code amount}, {@code source_id} one of those wallets, {@code phone_number}, {@code save_number},
 * {@code beneficiary_name}): an invoice as the bank's, with the wallet's charge; {@code .../mfs/nagad/confirm} as the
 * bank's; {@code .../verify}: the code lowers the balance by amount and charge, records the transaction under the
 * invoice's id, saves the number as a withdraw account when asked and answers the invoice.
 */
public final class Withdrawals {

    /** Open invoices by id: the account number, the source and the amount. */
    private final Map<String, String[]> invoices = new HashMap<>();
    /** Open challenges by token: the account number, the invoice id and the code sent. */
    private final Map<String, String[]> challenges = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    private final java.util.List<JsonObject> booths = new java.util.ArrayList<>();
    private final java.util.List<JsonObject> mfsList = new java.util.ArrayList<>();

    /** Adds a mobile wallet money can be withdrawn to (charge in percent; previousCharge null when none). */
    public synchronized Withdrawals mfs(String id, String name, float charge, Float previousCharge) {
        JsonObject mfs = new JsonObject();
        mfs.addProperty("id", id);
        mfs.addProperty("name", name);
        mfs.addProperty("icon_url", "");
        mfs.addProperty("charge", charge);
        mfs.addProperty("previous_charge", previousCharge);
        mfsList.add(mfs);
        return this;
    }

    /** Adds an ATM booth (charge in percent; previousCharge null when none). */
    public synchronized Withdrawals booth(String id, String name, float charge, Float previousCharge, boolean activated) {
        JsonObject booth = new JsonObject();
        booth.addProperty("id", id);
        booth.addProperty("name", name);
        booth.addProperty("bank_name", name);
        booth.addProperty("previous_charge", previousCharge);
        booth.addProperty("charge", charge);
        booth.addProperty("charge_type", "percent");
        booth.addProperty("icon_url", "");
        booth.addProperty("is_activated", activated);
        booths.add(booth);
        return this;
    }

    /** The last withdrawal code sent to the number. */
    public synchronized String code(String number) {
        return lastCodes.get(number);
    }

    /** The reply to a withdrawal request of the signed-in account, or null when the path is no withdrawal's. */
    synchronized MockResponse route(Wallet wallet, Wallet.Account account, String method, String path, String token, JsonObject body) {
        if (account == null) return null;
        if ((method + " " + path).equals("GET v1/settlements/withdrawals/atm-list")) {
            JsonObject data = new JsonObject();
            com.google.gson.JsonArray banks = new com.google.gson.JsonArray();
            booths.forEach(banks::add);
            data.add("banks", banks);
            return reply(data);
        }
        if ((method + " " + path).equals("GET v1/settlements/withdrawals/mfs-list")) {
            JsonObject data = new JsonObject();
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            mfsList.forEach(items::add);
            data.add("items", items);
            return reply(data);
        }
        if (method.equals("GET") && path.startsWith("v1/settlements/withdrawals/status/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonObject status = new JsonObject();
            account.withdrawals.stream().filter(w -> id.equals(StubServer.string(w, "id")))
                    .forEach(w -> status.addProperty("status", StubServer.string(w, "status")));
            return status.size() == 0 ? Wallet.walletError(404, "WNF404", "No such withdrawal", null) : reply(status);
        }
        if (!method.equals("POST")) return null;
        switch (path) {
            case "v1/settlements/withdrawals/bank": return invoice(wallet, account, body);
            case "v1/settlements/withdrawals/bank/confirm": return confirm(account, body);
            case "v1/settlements/withdrawals/bank/verify": return verify(account, token, body);
            case "v1/settlements/withdrawals": return atmInvoice(account, body);
            case "v1/settlements/withdrawals/confirm": return confirm(account, body);
            case "v1/settlements/withdrawals/verify": return verifyAtm(wallet, account, token, body);
            case "v1/settlements/withdrawals/mfs/nagad": return mfsInvoice(wallet, account, body);
            case "v1/settlements/withdrawals/mfs/nagad/confirm": return confirm(account, body);
            case "v1/settlements/withdrawals/mfs/nagad/verify": return verifyMfs(account, token, body);
            default: return null;
        }
    }

    private MockResponse invoice(Wallet wallet, Wallet.Account account, JsonObject body) {
        String source = StubServer.string(body, "source_id");
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        if (account.beneficiaries.stream().noneMatch(s -> source != null && source.equals(StubServer.string(s, "source_id"))
                && "bank".equals(StubServer.string(s, "source_type")))) {
            return Wallet.walletError(422, "SFSNF422", "No such bank account", null);
        }
        if (amount < wallet.addMoneyMinimum || amount > wallet.addMoneyMaximum) {
            return Wallet.walletError(422, "WALV422", "The amount is outside the limits", null);
        }
        if (amount > account.balance) return Wallet.walletError(422, "CRMBE422", "Insufficient balance", null);
        String id = "wd-" + UUID.randomUUID();
        invoices.put(id, new String[] {account.number, source, Long.toString(amount)});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", 0);
        invoice.addProperty("total_amount", amount);
        invoice.addProperty("balance", account.balance);
        return reply(invoice);
    }

    private MockResponse mfsInvoice(Wallet wallet, Wallet.Account account, JsonObject body) {
        String source = StubServer.string(body, "source_id");
        String phone = StubServer.string(body, "phone_number");
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        JsonObject mfs = mfsList.stream().filter(m -> m.get("id").getAsString().equals(source)).findFirst().orElse(null);
        if (mfs == null || phone == null) return Wallet.walletError(422, "SFSNF422", "No such mobile wallet", null);
        if (amount < wallet.addMoneyMinimum || amount > wallet.addMoneyMaximum) {
            return Wallet.walletError(422, "PNTLAE422", "The amount is outside the limits", null);
        }
        long fee = Math.round(amount * mfs.get("charge").getAsDouble() / 100);
        if (amount + fee > account.balance) return Wallet.walletError(422, "CRMBE422", "Insufficient balance", null);
        String id = "mfs-" + UUID.randomUUID();
        boolean save = body.has("save_number") && body.get("save_number").getAsBoolean();
        invoices.put(id, new String[] {account.number, source, Long.toString(amount), mfs.get("name").getAsString(), phone,
                save ? StubServer.string(body, "beneficiary_name") : null, Long.toString(fee)});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", fee);
        invoice.addProperty("total_amount", amount + fee);
        invoice.addProperty("balance", account.balance);
        return reply(invoice);
    }

    /** The code of an MFS invoice lowers the balance and records the withdrawal; the number is kept when asked. */
    private MockResponse verifyMfs(Wallet.Account account, String token, JsonObject body) {
        String[] challenge = token == null ? null : challenges.get(token);
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (challenge == null || invoice == null || invoice.length < 7 || !challenge[0].equals(account.number)
                || !challenge[1].equals(id)) {
            return Wallet.walletError(422, "SFSNF422", "No such invoice or challenge", null);
        }
        if (!challenge[2].equals(StubServer.string(body, "otp"))) return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        long amount = Long.parseLong(invoice[2]);
        long fee = Long.parseLong(invoice[6]);
        if (amount + fee > account.balance) return Wallet.walletError(422, "SBNS422", "Insufficient balance", null);
        challenges.remove(token);
        invoices.remove(id);
        account.balance -= amount + fee;
        account.transaction("withdraw_money", "debit", amount, invoice[3], invoice[4]);
        account.transactions.get(account.transactions.size() - 1).addProperty("invoice_id", id);
        account.transactions.get(account.transactions.size() - 1).addProperty("fee", fee);
        if (invoice[5] != null) account.beneficiary(id, "mfs", invoice[1], invoice[4], invoice[5]);
        JsonObject withdraw = new JsonObject();
        withdraw.addProperty("withdraw_bank_icon_url", "");
        withdraw.addProperty("withdraw_bank_name", invoice[3]);
        withdraw.addProperty("destination_mask", invoice[4]);
        withdraw.addProperty("withdraw_channel", invoice[1]);
        withdraw.addProperty("withdraw_type", "mfs");
        JsonObject paid = new JsonObject();
        paid.addProperty("id", id);
        paid.addProperty("amount", amount);
        paid.addProperty("fee", fee);
        paid.addProperty("total_amount", amount + fee);
        paid.addProperty("currency", "BDT");
        paid.addProperty("invoice_type", "withdraw_money");
        paid.addProperty("status", "success");
        paid.addProperty("transaction_id", id);
        paid.addProperty("user_slug", account.number);
        paid.add("withdraw_money", withdraw);
        JsonObject data = new JsonObject();
        data.add("invoice", paid);
        return reply(data);
    }

    private MockResponse atmInvoice(Wallet.Account account, JsonObject body) {
        String source = StubServer.string(body, "source_id");
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        JsonObject booth = booths.stream().filter(b -> b.get("id").getAsString().equals(source)
                && b.get("is_activated").getAsBoolean()).findFirst().orElse(null);
        if (booth == null) return Wallet.walletError(422, "SFSNF422", "No such ATM booth", null);
        long fee = Math.round(amount * booth.get("charge").getAsDouble() / 100);
        if (amount <= 0 || amount + fee > account.balance) return Wallet.walletError(422, "CRMBE422", "Insufficient balance", null);
        String id = "atm-" + UUID.randomUUID();
        invoices.put(id, new String[] {account.number, source, Long.toString(amount + fee), booth.get("bank_name").getAsString(),
                Long.toString(amount)});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", fee);
        invoice.addProperty("total_amount", amount + fee);
        invoice.addProperty("balance", account.balance);
        return reply(invoice);
    }

    /** The code of an ATM invoice makes the wallet's pending ATM withdrawal of its total; its withdraw code is shown. */
    private MockResponse verifyAtm(Wallet wallet, Wallet.Account account, String token, JsonObject body) {
        String[] challenge = token == null ? null : challenges.get(token);
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (challenge == null || invoice == null || invoice.length < 5 || !challenge[0].equals(account.number)
                || !challenge[1].equals(id)) {
            return Wallet.walletError(422, "SFSNF422", "No such invoice or challenge", null);
        }
        if (!challenge[2].equals(StubServer.string(body, "otp"))) return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        JsonObject w = wallet.withdraw(account.number, "atm", invoice[3], Long.parseLong(invoice[4]),
                Long.parseLong(invoice[2]) - Long.parseLong(invoice[4]));
        if (w == null) return Wallet.walletError(422, "CRMBE422", "Insufficient balance", null);
        challenges.remove(token);
        invoices.remove(id);
        JsonObject result = new JsonObject();
        result.addProperty("amount", Long.parseLong(invoice[4]));
        result.addProperty("code_expire_in", w.get("timeout").getAsLong());
        result.addProperty("withdraw_code", StubServer.string(w, "qr_code"));
        result.addProperty("invoice_id", StubServer.string(w, "id"));
        result.addProperty("bank_name", invoice[3]);
        return reply(result);
    }

    private MockResponse confirm(Wallet.Account account, JsonObject body) {
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (invoice == null || !invoice[0].equals(account.number)) return Wallet.walletError(422, "SFSNF422", "No such invoice", null);
        if (!account.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        String token = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        challenges.put(token, new String[] {account.number, id, code});
        lastCodes.put(account.number, code);
        return Wallet.walletError(401, "W2FAR401", "Enter the code sent to your number", WalletAuth.otpTimings())
                .setHeader("Ppay-Challenge-Token", token);
    }

    private MockResponse verify(Wallet.Account account, String token, JsonObject body) {
        String[] challenge = token == null ? null : challenges.get(token);
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (challenge == null || invoice == null || !challenge[0].equals(account.number) || !challenge[1].equals(id)) {
            return Wallet.walletError(422, "SFSNF422", "No such invoice or challenge", null);
        }
        if (!challenge[2].equals(StubServer.string(body, "otp"))) return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        long amount = Long.parseLong(invoice[2]);
        if (amount > account.balance) return Wallet.walletError(422, "CRMBE422", "Insufficient balance", null);
        challenges.remove(token);
        invoices.remove(id);
        account.balance -= amount;
        String[] bank = account.beneficiaries.stream().filter(s -> invoice[1].equals(StubServer.string(s, "source_id")))
                .map(s -> new String[] {StubServer.string(s, "bank_name"), StubServer.string(s, "account_no_masked")})
                .findFirst().orElse(new String[] {"", ""});
        account.transaction("withdraw_money", "debit", amount, bank[0], bank[1]);
        account.transactions.get(account.transactions.size() - 1).addProperty("invoice_id", id);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("status", "success");
        return reply(result);
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply);
    }
}
