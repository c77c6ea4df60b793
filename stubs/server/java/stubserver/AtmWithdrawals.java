// Stand-in backend server: the customer wallet's (walletlite) withdrawals through a channel (ATM or a mobile account):
// its channels, their charges, the ATM booths near a position, the PIN's nonce and the withdrawal made with it,
// answering from the wallet's accounts and balances.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * {@code GET v1/withdrawals/channels}: the channels of {@link #channel}. {@code GET v1/withdrawals/charges?channel=&amount=}
 * (poisha): the amount and its charge, the channel's percent of it (404 WCH404 for another channel, 422 WAL422 outside
 * its limits). {@code GET v1/withdrawals/atms?channel=&lat=&lng=}: the channel's booths of {@link #booth}, nearest
 * first, with their distance in km. {@code POST v1/payments/nonce} ({@code pin}, {@code amount}, {@code reference}): the
 * wallet's PIN answers a one-time nonce and approves the reference's payment from this wallet (401 WIP401 for another
 * PIN, 422 CRMBE422 for an amount over the balance). {@code POST v1/me/withdrawals} ({@code channel}, {@code amount}, {@code charge},
 * {@code nonce}): with a nonce of the account, the channel's pending withdrawal (Wallet's, with its code), the balance
 * lowered by amount and charge (401 WNI401 for a used or unknown nonce, 422 CRMBE422 over the balance).
 */
public final class AtmWithdrawals {

    private final List<JsonObject> channels = new ArrayList<>();
    private final List<JsonObject> booths = new ArrayList<>();
    /** Unused nonces: the account number each was issued to. */
    private final Map<String, String> nonces = new HashMap<>();

    /** Adds a channel (type atm or mfs; limits in taka, answered in poisha; charge in percent of the amount). */
    public synchronized AtmWithdrawals channel(String channel, String name, String type, long min, long max, double chargePercent) {
        JsonObject c = new JsonObject();
        c.addProperty("channel", channel);
        c.addProperty("name", name);
        c.addProperty("type", type);
        c.addProperty("min_amount", min * 100);
        c.addProperty("max_amount", max * 100);
        c.addProperty("charge_percent", chargePercent);
        channels.add(c);
        return this;
    }

    /** Adds an ATM booth of a channel. */
    public synchronized AtmWithdrawals booth(String channel, String name, String address, double lat, double lng) {
        JsonObject b = new JsonObject();
        b.addProperty("channel", channel);
        b.addProperty("name", name);
        b.addProperty("addr", address);
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        b.add("location", location);
        booths.add(b);
        return this;
    }

    synchronized MockResponse route(Wallet wallet, Wallet.Account account, String method, String path, HttpUrl url, JsonObject body) {
        String call = method + " " + path;
        if (!call.equals("GET v1/withdrawals/channels") && !call.equals("GET v1/withdrawals/charges")
                && !call.equals("GET v1/withdrawals/atms") && !call.equals("POST v1/payments/nonce")
                && !call.equals("POST v1/me/withdrawals")) return null;
        if (account == null) return Wallet.walletError(401, "WAU401", "Sign in again", null);
        switch (call) {
            case "GET v1/withdrawals/channels": {
                JsonArray data = new JsonArray();
                channels.forEach(data::add);
                return reply(data);
            }
            case "GET v1/withdrawals/charges": {
                JsonObject channel = find(url.queryParameter("channel"));
                if (channel == null) return Wallet.walletError(404, "WCH404", "No such channel", null);
                long amount = Long.parseLong(url.queryParameter("amount"));
                if (amount < channel.get("min_amount").getAsLong() || amount > channel.get("max_amount").getAsLong()) {
                    return Wallet.walletError(422, "WAL422", "The amount is outside the channel's limits", null);
                }
                JsonObject fee = new JsonObject();
                fee.addProperty("amount", amount);
                fee.addProperty("charge", charge(channel, amount));
                return reply(fee);
            }
            case "GET v1/withdrawals/atms": {
                double lat = Double.parseDouble(url.queryParameter("lat"));
                double lng = Double.parseDouble(url.queryParameter("lng"));
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject b : booths) {
                    if (!b.get("channel").getAsString().equals(url.queryParameter("channel"))) continue;
                    JsonObject booth = b.deepCopy();
                    JsonObject at = b.getAsJsonObject("location");
                    booth.addProperty("dist", km(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble()));
                    near.add(booth);
                }
                near.sort((a, b) -> Double.compare(a.get("dist").getAsDouble(), b.get("dist").getAsDouble()));
                JsonArray data = new JsonArray();
                near.forEach(data::add);
                return reply(data);
            }
            case "POST v1/payments/nonce": {
                if (!account.pin.equals(StubServer.string(body, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
                if (body.has("amount") && body.get("amount").getAsLong() > account.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
                if (StubServer.string(body, "reference") != null) wallet.approve(StubServer.string(body, "reference"), account.number);
                String nonce = UUID.randomUUID().toString();
                nonces.put(nonce, account.number);
                JsonObject token = new JsonObject();
                token.addProperty("nonce", nonce);
                return reply(token);
            }
            default: {
                String nonce = StubServer.string(body, "nonce");
                if (nonce == null || !account.number.equals(nonces.remove(nonce))) {
                    return Wallet.walletError(401, "WNI401", "Enter your PIN again", null);
                }
                JsonObject channel = find(StubServer.string(body, "channel"));
                if (channel == null) return Wallet.walletError(404, "WCH404", "No such channel", null);
                long amount = body.get("amount").getAsLong();
                long charge = charge(channel, amount);
                if (amount + charge > account.balance) return Wallet.walletError(422, "CRMBE422", "Not enough balance", null);
                JsonObject w = wallet.withdraw(account.number, channel.get("type").getAsString(), channel.get("name").getAsString(), amount, charge);
                if (StubServer.string(body, "receiver_phone") != null) w.addProperty("phone", StubServer.string(body, "receiver_phone"));
                return reply(w);
            }
        }
    }

    private JsonObject find(String channel) {
        for (JsonObject c : channels) if (c.get("channel").getAsString().equals(channel)) return c;
        return null;
    }

    private static long charge(JsonObject channel, long amount) {
        return Math.round(amount * channel.get("charge_percent").getAsDouble() / 100);
    }

    /** The great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static MockResponse reply(com.google.gson.JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return StubServer.json(200, reply);
    }
}
