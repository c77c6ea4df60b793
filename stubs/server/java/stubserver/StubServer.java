// Stand-in backend server for tests and runs: a small working replacement of the app's API
// (sign-in by OTP, profile, app settings, push tokens), answering from its own state.
// Endpoints: route() hands each request to the class that answers it; the paths are the constants below,
// and each class's comments tell what its endpoints answer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts on 127.0.0.1 at a free port. Point the app at {@link #start()}'s URL through the system
 * property {@value #API_URL_PROPERTY} (or call {@link #startAndPointApp()}), then drive the app and
 * read or change the server's state through {@link #users()}, {@link #otps()}, {@link #config()},
 * {@link #devices()}, {@link #orders()} and {@link #offers()}.
 * {@link #devices()}, {@link #orders()} and {@link #work()}.
 */
public final class StubServer {

    /** The system property the app reads its API base URL from. */
    public static final String API_URL_PROPERTY = "ixdenix.api.url";
    /** The base-URL settings that {@link #startAndPointApp()} points at this server: app API, chat API, top-up API. */
    private static final String[] URL_PROPERTIES = {API_URL_PROPERTY, Chat.API_URL_PROPERTY, TopUps.API_URL_PROPERTY};

    // Paths served, relative to the base URL. Keep them equal to the app's Retrofit paths.
    public static final String COUNTRIES = "v1/countries";
    public static final String OTP_REQUEST = "v2/auth/otp";
    public static final String OTP_VERIFY = "v2/auth/otp/verify";
    public static final String SOCIAL_OTP_VERIFY = "v2/auth/social/verify";
    public static final String TOKEN_REFRESH = "v2/auth/token";
    public static final String APP_SETTINGS = "v1/settings";
    public static final String PROFILE = "v1/profile";
    public static final String PROFILE_DOCUMENT = "v1/profile/document";
    /** PATCH: the user's answer to the terms ("seen_tos"). */
    public static final String PROFILE_FIELDS = "v1/profile";
    public static final String DEVICE_REGISTER = "v2/identity/device/register";
    public static final String ACTIVE_ORDER_COUNT = "v1/me/orders/active/count";
    public static final String PROMOS = "v1/me/promos";
    /** GET: the user's added promo codes (promotions screen); POST on PROMO_ADD adds one. */
    public static final String PROMO_CODES = "v1/me/promo-codes";
    public static final String PROMO_ADD = "v1/profile/promo";
    public static final String POINT_DEALS = "v1/sancus/marketplace/deals";
    /** With a "placement" query: the placement's offer cards. */
    public static final String SEARCH_LOCATIONS = "v1/search/locations";
    public static final String ACTIVE_ORDERS = "v1/me/orders/active";
    public static final String HISTORY_TABS = "v1/history/tabs";
    public static final String MESSAGE_ACK = "v1/me/messages/ack";
    public static final String UNSEEN_NOTIFICATION_COUNT = "v1/me/notifications/unseen-count";
    public static final String SUPPORT_JWT = "v1/me/zendesk/jwt";
    public static final String FOOD_PENDING_PAYMENT = "v1/me/foods/pending-transaction";
    public static final String SHOP_ORDERS = "v1/ecom/user/orders";
    public static final String UNRATED_COURIER_ORDERS = "v1/me/courier/orders/unrated";
    public static final String FOOD_ORDERS = "v1/me/foods/v2/orders";
    public static final String PARCEL_HISTORY = "v1/me/ondemand/history";
    /** GET {@code PARCEL_DETAILS/{id}}: a past parcel's details. */
    public static final String PARCEL_DETAILS = "v1/me/ondemand/parcels";
    /** GET: the user's active parcel; GET: the completed parcel awaiting rating; GET: the parcel service check. */
    public static final String PARCEL_ACTIVE = "v3/me/ondemand/active";
    public static final String PARCEL_PENDING_RATING = "v1/me/ondemand/pending-rating";
    public static final String PARCEL_SERVICE = "v1/ondemand/is_service_available";
    /** The parcel send form: categories, the fare estimate, payment options; the create and the sender's cancel. */
    public static final String PARCEL_CATEGORIES = "v1/ondemand/categories";
    public static final String PARCEL_ESTIMATION = "v1/me/ondemand/estimation";
    public static final String PARCEL_PAYMENT_OPTIONS = "v1/me/ondemand/payments/options";
    public static final String PARCEL_UPDATE = "v2/me/ondemand/parcels";
    public static final String RIDE_HISTORY = "v1/me/rides";
    /** GET: the user's rides and food referral codes (home's referral cards). */
    public static final String REFERRALS = "v1/profile/referrals";
    /** GET: the user's past food orders to order again (home's order-again row). */
    public static final String FOOD_REORDER_LIST = "v1/me/foods/v3/orders/reorder-list";
    /** Chat paths end in the order ({@code CHAT_STATUS/{order}}) or session ({@code CHAT_SOCKET/{session}}). */
    public static final String CHAT_STATUS = "v1/connect/status";
    public static final String CHAT_SOCKET = "v1/connect/ws";
    /** The user's quick-reply presets (GET, POST, PATCH ?id=, DELETE ?id=); a voice message goes to {@code v1/connect/{session}/file}. */
    public static final String CHAT_PRESET = "v1/connect/preset";
    public static final String SUPPORT_REQUESTS = "api/v2/requests";
    /** The ride socket (GET, upgraded), at {@value RideTrips#SOCKET_URL_PROPERTY}: update_ride when the user's ride changes. */
    public static final String RIDE_SOCKET = "v1/rides/socket";
    public static final String RIDE_ISSUE_TRACK = "v1/me/rides/{rideId}/ticket";
    /** GET on the top-up API's base URL ({@value TopUps#API_URL_PROPERTY}): the user's top-ups. */
    public static final String TOP_UP_HISTORY = "v1/me/top_up/history";
    public static final String TOP_UP_ITEM = "v2/me/top_up/history";
    /** GET: the user's saved addresses (home's home and work cards). */
    public static final String SAVED_ADDRESSES = "v1/me/addresses";
    public static final String ADDRESS_AUTOCOMPLETE = "v1/address/autocomplete";
    public static final String ADDRESS_RECENT = "v1/address/recent";
    /** GET: the negative-surge offer at the user's position (home's ride tiles). */
    public static final String RIDE_PRICING_OFFERS = "v1/me/rides/pricing-offers";
    public static final String NEAREST_DRIVERS = "v2/drivers/nearest";
    public static final String RIDE_ESTIMATION = "v3/me/rides/estimation";
    public static final String RIDE_PAYMENT_OPTIONS = "v1/me/rides/payments/options";
    public static final String RIDE_PROMO_CODES = "v1/me/rides/promo/codes";
    /** POST: a ride is asked for (the search starts); POST v1/me/rides/S{n} cancels it. */
    public static final String RIDE_REQUEST = "v2/me/rides";
    /** POST: the user's own fare for the searching ride. */
    public static final String RIDE_OFFERS = "v1/me/rides/offers";
    /** GET (is_active, is_completed): the user's intercity courier orders. */
    /** GET (is_active, is_completed): the user's intercity courier orders; POST: place one; PATCH: hand it over or reweigh it; GET /{id}: one; POST /cancel. */
    public static final String ZENLEVIK_ORDERS = "v1/zenlevik/orders";
    /** GET: the item types an intercity courier order can carry. */
    public static final String ZENLEVIK_PRODUCT_TYPES = "v1/zenlevik/product-types";
    /** GET: the intercity cities; areas (q, city_id, zone_id): their zones and areas; quotation: the charges. */
    public static final String ZENLEVIK_CITIES = "v1/zenlevik/cities";
    public static final String ZENLEVIK_AREAS = "v1/zenlevik/areas";
    public static final String ZENLEVIK_QUOTATION = "v1/zenlevik/quotation";
    /** GET (lat, lng, zone, available): the kiosks near a point (all with available=true). */
    public static final String ZENLEVIK_KIOSKS = "v1/zenlevik/kiosks";
    /** GET (page): a page of the user's in-city courier deliveries. */
    public static final String COURIER_ORDERS = "v1/me/courier/orders";
    /** POST (consignment_id, phone_no): one delivery's details; POST rating: rate or skip its agent. */
    public static final String COURIER_TRACK = "v1/me/courier/orders/track";
    public static final String COURIER_RATING = "v1/me/courier/orders/rating";
    /** GET: a page of the user's notifications; POST: sign out of this device, or of all. */
    public static final String NOTIFICATIONS = "v1/me/notifications";
    public static final String LOGOUT = "v2/auth/logout";
    public static final String LOGOUT_ALL = "v2/auth/logout/all";
    public static final String SOCIAL = "v1/me/social";
    public static final String VERIFY_EMAIL = "v1/me/verifyemail";
    public static final String BUSINESS_PROFILE = "v1/me/business/profile";
    public static final String BUSINESS_CONFIRMATION = "v1/me/business/confirmation";
    /** GET: the food home's sections; each section's list is a GET on its own "api" path. */
    public static final String FOOD_HOME = "v1/me/foods/v1/home";
    /** GET: restaurants that deliver to lat/lon, nearest first, paged. */
    public static final String FOOD_SEARCH = "v1/foods/v5/search/restaurants";
    public static final String FOOD_CURRENT_ORDERS = "v1/me/foods/v2/orders/current-orders";
    public static final String FOOD_AVAILABLE = "v1/is_service_available";
    public static final String FOOD_FILTERS = "v1/foods/v2/cuisines/filters-and-cuisine";
    public static final String GEOCODE = "v1/address/geocode";
    /** GET: the user's pending food rating; POST .../{id}: a restaurant review, a rider rating. */
    public static final String FOOD_PENDING_REVIEW = "v1/me/foods/v3/pending-reviews";
    public static final String FOOD_REVIEWS = "v1/me/foods/v3/reviews";
    public static final String FOOD_RATINGS = "v1/me/foods/v3/ratings";
    /** GET .../{id}: a restaurant; .../{id}/items: its menu. POST favorites, DELETE {id}/favorite. */
    public static final String FOOD_RESTAURANT = "v1/me/foods/v2/restaurants";
    public static final String FOOD_FAVOURITES = "v1/me/foods/restaurants/favorites";
    /** GET .../{id}: a collection's restaurants near lat/lon, paged. */
    public static final String FOOD_COLLECTIONS = "v1/foods/v4/collections";

    static final Gson GSON = new Gson();

    private final MockWebServer web = new MockWebServer();
    /**
     * The base URL, kept once started: MockWebServer's port getter takes the lock that its shutdown holds while it
     * waits for the requests in flight, so a request answered with the URL then held the shutdown until it gave up.
     */
    private String baseUrl;
    private final Users users = new Users();
    private final Otps otps = new Otps();
    private final AppConfig config = new AppConfig();
    private final Devices devices = new Devices();
    private final AuthEndpoints auth = new AuthEndpoints(users, otps, config);
    private final ProfileEndpoints profile = new ProfileEndpoints(users, devices);
    private final Orders orders = new Orders(users);
    private final Offers offers = new Offers(users);
    private final Promotions promotions = new Promotions(users);
    private final Food food = new Food(users, config);
    private final History history = new History(users, orders, food);
    private final TopUps topUps = new TopUps(users, history);
    private final Work work = new Work(users, food);
    private final Home home = new Home(users);
    private final Widgets widgets = new Widgets(users);
    private final HomeWidgets homeWidgets = new HomeWidgets(users, food);
    private final Addresses addresses = new Addresses(users);
    private final Places places = new Places(users);
    private final Account account = new Account(users);
    private final Chat chat = new Chat(users);
    private final Support support = new Support(work);
    private final Wallet wallet = new Wallet();
    private final AutoPay autoPay = new AutoPay(wallet);
    private final Rides rides = new Rides(users);
    private final Courier courier = new Courier(users);
    private final Parcels parcels = new Parcels(users, history);
    private final RideTrips rideTrips = new RideTrips(users, history);
    private final ShopOrders shopOrders = new ShopOrders(users, history);
    private final Prescriptions prescriptions = new Prescriptions(users, this);
    private final PayLater payLater = new PayLater(users);
    private final Plus plus = new Plus(users);
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server and returns its base URL, e.g. http://127.0.0.1:40123/ */
    public String start() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        baseUrl = "http://127.0.0.1:" + web.getPort() + "/";
        config.pagesAt(baseUrl());
        return baseUrl();
    }

    /** Starts the server and sets {@value #API_URL_PROPERTY} to its URL. */
    public String startAndPointApp() throws IOException {
        String url = start();
        for (String property : URL_PROPERTIES) System.setProperty(property, url);
        System.setProperty(Chat.SOCKET_URL_PROPERTY, "ws://127.0.0.1:" + web.getPort() + "/" + CHAT_SOCKET + "/");
        System.setProperty(RideTrips.SOCKET_URL_PROPERTY, "ws://127.0.0.1:" + web.getPort() + "/" + RIDE_SOCKET);
        System.setProperty(Wallet.API_URL_PROPERTY, url + Wallet.PREFIX);
        System.setProperty(AutoPay.PUBLIC_KEY_PROPERTY, autoPay.publicKey());
        return url;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void shutdown() throws IOException {
        if (baseUrl().equals(System.getProperty(Chat.API_URL_PROPERTY))) System.clearProperty(Chat.SOCKET_URL_PROPERTY);
        if (("ws://127.0.0.1:" + web.getPort() + "/" + RIDE_SOCKET).equals(System.getProperty(RideTrips.SOCKET_URL_PROPERTY))) System.clearProperty(RideTrips.SOCKET_URL_PROPERTY);
        if ((baseUrl() + Wallet.PREFIX).equals(System.getProperty(Wallet.API_URL_PROPERTY))) System.clearProperty(Wallet.API_URL_PROPERTY);
        for (String property : URL_PROPERTIES) {
            if (baseUrl().equals(System.getProperty(property))) System.clearProperty(property);
        }
        web.shutdown();
    }

    public Users users() { return users; }
    public Otps otps() { return otps; }
    public AppConfig config() { return config; }
    public Devices devices() { return devices; }
    public Orders orders() { return orders; }
    public Offers offers() { return offers; }
    public Promotions promotions() { return promotions; }
    public History history() { return history; }
    public TopUps topUps() { return topUps; }
    public Work work() { return work; }
    public Home home() { return home; }
    public Widgets widgets() { return widgets; }
    public HomeWidgets homeWidgets() { return homeWidgets; }
    public Addresses addresses() { return addresses; }
    public Places places() { return places; }
    public Account account() { return account; }
    public Chat chat() { return chat; }
    public Support support() { return support; }
    public Wallet wallet() { return wallet; }
    public AutoPay autoPay() { return autoPay; }
    public Rides rides() { return rides; }
    public Courier courier() { return courier; }
    public Food food() { return food; }
    public Parcels parcels() { return parcels; }
    public RideTrips rideTrips() { return rideTrips; }
    public ShopOrders shopOrders() { return shopOrders; }
    public Prescriptions prescriptions() { return prescriptions; }
    public PayLater payLater() { return payLater; }
    public Plus plus() { return plus; }

    /** Every request served so far, as "METHOD path", oldest first. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** How many requests were made to the given path (any method). */
    public int callCount(String path) {
        int n = 0;
        for (String call : calls()) {
            if (call.substring(call.indexOf(' ') + 1).equals(path)) n++;
        }
        return n;
    }

    private MockResponse route(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath().replaceAll("^/+|/+$", "");
        String method = request.getMethod();
        calls.add(method + " " + path);
        if (config.isUpdateRequired()) {
            return error(418, 4180, "update_required", "Please update the app to continue.");
        }
        String bearer = bearerToken(request);
        if ((method + " " + path).equals("POST " + Wallet.PREFIX + Wallet.CONSENT)) {
            JsonObject consent = body(request);
            String invoice = string(consent, "invoice_id");
            Wallet.Account payer = wallet.accountForToken(bearer);
            // An account whose payments ask for the PIN pays only with its PIN.
            if (payer != null && payer.pinRequired && !payer.pin.equals(string(consent, "pin"))) return Wallet.walletError(401, "WIP401", "Wrong PIN", null);
            if (plus.owns(invoice)) return plus.pay(payer, invoice);
            return topUps.pay(payer, consent);
        }
        if (method.equals("POST") && path.startsWith(Plus.SUBSCRIPTIONS) && path.endsWith("/invoice")) {
            return plus.invoice(bearer, path.split("/")[4]);
        }
        MockResponse ekycReply = path.startsWith(Wallet.PREFIX) ? wallet.ekyc().route(method, path.substring(Wallet.PREFIX.length()), request) : null;
        if (ekycReply != null) return ekycReply;
        JsonObject walletBody = path.startsWith(Wallet.PREFIX) ? body(request) : null;
        MockResponse walletAuth = walletBody == null ? null : wallet.auth().route(method, path.substring(Wallet.PREFIX.length()), WalletAuth.stepToken(request), walletBody);
        if (walletAuth != null) return walletAuth;
        if ((method + " " + path).equals("POST " + Wallet.PREFIX + "v1/auth/rides")) return wallet.ridesLogin(users, walletBody);
        if (path.startsWith(PayLater.PACKAGES) || path.startsWith(PayLater.SUBSCRIPTIONS) || path.equals(PayLater.STATUS)) {
            MockResponse answer = payLater.route(method, path, bearer, body(request), baseUrl());
            if (answer != null) return answer;
        }
        MockResponse autoPayReply = walletBody == null ? null : autoPay.route(method, path.substring(Wallet.PREFIX.length()), request.getHeader("PPAY-CHALLENGE-TOKEN"), request.getHeader("Ppay-Session-Id"), walletBody);
        if (autoPayReply != null) return autoPayReply;
        MockResponse twoStepReply = walletBody == null ? null : wallet.twoStep().route(wallet.accountForToken(bearer), method, path.substring(Wallet.PREFIX.length()), request.getHeader("PPAY-CHALLENGE-TOKEN"), walletBody);
        if (twoStepReply != null) return twoStepReply;
        if ((method + " " + path).equals("GET " + Wallet.PREFIX + "v1/settings/static")) return Atom.staticSettings(baseUrl());
        MockResponse withdrawal = walletBody == null ? null : wallet.bankWithdrawals().route(wallet, wallet.accountForToken(bearer), method, path.substring(Wallet.PREFIX.length()), request.getHeader("Ppay-Challenge-Token"), walletBody);
        if (withdrawal != null) return withdrawal;
        if ((method + " " + path).equals("POST " + Wallet.PREFIX + "v1/settlements/add-fund/bank/verify")) return wallet.bankVerify(bearer, request.getHeader("Ppay-Challenge-Token"), walletBody);
        if ((method + " " + path).equals("GET " + Wallet.PREFIX + "v1/users")) return wallet.searchUsers(bearer, url.queryParameter("value"));
        if ((method + " " + path).equals("POST " + Wallet.PREFIX + "v1/settlements/fund-sources/card")) return wallet.connectCard(bearer, walletBody, baseUrl());
        if (method.equals("GET") && path.startsWith(AddFund.GATEWAY)) return wallet.cardGateway(path.substring(AddFund.GATEWAY.length()));
        MockResponse atmWithdrawal = walletBody == null ? null : wallet.atmWithdrawals().route(wallet, wallet.accountForToken(bearer), method, path.substring(Wallet.PREFIX.length()), url, walletBody);
        if (atmWithdrawal != null) return atmWithdrawal;
        MockResponse nagadReply = wallet.nagadFund.route(wallet, bearer, method, path, walletBody, baseUrl());
        if (nagadReply != null) return nagadReply;
        if (path.startsWith(Wallet.PREFIX + "v1/me/withdrawals/")) return wallet.withdrawal(bearer, method, path.substring((Wallet.PREFIX + "v1/me/withdrawals/").length()));
        if ((method + " " + path).equals("GET " + Wallet.PREFIX + "v1/me/withdrawals")) return wallet.withdrawals(bearer, url.queryParameter("pending"), url.queryParameter("page") == null ? 1 : Integer.parseInt(url.queryParameter("page")));
        if ((method + " " + path).equals("GET " + Wallet.PREFIX + "v1/member/find-member")) return wallet.sendMoney.findMember(wallet, url.queryParameter("phone_number"));
        MockResponse bankReply = walletBody == null ? null : wallet.banks().route(wallet, bearer, method, path.substring(Wallet.PREFIX.length()), url.queryParameter("bank_code"), url.queryParameter("district_id"), walletBody);
        if (bankReply != null) return bankReply;
        MockResponse fundSources = walletBody == null ? null : FundSources.route(wallet, bearer, method, path.substring(Wallet.PREFIX.length()), url.queryParameter("source_type"), url.queryParameter("service_code"), walletBody);
        if (fundSources != null) return fundSources;
        if ((method + " " + path).equals("GET " + Wallet.PREFIX + "v1/member/merchant/find-merchant")) return wallet.merchants().find(url.queryParameter("phone_number"));
        MockResponse sdkPayment = walletBody == null ? null : wallet.merchants().sdkPayment(wallet, method, path.substring(Wallet.PREFIX.length()), request.getHeader("Payment-Reference-Token"), request.getHeader("Ppay-Device-Id"), walletBody);
        if (sdkPayment != null) return sdkPayment;
        if (path.startsWith(Wallet.PREFIX)) return wallet.route(method, path.substring(Wallet.PREFIX.length()), bearer, walletBody, url.queryParameter("page") == null ? 1 : Integer.parseInt(url.queryParameter("page")), url.queryParameter("status"));
        String last = path.substring(path.lastIndexOf('/') + 1);
        switch (method + " " + path.substring(0, Math.max(path.lastIndexOf('/'), 0))) {
            case "GET " + CHAT_STATUS: return chat.status(bearer, last);
            case "GET " + CHAT_SOCKET: return chat.socket(bearer, last);
            case "GET " + TOP_UP_ITEM: return topUps.item(bearer, last);
            case "DELETE " + SAVED_ADDRESSES: return addresses.delete(bearer, last);
            case "PUT " + SAVED_ADDRESSES: return addresses.update(bearer, last, body(request));
            case "GET " + PARCEL_DETAILS: return parcels.details(bearer, last);
            case "POST " + FOOD_ORDERS: return food.cancel(bearer, last, body(request));
            case "POST " + PARCEL_UPDATE: return parcels.cancel(bearer, last, body(request));
            case "POST " + FOOD_REVIEWS: return food.rate(bearer, last, body(request), false);
            case "POST " + FOOD_RATINGS: return food.rate(bearer, last, body(request), true);
            case "GET " + FOOD_RESTAURANT: return food.restaurant(bearer, last);
            case "GET " + FOOD_COLLECTIONS: return food.collection(last, url);
        }
        if (method.equals("GET") && path.matches("v2/top_up/operator/[^/]+/offers")) return topUps.offers(path.split("/")[3], url);
        if (method.equals("GET") && path.matches(RIDE_HISTORY + "/[0-9]+")) return rideTrips.details(bearer, last, support);
        if (method.equals("POST") && path.matches(RIDE_HISTORY + "/S?[0-9]+")) {
            // The user's ride in progress or past ride; else a ride still searching.
            JsonObject update = body(request);
            MockResponse trip = rideTrips.update(bearer, last, update);
            return trip != null ? trip : rides.update(bearer, last, update);
        }
        if (method.equals("PATCH") && path.matches(RIDE_HISTORY + "/S?[0-9]+")) return rideTrips.payWith(bearer, last, body(request));
        if (method.equals("GET") && path.equals(RIDE_OFFERS)) return rides.riderOffers(bearer);
        if (path.startsWith(RIDE_OFFERS + "/") && (method.equals("PATCH") || method.equals("DELETE"))) {
            return rides.answerOffer(bearer, last, method.equals("PATCH"), rideTrips);
        }
        if ((method + " " + path).equals("GET v1/ratings/tags")) return rideTrips.tags();
        if ((method + " " + path).equals("GET v1/me/rides/cancel/history")) return rideTrips.cancellationFees(bearer);
        if ((method + " " + path).equals("POST v1/me/rides/cancel/appeals")) return rideTrips.appeal(bearer, body(request));
        if ((method + " " + path).equals("GET v3/me/rides/open")) return rideTrips.openRide(bearer);
        if ((method + " " + path).equals("GET " + RIDE_SOCKET)) return rideTrips.socket();
        if ((method + " " + path).equals("GET v1/ratings/cancellation-reasons")) return rideTrips.cancellationReasons();
        if ((method + " " + path).equals("POST v1/me/rides/destination/update")) return rideTrips.changeDestination(bearer, body(request), false);
        if ((method + " " + path).equals("POST v1/me/rides/destination/confirm")) return rideTrips.changeDestination(bearer, body(request), true);
        if ((method + " " + path).equals("POST v1/me/rides/payments/request-invoice")) return rideTrips.requestInvoice(bearer, body(request));
        if ((method + " " + path).equals("POST v1/me/rides/payments/payment")) return rideTrips.payment(bearer, body(request), wallet);
        if ((method + " " + path).equals("GET v1/ratings/driver/compliments-improvements")) return rideTrips.riderCompliments(url);
        if ((method + " " + path).equals("GET v1/ratings/driver/badges")) return rideTrips.riderBadges(url);
        if (method.equals("GET") && path.matches("v1/me/foods/v2/orders/[^/]+/driver_profile")) return rideTrips.foodRiderHistory(path.split("/")[5]);
        if ((method + " " + path).equals("POST v1/me/foods/v6/orders/calculate-bill")) return food.checkoutBill(bearer, body(request));
        if ((method + " " + path).equals("GET v1/me/foods/v5/payment-method")) return food.paymentMethods();
        if ((method + " " + path).equals("POST v1/me/foods/v2/invoices")) return food.invoice(bearer, body(request));
        if ((method + " " + path).equals("POST v1/me/foods/v2/confirm-payment")) return food.confirmPayment(bearer, body(request), wallet);
        if ((method + " " + path).equals("GET v1/me/foods/promo-visibility")) return food.promoVisibility(url);
        if ((method + " " + path).equals("POST v1/me/foods/v5/orders")) return food.placeOrder(bearer, body(request));
        if (method.equals("GET") && path.matches("v1/me/foods/v6/orders/[^/]+")) return food.orderDetails(bearer, last);
        if (method.equals("GET") && path.matches("v1/me/foods/v5/orders/[^/]+/update-cart")) return food.orderDetails(bearer, path.split("/")[5]);
        if (method.equals("POST") && path.matches("v1/me/foods/v5/orders/[^/]+/calculate-bill")) return food.updateCartBill(bearer, path.split("/")[5], body(request));
        if (method.equals("POST") && path.matches("v1/me/foods/v5/orders/[^/]+/update-cart")) return food.updateCart(bearer, path.split("/")[5], body(request));
        if (method.equals("PATCH") && path.matches("v1/me/foods/v4/orders/[^/]+/cancel-update-cart")) return food.cancelCartUpdate(bearer, path.split("/")[5]);
        if (method.equals("POST") && path.matches("v1/me/foods/orders/issue/[^/]+")) return food.reportIssue(bearer, last, body(request));
        if (method.equals("GET") && path.matches("v1/me/foods/order-location/[^/]+")) return food.riderLocation(bearer, last);
        if (method.equals("GET") && path.matches(ZENLEVIK_ORDERS + "/[^/]+")) return courier.order(bearer, last);
        if (method.equals("POST") && path.matches("v1/me/rides/[^/]+/ticket")) {
            return support.trackRideIssue(users.userForAccessToken(bearer), path.split("/")[3]);
        }
        if (method.equals("POST") && path.matches(PARCEL_DETAILS + "/[^/]+/(invoice|app-wallet-payment)")) {
            String[] parts = path.split("/");
            return parts[5].equals("invoice") ? parcels.invoice(bearer, parts[4], body(request)) : parcels.pay(bearer, parts[4], body(request), wallet);
        }
        if (method.equals("POST") && path.matches(PARCEL_DETAILS + "/[^/]+/rating")) {
            return parcels.rate(bearer, path.split("/")[4], body(request));
        }
        if ((method + " " + path).equals("GET v1/ecom/user/orders/reasons")) return shopOrders.reasons();
        if (path.equals(CHAT_PRESET)) return chat.preset(bearer, method, url, body(request));
        if (method.equals("POST") && path.matches("v1/connect/[^/]+/file")) return chat.heldUpload(bearer, path.split("/")[2], request);
        if (method.equals("GET") && path.matches("v1/connect/[^/]+/file/[^/]+(/audio)?")) {
            return chat.file(bearer, path.split("/")[2], path.split("/")[4], path.endsWith("/audio"), baseUrl());
        }
        if ((method + " " + path).equals("POST v1/me/foods/order/image-upload")) return prescriptions.upload(bearer, request);
        if (method.equals("DELETE") && path.matches("v1/me/foods/order/images/[^/]+")) return prescriptions.delete(bearer, last);
        if (method.equals("GET") && path.matches("v2/ecom/user/orders/[^/]+/[^/]+")) {
            return shopOrders.details(bearer, path.split("/")[4], last);
        }
        if (method.equals("POST") && path.matches("v1/ecom/user/orders/[^/]+/products/[^/]+/review")) {
            return shopOrders.review(bearer, path.split("/")[6], null, body(request));
        }
        if (method.equals("POST") && path.matches("v1/ecom/user/orders/[^/]+/[^/]+")) {
            return shopOrders.cancel(bearer, path.split("/")[4], body(request));
        }
        if (method.equals("PUT") && path.matches("v1/ecom/user/products/review/[0-9]+")) {
            return shopOrders.review(bearer, null, Integer.valueOf(last), body(request));
        }
        if (method.equals("POST") && path.matches("v1/me/parcels/[^/]+/tickets")) {
            return parcels.report(bearer, path.split("/")[3], body(request));
        }
        if (method.equals("GET") && path.matches(FOOD_RESTAURANT + "/[^/]+/items")) return food.menu(path.split("/")[5]);
        if (method.equals("GET") && path.matches("v1/foods/v1/restaurants/[^/]+/popular-items")) return json(200, new JsonArray());
        if (method.equals("GET") && path.matches("v1/foods/v2/items/[^/]+")) return food.itemDetails(last);
        if ((method + " " + path).equals("GET v1/foods/v2/items")) return food.items(url);
        if (method.equals("GET") && path.matches("v1/foods/v3/restaurants/[^/]+/reviews")) return food.reviews(path.split("/")[4], url);
        if (method.equals("GET") && path.matches("v1/foods/v1/keywords/[^/]+")) return food.keywords();
        if (method.equals("DELETE") && path.matches("v1/me/foods/restaurants/[^/]+/favorite")) {
            return food.favourite(bearer, path.split("/")[4], false);
        }
        if (method.equals("GET") && food.isSection(path)) {
            return food.section(path, url);
        }
        // The web pages that answers point the in-app browser at: courier terms, partners, pocket (sancus), pay-later.
        if (method.equals("GET") && path.matches("pages/[^/]+|partners/[^/]+|sancus|paylater")) return page(path);
        switch (method + " " + path) {
            case "GET " + COUNTRIES: return json(200, config.countriesJson());
            case "GET v1/me/preauth/agreements": return autoPay.agreement(url.queryParameter("service"));
            case "POST v1/me/preauth": return autoPay.preauth(body(request));
            case "GET " + APP_SETTINGS: return json(200, settings(bearer));
            case "POST " + OTP_REQUEST: return auth.requestOtp(body(request));
            case "POST " + OTP_VERIFY: return auth.verifyOtp(body(request), false);
            case "POST " + SOCIAL_OTP_VERIFY: return auth.verifyOtp(body(request), true);
            case "POST " + TOKEN_REFRESH: return auth.refresh(body(request));
            case "GET " + PROFILE: return profile.fetch(bearer);
            case "POST " + PROFILE: return profile.save(bearer, body(request));
            case "POST " + PROFILE_DOCUMENT: return profile.upload(bearer, request);
            case "PATCH " + PROFILE_FIELDS: return profile.patch(bearer, body(request));
            case "POST " + DEVICE_REGISTER: return profile.registerDevice(bearer, body(request));
            case "GET " + ACTIVE_ORDER_COUNT: return orders.activeCount(bearer);
            case "GET " + PROMOS: return offers.promos(bearer);
            case "GET " + PROMO_CODES: return promotions.codes(bearer);
            case "POST " + PROMO_ADD: return promotions.add(bearer, body(request));
            case "GET " + POINT_DEALS: return offers.deals(bearer);
            case "GET v1/sancus/pocket": return offers.pocket(bearer, false);
            case "POST v1/sancus/pocket": return offers.pocket(bearer, true);
            case "POST " + POINT_DEALS + "/purchase": return offers.purchase(bearer, body(request));
            case "GET " + SEARCH_LOCATIONS: return offers.search(bearer, url);
            case "GET " + ACTIVE_ORDERS: return history.activeOrders(bearer);
            case "GET " + HISTORY_TABS: return history.tabs(bearer, url.queryParameter("lang"));
            case "POST " + MESSAGE_ACK: return work.ack(bearer, body(request));
            case "GET " + UNSEEN_NOTIFICATION_COUNT: return work.unseenCount(bearer, account);
            case "GET " + SUPPORT_JWT: return work.supportJwt(bearer);
            case "GET " + FOOD_PENDING_PAYMENT: return work.pendingFoodPayment(bearer);
            case "GET " + SHOP_ORDERS: return history.shopOrders(bearer, url, shopOrders);
            case "GET " + UNRATED_COURIER_ORDERS: return home.unratedCourierOrders(bearer);
            case "GET " + FOOD_ORDERS: return history.foodOrders(bearer, url);
            case "GET " + PARCEL_HISTORY: return parcels.history(bearer, url);
            case "GET " + PARCEL_ACTIVE: return parcels.active(bearer);
            case "GET " + PARCEL_PENDING_RATING: return parcels.pendingRating(bearer);
            case "GET " + PARCEL_SERVICE: return parcels.serviceAvailable();
            case "GET " + PARCEL_CATEGORIES: return parcels.categories();
            case "GET " + PARCEL_ESTIMATION: return parcels.estimation(url);
            case "GET " + PARCEL_PAYMENT_OPTIONS: return parcels.paymentOptions();
            case "POST " + PARCEL_DETAILS: return parcels.create(bearer, body(request));
            case "GET " + RIDE_HISTORY: return history.rides(bearer, url);
            case "GET " + REFERRALS: return widgets.referrals(bearer);
            case "GET " + SUPPORT_REQUESTS: return support.list(bearer);
            case "POST " + SUPPORT_REQUESTS: return support.create(bearer, body(request));
            case "GET " + FOOD_REORDER_LIST: return homeWidgets.reorderList(bearer);
            case "GET " + TOP_UP_HISTORY: return topUps.list(bearer, url);
            case "GET " + TopUps.OPERATORS: return topUps.operators();
            case "POST " + TopUps.INVOICE: return topUps.invoice(bearer, body(request));
            case "POST " + TopUps.CANCEL: return topUps.cancel(bearer, body(request));
            case "POST " + TopUps.REPORTED: return topUps.reported(bearer, body(request));
            case "GET " + SAVED_ADDRESSES: return addresses.list(bearer);
            case "POST " + SAVED_ADDRESSES: return addresses.create(bearer, body(request));
            case "GET " + ADDRESS_AUTOCOMPLETE: return addresses.autocomplete(bearer, url);
            case "GET " + ADDRESS_RECENT: return addresses.recent(bearer);
            case "GET v1/address/categories": return places.categories(bearer);
            case "POST v1/places": return places.report(bearer, body(request));
            case "GET " + RIDE_PRICING_OFFERS: return rides.pricingOffers(bearer);
            case "GET " + NEAREST_DRIVERS: return rides.nearest(bearer, url);
            case "POST " + RIDE_ESTIMATION: return rides.estimation(bearer, body(request), rideTrips, promotions);
            case "POST " + RIDE_PAYMENT_OPTIONS: return rides.paymentOptions(bearer);
            case "POST " + RIDE_PROMO_CODES: return promotions.rideCodes(bearer, body(request), rides);
            case "POST " + RIDE_REQUEST:
                // A user whose ride is in progress can't ask for another.
                if (rideTrips.openRide(bearer).getStatus().contains(" 200")) return error(409, 4090, "ride_in_progress", "You have a ride in progress.");
                return rides.request(bearer, body(request), rideTrips);
            case "POST " + RIDE_OFFERS: return rides.offer(bearer, body(request));
            case "GET " + ZENLEVIK_ORDERS: return courier.list(bearer, url);
            case "GET " + COURIER_ORDERS: return courier.deliveries(bearer, url);
            case "POST " + COURIER_TRACK: return courier.track(bearer, body(request));
            case "POST " + COURIER_RATING: return courier.rate(bearer, body(request));
            case "GET " + ZENLEVIK_PRODUCT_TYPES: return courier.productTypes(bearer);
            case "GET " + ZENLEVIK_CITIES: return courier.cities(bearer);
            case "GET " + ZENLEVIK_AREAS: return courier.areas(bearer, url);
            case "GET " + ZENLEVIK_QUOTATION: return courier.quotation(bearer, url);
            case "GET " + ZENLEVIK_KIOSKS: return courier.kiosks(bearer, url);
            case "POST " + ZENLEVIK_ORDERS: return courier.create(bearer, body(request));
            case "PATCH " + ZENLEVIK_ORDERS: return courier.update(bearer, body(request));
            case "POST " + ZENLEVIK_ORDERS + "/cancel": return courier.cancel(bearer, body(request));
            case "GET v1/zenlevik/cancellation-reasons": return courier.cancellationReasons(bearer);
            case "GET " + NOTIFICATIONS: return account.notifications(bearer, url);
            case "POST " + LOGOUT: return account.logout(bearer, false);
            case "POST " + LOGOUT_ALL: return account.logout(bearer, true);
            case "GET " + SOCIAL: return account.socialStatus(bearer);
            case "POST " + SOCIAL: return account.connectSocial(bearer, body(request));
            case "DELETE " + SOCIAL: return account.disconnectSocial(bearer);
            case "POST " + VERIFY_EMAIL: return account.verifyEmail(bearer, body(request));
            case "GET " + BUSINESS_PROFILE: return account.businessPage(bearer, baseUrl() + "business/profile");
            case "GET " + BUSINESS_CONFIRMATION: return account.businessPage(bearer, baseUrl() + "business/confirmation");
            case "GET " + FOOD_HOME: return food.home(bearer);
            case "GET " + FOOD_SEARCH: return food.search(bearer, url);
            case "GET " + FOOD_CURRENT_ORDERS: return food.currentOrders(bearer);
            case "GET " + FOOD_AVAILABLE: return food.serviceAvailable();
            case "GET " + GEOCODE: return food.geocode(url);
            case "GET " + FOOD_FILTERS: return food.filters();
            case "GET " + FOOD_PENDING_REVIEW: return food.pendingReview(bearer);
            case "POST " + FOOD_FAVOURITES: return food.favourite(bearer, string(body(request), "restaurant_id"), true);
            case "GET " + FOOD_FAVOURITES: return food.favouriteList(bearer, url);
            case "GET v1/me/foods/promo-label": return json(200, new JsonObject());
            case "GET v1/foods/v4/search/dishes": return food.dishes(url);
            case "GET v1/foods/v3/search-screen": return food.explore(url);
            case "GET v1/foods/keywords/trending": return food.trending();
            case "POST v1/me/partnerships": return users.userForAccessToken(bearer) == null
                    ? error(401, 4001, "invalid_token", "Please sign in again.") : config.partnership(string(body(request), "partner"));
            default: return error(404, 4040, "not_found", "No such endpoint: " + method + " /" + path);
        }
    }

    /** The settings of the caller's country; "show_tos" asks a signed-in user for the terms until accepted. */
    private JsonObject settings(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        JsonObject body = config.settingsJson(user == null ? null : user.countryId);
        if (user != null) {
            body.addProperty("show_tos", users.mustReadTos(user, config.isShowTos()) ? "1" : "0");
        }
        return body;
    }

    private static String bearerToken(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        if (header == null) return null;
        header = header.trim();
        int space = header.indexOf(' ');
        return space < 0 ? header : header.substring(space + 1).trim();
    }

    private static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** A plain HTML page that names the page asked for. */
    static MockResponse page(String path) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>");
    }

    /** The error body the app's error handlers read: "code", "error" and "error_description". */
    static MockResponse error(int status, int code, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(status, body);
    }

    static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Integer integer(JsonObject body, String key) {
        String value = string(body, key);
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
