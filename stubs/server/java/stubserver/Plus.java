// Stand-in backend server: Plus subscriptions' invoices, paid from the wallet through its cash-in, answering from its
// own state and the wallet's balances.
package stubserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;

/**
 * Plans are added through {@link #addPlan} (price in poisha). {@code POST acme_plus/v1/app/subscriptions/{id}/invoice}:
 * an unpaid invoice of plan {id} for the signed-in user, {@code {"data":{"payment_data": the invoice's id}}} (404 for
 * an unknown plan, 409 for a plan the user holds). The wallet's cash-in pays it ({@code POST wallet/v1/invoices/consent},
 * {@code invoice_id}, the {@code pin} when the account's payments ask for it: 401 WIP401 for another): the price leaves
 * the balance (402 WIB402 when short, 409 when the plan is held by then) and the user holds the plan.
 */
public final class Plus {

    static final String SUBSCRIPTIONS = "acme_plus/v1/app/subscriptions/";

    private final Users users;
    private final Map<String, Long> plans = new HashMap<>();
    /** Unpaid invoices by id: the user's phone, the plan. */
    private final Map<String, String[]> invoices = new HashMap<>();
    /** The plans each user (national number) holds. */
    private final Map<String, Set<String>> held = new HashMap<>();

    Plus(Users users) {
        this.users = users;
    }

    /** A plan that users can subscribe to, its price in poisha. */
    public synchronized Plus addPlan(String id, long price) {
        plans.put(id, price);
        return this;
    }

    /** Whether the user with this phone number has paid for the plan. */
    public synchronized boolean holds(String phone, String plan) {
        return held.getOrDefault(Users.normalize(phone), Set.of()).contains(plan);
    }

    synchronized MockResponse invoice(String bearer, String plan) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        if (!plans.containsKey(plan)) return StubServer.error(404, 4040, "not_found", "No such plan.");
        if (holds(user.phone, plan)) return StubServer.error(409, 4090, "plan_held", "You already hold this plan.");
        String id = "plus-" + (invoices.size() + 1) + "-" + System.currentTimeMillis();
        invoices.put(id, new String[] {user.phone, plan});
        JsonObject data = new JsonObject();
        data.addProperty("payment_data", id);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    synchronized boolean owns(String invoiceId) {
        return invoiceId != null && invoices.containsKey(invoiceId);
    }

    synchronized MockResponse pay(Wallet.Account account, String invoiceId) {
        if (account == null) return Wallet.walletError(401, "WAU401", "Sign in again", null);
        String[] invoice = invoices.get(invoiceId);
        if (holds(invoice[0], invoice[1])) return Wallet.walletError(409, "WPH409", "The plan is already held", null);
        long price = plans.get(invoice[1]);
        if (account.balance < price) return Wallet.walletError(402, "WIB402", "Not enough balance", null);
        invoices.remove(invoiceId);
        account.balance -= price;
        account.transaction("make_payment", "debit", price, "Plus", "");
        held.computeIfAbsent(invoice[0], k -> new HashSet<>()).add(invoice[1]);
        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }
}
