// Stand-in backend server: the wallet's atom (one-tap pay from a default card) and quick auth (biometric) settings,
// and the wallet's static settings (its web links), answering from the wallet's accounts.
package stubserver;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/settlements/atom}: the account's atom status (on or off, quick auth, the daily limit of
 * {@link Wallet.Account#atomDailyLimit} payments and those made today, the default card or null).
 * {@code PUT v1/settlements/atom} ({@code atom_enabled}, {@code default_beneficiary}): turns atom on with one of the
 * account's funding sources as its default (422 SFSNF422 for another id), or off (the default stays).
 * {@code PATCH v1/auth/credential/biometric} ({@code biometric_enabled}, {@code pin}, {@code public_key}): turns quick
 * auth on or off with the wallet's PIN (401 WIPMP401 for another PIN), keeping the device's public key.
 * {@code GET v1/settings/static}: the wallet's web links, pages on this server.
 */
final class Atom {

    private Atom() {
    }

    static MockResponse status(Wallet.Account account) {
        JsonObject limit = new JsonObject();
        limit.add("limit", count(account.atomDailyLimit));
        limit.add("consumed", count(account.atomPaymentsToday));
        JsonObject status = new JsonObject();
        status.addProperty("atom_enabled", account.atomEnabled);
        status.addProperty("biometric_enabled", account.quickAuthEnabled);
        status.add("daily_limit", limit);
        JsonObject source = source(account, account.atomSource);
        if (source != null) {
            source = source.deepCopy();
            source.addProperty("atom_id", "atom-" + account.number);
        }
        status.add("default_beneficiary", source);
        return success(status);
    }

    static MockResponse update(Wallet.Account account, JsonObject body) {
        boolean enable = body.has("atom_enabled") && body.get("atom_enabled").getAsBoolean();
        String sourceId = StubServer.string(body, "default_beneficiary");
        if (enable && source(account, sourceId) == null) {
            return Wallet.walletError(422, "SFSNF422", "No such funding source", null);
        }
        if (enable) account.atomSource = sourceId;
        account.atomEnabled = enable;
        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        return success(data);
    }

    static MockResponse quickAuth(Wallet.Account account, JsonObject body) {
        if (!account.pin.equals(StubServer.string(body, "pin"))) {
            return Wallet.walletError(401, "WIPMP401", "Wrong PIN", null);
        }
        account.quickAuthEnabled = body.has("biometric_enabled") && body.get("biometric_enabled").getAsBoolean();
        account.quickAuthKey = StubServer.string(body, "public_key");
        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        return success(data);
    }

    static MockResponse staticSettings(String baseUrl) {
        JsonObject links = new JsonObject();
        for (String page : new String[] {"help_support", "privacy_policy", "terms_conditions", "user_agreement_for_bank",
                "atom_terms_conditions", "nagad_term_conditions", "atom_learn_more"}) {
            links.addProperty(page, baseUrl + "pages/" + page);
        }
        JsonObject reply = new JsonObject();
        reply.add("web_links", links);
        reply.addProperty("contact_support_number", "16000");
        return StubServer.json(200, reply);
    }

    private static JsonObject source(Wallet.Account account, String id) {
        for (JsonObject source : account.fundSources) {
            if (source.get("source_id").getAsString().equals(id)) return source;
        }
        return null;
    }

    private static JsonObject count(int n) {
        JsonObject count = new JsonObject();
        count.addProperty("count", n);
        return count;
    }

    private static MockResponse success(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
