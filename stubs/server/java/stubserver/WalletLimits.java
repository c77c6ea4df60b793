// Stand-in backend server: the wallet's transaction limits (each service's daily and monthly limits and what the
// account used of them), answering from the wallet's accounts.
package stubserver;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/settlements/limits}: for add_money, withdraw_money, make_payment, send_money and receive_money, the
 * daily and monthly limit (amount in poisha and count; a limit set to -1 is none) and the use: the account's
 * transactions of that service (send_money's debits, receive_money the credits of send_money). The stand-in keeps
 * no calendar: every recorded transaction counts toward the day and the month.
 */
public final class WalletLimits {

    /** Per service: daily amount, daily count, monthly amount, monthly count. */
    private final Map<String, long[]> limits = new LinkedHashMap<>();

    WalletLimits() {
        for (String service : new String[] {"add_money", "withdraw_money", "make_payment", "send_money", "receive_money"}) {
            limits.put(service, new long[] {2500000, 10, 20000000, 100});
        }
    }

    /** Sets a service's limits (amounts in poisha; -1 for no limit). */
    public WalletLimits set(String service, long dailyAmount, long dailyCount, long monthlyAmount, long monthlyCount) {
        limits.put(service, new long[] {dailyAmount, dailyCount, monthlyAmount, monthlyCount});
        return this;
    }

    MockResponse reply(Wallet.Account account) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, long[]> entry : limits.entrySet()) {
            long amount = 0;
            long count = 0;
            for (JsonObject t : account.transactions) {
                String type = t.get("type").getAsString();
                String charge = t.get("charge_type").getAsString();
                boolean counts = entry.getKey().equals("receive_money")
                        ? type.equals("send_money") && charge.equals("credit")
                        : type.equals(entry.getKey()) && !(type.equals("send_money") && charge.equals("credit"));
                if (counts) {
                    amount += t.get("amount").getAsLong();
                    count++;
                }
            }
            long[] limit = entry.getValue();
            JsonObject service = new JsonObject();
            service.add("daily", usage(limit[0], limit[1], amount, count));
            service.add("monthly", usage(limit[2], limit[3], amount, count));
            data.add(entry.getKey(), service);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("network_code", 200);
        reply.add("data", data);
        return StubServer.json(200, reply);
    }

    private static JsonObject usage(long limitAmount, long limitCount, long amount, long count) {
        JsonObject limit = new JsonObject();
        if (limitAmount >= 0) limit.addProperty("amount", limitAmount);
        if (limitCount >= 0) limit.addProperty("count", limitCount);
        JsonObject used = new JsonObject();
        used.addProperty("amount", amount);
        used.addProperty("count", count);
        JsonObject usage = new JsonObject();
        usage.add("limit", limit);
        usage.add("used", used);
        return usage;
    }
}
