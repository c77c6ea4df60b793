// Stand-in backend server for tests and runs: the merchants a wallet account trusts (that may take
// a payment without asking for the PIN), answering from its own state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/auth/tokenization/get-list} lists the account's trusted merchants (token, name, icon,
 * since when) under {@code data.merchants}; {@code DELETE v1/auth/tokenization/unauthorize/{token}}
 * removes one (404 WTNF404 for a token the account has not).
 */
public final class TrustedMerchants {

    static final String LIST = "v1/auth/tokenization/get-list";
    static final String REMOVE = "v1/auth/tokenization/unauthorize/";

    private final Map<String, List<JsonObject>> merchants = new HashMap<>();

    /** Makes the merchant trusted by the number since the given time; answers its token. */
    public synchronized String trust(String number, String merchantName, String since) {
        JsonObject merchant = new JsonObject();
        String token = UUID.randomUUID().toString();
        merchant.addProperty("token", token);
        merchant.addProperty("merchant_name", merchantName);
        merchant.addProperty("icon_url", "");
        merchant.addProperty("created_at", since);
        merchants.computeIfAbsent(number, n -> new ArrayList<>()).add(merchant);
        return token;
    }

    /** The names of the merchants the number trusts. */
    public synchronized List<String> names(String number) {
        List<String> names = new ArrayList<>();
        for (JsonObject merchant : merchants.getOrDefault(number, List.of())) names.add(merchant.get("merchant_name").getAsString());
        return names;
    }

    /** The reply to a trusted-merchant call, or null when the path is none of these. */
    synchronized MockResponse route(Wallet.Account account, String method, String path) {
        List<JsonObject> list = merchants.computeIfAbsent(account.number, n -> new ArrayList<>());
        if ((method + " " + path).equals("GET " + LIST)) {
            JsonArray array = new JsonArray();
            list.forEach(array::add);
            JsonObject data = new JsonObject();
            data.add("merchants", array);
            return reply(data);
        }
        if (method.equals("DELETE") && path.startsWith(REMOVE)) {
            String token = path.substring(REMOVE.length());
            if (!list.removeIf(m -> m.get("token").getAsString().equals(token))) {
                return Wallet.walletError(404, "WTNF404", "No such merchant", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", "success");
            return reply(data);
        }
        return null;
    }

    private static MockResponse reply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
