// Stand-in backend server for tests and runs: the users' order history (home's orders tab).
// Endpoints: GET v1/history/tabs (one tab per service the user has past orders in), GET v1/me/orders/active,
// GET v1/me/rides, v1/me/foods/v2/orders, v1/ecom/user/orders and v1/me/ondemand/history (the history pages),
// GET v1/me/ondemand/parcels/parcel-N and POST .../parcel-N/rating (a past parcel and its rating).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Past orders keyed by national phone number, each named by its service (bike, car, auto, food, topup,
 * parcel, shop, or any other service); the ongoing ones are {@link Orders}'.
 * The history tabs are one a service the user has ordered from (in the app's tab-id order), the last
 * ordered one marked; the active-orders list is the user's ongoing orders, by service.
 */
public final class History {

    /** Tab ids as the app's history pager reads them; any other service has the "services" tab. */
    private static final String[] TAB_SERVICES = {"bike", "car", "food", "topup", "parcel", "shop", "auto"};
    private static final String[] TAB_NAMES = {"Bike", "Car", "Food", "Top-up", "Parcel", "Shop", "Auto"};
    private static final int SERVICES_TAB = 8;

    private final Users users;
    private final Orders orders;
    private final Food food;
    private final Map<String, List<String>> past = new HashMap<>();
    /** The user's rating of a ride ("phone/position"), "" while unrated; "5" when not kept. */
    private final Map<String, String> ratings = new HashMap<>();

    History(Users users, Orders orders, Food food) {
        this.users = users;
        this.orders = orders;
        this.food = food;
    }

    /** The rides that ended through the app ({@link RideTrips}' trips) by "phone/position", as they ended. */
    private final Map<String, JsonObject> ended = new HashMap<>();

    /** A ride that ended (status COMPLETED, unrated, or CANCELED) joins the user's history; its 1-based position, its id. */
    synchronized int addEnded(String phone, String service, JsonObject ride) {
        if ("COMPLETED".equals(ride.get("status").getAsString())) addUnrated(phone, service); else addPast(phone, service);
        int position = pastCount(phone);
        ride.addProperty("ride_id", String.valueOf(position));
        ended.put(Users.normalize(phone) + "/" + position, ride);
        return position;
    }

    /** The ride that ended at the user's 1-based position, as it ended, or null. */
    synchronized JsonObject ended(String phone, int position) {
        JsonObject ride = ended.get(Users.normalize(phone) + "/" + position);
        return ride == null ? null : ride.deepCopy();
    }

    /** A finished order of the given service in the user's history. */
    public synchronized History addPast(String phone, String service) {
        past.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(service);
        return this;
    }

    /** A finished ride of the service that the user has not rated yet. */
    public synchronized History addUnrated(String phone, String service) {
        addPast(phone, service);
        ratings.put(Users.normalize(phone) + "/" + pastCount(phone), "");
        return this;
    }

    /** The user's rating of the ride at the 1-based position, "" while unrated. */
    public synchronized String rating(String phone, int position) {
        return ratings.getOrDefault(Users.normalize(phone) + "/" + position, "5");
    }

    synchronized void rate(String phone, int position, String rating) {
        ratings.put(Users.normalize(phone) + "/" + position, rating);
    }

    /** How many past orders the user has: the 1-based position of the latest. */
    synchronized int pastCount(String phone) {
        return past.getOrDefault(Users.normalize(phone), new ArrayList<>()).size();
    }

    /** The service of the user's past order at the 1-based position (a ride's id), or null. */
    synchronized String pastService(String phone, int position) {
        List<String> services = past.getOrDefault(Users.normalize(phone), new ArrayList<>());
        return position >= 1 && position <= services.size() ? services.get(position - 1) : null;
    }

    private static int tabId(String service) {
        for (int i = 0; i < TAB_SERVICES.length; i++) {
            if (TAB_SERVICES[i].equals(service)) return i + 1;
        }
        return SERVICES_TAB;
    }

    /**
     * The signed-in user's history tabs: [{"id", "name", "last_order", "show_cancel"}], from the past
     * orders here and the food service's delivered ones.
     */
    synchronized MockResponse tabs(String bearer, String lang) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        List<String> services = new ArrayList<>(past.getOrDefault(Users.normalize(user.phone), new ArrayList<>()));
        // The food service's delivered orders are the user's latest food orders.
        if (!food.historyOrders(user.phone, false).isEmpty()) services.add("food");
        int last = services.isEmpty() ? -1 : tabId(services.get(services.size() - 1));
        JsonArray tabs = new JsonArray();
        for (int id = 1; id <= SERVICES_TAB; id++) {
            boolean ordered = false;
            for (String service : services) ordered |= tabId(service) == id;
            if (!ordered) continue;
            JsonObject tab = new JsonObject();
            tab.addProperty("id", id);
            tab.addProperty("name", id == SERVICES_TAB ? "Services" : TAB_NAMES[id - 1]);
            tab.addProperty("last_order", id == last);
            // The other services have no cancelled orders to switch to; top-up's switch shows the
            // failed ones.
            tab.addProperty("show_cancel", id != SERVICES_TAB);
            tabs.add(tab);
        }
        return StubServer.json(200, tabs);
    }

    /**
     * The signed-in user's ongoing orders: rides, parcels, foods and courier lists with their
     * "is_active_*" flags (a flag is set while its list has orders).
     */
    MockResponse activeOrders(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray rides = new JsonArray();
        JsonArray parcels = new JsonArray();
        JsonArray foods = new JsonArray();
        List<String> ongoing = orders.ongoing(user.phone);
        for (int i = 0; i < ongoing.size(); i++) {
            String service = ongoing.get(i);
            String id = service + "-" + (i + 1);
            switch (service) {
                case "ride":
                case "bike":
                case "car":
                case "auto": {
                    String kind = service.equals("ride") ? "bike" : service;
                    JsonObject title = new JsonObject();
                    String name = Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + " ride";
                    title.addProperty("en", name);
                    title.addProperty("bn", name);
                    title.addProperty("hi", name);
                    JsonObject ride = new JsonObject();
                    ride.add("title", title);
                    ride.addProperty("pickup_address", "Pickup of " + id);
                    ride.addProperty("dropoff_address", "Drop-off of " + id);
                    ride.addProperty("status", "WAITING");
                    // The API's ride types: 1 bike, 2 car, 6 auto.
                    ride.addProperty("ride_type", kind.equals("car") ? 2 : kind.equals("auto") ? 6 : 1);
                    rides.add(ride);
                    break;
                }
                case "parcel": {
                    JsonObject parcel = new JsonObject();
                    parcel.addProperty("parcel_status", "WAITING");
                    parcel.addProperty("ownership_type", "sender");
                    parcel.addProperty("hashed_id", id);
                    parcels.add(parcel);
                    break;
                }
                case "food": {
                    JsonObject restaurant = new JsonObject();
                    restaurant.addProperty("name", "Restaurant of " + id);
                    JsonObject food = new JsonObject();
                    food.addProperty("id", id);
                    food.addProperty("status", "PLACED");
                    food.add("restaurant", restaurant);
                    foods.add(food);
                    break;
                }
                default:
                    break;
            }
        }
        JsonObject body = new JsonObject();
        body.add("rides", rides);
        body.add("parcels", parcels);
        body.add("foods", foods);
        body.add("courier", new JsonArray());
        body.addProperty("is_active_ride", rides.size() > 0);
        body.addProperty("is_active_parcel", parcels.size() > 0);
        body.addProperty("is_active_food", foods.size() > 0);
        body.addProperty("is_active_courier", false);
        return StubServer.json(200, body);
    }

    /** The page (1-based) of a user's past orders of one service that pass keep, as indexes into its past list. */
    private List<Integer> pastPage(String phone, String service, java.util.function.IntPredicate keep, HttpUrl url, String pageKey, int perPage) {
        List<Integer> found = new ArrayList<>();
        List<String> services = past.getOrDefault(Users.normalize(phone), new ArrayList<>());
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).equals(service) && keep.test(i)) found.add(i);
        }
        String page = url.queryParameter(pageKey);
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * perPage;
        return from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + perPage));
    }

    /**
     * The shop history page (v1/ecom/user/orders, page_no, per_page, order_type): the user's past shop
     * orders as {@link ShopOrders} holds them, under "data"; order_type "cancelled" the cancelled ones, else the others.
     */
    synchronized MockResponse shopOrders(String bearer, HttpUrl url, ShopOrders held) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        boolean cancelled = "cancelled".equals(url.queryParameter("order_type"));
        String perPage = url.queryParameter("per_page");
        JsonArray data = new JsonArray();
        for (int i : pastPage(user.phone, "shop", n -> "Cancelled".equals(held.status(user.phone, "shop-" + (n + 1))) == cancelled, url, "page_no",
                perPage == null ? 10 : Integer.parseInt(perPage))) {
            data.add(held.row(user.phone, "shop-" + (i + 1)));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /**
     * The food history page (v1/me/foods/v2/orders, status "delivered" or "canceled", page, page_size):
     * the user's past food orders, delivered, under "results" with the total "count"; none are cancelled.
     * The food service's orders placed through checkout come first: those of the asked status.
     */
    synchronized MockResponse foodOrders(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        JsonArray results = new JsonArray();
        int count = 0;
        // The orders placed through checkout come first, on the first page.
        List<JsonObject> placed = food.historyOrders(user.phone, "canceled".equals(url.queryParameter("status")));
        count += placed.size();
        if (url.queryParameter("page") == null || "1".equals(url.queryParameter("page"))) placed.forEach(results::add);
        if (!"canceled".equals(url.queryParameter("status"))) {
            String pageSize = url.queryParameter("page_size");
            int perPage = pageSize == null ? 10 : Integer.parseInt(pageSize);
            for (String service : past.getOrDefault(Users.normalize(user.phone), new ArrayList<>())) {
                if (service.equals("food")) count++;
            }
            for (int i : pastPage(user.phone, "food", n -> true, url, "page", perPage)) {
                String id = "food-" + (i + 1);
                JsonObject restaurant = new JsonObject();
                restaurant.addProperty("id", "restaurant-" + (i + 1));
                restaurant.addProperty("name", "Restaurant of " + id);
                restaurant.addProperty("address", "Address of restaurant-" + (i + 1));
                restaurant.addProperty("latitude", 23.78);
                restaurant.addProperty("longitude", 90.41);
                restaurant.addProperty("vat", 0.0);
                restaurant.addProperty("radius_promotion", false);
                restaurant.addProperty("slug", "restaurant-" + (i + 1));
                JsonObject item = new JsonObject();
                item.addProperty("id", id + "-item");
                item.addProperty("name", "Dish of " + id);
                item.addProperty("count", 1);
                item.add("addons_required", new JsonArray());
                item.add("addons_optional", new JsonArray());
                JsonArray items = new JsonArray();
                items.add(item);
                JsonObject payment = new JsonObject();
                payment.addProperty("type", "CASH_ON_DELIVERY");
                payment.addProperty("name", "Cash");
                payment.addProperty("logo", "");
                JsonObject order = new JsonObject();
                order.addProperty("id", id);
                order.addProperty("tracking_id", "T-" + id);
                order.addProperty("address", "Delivery address of " + id);
                order.addProperty("created_at", "2026-01-0" + (1 + i % 9) + "T10:00:00.000Z");
                order.addProperty("status", "DELIVERED");
                order.addProperty("promo_and_discount", 0.0);
                order.addProperty("total_bill", 320.0);
                order.addProperty("drop_off_lat", 23.79);
                order.addProperty("drop_off_lon", 90.40);
                order.add("restaurant", restaurant);
                order.add("items", items);
                order.add("ratings", new JsonObject());
                order.add("payment_info", payment);
                results.add(order);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        body.add("results", results);
        return StubServer.json(200, body);
    }

    /**
     * The rides history page (v1/me/rides, status, ride_type, page from 0, per_page): the user's past
     * rides of the API's ride type (1 bike, 2 car, 6 auto) and status, as a plain list; the rides that
     * ended through the app are as they ended, completed or cancelled, the others completed.
     */
    synchronized MockResponse rides(String bearer, HttpUrl url) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
        String type = url.queryParameter("ride_type");
        String service = "2".equals(type) ? "car" : "6".equals(type) ? "auto" : "1".equals(type) ? "bike" : "";
        JsonArray rides = new JsonArray();
        String status = url.queryParameter("status");
        if (status != null) {
            List<Integer> found = new ArrayList<>();
            List<String> services = past.getOrDefault(Users.normalize(user.phone), new ArrayList<>());
            for (int i = 0; i < services.size(); i++) {
                // The rides that ended through the app by their own status; the others completed.
                JsonObject end = ended.get(Users.normalize(user.phone) + "/" + (i + 1));
                String was = end == null ? "COMPLETED" : end.get("status").getAsString();
                if (services.get(i).equals(service) && was.equals(status)) found.add(i);
            }
            String page = url.queryParameter("page");
            String perPage = url.queryParameter("per_page");
            int size = perPage == null ? 15 : Integer.parseInt(perPage);
            int from = (page == null ? 0 : Integer.parseInt(page)) * size;
            for (int n = from; n < Math.min(found.size(), from + size); n++) {
                int i = found.get(n);
                JsonObject end = ended(user.phone, i + 1);
                if (end != null) {
                    end.getAsJsonObject("driver").addProperty("rating", rating(user.phone, i + 1));
                    rides.add(end);
                    continue;
                }
                String id = service + "-" + (i + 1);
                JsonObject driver = new JsonObject();
                driver.addProperty("name", "Driver of " + id);
                driver.addProperty("number", "01700000000");
                driver.addProperty("rating", rating(user.phone, i + 1));
                driver.addProperty("profile_pic", "");
                JsonObject city = new JsonObject();
                city.addProperty("id", 1);
                city.addProperty("name", "Dhaka");
                JsonObject payment = new JsonObject();
                payment.addProperty("payment_method", "CASH");
                payment.addProperty("payment_icon", "");
                JsonObject ride = new JsonObject();
                ride.addProperty("ride_id", String.valueOf(i + 1));
                ride.addProperty("hashed_id", id);
                ride.addProperty("pickup_address", "Pickup of " + id);
                ride.addProperty("pickup_short_address", "Pickup");
                ride.addProperty("dropoff_address", "Drop-off of " + id);
                ride.addProperty("dropoff_short_address", "Drop-off");
                ride.addProperty("status", "COMPLETED");
                ride.addProperty("ride_type", Integer.parseInt(type));
                ride.addProperty("country_id", user.countryId == null ? "1" : String.valueOf(user.countryId));
                ride.addProperty("service_name", Character.toUpperCase(service.charAt(0)) + service.substring(1));
                ride.addProperty("service_icon_png", "");
                ride.addProperty("vehicle_type", service);
                ride.addProperty("payment_method", "CASH_ON_DELIVERY");
                ride.addProperty("currency_symbol", "Tk");
                ride.addProperty("is_paid", "1");
                ride.addProperty("created_at", 1767261600L + i * 3600L);
                ride.addProperty("undiscounted_fare_cent", 15000);
                ride.addProperty("discount_cent", 0);
                ride.addProperty("fare_cent", 15000);
                ride.addProperty("estimated_fare_cent", 15000);
                ride.addProperty("estimated_pickup_latitude", 23.78);
                ride.addProperty("estimated_pickup_longitude", 90.41);
                ride.addProperty("estimated_dropoff_latitude", 23.75);
                ride.addProperty("estimated_dropoff_longitude", 90.39);
                ride.add("driver", driver);
                ride.add("city", city);
                ride.add("payment_info", payment);
                ride.addProperty("city_id", "1");
                rides.add(ride);
            }
        }
        return StubServer.json(200, rides);
    }
}
