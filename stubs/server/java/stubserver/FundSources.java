// Stand-in backend server: the wallet's funding source lists (wallet money in): an account's sources by type and
// service, removing one, renaming a withdraw account; answering from the wallet's accounts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v2/settlements/fund-sources} ({@code source_type} card, bank or mfs, {@code service_code}): the
 * account's sources of that type (all without one); with {@code service_code} {@code withdraw_money} its withdraw
 * accounts ({@code Account.beneficiaries}) instead of the sources that money is added from.
 * {@code DELETE v1/settlements/fund-sources/{id}} removes the source or withdraw account (404 SFSNF404 when the
 * account has none of that id); {@code PATCH v1/settlements/fund-sources/{id}} ({@code beneficiary_name}) renames a
 * withdraw account.
 */
final class FundSources {

    private static final String ONE = "v1/settlements/fund-sources/";

    private FundSources() {
    }

    /** The reply to a funding source list request, or null when the path is none of these. */
    static MockResponse route(Wallet wallet, String bearer, String method, String path, String type, String service, JsonObject body) {
        boolean list = (method + " " + path).equals("GET v2/settlements/fund-sources");
        boolean one = path.startsWith(ONE) && (method.equals("DELETE") || method.equals("PATCH"));
        if (!list && !one) return null;
        synchronized (wallet) {
            Wallet.Account account = wallet.accountForToken(bearer);
            if (account == null) return Wallet.walletError(401, "WAU401", "Sign in again", null);
            if (list) return sources("withdraw_money".equals(service) ? account.beneficiaries : account.fundSources, type);
            String id = path.substring(ONE.length());
            JsonObject source = find(account.fundSources, id);
            if (source == null) source = find(account.beneficiaries, id);
            if (source == null) return Wallet.walletError(404, "SFSNF404", "No such funding source", null);
            if (method.equals("DELETE")) {
                account.fundSources.remove(source);
                account.beneficiaries.remove(source);
            } else {
                source.addProperty("beneficiary_name", StubServer.string(body, "beneficiary_name"));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("network_code", 200);
            reply.addProperty("message", "OK");
            return StubServer.json(200, reply);
        }
    }

    private static MockResponse sources(List<JsonObject> from, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject source : from) {
            if (type == null || type.equals(source.get("source_type").getAsString())) list.add(source);
        }
        JsonObject data = new JsonObject();
        data.add("sources", list);
        data.addProperty("is_allowed", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    private static JsonObject find(List<JsonObject> from, String id) {
        for (JsonObject source : from) {
            if (id.equals(source.get("source_id").getAsString())) return source;
        }
        return null;
    }
}
