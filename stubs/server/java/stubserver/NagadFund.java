// Stand-in backend server: adding money from Nagad, which connects the Nagad account (wallet money in): the
// invoice, its confirmation and the Nagad gateway page, answering from the wallet's accounts and balances.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code POST v1/settlements/add-fund/mfs/nagad/fee} ({@code amount} in poisha, {@code source_id} of a connected
 * Nagad source or none to connect one): an invoice of the amount within the wallet's add-money limits (422 WALV422
 * outside them; 422 SFSNF422 for a source the account lacks), with the wallet's add-money fee on top. {@code POST .../mfs/nagad/confirm}
 * ({@code invoice_id}): the invoice's gateway page as {@code redirect_url} (422 SID422 for an unknown invoice).
 * {@code GET gateway/nagad/{invoice}}: pays the invoice, raising the balance, connects the account's own number as a
 * Nagad source when the invoice named none, and redirects (302) to {@code https://gateway.return/nagad} with
 * {@code invoice_id} and {@code status}.
 */
final class NagadFund {

    static final String GATEWAY = "gateway/nagad/";
    static final String RETURN_URL = "https://gateway.return/nagad";
    private static final String FEE = "v1/settlements/add-fund/mfs/nagad/fee";
    private static final String CONFIRM = "v1/settlements/add-fund/mfs/nagad/confirm";

    /** Open invoices by id: the account number, the source id (empty to connect one) and the amount. */
    private final Map<String, String[]> invoices = new HashMap<>();

    /** The add-money MFS channel's providers: the account's {@code mfsProviders}. */
    static JsonArray providers(Wallet.Account account) {
        JsonArray providers = new JsonArray();
        for (String code : account.mfsProviders) {
            JsonObject provider = new JsonObject();
            provider.addProperty("active", true);
            provider.addProperty("card_length", 0);
            provider.addProperty("code", code);
            provider.addProperty("cvc_length", 0);
            provider.addProperty("icon_url", "");
            provider.addProperty("name", code);
            providers.add(provider);
        }
        return providers;
    }

    /** The reply to a Nagad request, or null when the path is none of these. */
    synchronized MockResponse route(Wallet wallet, String bearer, String method, String path, JsonObject body, String baseUrl) {
        if (method.equals("GET") && path.startsWith(GATEWAY)) return gateway(wallet, path.substring(GATEWAY.length()));
        if (!method.equals("POST") || body == null || !path.startsWith(Wallet.PREFIX)) return null;
        path = path.substring(Wallet.PREFIX.length());
        if (!path.equals(FEE) && !path.equals(CONFIRM)) return null;
        Wallet.Account account = wallet.accountForToken(bearer);
        if (account == null) return Wallet.walletError(401, "WAU401", "Sign in again", null);
        JsonObject data = new JsonObject();
        if (path.equals(FEE)) {
            String source = StubServer.string(body, "source_id");
            long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
            if (source != null && !hasSource(account, source)) return Wallet.walletError(422, "SFSNF422", "No such funding source", null);
            if (amount < wallet.addMoneyMinimum || amount > wallet.addMoneyMaximum) {
                return Wallet.walletError(422, "WALV422", "The amount is outside the limits", null);
            }
            String id = "ng-" + UUID.randomUUID();
            invoices.put(id, new String[] {account.number, source == null ? "" : source, Long.toString(amount)});
            data.addProperty("invoice_id", id);
            data.addProperty("amount", amount);
            data.addProperty("fee", wallet.addMoneyFee(amount));
            data.addProperty("total", amount + wallet.addMoneyFee(amount));
        } else {
            String id = StubServer.string(body, "invoice_id");
            String[] invoice = id == null ? null : invoices.get(id);
            if (invoice == null || !invoice[0].equals(account.number)) return Wallet.walletError(422, "SID422", "No such invoice", null);
            data.addProperty("redirect_url", baseUrl + GATEWAY + id);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("network_code", 200);
        return StubServer.json(200, reply);
    }

    private MockResponse gateway(Wallet wallet, String id) {
        String[] invoice = invoices.remove(id);
        Wallet.Account account = invoice == null ? null : wallet.account(invoice[0]);
        if (account == null) return new MockResponse().setResponseCode(302).setHeader("Location", RETURN_URL + "?invoice_id=" + id + "&status=REJECTED");
        synchronized (wallet) {
            if (invoice[1].isEmpty()) {
                String number = account.number;
                account.fundSource("nagad-" + id, "mfs", "nagad", number.substring(0, 3) + "*****" + number.substring(number.length() - 3), true);
            }
            account.balance += Long.parseLong(invoice[2]);
        }
        return new MockResponse().setResponseCode(302).setHeader("Location", RETURN_URL + "?invoice_id=" + id + "&status=ACCEPTED");
    }

    private static boolean hasSource(Wallet.Account account, String source) {
        for (JsonObject each : account.fundSources) {
            if (source.equals(StubServer.string(each, "source_id")) && "mfs".equals(StubServer.string(each, "source_type"))) return true;
        }
        return false;
    }
}
