// Stand-in backend server: the wallet's merchant payment (the merchant a number belongs to, an invoice to it, the PIN
// that pays it), answering from the merchants it keeps and the wallet's balances.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * Merchants are added through {@link #add}. {@code GET v1/member/merchant/find-merchant} ({@code phone_number}): the
 * merchant with that number (404 MMNF404 when none). {@code POST v1/settlements/make-payment} ({@code amount} in
 * poisha, {@code merchant_id}, {@code terminal_id}, {@code note}): an invoice of the amount to the merchant, no fee, with
 * the payer's balance (404 MMNF404 for an unknown merchant, 422 CRMBE422 over the balance).
 * {@code POST v1/settlements/make-payment/confirm} ({@code invoice_id}, {@code pin}): the payer's PIN pays it: the amount
 * moves to the merchant and the payer's account records it under the invoice's id, which is the reply's
 * {@code transaction_id} (401 WIP401 for another PIN, 422 CRMBE422 when the balance no longer covers it, 404 STIDNF404
 * for an unknown invoice).
 * The wallet SDK's merchant payment (a host app's checkout hands the SDK a payment reference token, made by
 * {@link #paymentToken}): {@code POST v1/settlements/request-payment/confirm} ({@code Payment-Reference-Token},
 * {@code phone_number}, {@code pin}): the payer's PIN answers 401 W2FAR401 with the OTP's timings, the code going to the
 * number ({@link #code}; 401 WIP401 for another PIN, 422 CRMBE422 over the balance, 404 PRTNF404 for an unknown token);
 * {@code POST .../request-payment/verify} (the token, {@code otp}): the code pays it: the balance lowered, the
 * merchant's {@code received} grown, the payer's account recording it; the reply's {@code invoice_id} (401 WOTPMM401
 * for another code). With the payer's atom on and the device trusted, the PIN answers 422 SBNS422 with the account's atom
 * settings instead (its card, quick auth, the amount above which the card's code is asked, {@link #ATOM_THRESHOLD}), and
 * {@code POST .../request-payment/atom/confirm} (the token, {@code auth_type} pin and {@code pin}) pays it as the code
 * would (401 WIP401 for another PIN; only the PIN is served).
 */
public final class Merchants {

    /** A merchant: its number, name, address and what it has been paid (poisha). */
    public static final class Merchant {
        public final String id;
        public final String number;
        public final String name;
        public final String address;
        public long received;

        Merchant(String id, String number, String name, String address) {
            this.id = id;
            this.number = number;
            this.name = name;
            this.address = address;
        }
    }

    private final Map<String, Merchant> byNumber = new LinkedHashMap<>();
    /** Open invoices by id: the payer's number, the merchant's number, the amount and the note. */
    private final Map<String, String[]> invoices = new HashMap<>();
    /** SDK payments by reference token: the merchant's number and the amount. */
    private final Map<String, String[]> payments = new HashMap<>();
    /** The codes sent for SDK payments by reference token: the payer's number and the code. */
    private final Map<String, String[]> paymentCodes = new HashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** SDK payments offered to the payer's atom, by reference token: the payer's number. */
    private final Map<String, String> atomPayments = new HashMap<>();
    /** The amount (poisha) above which an atom payment asks for the card's code rather than the PIN. */
    public static final long ATOM_THRESHOLD = 500000;

    /** Adds a merchant with that number (id {@code M<number>}, one terminal {@code T<number>}). */
    public synchronized Merchant add(String number, String name, String address) {
        Merchant merchant = new Merchant("M" + number, number, name, address);
        byNumber.put(number, merchant);
        return merchant;
    }

    public synchronized Merchant merchant(String number) {
        return byNumber.get(number);
    }

    synchronized MockResponse find(String phone) {
        Merchant merchant = phone == null ? null : byNumber.get(phone);
        if (merchant == null) return Wallet.walletError(404, "MMNF404", "No merchant has this number", null);
        JsonObject data = new JsonObject();
        data.addProperty("account_status", "active");
        data.addProperty("merchant_id", merchant.id);
        data.addProperty("mobile", merchant.number);
        data.addProperty("name", merchant.name);
        data.addProperty("operator_code", merchant.number.substring(0, 3));
        data.addProperty("profile_url", "");
        data.addProperty("short_address", merchant.address);
        data.addProperty("terminal_id", "T" + merchant.number);
        return reply(data);
    }

    private Merchant byId(String id) {
        for (Merchant merchant : byNumber.values()) if (merchant.id.equals(id)) return merchant;
        return null;
    }

    synchronized MockResponse invoice(Wallet.Account payer, JsonObject body) {
        Merchant merchant = byId(StubServer.string(body, "merchant_id"));
        if (merchant == null) return Wallet.walletError(404, "MMNF404", "No such merchant", null);
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        if (amount > payer.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
        String note = StubServer.string(body, "note");
        String id = "MP" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        invoices.put(id, new String[] {payer.number, merchant.number, Long.toString(amount), note == null ? "" : note});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", 0);
        invoice.addProperty("total_amount", amount);
        invoice.addProperty("balance", payer.balance);
        invoice.addProperty("note", note == null ? "" : note);
        return reply(invoice);
    }

    synchronized MockResponse confirm(Wallet.Account payer, JsonObject body) {
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (invoice == null || !invoice[0].equals(payer.number)) return Wallet.walletError(404, "STIDNF404", "No such invoice", null);
        if (!payer.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
        long amount = Long.parseLong(invoice[2]);
        if (amount > payer.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
        invoices.remove(id);
        Merchant merchant = byNumber.get(invoice[1]);
        payer.balance -= amount;
        merchant.received += amount;
        payer.transaction("make_payment", "debit", amount, merchant.name, merchant.number);
        payer.transactions.get(payer.transactions.size() - 1).addProperty("invoice_id", id);
        JsonObject data = new JsonObject();
        data.addProperty("transaction_id", id);
        return reply(data);
    }

    /** A payment reference token for a checkout's payment of the amount (poisha) to the merchant with that number. */
    public synchronized String paymentToken(String merchantNumber, long amount) {
        String token = "PRT" + UUID.randomUUID().toString().substring(0, 12).toUpperCase();
        payments.put(token, new String[] {merchantNumber, Long.toString(amount)});
        return token;
    }

    /** The last code sent to the number for an SDK payment, or null. */
    public synchronized String code(String number) {
        for (String[] sent : paymentCodes.values()) if (sent[0].equals(number)) return sent[1];
        return null;
    }

    /** The SDK merchant payment's PIN and OTP steps; null for other requests. */
    synchronized MockResponse sdkPayment(Wallet wallet, String method, String path, String token, String device, JsonObject body) {
        if (!method.equals("POST") || !path.startsWith("v1/settlements/request-payment/")) return null;
        String[] payment = token == null ? null : payments.get(token);
        if (payment == null) return Wallet.walletError(404, "PRTNF404", "No such payment", null);
        long amount = Long.parseLong(payment[1]);
        if (path.endsWith("/atom/confirm")) {
            Wallet.Account payer = wallet.account(atomPayments.get(token));
            if (payer == null) return Wallet.walletError(422, "SFSNF422", "Confirm the payment with your PIN first", null);
            if (!"pin".equals(StubServer.string(body, "auth_type")) || !payer.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
            if (amount > payer.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
            atomPayments.remove(token);
            payer.atomPaymentsToday++;
            return pay(payer, token, payment);
        }
        if (path.endsWith("/confirm")) {
            Wallet.Account payer = wallet.account(StubServer.string(body, "phone_number"));
            if (payer == null || !payer.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
            if (amount > payer.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
            if (payer.atomEnabled && payer.trustedDevices.contains(device)) {
                atomPayments.put(token, payer.number);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", "SBNS422");
                reply.addProperty("title", "Pay with atom");
                reply.addProperty("status", 422);
                reply.add("atom", atom(payer));
                return StubServer.json(422, reply);
            }
            paymentCodes.put(token, new String[] {payer.number, String.format("%06d", random.nextInt(1000000))});
            return Wallet.walletError(401, "W2FAR401", "Enter the code sent to your number", WalletAuth.otpTimings());
        }
        if (!path.endsWith("/verify")) return null;
        String[] sent = paymentCodes.get(token);
        if (sent == null) return Wallet.walletError(422, "SFSNF422", "Confirm the payment with your PIN first", null);
        if (!sent[1].equals(StubServer.string(body, "otp"))) return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        Wallet.Account payer = wallet.account(sent[0]);
        if (amount > payer.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
        paymentCodes.remove(token);
        return pay(payer, token, payment);
    }

    /** The account's atom settings as the SDK payment's PIN step reads them. */
    private static JsonObject atom(Wallet.Account payer) {
        JsonObject card = null;
        for (JsonObject source : payer.fundSources) if (StubServer.string(source, "source_id").equals(payer.atomSource)) card = source;
        JsonObject atom = new JsonObject();
        atom.addProperty("atom_enabled", true);
        atom.addProperty("trusted_device", true);
        atom.addProperty("biometric_enabled", payer.quickAuthEnabled);
        atom.addProperty("atomic_threshold_amount", ATOM_THRESHOLD);
        atom.addProperty("atom_beneficiary_mask", card == null ? "" : StubServer.string(card, "account_no_masked"));
        atom.addProperty("atom_beneficiary_icon", card == null ? "" : StubServer.string(card, "icon"));
        atom.addProperty("atom_card_type", card == null ? "" : StubServer.string(card, "source_type_channel"));
        return atom;
    }

    /** Pays the SDK payment: the payer's balance lowered, the merchant's received grown, the invoice recorded. */
    private MockResponse pay(Wallet.Account payer, String token, String[] payment) {
        long amount = Long.parseLong(payment[1]);
        payments.remove(token);
        Merchant merchant = byNumber.get(payment[0]);
        payer.balance -= amount;
        merchant.received += amount;
        payer.transaction("make_payment", "debit", amount, merchant.name, merchant.number);
        String id = "MP" + token.substring(3, 11);
        payer.transactions.get(payer.transactions.size() - 1).addProperty("invoice_id", id);
        JsonObject data = new JsonObject();
        data.addProperty("invoice_id", id);
        data.addProperty("success", true);
        return reply(data);
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
