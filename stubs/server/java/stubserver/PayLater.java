// Stand-in backend server for tests and runs: pay-later (BNPL) subscription packages and the users' subscriptions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/**
 * Packages are added through {@link #addPackage}; a user's subscriptions are kept by phone number.
 * The app's calls, as its {@code BnplApi} and repository join them: {@code GET v1/me/bnpl/packages}
 * (the packages), {@code GET v1/me/bnpl/packages/active} (the user's subscriptions, the lowest index
 * the current one), {@code PATCH v1/me/bnpl/subscriptions/{id}} (buys package {id}: a new
 * subscription, the next one after the current when there is one, pending until its payment is made;
 * answers its payment page's url) and {@code POST v1/me/bnpl/packages/{id}/subscribe} (sets
 * subscription {id}'s auto-renew), and {@code GET v1/me/bnpl/status} (home's pay-later standing). A plan runs 30 days a billing cycle from its start (now, or the
 * end of the plan before it). No payment reaches this stand-in: only {@link #markPaid} pays a plan.
 */
public final class PayLater {

    public static final String PACKAGES = "v1/me/bnpl/packages";
    public static final String ACTIVE = "v1/me/bnpl/packages/active";
    public static final String SUBSCRIPTIONS = "v1/me/bnpl/subscriptions";
    public static final String STATUS = "v1/me/bnpl/status";

    private static final class Package {
        final String id;
        final String name;
        final double price;
        final int billingCycles;
        final boolean autoRenewable;
        final boolean suggested;
        final String[] benefits;

        Package(String id, String name, double price, int billingCycles, boolean autoRenewable, boolean suggested, String[] benefits) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.billingCycles = billingCycles;
            this.autoRenewable = autoRenewable;
            this.suggested = suggested;
            this.benefits = benefits;
        }
    }

    private static final class Subscription {
        final String id;
        final Package pkg;
        final int index;
        boolean autoRenew;
        boolean paid;
        final long start;

        Subscription(String id, Package pkg, int index, boolean autoRenew, boolean paid, long start) {
            this.id = id;
            this.pkg = pkg;
            this.index = index;
            this.autoRenew = autoRenew;
            this.paid = paid;
            this.start = start;
        }

        long end() {
            return start + pkg.billingCycles * 30L * DAY;
        }
    }

    private static final long DAY = 24L * 3600 * 1000;

    private final Users users;
    private final Map<String, Package> packages = new LinkedHashMap<>();
    private final Map<String, List<Subscription>> subscriptions = new HashMap<>();
    private int nextId = 1;

    PayLater(Users users) {
        this.users = users;
    }

    /** Adds a package that users can buy: its price in taka, billing cycles and benefit lines. */
    public synchronized PayLater addPackage(String id, String name, double price, int billingCycles, boolean autoRenewable, boolean suggested, String... benefits) {
        packages.put(id, new Package(id, name, price, billingCycles, autoRenewable, suggested, benefits));
        return this;
    }

    /** Removes every package. */
    public synchronized PayLater clearPackages() {
        packages.clear();
        return this;
    }

    /** Subscribes the user with this phone number to a package, paid (as the next plan when one is current). */
    public synchronized PayLater subscribe(String phone, String packageId, boolean autoRenew) {
        List<Subscription> own = subscriptions.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>());
        own.add(new Subscription("sub-" + nextId++, packages.get(packageId), own.size(), autoRenew, true, startOfNext(own)));
        return this;
    }

    /** The payment of the user's pending plan of this package is made: the plan is bought. */
    public synchronized PayLater markPaid(String phone, String packageId) {
        for (Subscription s : subscriptions.getOrDefault(Users.normalize(phone), List.of())) {
            if (s.pkg.id.equals(packageId)) s.paid = true;
        }
        return this;
    }

    /** The package ids that the user with this phone number has paid plans of, current first. */
    public synchronized List<String> subscribedPackages(String phone) {
        List<String> ids = new ArrayList<>();
        for (Subscription s : subscriptions.getOrDefault(Users.normalize(phone), List.of())) {
            if (s.paid) ids.add(s.pkg.id);
        }
        return ids;
    }

    /** A new plan starts now, or when the plan before it ends. */
    private static long startOfNext(List<Subscription> own) {
        return own.isEmpty() ? System.currentTimeMillis() : own.get(own.size() - 1).end();
    }

    /** Whether the user's subscription to this package renews itself. */
    public synchronized boolean autoRenews(String phone, String packageId) {
        for (Subscription s : subscriptions.getOrDefault(Users.normalize(phone), List.of())) {
            if (s.pkg.id.equals(packageId)) return s.autoRenew;
        }
        return false;
    }

    synchronized MockResponse route(String method, String path, String bearer, JsonObject body, String pagesBase) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<Subscription> own = subscriptions.computeIfAbsent(Users.normalize(user.phone), k -> new ArrayList<>());
        if (method.equals("GET") && path.equals(PACKAGES)) {
            JsonArray list = new JsonArray();
            for (Package p : packages.values()) list.add(toJson(p));
            return data(list);
        }
        if (method.equals("GET") && path.equals(STATUS)) return status(own);
        if (method.equals("GET") && path.equals(ACTIVE)) {
            JsonArray list = new JsonArray();
            for (Subscription s : own) list.add(toJson(s, pagesBase));
            JsonObject data = new JsonObject();
            data.addProperty("allow_next_package_subscription", own.size() == 1);
            data.add("subscriptions", list);
            return data(data);
        }
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (method.equals("PATCH") && path.startsWith(SUBSCRIPTIONS + "/")) {
            Package p = packages.get(id);
            if (p == null) return StubServer.error(404, 404, "not_found", "No such package.");
            if (own.size() > 1) return StubServer.error(422, 4220, "next_package_exists", "A next package is already chosen.");
            boolean autoRenew = body != null && body.has("auto_renew") && body.get("auto_renew").getAsBoolean();
            Subscription bought = new Subscription("sub-" + nextId++, p, own.size(), autoRenew && p.autoRenewable, false, startOfNext(own));
            own.add(bought);
            JsonObject data = new JsonObject();
            data.addProperty("url", payment(pagesBase, bought));
            return data(data);
        }
        if (method.equals("POST") && path.startsWith(PACKAGES + "/") && path.endsWith("/subscribe")) {
            String subscriptionId = path.split("/")[4];
            JsonObject data = new JsonObject();
            boolean found = false;
            for (Subscription s : own) {
                if (s.id.equals(subscriptionId) && s.pkg.autoRenewable) {
                    s.autoRenew = body != null && body.has("auto_renew") && body.get("auto_renew").getAsBoolean();
                    found = true;
                }
            }
            data.addProperty("success", found);
            return data(data);
        }
        return null;
    }

    /**
     * The user's standing: none without a plan; with one, a plan whose payment is pending is due (its price), due now
     * and blocking the user once its time has come (pending), and held plans alone owe nothing.
     */
    private static MockResponse status(List<Subscription> own) {
        Subscription unpaid = null;
        for (Subscription s : own) if (!s.paid && unpaid == null) unpaid = s;
        boolean dueNow = unpaid != null && unpaid.start <= System.currentTimeMillis();
        JsonObject due = new JsonObject();
        if (!own.isEmpty()) {
            JsonObject status = new JsonObject();
            status.addProperty("is_identity_verified", true);
            status.addProperty("is_eligible", true);
            status.addProperty("is_auto_signedup", false);
            status.addProperty("is_blocked", dueNow);
            due.add("status", status);
        }
        due.addProperty("is_due_available", unpaid != null);
        if (unpaid != null) due.addProperty("due_amount", unpaid.pkg.price);
        due.addProperty("is_pending", dueNow);
        JsonObject body = new JsonObject();
        body.add("due_status", due);
        return StubServer.json(200, body);
    }

    private static MockResponse data(com.google.gson.JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    private static JsonObject toJson(Package p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("price", p.price);
        o.addProperty("billing_cycles", p.billingCycles);
        o.addProperty("currency", "৳");
        o.addProperty("is_auto_renewable", p.autoRenewable);
        o.addProperty("is_suggested", p.suggested);
        JsonArray benefits = new JsonArray();
        for (String b : p.benefits) benefits.add(b);
        o.add("benefits", benefits);
        return o;
    }

    private static String payment(String pagesBase, Subscription s) {
        return pagesBase + "paylater/pay/" + s.id;
    }

    private static JsonObject toJson(Subscription s, String pagesBase) {
        JsonObject o = toJson(s.pkg);
        o.addProperty("id", s.id);
        o.addProperty("index", s.index);
        o.addProperty("auto_renew_enabled", s.autoRenew);
        o.addProperty("status", s.paid ? "active" : "pending");
        if (!s.paid) o.addProperty("payment_url", payment(pagesBase, s));
        o.addProperty("days_left", (s.end() - System.currentTimeMillis() + DAY - 1) / DAY);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        o.addProperty("start_time", format.format(new java.util.Date(s.start)));
        o.addProperty("end_time", format.format(new java.util.Date(s.end())));
        return o;
    }
}
