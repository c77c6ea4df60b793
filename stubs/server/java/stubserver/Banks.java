// Stand-in backend server: connecting a bank account as a funding source (wallet money in): the banks, their
// districts and branches, adding an account and verifying it by the small amount the stand-in sent to it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v2/settlements/banks} (the banks added through {@link #add}), {@code GET v2/settlements/banks/district}
 * ({@code bank_code}: the districts that bank has branches in), {@code GET v2/settlements/banks/branches}
 * ({@code bank_code}, {@code district_id}); {@code POST v2/settlements/fund-sources/bank} ({@code bank_code},
 * {@code bank_account_name}, {@code bank_account_no}, {@code routing_no}: a branch of that bank, else 422 SIBIC422)
 * adds a pending bank source and sends it a small amount ({@link #sentAmount}); {@code POST
 * v1/settlements/fund-sources/verify} ({@code source_id}, {@code amount}) verifies it when the amount is the one sent,
 * else answers 422 SFSVF422 with the {@code available_retries} left (three tries).
 */
public final class Banks {

    private final List<JsonObject> banks = new ArrayList<>();
    private final List<String[]> branches = new ArrayList<>();
    private final Map<String, long[]> sent = new HashMap<>();
    private final Random random = new Random();
    private int next = 1;

    /** Adds a bank whose account numbers have up to {@code length} digits. */
    public synchronized Banks add(String code, String name, boolean recommended, int length) {
        JsonObject bank = new JsonObject();
        bank.addProperty("bank_code", code);
        bank.addProperty("bank_name", name);
        bank.addProperty("bank_icon_url", "");
        bank.addProperty("recommended", recommended);
        bank.addProperty("account_number_length", length);
        bank.addProperty("status", "enable");
        banks.add(bank);
        return this;
    }

    /** Adds a branch of a bank in a district. */
    public synchronized Banks branch(String bank, String districtId, String district, String routing, String name) {
        branches.add(new String[] {bank, districtId, district, routing, name});
        return this;
    }

    /** The amount (poisha) sent to a source added through the connect request, to verify it by. */
    public synchronized long sentAmount(String sourceId) {
        return sent.get(sourceId)[0];
    }

    synchronized MockResponse route(Wallet wallet, String bearer, String method, String path, String bank, String district, JsonObject body) {
        String call = method + " " + path;
        if (call.equals("GET v2/settlements/banks")) return reply("banks", new ArrayList<>(banks));
        if (call.equals("GET v2/settlements/banks/district")) return reply("districts", places(bank, null));
        if (call.equals("GET v2/settlements/banks/branches")) return reply("branches", places(bank, district));
        boolean connect = call.equals("POST v2/settlements/fund-sources/bank");
        if (!connect && !call.equals("POST v1/settlements/fund-sources/verify")) return null;
        synchronized (wallet) {
            Wallet.Account account = wallet.accountForToken(bearer);
            if (account == null) return Wallet.walletError(401, "WAU401", "Sign in again", null);
            return connect ? connect(account, body) : verify(account, body);
        }
    }

    private List<JsonObject> places(String bank, String district) {
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String[] b : branches) {
            if (!b[0].equals(bank) || (district != null && !b[1].equals(district))) continue;
            JsonObject place = new JsonObject();
            if (district == null) {
                if (seen.contains(b[1])) continue;
                seen.add(b[1]);
                place.addProperty("code", b[1]);
                place.addProperty("name", b[2]);
            } else {
                place.addProperty("name", b[4]);
                place.addProperty("routing_no", b[3]);
            }
            out.add(place);
        }
        return out;
    }

    private MockResponse connect(Wallet.Account account, JsonObject body) {
        String bank = StubServer.string(body, "bank_code");
        String routing = StubServer.string(body, "routing_no");
        String number = StubServer.string(body, "bank_account_no");
        JsonObject found = null;
        for (JsonObject b : banks) if (b.get("bank_code").getAsString().equals(bank)) found = b;
        boolean branch = false;
        for (String[] b : branches) branch |= b[0].equals(bank) && b[3].equals(routing);
        if (found == null || !branch || number == null || number.length() < 10) {
            return Wallet.walletError(422, "SIBIC422", "The bank account could not be added", null);
        }
        String id = "bank-" + next++;
        String masked = "****" + number.substring(number.length() - 4);
        account.fundSource(id, "bank", "beftn", masked, true);
        JsonObject source = account.fundSources.get(account.fundSources.size() - 1);
        source.addProperty("status", "pending");
        source.addProperty("bank_name", found.get("bank_name").getAsString());
        source.addProperty("account_name", StubServer.string(body, "bank_account_name"));
        sent.put(id, new long[] {1 + random.nextInt(99), 3});
        return ok();
    }

    private MockResponse verify(Wallet.Account account, JsonObject body) {
        String id = StubServer.string(body, "source_id");
        long[] check = sent.get(id);
        JsonObject source = null;
        for (JsonObject s : account.fundSources) if (s.get("source_id").getAsString().equals(id)) source = s;
        if (check == null || source == null) return Wallet.walletError(404, "SFSNF404", "No such funding source", null);
        if (check[1] <= 0) return retries(0);
        if (body.get("amount").getAsLong() != check[0]) return retries(--check[1]);
        source.addProperty("status", "success");
        sent.remove(id);
        return ok();
    }

    private static MockResponse retries(long left) {
        JsonObject data = new JsonObject();
        data.addProperty("available_retries", left);
        return Wallet.walletError(422, "SFSVF422", "The amount does not match", data);
    }

    private static MockResponse reply(String key, List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add(key, list);
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    private static MockResponse ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.addProperty("message", "OK");
        return StubServer.json(200, reply);
    }
}
