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
 * from one of the account's sources, within the wallet's add-money limits (422 WALV422 outside them), with the wallet's
 * add-money fee on top.
 * {@code POST v1/settlements/add-fund/card/saved} ({@code invoice_id}, {@code cvv}, {@code source_id}): pays the
 * invoice from the card, raising the balance by its amount (each payment here is recorded as an add_money transaction
 * with its fee); an unknown invoice or source answers 422 SFSNF422, a CVV of other than three or four digits an
 * unsuccessful result.
 * {@code POST v1/settlements/add-fund/bank} gives the same invoice from a bank account; {@code POST
 * v1/settlements/add-fund/bank/confirm} ({@code invoice_id}, {@code pin}) pays it with the wallet's PIN, raising the
 * invoice (401 WIP401 for another PIN, 422 SFSNF422 for an unknown invoice) and answers 401 W2FAR401 with the OTP's
 * timings and a challenge ({@code Ppay-Challenge-Token}); {@code POST v1/settlements/add-fund/bank/verify} ({@code
 * invoice_id}, {@code otp}, the challenge) pays it with the code sent to the number, raising the balance (401
 * WOTPMM401 for another code).
 */
public final class AddFund {

    /** Open invoices by id: the account number, the source, the amount and its fee. */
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
        // A card to connect: source "card" and its type, a provider the card channel offers.
        if (source == null && "card".equals(StubServer.string(body, "source"))) {
            String type = StubServer.string(body, "type");
            source = account.cardProviders.contains(type) ? "card:" + type : null;
            if (source == null) return Wallet.walletError(422, "SFSNF422", "No such card type", null);
        } else if (find(account, source) == null) return Wallet.walletError(422, "SFSNF422", "No such funding source", null);
        if (amount < wallet.addMoneyMinimum || amount > wallet.addMoneyMaximum) {
            return Wallet.walletError(422, "WALV422", "The amount is outside the limits", null);
        }
        String id = "af-" + UUID.randomUUID();
        invoices.put(id, new String[] {account.number, source, Long.toString(amount), Long.toString(wallet.addMoneyFee(amount))});
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id);
        invoice.addProperty("amount", amount);
        invoice.addProperty("fee", wallet.addMoneyFee(amount));
        invoice.addProperty("total", amount + wallet.addMoneyFee(amount));
        invoice.addProperty("total_amount", amount + wallet.addMoneyFee(amount));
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
            credit(account, id, invoice, find(account, source));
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
        credit(account, id, invoice, find(account, invoice[1]));
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("status", "success");
        return reply(result);
    }

    /** Base path of the stand-in card gateway's pages. */
    static final String GATEWAY = "gateway/card/";
    /** Where the gateway sends the payer back: the app reads invoice_id and status off it. */
    static final String RETURN_URL = "https://gateway.return/card";
    /** Cards waiting for the gateway, by invoice: the account number, the type, the masked number, the holder. */
    private final Map<String, String[]> pendingCards = new HashMap<>();

    static com.google.gson.JsonArray cardProviders(Wallet.Account account) {
        com.google.gson.JsonArray providers = new com.google.gson.JsonArray();
        for (String type : account.cardProviders) {
            JsonObject provider = new JsonObject();
            provider.addProperty("active", true);
            provider.addProperty("card_length", "amex".equals(type) ? 15 : 16);
            provider.addProperty("code", type);
            provider.addProperty("cvc_length", "amex".equals(type) ? 4 : 3);
            provider.addProperty("icon_url", "");
            provider.addProperty("name", type);
            providers.add(provider);
        }
        return providers;
    }

    /**
     * {@code POST v1/settlements/fund-sources/card} ({@code invoice_id} of a card invoice, {@code type},
     * {@code account_name}, {@code card_info}: the card's JSON, RSA-OAEP SHA-256 with the server's key): a valid card
     * (Luhn, not expired, three or four CVC digits) waits for the gateway, whose page this answers; else 422 SICN422.
     */
    synchronized MockResponse connectCard(Wallet.Account account, JsonObject body, String baseUrl) {
        String id = StubServer.string(body, "invoice_id");
        String[] invoice = id == null ? null : invoices.get(id);
        if (invoice == null || !invoice[0].equals(account.number) || !invoice[1].equals("card:" + StubServer.string(body, "type"))) {
            return Wallet.walletError(422, "SID422", "No such invoice", null);
        }
        JsonObject card;
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, AutoPay.privateKey(), new javax.crypto.spec.OAEPParameterSpec("SHA-256", "MGF1",
                    java.security.spec.MGF1ParameterSpec.SHA256, javax.crypto.spec.PSource.PSpecified.DEFAULT));
            byte[] plain = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(StubServer.string(body, "card_info")));
            card = com.google.gson.JsonParser.parseString(new String(plain, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return Wallet.walletError(422, "SICN422", "The card details could not be read", null);
        }
        String number = StubServer.string(card, "card_number");
        String expiry = StubServer.string(card, "card_expiry");
        String cvv = StubServer.string(card, "cvv");
        if (number == null || !luhn(number) || expiry == null || !notExpired(expiry) || cvv == null || !cvv.matches("\\d{3,4}")) {
            return Wallet.walletError(422, "SICN422", "Invalid card", null);
        }
        String masked = number.substring(0, 4) + " **** " + number.substring(number.length() - 4);
        pendingCards.put(id, new String[] {account.number, invoice[1].substring(5), masked, StubServer.string(body, "account_name")});
        JsonObject message = new JsonObject();
        message.addProperty("text", baseUrl + GATEWAY + id);
        JsonObject reply = new JsonObject();
        reply.add("data", new JsonObject());
        reply.addProperty("network_code", 200);
        reply.add("message", message);
        return StubServer.json(200, reply);
    }

    /** {@code GET gateway/card/{invoice}}: pays a waiting card's invoice, connects the card, redirects (302) with the result. */
    synchronized MockResponse gateway(Wallet wallet, String id) {
        String[] card = pendingCards.remove(id);
        String[] invoice = card == null ? null : invoices.remove(id);
        Wallet.Account account = invoice == null ? null : wallet.account(card[0]);
        if (account == null) return new MockResponse().setResponseCode(302).setHeader("Location", RETURN_URL + "?invoice_id=" + id + "&status=REJECTED");
        account.fundSource("card-" + id, "card", card[1], card[2], true);
        credit(account, id, invoice, account.fundSources.get(account.fundSources.size() - 1));
        return new MockResponse().setResponseCode(302).setHeader("Location", RETURN_URL + "?invoice_id=" + id + "&status=ACCEPTED");
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** MM/YY, this month or later. */
    private static boolean notExpired(String expiry) {
        if (!expiry.matches("\\d{2}/\\d{2}")) return false;
        java.time.YearMonth given = java.time.YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)));
        return !given.isBefore(java.time.YearMonth.now());
    }

    /** The invoice paid: its amount raises the balance, recorded as the account's add_money from the source, with its fee. */
    private static void credit(Wallet.Account account, String id, String[] invoice, JsonObject source) {
        long amount = Long.parseLong(invoice[2]);
        account.balance += amount;
        String bank = StubServer.string(source, "bank_name");
        account.transaction("add_money", "credit", amount, bank == null || bank.isEmpty() ? StubServer.string(source, "source_type_channel") : bank,
                StubServer.string(source, "account_no_masked"));
        JsonObject recorded = account.transactions.get(account.transactions.size() - 1);
        recorded.addProperty("invoice_id", id);
        recorded.addProperty("fee", Long.parseLong(invoice[3]));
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
