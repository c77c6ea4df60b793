// Stand-in backend server for tests and runs: the wallet's two-step verification settings (which
// payments ask for a code), answering from its own state.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/auth/2fa} answers an account's four flags (all on at first); {@code PATCH v1/auth/2fa}
 * takes the changed ones under {@code data} and sends a code, whose challenge token comes back in the
 * PPAY-CHALLENGE-TOKEN header; {@code POST v1/auth/2fa/confirm} checks the code ({@code challenge_code}:
 * 401 WOTPMM401 when wrong, 410 WCTE410 for an unknown challenge) and then applies the change;
 * {@code PATCH v1/auth/challenges/resend} sends a new code for the same challenge.
 */
public final class TwoStep {

    static final String[] FLAGS = {"add_money", "send_money", "make_payment", "withdraw_money"};

    /** One change waiting for its code. */
    private static final class Change {
        final String number;
        final JsonObject flags;
        String code;

        Change(String number, JsonObject flags) {
            this.number = number;
            this.flags = flags;
        }
    }

    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, Change> changes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Random random = new Random();

    /** The last two-step code sent to the number. */
    public synchronized String otp(String number) {
        return lastCodes.get(number);
    }

    /** The number's flags, all on until changed. */
    public synchronized JsonObject flags(String number) {
        return settings.computeIfAbsent(number, n -> {
            JsonObject flags = new JsonObject();
            for (String flag : FLAGS) flags.addProperty(flag, true);
            return flags;
        });
    }

    /** The reply to a two-step call, or null when the path is none of these. */
    synchronized MockResponse route(Wallet.Account account, String method, String path, String challengeToken, JsonObject body) {
        if (account == null) return null;
        switch (method + " " + path) {
            case "GET v1/auth/2fa": return data(flags(account.number));
            case "PATCH v1/auth/2fa": return change(account, body);
            case "POST v1/auth/2fa/confirm": return confirm(account, challengeToken, body);
            case "PATCH v1/auth/challenges/resend": return resend(account, challengeToken);
            default: return null;
        }
    }

    private MockResponse change(Wallet.Account account, JsonObject body) {
        JsonObject asked = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        JsonObject flags = new JsonObject();
        for (String flag : FLAGS) {
            JsonElement value = asked.get(flag);
            if (value != null && !value.isJsonNull()) flags.add(flag, value);
        }
        if (flags.size() == 0) return Wallet.walletError(422, "WVE422", "Nothing to change", null);
        String token = UUID.randomUUID().toString();
        Change change = new Change(account.number, flags);
        changes.put(token, change);
        newCode(change);
        return data(WalletAuth.otpTimings()).setHeader("PPAY-CHALLENGE-TOKEN", token);
    }

    private MockResponse confirm(Wallet.Account account, String token, JsonObject body) {
        Change change = token == null ? null : changes.get(token);
        if (change == null || !change.number.equals(account.number)) {
            return Wallet.walletError(410, "WCTE410", "The code expired", null);
        }
        if (!change.code.equals(StubServer.string(body, "challenge_code"))) {
            return Wallet.walletError(401, "WOTPMM401", "Wrong code", null);
        }
        changes.remove(token);
        JsonObject flags = flags(account.number);
        for (String flag : change.flags.keySet()) flags.add(flag, change.flags.get(flag));
        JsonObject done = new JsonObject();
        done.addProperty("Success", true);
        return data(done);
    }

    private MockResponse resend(Wallet.Account account, String token) {
        Change change = token == null ? null : changes.get(token);
        if (change == null || !change.number.equals(account.number)) return null;
        newCode(change);
        return data(WalletAuth.otpTimings()).setHeader("PPAY-CHALLENGE-TOKEN", token);
    }

    private void newCode(Change change) {
        change.code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(change.number, change.code);
    }

    private static MockResponse data(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
