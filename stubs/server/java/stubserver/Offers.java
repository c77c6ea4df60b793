// Stand-in backend server for tests and runs: what the offers tab lists (promos, point deals, offer cards) and the points pocket.
// Endpoints: GET v1/me/promos, GET v1/sancus/marketplace/deals, GET v1/search/locations (a placement's cards,
// their services from the cards' tags, narrowed by tag and page/page_size), GET/POST v1/sancus/pocket,
// POST v1/sancus/marketplace/deals/purchase (a deal bought with the user's points).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * The offers tab's three lists: the promo codes a user may add ({@link #addPromo}, per national
 * phone number), the point deals of the marketplace ({@link #addDeal}) and the offer cards of a
 * placement ({@link #addOffer}, the same for every placement). Nothing is seeded, so a fresh
 * server lists nothing; {@link #clear} drops everything again.
 */
public final class Offers {

    private final Users users;
    private final Map<String, List<JsonObject>> promos = new HashMap<>();
    private final List<JsonObject> deals = new ArrayList<>();
    private final List<JsonObject> offers = new ArrayList<>();
    private String layout = "list";
    /** Users (national numbers) that the points pocket is open to, and those who have one. */
    private final Set<String> pocketOpen = new HashSet<>();
    private final Set<String> pockets = new HashSet<>();
    /** The points each user (national number) holds. */
    private final Map<String, Integer> points = new HashMap<>();
    /** The level each user's pocket is at: its name, text colour and badge colour. */
    private final Map<String, String[]> levels = new HashMap<>();
    /** A pocket's level until {@link #setLevel} sets one: the first, dark bronze text on a pale bronze badge. */
    private static final String[] FIRST_LEVEL = {"bronze", "#8C5523", "#FBEBDD"};

    Offers(Users users) {
        this.users = users;
    }

    /** A promo code the user may add; type names the service it is for (ride, food ...). */
    public synchronized Offers addPromo(String phone, String code, String type, String name, String details,
            String expiry) {
        JsonObject promo = new JsonObject();
        promo.addProperty("promo_code", code);
        promo.addProperty("type", type);
        promo.addProperty("name", name);
        promo.addProperty("details", details);
        promo.addProperty("expiry_time", expiry);
        promos.computeIfAbsent(Users.normalize(phone), k -> new ArrayList<>()).add(promo);
        return this;
    }

    /**
     * A deal bought with points; level is the tier it is for, expiresAt in seconds since the epoch,
     * rewards the kinds of reward it gives.
     */
    public synchronized Offers addDeal(String id, String title, String description, String level, int price,
            long expiresAt, String... rewards) {
        JsonObject deal = new JsonObject();
        deal.addProperty("id", id);
        deal.addProperty("title", title);
        deal.addProperty("short_description", description);
        deal.addProperty("description", description);
        deal.addProperty("level", level);
        deal.addProperty("price", price);
        JsonObject expires = new JsonObject();
        expires.addProperty("timestamp", expiresAt);
        deal.add("expires_at", expires);
        JsonArray tags = new JsonArray();
        for (String type : rewards) {
            JsonObject reward = new JsonObject();
            reward.addProperty("type", type);
            tags.add(reward);
        }
        deal.add("rewards", tags);
        deals.add(deal);
        return this;
    }

    /** An offer card: its image and the link it opens (empty: none). */
    public synchronized Offers addOffer(String id, String imageUrl, String deeplink) {
        return addOffer(id, imageUrl, deeplink, null);
    }

    /** An offer card of a service (tag: the service's id, also its name; null: of none). */
    public synchronized Offers addOffer(String id, String imageUrl, String deeplink, String tag) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        if (tag != null) card.addProperty("tag", tag);
        card.addProperty("image_url", imageUrl);
        card.addProperty("deeplink", deeplink);
        card.addProperty("should_open_in_app", true);
        offers.add(card);
        return this;
    }

    /** The points the user with this phone number holds (their pocket shows them). */
    public synchronized Offers setPoints(String phone, int held) {
        points.put(Users.normalize(phone), held);
        return this;
    }

    /** The level the user's pocket is at, with the colours its points badge is drawn in (#RRGGBB). */
    public synchronized Offers setLevel(String phone, String level, String textColor, String backgroundColor) {
        levels.put(Users.normalize(phone), new String[] {level, textColor, backgroundColor});
        return this;
    }

    /** Opens the points pocket to the user: the app finds none, makes it and onboards the user. */
    public synchronized Offers openPocket(String phone) {
        pocketOpen.add(Users.normalize(phone));
        return this;
    }

    /**
     * GET v1/sancus/pocket: the user's pocket (404 while there is none). POST makes it for a user it is open to
     * (404 otherwise): a new pocket is not_onboarded, one made before active; each at its level, with its two colours.
     */
    synchronized MockResponse pocket(String bearer, boolean make) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        boolean made = make && pocketOpen.contains(user.phone) && pockets.add(user.phone);
        if (!pockets.contains(user.phone)) return StubServer.error(404, 4040, "not_found", "No pocket yet.");
        JsonObject pocket = new JsonObject();
        pocket.addProperty("id", "pocket-" + user.phone);
        pocket.addProperty("enabled", true);
        pocket.addProperty("points", String.valueOf(points.getOrDefault(user.phone, 0)));
        pocket.addProperty("status", made ? "not_onboarded" : "active");
        String[] level = levels.getOrDefault(user.phone, FIRST_LEVEL);
        pocket.addProperty("level", level[0]);
        pocket.addProperty("text_color_code", level[1]);
        pocket.addProperty("background_color_code", level[2]);
        return StubServer.json(200, pocket);
    }

    /**
     * POST v1/sancus/marketplace/deals/purchase {deal_id}: the user buys the deal with their pocket's points,
     * which drop by its price; refused (409, the {"message"} the app reads) when they hold fewer.
     */
    synchronized MockResponse purchase(String bearer, JsonObject body) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        if (!pockets.contains(user.phone)) return refused(404, "No pocket yet.");
        String id = StubServer.string(body, "deal_id");
        JsonObject deal = null;
        for (JsonObject each : deals) if (each.get("id").getAsString().equals(id)) deal = each;
        if (deal == null) return refused(404, "This deal is no longer offered.");
        int held = points.getOrDefault(user.phone, 0);
        int price = deal.get("price").getAsInt();
        if (price > held) return refused(409, "You need more points for this deal.");
        points.put(user.phone, held - price);
        JsonObject purchased = new JsonObject();
        purchased.addProperty("user_id", String.valueOf(user.id));
        purchased.addProperty("deal_id", id);
        purchased.addProperty("status", "purchased");
        return StubServer.json(200, purchased);
    }

    /** The layout the offer cards' section names. */
    public synchronized Offers setLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public synchronized Offers clear() {
        promos.clear();
        deals.clear();
        offers.clear();
        return this;
    }

    /** The signed-in user's promo codes: {"data": {"types": [...], "promos": [...]}}. */
    synchronized MockResponse promos(String bearer) {
        Users.User user = users.userForAccessToken(bearer);
        if (user == null) return unauthorized();
        JsonArray list = new JsonArray();
        JsonArray types = new JsonArray();
        for (JsonObject promo : promos.getOrDefault(user.phone, new ArrayList<>())) {
            list.add(promo.deepCopy());
            if (!types.contains(promo.get("type"))) types.add(promo.get("type"));
        }
        JsonObject data = new JsonObject();
        data.add("types", types);
        data.add("promos", list);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return StubServer.json(200, body);
    }

    /** The marketplace's point deals: {"Deals": [...]}. */
    synchronized MockResponse deals(String bearer) {
        if (users.userForAccessToken(bearer) == null) return unauthorized();
        JsonArray list = new JsonArray();
        for (JsonObject deal : deals) list.add(deal.deepCopy());
        JsonObject body = new JsonObject();
        body.add("Deals", list);
        return StubServer.json(200, body);
    }

    /**
     * A search with a placement answers with the placement's cards: the banners, and one section
     * (its layout) while there are any, and the services the cards' tags name (in the order first
     * seeded). A tag keeps only that service's cards; page (from 1) and page_size give one page of
     * them. A search without a placement finds no places here.
     */
    synchronized MockResponse search(String bearer, HttpUrl url) {
        if (users.userForAccessToken(bearer) == null) return unauthorized();
        JsonObject body = new JsonObject();
        body.add("data", new JsonArray());
        if (url == null || url.queryParameter("placement") == null) return StubServer.json(200, body);
        String tag = url.queryParameter("tag");
        List<JsonObject> cards = new ArrayList<>();
        JsonArray services = new JsonArray();
        List<String> tags = new ArrayList<>();
        for (JsonObject card : offers) {
            String cardTag = card.has("tag") ? card.get("tag").getAsString() : null;
            if (tag == null || tag.equalsIgnoreCase(cardTag)) cards.add(card);
            if (cardTag == null || tags.contains(cardTag)) continue;
            tags.add(cardTag);
            JsonObject name = new JsonObject();
            name.addProperty("en", cardTag);
            JsonObject description = new JsonObject();
            description.addProperty("text", "");
            JsonObject service = new JsonObject();
            service.addProperty("id", cardTag);
            service.add("name", name);
            service.add("description", description);
            services.add(service);
        }
        String page = url.queryParameter("page");
        String pageSize = url.queryParameter("page_size");
        if (page != null && pageSize != null) {
            int size = Integer.parseInt(pageSize);
            int from = Math.min(cards.size(), (Integer.parseInt(page) - 1) * size);
            cards = cards.subList(from, Math.min(cards.size(), from + size));
        }
        JsonArray banners = new JsonArray();
        for (JsonObject card : cards) banners.add(card.deepCopy());
        JsonArray sections = new JsonArray();
        if (banners.size() > 0) {
            JsonObject settings = new JsonObject();
            settings.addProperty("layout", layout);
            JsonObject section = new JsonObject();
            section.add("settings", settings);
            sections.add(section);
        }
        JsonObject content = new JsonObject();
        content.add("sections", sections);
        body.add("content", content);
        body.add("banners", banners);
        body.add("app_cards", banners.deepCopy());
        body.addProperty("total_count", banners.size());
        JsonObject serviceData = new JsonObject();
        serviceData.add("car_services", services);
        body.add("car_service_data", serviceData);
        return StubServer.json(200, body);
    }

    private static MockResponse refused(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return StubServer.json(status, body);
    }

    private static MockResponse unauthorized() {
        return StubServer.error(401, 4001, "invalid_token", "Please sign in again.");
    }
}
