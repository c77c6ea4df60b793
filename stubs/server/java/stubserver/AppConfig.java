// Stand-in backend server for tests and runs: the countries, app settings and service status it serves.
// Endpoints: GET v1/countries, GET v1/settings (the settings of the user's country: its services block, the
// pocket and pay-later pages on this server, and what the setters add: shop, health, play, plus, collections,
// parcel pricing, wallet and pay flags); the partner pages that POST v1/me/partnerships hands back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server tells every app: the countries one may sign in from (with their number rules),
 * whether Facebook login is on, and the app settings of the user's country, whose "services" block
 * is the service status. Tests change it through the setters; {@link #requireUpdate} makes every
 * call answer 418, the app's "update required".
 */
public final class AppConfig {

    public static final class Country {
        public final int id;
        public final String name;
        public final String code;
        public final String prefix;
        public final String currency;
        public final String currencySymbol;
        public final String timezone;
        public final String timeOffset;
        public final int minLength;
        public final int maxLength;
        /** The first two digits a national number may start with. */
        public final List<String> allowedStarts;
        public String cityId;
        public String cityName;

        public Country(int id, String name, String code, String prefix, String currency, String currencySymbol,
                       String timezone, String timeOffset, int minLength, int maxLength, List<String> allowedStarts,
                       String cityId, String cityName) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.prefix = prefix;
            this.currency = currency;
            this.currencySymbol = currencySymbol;
            this.timezone = timezone;
            this.timeOffset = timeOffset;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.allowedStarts = allowedStarts;
            this.cityId = cityId;
            this.cityName = cityName;
        }

        /** The same rule the app's number field applies. */
        public boolean accepts(String nationalNumber) {
            String n = Users.normalize(nationalNumber);
            return n.length() >= minLength && n.length() <= maxLength
                    && (allowedStarts == null || (n.length() >= 2 && allowedStarts.contains(n.substring(0, 2))));
        }
    }

    private final List<Country> countries = new ArrayList<>(Arrays.asList(
            new Country(1, "Bangladesh", "BD", "880", "BDT", "\u09F3", "Asia/Dhaka", "+06:00", 10, 10,
                    Arrays.asList("13", "14", "15", "16", "17", "18", "19"), "1", "Dhaka"),
            new Country(2, "Nepal", "NP", "977", "NPR", "Rs", "Asia/Kathmandu", "+05:45", 10, 10,
                    Arrays.asList("96", "97", "98"), "21", "Kathmandu")));
    private final Map<String, Boolean> services = new LinkedHashMap<>();
    private boolean facebookLogin = true;
    private boolean showTos;
    private boolean updateRequired;
    private List<double[]> geofence = Arrays.asList(
            new double[] {23.60, 90.25}, new double[] {23.60, 90.55},
            new double[] {23.95, 90.55}, new double[] {23.95, 90.25});
    /** The food service's order limits (in the currency) and delivery radii (metres, which the app compares with distances), as "foods" sends them. */
    private final Map<String, String> foodLimits = new LinkedHashMap<>();
    /** The web shop's page and the users' shop account ("ecomm"), and the health page; none till set. */
    private String shopBaseUrl;
    private String shopAccountId;
    private String healthBaseUrl;

    /** Where the web pages of pocket (sancus) and pay-later live: this server, set when it starts. */
    private String pagesBase = "";

    synchronized void pagesAt(String baseUrl) {
        pagesBase = baseUrl;
    }

    /** The tong and pharma services' collections: service name to {id, name}. */
    private final Map<String, String[]> collections = new java.util.LinkedHashMap<>();

    /** Gives the service ("tong" or "pharma") its collection of restaurants. */
    public synchronized AppConfig setCollection(String service, String collectionId, String name) {
        collections.put(service, new String[] {collectionId, name});
        return this;
    }

    /** The id of the service's collection, or null while it has none. */
    synchronized String collectionId(String service) {
        String[] collection = collections.get(service);
        return collection == null ? null : collection[0];
    }

    public AppConfig() {
        for (String service : new String[] {"rides", "courier", "car", "auto", "food", "parcel", "ecomm",
                "top_up", "tong", "pharma", "play", "games", "health", "bnpl", "courier_intercity"}) {
            services.put(service, true);
        }
        foodLimits.put("users_min_order_amount", "100");
        foodLimits.put("users_max_order_amount", "5000");
        foodLimits.put("distance", "5000");
        foodLimits.put("primary_radius_cap", "3000");
        foodLimits.put("secondary_radius_cap", "6000");
    }

    /** Turns a service on or off, by the name inside its "is_..._active" key (rides, food, top_up ...). */
    public synchronized AppConfig setServiceActive(String service, boolean active) {
        services.put(service, active);
        return this;
    }

    public synchronized boolean isServiceActive(String service) {
        return Boolean.TRUE.equals(services.get(service));
    }

    /** Whether the wallet, and with it digital payment, is active (the settings' "wallet"); off till set. */
    private boolean walletActive;

    public synchronized AppConfig setWalletActive(boolean active) {
        walletActive = active;
        return this;
    }

    /** Whether services take wallet payments and auto pay (the settings' "pay"); both off till set. */
    private boolean payActive, autoPayActive;

    public synchronized AppConfig setPayActive(boolean payments, boolean autoPay) {
        payActive = payments;
        autoPayActive = autoPay;
        return this;
    }

    /** The web shop: its page and the shop account (null: none) the settings give the user. */
    public synchronized AppConfig setShop(String baseUrl, String accountId) {
        shopBaseUrl = baseUrl;
        shopAccountId = accountId;
        return this;
    }

    /** The parcel fares the settings carry ("pricing"): the base fare and the fare after it; none till set. */
    private JsonObject parcelPricing;

    public synchronized AppConfig setParcelPricing(double baseFare, double extendedFare) {
        parcelPricing = new JsonObject();
        for (String key : new String[] {"base", "extended"}) {
            JsonObject fare = new JsonObject();
            fare.addProperty("fare", key.equals("base") ? baseFare : extendedFare);
            parcelPricing.add(key, fare);
        }
        return this;
    }

    public synchronized AppConfig setHealthPage(String baseUrl) {
        healthBaseUrl = baseUrl;
        return this;
    }

    /** The play service: its name, landing page (none till set) and whether the app shows it itself. */
    private String playName = "Play";
    private String playPage;
    private boolean playInApp = true;

    public synchronized AppConfig setPlay(String name, String landingPage, boolean inApp) {
        playName = name;
        playPage = landingPage;
        playInApp = inApp;
        return this;
    }

    /** Plus: its page (null: plus is off, as till set). */
    private String plusPage;

    public synchronized AppConfig setPlus(String page) {
        plusPage = page;
        return this;
    }

    /** A partner's page (the games page for "games") on this server, as a partnership start hands it back. */
    synchronized okhttp3.mockwebserver.MockResponse partnership(String partner) {
        JsonObject data = new JsonObject();
        data.addProperty("url", pagesBase + "partners/" + partner);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    public synchronized AppConfig setFacebookLogin(boolean enabled) {
        facebookLogin = enabled;
        return this;
    }

    public synchronized AppConfig setShowTos(boolean show) {
        showTos = show;
        return this;
    }

    public synchronized boolean isShowTos() {
        return showTos;
    }

    public synchronized AppConfig requireUpdate(boolean required) {
        updateRequired = required;
        return this;
    }

    public synchronized boolean isUpdateRequired() {
        return updateRequired;
    }

    public synchronized AppConfig setGeofence(List<double[]> points) {
        geofence = new ArrayList<>(points);
        return this;
    }

    public synchronized AppConfig setCity(int countryId, String cityId, String cityName) {
        Country country = country(countryId);
        if (country != null) {
            country.cityId = cityId;
            country.cityName = cityName;
        }
        return this;
    }

    public synchronized List<Country> countries() {
        return new ArrayList<>(countries);
    }

    public synchronized Country country(Integer id) {
        for (Country country : countries) {
            if (id != null && country.id == id) return country;
        }
        return null;
    }

    synchronized JsonObject countriesJson() {
        JsonArray data = new JsonArray();
        for (Country c : countries) {
            JsonObject json = new JsonObject();
            json.addProperty("id", c.id);
            json.addProperty("name", c.name);
            json.addProperty("code", c.code);
            json.addProperty("country_prefix", c.prefix);
            json.addProperty("currency", c.currency);
            json.addProperty("currency_symbol", c.currencySymbol);
            json.addProperty("timezone", c.timezone);
            json.addProperty("time_offset", c.timeOffset);
            JsonObject rules = new JsonObject();
            rules.addProperty("min", c.minLength);
            rules.addProperty("max", c.maxLength);
            if (c.allowedStarts != null) rules.add("allow", StubServer.GSON.toJsonTree(c.allowedStarts));
            json.add("rules", rules);
            data.add(json);
        }
        JsonObject social = new JsonObject();
        social.addProperty("is_facebook_enable", facebookLogin);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("time", System.currentTimeMillis() / 1000L);
        body.add("social_login", social);
        return body;
    }

    /** The settings of the given country (the first country when unknown). */
    synchronized JsonObject settingsJson(Integer countryId) {
        Country c = country(countryId);
        if (c == null) c = countries.get(0);
        JsonObject status = new JsonObject();
        for (Map.Entry<String, Boolean> service : services.entrySet()) {
            status.addProperty("is_" + service.getKey() + "_active", service.getValue());
        }
        JsonArray fence = new JsonArray();
        for (double[] point : geofence) {
            JsonArray pair = new JsonArray();
            pair.add(point[0]);
            pair.add(point[1]);
            fence.add(pair);
        }
        JsonObject body = new JsonObject();
        body.addProperty("city_id", c.cityId);
        body.addProperty("city_name", c.cityName);
        body.addProperty("country_id", String.valueOf(c.id));
        body.addProperty("currency", c.currency);
        body.addProperty("currency_symbol", c.currencySymbol);
        body.addProperty("show_tos", showTos ? "1" : "0");
        body.addProperty("nearest_drivers_radious", 1500);
        body.addProperty("is_in_app_chat_active", true);
        body.addProperty("is_show_driver_liquidity_flags", false);
        body.add("services", status);
        if (parcelPricing != null) body.add("pricing", parcelPricing);
        JsonObject foods = new JsonObject();
        for (Map.Entry<String, String> limit : foodLimits.entrySet()) {
            foods.addProperty(limit.getKey(), limit.getValue());
        }
        body.add("foods", foods);
        JsonObject sancus = new JsonObject();
        sancus.addProperty("is_active", true);
        sancus.addProperty("url", pagesBase + "sancus");
        body.add("sancus", sancus);
        JsonObject bnpl = new JsonObject();
        bnpl.addProperty("web_url", pagesBase + "paylater");
        body.add("bnpl", bnpl);
        JsonObject shop = new JsonObject();
        shop.addProperty("is_beta_version_enabled", false);
        shop.addProperty("shop_base_url", shopBaseUrl);
        shop.addProperty("account_id", shopAccountId);
        body.add("ecomm", shop);
        JsonObject health = new JsonObject();
        health.addProperty("is_beta_version_enabled", false);
        health.addProperty("base_url", healthBaseUrl);
        body.add("health", health);
        JsonObject play = new JsonObject();
        play.addProperty("vertical_name", playName);
        play.addProperty("landing_page_url", playPage);
        play.addProperty("is_show_in_app_webview", playInApp);
        body.add("play", play);
        JsonObject plus = new JsonObject();
        plus.addProperty("is_active", plusPage != null);
        plus.addProperty("web_url", plusPage);
        body.add("ixdenix_plus", plus);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("is_wallet_active", walletActive);
        body.add("wallet", wallet);
        JsonObject pay = new JsonObject();
        pay.addProperty("is_active", payActive);
        pay.addProperty("is_autopay_active", autoPayActive);
        body.add("pay", pay);
        for (Map.Entry<String, String[]> collection : collections.entrySet()) {
            JsonObject settings = new JsonObject();
            settings.addProperty("collection_id", collection.getValue()[0]);
            settings.addProperty("collection_name", collection.getValue()[1]);
            body.add(collection.getKey(), settings);
        }
        body.add("ride_geofence", fence);
        body.add("food_geofence", fence.deepCopy());
        body.add("parcel_geofence", fence.deepCopy());
        body.add("courier_ctoc_geofence", fence.deepCopy());
        return body;
    }
}
