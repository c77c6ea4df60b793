/*
 * Drives the food home and the screens it opens through Robolectric: restaurant lists, the order
 * sheet, rating prompts, filters, favourites, search, links, the map picker and the cart. Most
 * tests first seed restaurants, orders and settings on the shared server. They then open the food
 * home through openFoodHome or openFoodLink, both of which call prepare to sign in and set the
 * cart's delivery point before any activity starts. Each screen a tap opens is captured as an
 * intent and built by hand, so the next activity exists only once the test builds it. Lists are
 * read through shown and shownPages, which lay views out at a fixed size so that rows exist. Waits
 * go through AppRun.runUntil because loads answer asynchronously.
 */
package com.ixdenix.user.ui.food.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.user.R;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.food.location.FoodSetLocationActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity;
import com.ixdenix.user.ui.food.favourties.view.FavouriteRestaurantsActivity;
import com.ixdenix.user.ui.food.collectionservice.view.CollectionServiceActivity;
import com.ixdenix.user.ui.food.seeallrestaurant.view.SeeAllRestaurantsActivity;
import com.ixdenix.user.ui.food.foodsearch.view.FoodSearchActivity;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import java.lang.reflect.Field;
import java.util.List;

import app.deeplink2.DeeplinkHandler;
import cart.CartManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.AppRun;
import start.AppTest;

/** The food home, opened from home's food tile. */
@RunWith(RobolectricTestRunner.class)
public class FoodHomeActivityTest extends AppTest {

    /**
     * The phone prepare signs in with; orders, favourites and ratings are seeded on the server
     * under this same number, so the signed-in user sees them.
     */
    private static final String PHONE = "1712345678";

    @Test
    public void theFoodTileOpensTheAddressTheSectionsAndTheRestaurantsThatDeliverHere() {
        // Three restaurants: two close to the 23.75, 90.39 point used below and one at 22.35,
        // 91.78, which the list must leave out. The section and the badge both hang on the first
        // restaurant's returned id.
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        server.food().addRestaurant("Port Grill", "Grill", 22.35, 91.78);
        server.food().addSection("favourite_view", "Popular near you", 5, kacchi);
        server.food().addBadge(kacchi, "New");
        server.food().addPlace("Dhanmondi 27", 23.75, 90.39);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        // Waits for a restaurant name and the section title together, since either can arrive
        // first; reading the list earlier could miss one of them.
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Pizza Corner") && shown(list).contains("Popular near you")));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("Kacchi House"));
        assertTrue(texts.toString(), !texts.contains("Port Grill"));
        // Kacchi House's badge shows, sized, on its card in the section's row and in the list below it
        // (the class's other tests leave badgeless Kacchi Houses of their own there).
        View section = AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Popular near you"));
        // The second card is any other direct child that carries the badge text, found by
        // excluding the section card. If either card is missing, the loop below fails on the null
        // check inside its assertion.
        View row = AppRun.find(list, v -> v.getParent() == list && v != section && AppRun.texts(v).contains("New"));
        for (View card : new View[] {section, row}) {
            View badge = card == null ? null : AppRun.find(card, v -> v.getId() == R.id.tvBadge);
            assertTrue(badge != null && AppRun.texts(badge).contains("New") && badge.getWidth() > 0 && badge.getHeight() > 0);
        }
        // The section's card shows its banner (a placeholder where none loads) with a real height.
        View banner = AppRun.find(section, v -> v.getId() == R.id.ivFoodBanner);
        // 40 is multiplied by the display density to turn 40 dp into pixels, so the threshold
        // follows the screen. The actual height in pixels becomes the failure message.
        assertTrue(banner.getHeight() + " px", banner.isShown() && banner.getHeight() > 40 * banner.getResources().getDisplayMetrics().density);
        // The point's name comes from its own lookup, which may answer after the list.
        assertTrue(AppRun.runUntil(() -> "Dhanmondi 27".equals(((android.widget.TextView) food.findViewById(R.id.tvFoodDeliveryLocation)).getText().toString())));
        assertTrue(!food.findViewById(R.id.layout_food_outside_range).isShown());
    }

    @Test
    public void aPointOutsideTheFoodGeofenceShowsTheOutsideRangeView() {
        server.food().addRestaurant("Port Grill", "Grill", 22.35, 91.78);
        // The search count is read before the screen opens, so an equal count afterwards shows
        // that no restaurant search went out for a point outside the area.
        int searches = server.callCount(stubserver.StubServer.FOOD_SEARCH);
        FoodHomeActivity food = openFoodHome(22.35, 91.78);
        View outside = food.findViewById(R.id.layout_food_outside_range);
        assertTrue(AppRun.runUntil(outside::isShown));
        assertEquals(searches, server.callCount(stubserver.StubServer.FOOD_SEARCH));
    }

    @Test
    public void currentOrdersShowInTheOrderSheetAndAFoodPushReloadsThem() {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        String pizza = server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        // One PLACED order for the signed-in phone, so the order sheet has a row before any push
        // arrives.
        server.food().addCurrentOrder(PHONE, kacchi, "PLACED");
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView sheet = food.findViewById(R.id.rvBottomList);
        assertTrue(AppRun.runUntil(() -> shown(sheet).contains("Kacchi House")));
        // The restaurant takes a second order; the food push of its status reloads the sheet.
        server.food().addCurrentOrder(PHONE, pizza, "CONFIRMED");
        // The push carries action open_food and a status, and is handed to the service while the
        // food home is still open.
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Pizza Corner")
                .addData("body", "Your order is confirmed")
                .addData("action", "open_food")
                .addData("status", "CONFIRMED")
                .build());
        assertTrue(AppRun.runUntil(() -> shown(sheet).contains("Pizza Corner")));
    }

    @Test
    public void cancellingAnOrderTheRestaurantHasNotTakenRemovesItFromTheOrderSheet() {
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        // Two orders of one restaurant, one DELIVERED and one PENDING. After the cancel, the
        // restaurant's name must be gone from the sheet altogether.
        server.food().addCurrentOrder(PHONE, sultan, "DELIVERED");
        server.food().addCurrentOrder(PHONE, sultan, "PENDING");
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView sheet = food.findViewById(R.id.rvBottomList);
        assertTrue(AppRun.runUntil(() -> shown(sheet).contains("Sultan Dine")));
        assertTrue(shown(sheet).contains("Cancel order"));
        // isShown skips hidden or off-screen cancel links, so the click lands on one the user
        // could see.
        AppRun.find(sheet, v -> v.getId() == R.id.tvCancelOrder && v.isShown()).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Do you want to cancel this order?"));
        // android.R.id.button1 is the positive button of a platform AlertDialog, here the one that
        // confirms the cancel.
        confirm.findViewById(android.R.id.button1).performClick();
        assertTrue(AppRun.runUntil(() -> !shown(sheet).contains("Sultan Dine")));
    }

    @Test
    public void aPendingReviewAsksTheRestaurantThenTheRiderRatingAndPostsEach() throws Exception {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        // addDeliveredOrder returns the order id. The server files both posted ratings under this
        // id, and rating(order) reads them back below.
        String order = server.food().addDeliveredOrder(PHONE, kacchi, "Karim Mia");
        // Set before the food home opens, so the config value is already in place whenever the
        // screen reads it.
        showRatingPrompts();
        openFoodHome(23.75, 90.39);
        assertTrue(AppRun.runUntil(() -> sheetShows("Kacchi House")));
        // The latest dialog is the restaurant's sheet. Child 3 of the rating bar is the fourth
        // star, which must reach the server as restaurant_rating 4.
        View restaurantSheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.view.ViewGroup) restaurantSheet.findViewById(R.id.rblRestaurantRating)).getChildAt(3).performClick();
        ((com.ixdenix.inputfield.TextInputLayoutField) restaurantSheet.findViewById(R.id.tifRestaurantReview))
                .getEditText().setText("Hot and fresh");
        restaurantSheet.findViewById(R.id.btnRatingSubmit).performClick();
        // The rider's sheet appears only after the restaurant's submit, and it is recognised by
        // the rider's name in its texts.
        assertTrue(AppRun.runUntil(() -> sheetShows("Karim Mia")));
        View riderSheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.view.ViewGroup) riderSheet.findViewById(R.id.rblFoodManRating)).getChildAt(4).performClick();
        riderSheet.findViewById(R.id.btnFoodManRatingSubmit).performClick();
        // Polls until driver_rating is stored, because both posts are asynchronous. The checks
        // below then read one stored object holding all three values.
        assertTrue(AppRun.runUntil(() -> server.food().rating(order).has("driver_rating")));
        com.google.gson.JsonObject rating = server.food().rating(order);
        assertEquals(4, rating.get("restaurant_rating").getAsInt());
        assertEquals("Hot and fresh", rating.get("review").getAsString());
        assertEquals(5, rating.get("driver_rating").getAsInt());
    }

    @Test
    public void aRestaurantReviewWithoutAStarIsStoredAndTheRiderIsAskedNext() throws Exception {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        String order = server.food().addDeliveredOrder(PHONE, kacchi, "Karim Mia");
        showRatingPrompts();
        openFoodHome(23.75, 90.39);
        assertTrue(AppRun.runUntil(() -> sheetShows("Kacchi House")));
        // Submits without touching any star or the review field.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnRatingSubmit).performClick();
        assertTrue(AppRun.runUntil(() -> sheetShows("Karim Mia")));
        // The starless submit is still posted, and its rating arrives as 0 rather than being
        // dropped.
        assertEquals(0, server.food().rating(order).get("restaurant_rating").getAsInt());
        // The rider is rated too: no rating of this user's stays pending on the server the next tests share.
        View riderSheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.view.ViewGroup) riderSheet.findViewById(R.id.rblFoodManRating)).getChildAt(4).performClick();
        riderSheet.findViewById(R.id.btnFoodManRatingSubmit).performClick();
        assertTrue(AppRun.runUntil(() -> server.food().rating(order).has("driver_rating")));
    }

    /** The rating prompts are switched on by remote config (off in the app's defaults). */
    private static void showRatingPrompts() throws Exception {
        // Reflection writes show_foodman_compliment into the private active map of the
        // FirebaseRemoteConfig instance, so later reads of that key see true without any fetch.
        // The cast is unchecked and assumes the field holds a Map of strings.
        Field active = com.google.firebase.remoteconfig.FirebaseRemoteConfig.class.getDeclaredField("active");
        active.setAccessible(true);
        ((java.util.Map<String, String>) active.get(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()))
                .put("show_foodman_compliment", "true");
    }

    @Test
    public void theRestaurantRatingSubmittedWithoutAStarSendsAnEmptyTag() {
        // The food home only serves as a context: the panel is constructed directly with a null
        // second argument and is never put in a dialog.
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel panel =
                new com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel(food, null);
        // A one-element array lets the listener lambda store the submitted data, since a lambda
        // can only capture effectively final locals.
        com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel.ReviewData[] sent =
                new com.ixdenix.user.ui.food.custom.RestaurantRatingReviewPanel.ReviewData[1];
        panel.setOnReviewSubmitListener(data -> sent[0] = data);
        panel.findViewById(R.id.btnRatingSubmit).performClick();
        // The presenter's request, as it builds it from the submitted data.
        assertEquals("", new app.request2.SubmitRestaurantRating(sent[0].getTag(), sent[0].getReview(), sent[0].getRating(), "PATCH").getTag());
        assertEquals(0, sent[0].getRating());
    }

    @Test
    public void aCuisineChipReloadsTheRestaurantsWithThatCuisine() {
        server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        // A supplier rather than a view, because the chip can be rebound between polls and a view
        // found earlier could leave the list.
        java.util.function.Supplier<View> pizza = () -> AppRun.find(list, v -> v.getId() == R.id.tvCuisineName
                && "Pizza".contentEquals(((android.widget.TextView) v).getText()));
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Kacchi House") && pizza.get() != null));
        ((View) pizza.get().getParent()).performClick();
        // The Biryani restaurant must disappear after the reload, which shows the list was
        // filtered and not only extended.
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Pizza Corner") && !shown(list).contains("Kacchi House")));
    }

    @Test
    public void aCuisinePickedInTheFilterSheetReloadsTheRestaurantsAndItsChipTakesItOff() {
        server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        RecyclerView filters = food.findViewById(R.id.rvFlatFilter);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Pizza Corner") && shown(filters).size() > 0));
        // Among the flat filter row's direct children, the one whose holder is a FilterViewHolder
        // opens the filter sheet; the other children are not clicked.
        AppRun.find(filters, v -> v.getParent() == filters && filters.getChildViewHolder(v) instanceof app.filter4.FilterViewHolder).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView sections = sheet.findViewById(R.id.rvFilterList);
        assertTrue(AppRun.runUntil(() -> shown(sections).contains("Pizza")));
        RecyclerView cuisines = sheet.findViewById(R.id.rvCuisines);
        // Only direct children of the cuisine list match, so the whole Pizza row is clicked before
        // Apply sends the choice.
        AppRun.find(cuisines, v -> v.getParent() == cuisines && AppRun.texts(v).contains("Pizza")).performClick();
        sheet.findViewById(R.id.btnApplyFilter).performClick();
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Pizza Corner") && !shown(list).contains("Kacchi House")));
        // The chip reads selected: a tap takes the cuisine off and the list is whole again.
        ((View) AppRun.find(list, v -> v.getId() == R.id.tvCuisineName && "Pizza".contentEquals(((android.widget.TextView) v).getText()))
                .getParent()).performClick();
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Kacchi House")));
    }

    @Test
    public void theFilterSheetListsTheCuisinesAndTheOneSortingTheServerSendsOnceEach() {
        server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        // The server's grouped filters hold the sorting alone: no filter, rating or delivery group.
        server.food().setGroupFilter("sorting", "Sort by", "sort", "Distance", "Rating");
        // The finally clears the group filter even when an assertion fails, so later tests on the
        // same server get their usual filter groups.
        try {
            FoodHomeActivity food = openFoodHome(23.75, 90.39);
            RecyclerView filters = food.findViewById(R.id.rvFlatFilter);
            assertTrue(AppRun.runUntil(() -> shown(filters).size() > 0));
            AppRun.find(filters, v -> v.getParent() == filters && filters.getChildViewHolder(v) instanceof app.filter4.FilterViewHolder).performClick();
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            RecyclerView sections = sheet.findViewById(R.id.rvFilterList);
            assertTrue(AppRun.runUntil(() -> shown(sections).contains("Sort by") && shown(sections).contains("Biryani")));
            List<String> texts = shown(sections);
            // Collections.frequency counts equal strings among the laid-out texts. Sort by and
            // Distance must each count exactly 1, and a section added twice would give 2.
            assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "Sort by"));
            assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "Distance"));
            // Two adapter items: the sorting section and the cuisine section, with nothing for the
            // groups the server did not send.
            assertEquals(2, sections.getAdapter().getItemCount());
            // The sheet is closed before the finally runs, so no filter dialog stays open into the
            // next test.
            sheet.findViewById(R.id.ivCancelFilter).performClick();
        } finally {
            server.food().clearGroupFilters();
        }
    }

    @Test
    public void theHeartListsTheFavouriteRestaurantsWhoseRowOpensTheRestaurant() {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addRestaurant("Pizza Corner", "Pizza", 23.760, 90.395);
        server.food().addFavourite(PHONE, kacchi);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        assertTrue(AppRun.runUntil(() -> food.findViewById(R.id.ivFavourite).isEnabled()));
        food.findViewById(R.id.ivFavourite).performClick();
        Intent open = AppRun.nextScreen(food);
        assertEquals(FavouriteRestaurantsActivity.class.getName(), AppRun.screen(open));
        FavouriteRestaurantsActivity favourites = Robolectric.buildActivity(FavouriteRestaurantsActivity.class, open).setup().get();
        RecyclerView list = favourites.findViewById(R.id.rvFavouriteRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Kacchi House")));
        assertTrue(!shown(list).contains("Pizza Corner"));
        // The tap goes to rlDetails inside the favourite row, and the intent it starts must carry
        // the favourite's id under key_restaurant_id.
        AppRun.tap(AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Kacchi House")).findViewById(R.id.rlDetails));
        Intent restaurant = AppRun.nextScreen(favourites);
        assertEquals(RestaurantInfoActivity.class.getName(), AppRun.screen(restaurant));
        assertEquals(kacchi, restaurant.getStringExtra("key_restaurant_id"));
    }

    @Test
    public void thePharmaTileOpensItsCollectionOfRestaurantsThatDeliverHere() {
        server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        String lazz = server.food().addRestaurant("Lazz Pharma", "Pharmacy", 23.753, 90.392);
        // The collection holds a pharmacy next to the point and one at 23.85, 90.40. Only the near
        // one may be listed, and the Biryani restaurant outside the collection not at all.
        String far = server.food().addRestaurant("Airport Pharmacy", "Pharmacy", 23.85, 90.40);
        server.food().addCollection("col-pharma", lazz, far);
        // The config ties pharma to col-pharma. The intent below must carry that id as
        // key_collection_id once the tile is tapped.
        server.config().setCollection("pharma", "col-pharma", "Pharma");
        server.food().addSection("tile_type", "Services", 1);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        // The tile's title comes from the app's own string resource, so the test follows whatever
        // text the app uses.
        String pharma = food.getString(R.string.title_pharma);
        assertTrue(AppRun.runUntil(() -> shown(list).contains(pharma)));
        // A view with a click listener and the title is the tile itself, not its inner label.
        AppRun.find(list, v -> v.hasOnClickListeners() && AppRun.texts(v).contains(pharma)).performClick();
        Intent open = AppRun.nextScreen(food);
        assertEquals(CollectionServiceActivity.class.getName(), AppRun.screen(open));
        assertEquals("col-pharma", open.getStringExtra("key_collection_id"));
        CollectionServiceActivity collection = Robolectric.buildActivity(CollectionServiceActivity.class, open).setup().get();
        RecyclerView restaurants = collection.findViewById(R.id.rvRestaurantList);
        assertTrue(AppRun.runUntil(() -> shown(restaurants).contains("Lazz Pharma")));
        assertTrue(!shown(restaurants).contains("Airport Pharmacy") && !shown(restaurants).contains("Kacchi House"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aRestaurantRowOpensItsMenuAndAnItemAddedShowsInTheCartBar() {
        // A second item costs 80 with a flat discount of 60. Only the first item, at 350, goes
        // into the cart, so the total must read 350.
        String kacchi = server.food().addRestaurant("Haji Biryani", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(kacchi, "Biryani", "Beef Kacchi", 350);
        server.food().setFlatDiscount(server.food().addMenuItem(kacchi, "Biryani", "Borhani", 80), 60);
        server.food().addReview(kacchi, "Karim", 5, "Tasty", "2026-12-01");
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Haji Biryani")));
        AppRun.tap(AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Haji Biryani")).findViewById(R.id.rlDetails));
        Intent open = AppRun.nextScreen(food);
        assertEquals(RestaurantInfoActivity.class.getName(), AppRun.screen(open));
        // visible() attaches the activity's window, so the drawing and view placement checked
        // below come from a real layout.
        RestaurantInfoActivity restaurant = Robolectric.buildActivity(RestaurantInfoActivity.class, open).setup().visible().get();
        RecyclerView menu = restaurant.findViewById(R.id.rvRestaurantMenu);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(menu).contains("Beef Kacchi") && AppRun.texts(menu).contains("Borhani")));
        View item = AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains("Beef Kacchi"));
        // add looks for the Add button in the row's parent, not inside rlDetails.
        AppRun.tap(add(item));
        View bar = restaurant.findViewById(R.id.rlCheckout);
        assertTrue(AppRun.runUntil(() -> bar.isShown() && bar.getHeight() > 0));
        // The discounted item's tag: the amount off in taka.
        assertTrue(AppRun.texts(AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains("Borhani"))).contains("\u09F360 off"));
        String total = ((android.widget.TextView) restaurant.findViewById(R.id.tvItemTotalPrice)).getText().toString();
        assertTrue(total, total.contains("350"));
        // Adding the item makes this restaurant's id the one the cart holds.
        assertEquals(kacchi, CartManager.INSTANCE.getRestaurantInfo().getId());
        // Drawn on a phone: the header's name, rating, reviews link and buttons, a menu row and the cart bar each in a place of their own.
        View row = AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains("Beef Kacchi"));
        AppRun.draw(restaurant.getWindow().getDecorView(), "food_restaurant_info");
        AppRun.assertApart(restaurant.findViewById(R.id.tvRestaurantName), restaurant.findViewById(R.id.tvRating),
                restaurant.findViewById(R.id.tvSeeAllReview), restaurant.findViewById(R.id.ivRestaurantInfoBack),
                restaurant.findViewById(R.id.ivSearch), restaurant.findViewById(R.id.ivFavourite), row, bar);
    }

    @Test
    public void theSearchShowsTrendingKeywordsWhoseTapFillsTheRestaurantAndDishTabs() {
        String ghar = server.food().addRestaurant("Kacchi Ghar", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(ghar, "Biryani", "Mutton Kacchi", 420);
        String pizza = server.food().addRestaurant("Pizza Town", "Pizza", 23.753, 90.392);
        server.food().addMenuItem(pizza, "Pizza", "Cheese Pizza", 500);
        server.food().addKeywords("Kacchi");
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        food.findViewById(R.id.tvSearch).performClick();
        Intent open = AppRun.nextScreen(food);
        assertEquals(FoodSearchActivity.class.getName(), AppRun.screen(open));
        FoodSearchActivity search = Robolectric.buildActivity(FoodSearchActivity.class, open).setup().get();
        RecyclerView explore = search.findViewById(R.id.rvSearchInitialState);
        // The trending keyword and the cuisines (Pizza is Pizza Town's).
        assertTrue(AppRun.runUntil(() -> shown(explore).contains("Kacchi") && shown(explore).contains("Pizza")));
        ((View) AppRun.find(explore, v -> v.getId() == R.id.tvKeyword).getParent()).performClick();
        View pager = search.findViewById(R.id.vpFoodSearch);
        assertTrue(AppRun.runUntil(() -> shownPages(pager).contains("Kacchi Ghar") && shownPages(pager).contains("Mutton Kacchi")));
        List<String> texts = shownPages(pager);
        assertTrue(texts.toString(), !texts.contains("Pizza Town") && !texts.contains("Cheese Pizza"));
        AppRun.settle();
    }

    @Test
    public void aSearchWithNoMatchSuggestsTheKeywordsWhoseTapFindsTheRestaurant() {
        String ghar = server.food().addRestaurant("Kacchi Ghar", "Biryani", 23.654, 90.303);
        server.food().addMenuItem(ghar, "Biryani", "Mutton Kacchi", 420);
        server.food().addKeywords("Kacchi");
        FoodHomeActivity food = openFoodHome(23.65, 90.30);
        food.findViewById(R.id.tvSearch).performClick();
        FoodSearchActivity search = Robolectric.buildActivity(FoodSearchActivity.class, AppRun.nextScreen(food)).setup().get();
        RecyclerView explore = search.findViewById(R.id.rvSearchInitialState);
        assertTrue(AppRun.runUntil(() -> shown(explore).contains("Kacchi")));
        ((android.widget.EditText) search.findViewById(R.id.etSearch)).setText("Sushi");
        View pager = search.findViewById(R.id.vpFoodSearch);
        assertTrue(AppRun.runUntil(() -> shownPages(pager).contains("Try one of these")));
        assertTrue(!shownPages(pager).contains("Kacchi Ghar"));
        AppRun.find(pager, v -> v.hasOnClickListeners() && v.isShown() && AppRun.texts(v).equals(List.of("Kacchi"))).performClick();
        assertTrue(AppRun.runUntil(() -> shownPages(pager).contains("Kacchi Ghar") && shownPages(pager).contains("Mutton Kacchi")));
        AppRun.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theListsFirstDragWithNoOrderShowsTheDeliveryFeeTooltip() {
        // Nine restaurants at one point give the list enough rows to drag.
        for (int i = 0; i < 9; i++) server.food().addRestaurant("Grill " + i, "Grill", 23.902, 90.501);
        FoodHomeActivity food = openFoodHome(23.90, 90.50);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Grill 0")));
        // The first direct child that holds tvFreeDelivery is scrolled to the top with no offset,
        // so the drag starts with it as the first row.
        View row = AppRun.find(list, v -> v.getParent() == list && v.findViewById(R.id.tvFreeDelivery) != null);
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(row), 0);
        AppRun.settle();
        // A finger drags the list and lets go: the empty order sheet hides, the tooltip shows on the first row.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 900, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 500, 800, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 900, android.view.MotionEvent.ACTION_UP, 500, 800, 0));
        // Waits until the application's latest popup window exists and contains Got it, the
        // tooltip's button text.
        assertTrue(AppRun.runUntil(() -> shadowOf(AppRun.app()).getLatestPopupWindow() != null
                && AppRun.texts(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView()).contains("Got it")));
        AppRun.draw(food.getWindow().getDecorView(), "food_home");
        // "Got it" reads whole on one line, inside the popup.
        View tip = shadowOf(AppRun.app()).getLatestPopupWindow().getContentView();
        android.widget.TextView gotIt = tip.findViewById(R.id.tvGotIt);
        // A TextView has no Layout until it has been measured, so the line count can only be read
        // after this wait.
        assertTrue(AppRun.runUntil(() -> gotIt.getLayout() != null));
        AppRun.draw(tip, "food_home_tooltip");
        // Three checks on the label: a single line, at least as wide as Got it measured with its
        // own paint, and no wider than the popup's content view.
        assertTrue(gotIt.getWidth() + " px", gotIt.getLayout().getLineCount() == 1 && gotIt.getWidth() >= gotIt.getPaint().measureText("Got it")
                && tip.getWidth() >= gotIt.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anItemWithARequiredChoiceGoesIntoTheCartOnlyOnceChosenAndWithItsPrice() {
        String kabab = server.food().addRestaurant("Star Kabab", "Kabab", 23.752, 90.391);
        String tikka = server.food().addMenuItem(kabab, "Kabab", "Chicken Tikka", 200);
        // Two add-ons in one Bread group, the shape the test treats as a required choice. The
        // chosen Garlic Naan adds 50 to the item's 200.
        server.food().addAddOn(tikka, "Bread", 1, true, "Butter Naan", 40);
        server.food().addAddOn(tikka, "Bread", 1, true, "Garlic Naan", 50);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Star Kabab")));
        AppRun.tap(AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Star Kabab")).findViewById(R.id.rlDetails));
        RestaurantInfoActivity restaurant = Robolectric.buildActivity(RestaurantInfoActivity.class, AppRun.nextScreen(food)).setup().get();
        RecyclerView menu = restaurant.findViewById(R.id.rvRestaurantMenu);
        assertTrue(AppRun.runUntil(() -> shown(menu).contains("Chicken Tikka")));
        View item = AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains("Chicken Tikka"));
        AppRun.tap(add(item));
        assertTrue(AppRun.runUntil(() -> sheetShows("Chicken Tikka")));
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView addOns = (RecyclerView) AppRun.find(sheet, v -> v.getId() == R.id.rvAddOns);
        assertTrue(AppRun.runUntil(() -> shown(addOns).contains("Garlic Naan")));
        View add = AppRun.find(sheet, v -> v.getId() == R.id.tvItemAddCart && AppRun.texts(v).contains("Add to cart"));
        // Add to cart stays disabled while nothing in the group is ticked, and the next check
        // shows that ticking Garlic Naan enables it.
        assertTrue(!add.isEnabled());
        AppRun.find(addOns, v -> v instanceof android.widget.CheckBox && AppRun.texts(v).contains("Garlic Naan")).performClick();
        assertTrue(add.isEnabled());
        // Drawn, laid out: image, name, description, price, the choices with their prices, then counter and Add to cart.
        sheet.requestLayout();
        AppRun.settle();
        AppRun.draw(sheet, "food_item_details");
        int[] at = new int[2];
        // top starts at -1, so the first view passes at any y from 0. Each later view must sit
        // strictly lower than the one before: name, description, price, add-ons, counter, button.
        int top = -1;
        for (int id : new int[] {R.id.tvItemName, R.id.tvItemDescription, R.id.tvItemPrice, R.id.rvAddOns, R.id.tvItemCount, R.id.tvItemAddCart}) {
            sheet.findViewById(id).getLocationOnScreen(at);
            assertTrue(sheet.getResources().getResourceEntryName(id) + " is out of order", at[1] > top);
            top = at[1];
        }
        View price = AppRun.find(addOns, v -> v.getId() == R.id.tvPrice);
        price.getLocationOnScreen(at);
        // The add-on price's right edge (x plus width) must end short of the sheet's full width.
        assertTrue("an add-on's price runs to the edge", at[0] + price.getWidth() < sheet.getWidth());
        AppRun.tap(add);
        View bar = restaurant.findViewById(R.id.rlCheckout);
        android.widget.TextView total = restaurant.findViewById(R.id.tvItemTotalPrice);
        // 250.00 is the item's 200 plus Garlic Naan's 50.
        assertTrue(AppRun.runUntil(() -> bar.isShown() && total.getText().toString().contains("250.00")));
        // The row's plus on the item in the cart opens its ordered sheet, whose Apply changes closes it.
        shown(menu);
        View row = (View) AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains("Chicken Tikka")).getParent();
        // The plus is searched in the row's parent, the whole menu row, since it sits beside
        // rlDetails.
        AppRun.tap(AppRun.find(row, v -> v.getId() == R.id.ivIncrement));
        assertTrue(AppRun.runUntil(() -> sheetShows("Apply changes")));
        View ordered = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.draw(ordered, "food_ordered_item");
        // Both title fields must hold text after trimming, so an empty string or spaces alone
        // fail.
        for (int id : new int[] {R.id.tvCustomizeTitle, R.id.tvItemCustomizationTitle}) {
            assertTrue(((android.widget.TextView) ordered.findViewById(id)).getText().toString().trim().length() > 0);
        }
        View apply = AppRun.find(ordered, v -> v.getId() == R.id.tvApplyChanges);
        AppRun.assertApart(AppRun.find(ordered, v -> v.getId() == R.id.ivCustomizeClose), AppRun.find(ordered, v -> v.getId() == R.id.rvMenuList),
                AppRun.find(ordered, v -> v.getId() == R.id.tvAddNewItem), apply);
        AppRun.tap(apply);
        // After Apply, the latest dialog either is no longer showing or no longer has the Apply
        // changes text.
        assertTrue(AppRun.runUntil(() -> !sheetShows("Apply changes")));
        AppRun.settle();
    }

    // The restaurant screen's tests take a point of their own (south of the city), so their restaurants
    // don't crowd the other tests' lists on the same stand-in server.
    @Test
    public void theRestaurantsHeartMarksItAFavouriteAndASecondTapTakesItOff() {
        // 23.652, 90.301 lies near the 23.65, 90.30 point these tests open with, away from the
        // 23.75, 90.39 point most other tests use.
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.652, 90.301);
        server.food().addMenuItem(kacchi, "Biryani", "Beef Kacchi", 350);
        RestaurantInfoActivity restaurant = openRestaurant(openFoodHome(23.65, 90.30), "Kacchi House", "Beef Kacchi");
        View root = restaurant.getWindow().getDecorView();
        restaurant.findViewById(R.id.ivFavourite).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Added to your favourites")));
        assertTrue(server.food().isFavourite(PHONE, kacchi));
        // Moves the main looper's clock on by 4 s, so the first snackbar can time out before the
        // second tap shows its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        restaurant.findViewById(R.id.ivFavourite).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Removed from your favourites")));
        assertTrue(!server.food().isFavourite(PHONE, kacchi));
        // The snackbar goes before the test ends: the process-wide snackbar queue would hold the next test's.
        assertTrue(AppRun.runUntil(() -> !AppRun.texts(root).contains("Removed from your favourites")));
    }

    @Test
    public void aRestaurantAnsweredWithoutItsVisibilityOpensAsUnavailable() {
        String kacchi = server.food().addRestaurant("Kacchi Corner", "Biryani", 23.651, 90.302);
        server.food().addMenuItem(kacchi, "Biryani", "Beef Kacchi", 350);
        // The server answers for this restaurant without its visibility, and the screen must then
        // show the unavailable warning text.
        server.food().dropVisibleInApp(kacchi);
        RestaurantInfoActivity restaurant = openRestaurant(openFoodHome(23.65, 90.30), "Kacchi Corner", "Beef Kacchi");
        android.widget.TextView warning = restaurant.findViewById(R.id.tvWarningMessage);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals("This restaurant is not available now.", warning.getText().toString());
    }

    @Test
    public void anotherRestaurantsCartIsReplacedOnlyOnConfirmAndCheckoutUnderTheMinimumWarns() {
        String haji = server.food().addRestaurant("Haji Biryani", "Biryani", 23.652, 90.301);
        server.food().addMenuItem(haji, "Biryani", "Beef Kacchi", 350);
        String star = server.food().addRestaurant("Star Kabab", "Kabab", 23.653, 90.302);
        server.food().addMenuItem(star, "Drinks", "Borhani", 80);
        server.food().addMenuItem(star, "Kabab", "Chicken Tikka", 300);
        // A minimum order of 300 for the second restaurant. It is checked below first against a
        // cart of 80, then against one of 380.
        server.food().setMinimumOrder(star, 300);
        FoodHomeActivity food = openFoodHome(23.65, 90.30);
        RestaurantInfoActivity first = openRestaurant(food, "Haji Biryani", "Beef Kacchi");
        addItem(first, "Beef Kacchi");
        // Polls the checkout bar's isShown, through a method reference, until the first
        // restaurant's cart is visible.
        assertTrue(AppRun.runUntil(first.findViewById(R.id.rlCheckout)::isShown));
        RestaurantInfoActivity second = openRestaurant(food, "Star Kabab", "Borhani");
        addItem(second, "Borhani");
        // The managed dialog with id 202 holds the replace question. getDialog is checked as well,
        // since the fragment can exist before its dialog is created.
        assertTrue(AppRun.runUntil(() -> dialog(second) != null && dialog(second).getDialogId() == 202
                && dialog(second).getDialog() != null));
        String asked = AppRun.texts(dialog(second).getDialog().getWindow().getDecorView()).toString();
        assertTrue(asked, asked.contains("Your cart has items from Haji Biryani. Replace them with items from Star Kabab?"));
        // Until the user confirms, the cart still belongs to the first restaurant.
        assertEquals(haji, CartManager.INSTANCE.getRestaurantInfo().getId());
        // viewPositiveAction confirms. The dialog fragment then goes away and the cart holds only
        // the 80 item from the second restaurant.
        dialog(second).getDialog().findViewById(R.id.viewPositiveAction).performClick();
        android.widget.TextView total = second.findViewById(R.id.tvItemTotalPrice);
        assertTrue(AppRun.runUntil(() -> dialog(second) == null && total.isShown() && total.getText().toString().contains("80.00")));
        assertEquals(star, CartManager.INSTANCE.getRestaurantInfo().getId());
        // 80 is under the restaurant's minimum of 300: checkout warns and opens nothing.
        second.findViewById(R.id.rlCheckout).performClick();
        // Checkout with 80 against a minimum of 300 brings up the managed dialog with id 203.
        assertTrue(AppRun.runUntil(() -> dialog(second) != null && dialog(second).getDialogId() == 203
                && dialog(second).getDialog() != null));
        // No activity was started, so the warning took the place of the checkout.
        assertTrue(shadowOf(second).peekNextStartedActivity() == null);
        dialog(second).getDialog().findViewById(R.id.viewPositiveAction).performClick();
        assertTrue(AppRun.runUntil(() -> dialog(second) == null));
        addItem(second, "Chicken Tikka");
        // 380.00 is the 80 already in the cart plus the 300 item, which meets the minimum, so this
        // checkout opens FoodCheckoutActivity.
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("380.00")));
        second.findViewById(R.id.rlCheckout).performClick();
        assertEquals(com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity.class.getName(),
                AppRun.screen(AppRun.nextScreen(second)));
        AppRun.settle();
    }

    /** The restaurant's row on the food home opens its screen, shown once the item is on its menu. */
    private static RestaurantInfoActivity openRestaurant(FoodHomeActivity food, String name, String item) {
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains(name)));
        AppRun.tap(AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(name)).findViewById(R.id.rlDetails));
        Intent open = AppRun.nextScreen(food);
        assertEquals(RestaurantInfoActivity.class.getName(), AppRun.screen(open));
        // The activity is built by hand from the captured intent, because under Robolectric no
        // intent starts it on its own.
        RestaurantInfoActivity restaurant = Robolectric.buildActivity(RestaurantInfoActivity.class, open).setup().get();
        RecyclerView menu = restaurant.findViewById(R.id.rvRestaurantMenu);
        assertTrue(AppRun.runUntil(() -> shown(menu).contains(item)));
        return restaurant;
    }

    /** Taps the menu item's add. */
    private static void addItem(RestaurantInfoActivity restaurant, String item) {
        RecyclerView menu = restaurant.findViewById(R.id.rvRestaurantMenu);
        // Laid out first, so the item's row is bound before the search for it.
        shown(menu);
        View row = AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains(item));
        AppRun.tap(add(row));
    }

    /** The menu row's Add (its counter's, shown until the item is in the cart). */
    private static View add(View row) {
        // The search starts at the row's parent because Add sits beside rlDetails. The text check
        // keeps only a view whose text reads Add.
        return AppRun.find((android.view.ViewGroup) row.getParent(), v -> v.getId() == R.id.tvAdd && AppRun.texts(v).contains("Add"));
    }

    /**
     * The managed dialog fragment is looked up by the dialog manager's canonical class name as its
     * tag; null means no managed dialog is present.
     */
    private static app.dialogs2.ManagedDialogFragment dialog(RestaurantInfoActivity restaurant) {
        return (app.dialogs2.ManagedDialogFragment) restaurant.getSupportFragmentManager()
                .findFragmentByTag(app.dialogs2.DialogManager.class.getCanonicalName());
    }

    private static boolean sheetShows(String text) {
        // Only the latest dialog counts, and it must still be showing, so a sheet that has already
        // closed does not match.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppRun.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void aRestaurantLinkOpensTheRestaurantOrSaysItIsTooFar() throws Exception {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        // The first link names a restaurant next to the delivery point, and the food home must
        // forward straight to its screen with the id as key_restaurant_id.
        FoodHomeActivity food = openFoodLink("ixdenix://food?restaurant-id=" + kacchi + "&lat=23.752&long=90.391", 23.75, 90.39);
        Intent restaurant = AppRun.nextScreen(food);
        assertEquals(RestaurantInfoActivity.class.getName(), AppRun.screen(restaurant));
        assertEquals(kacchi, restaurant.getStringExtra("key_restaurant_id"));
        // 12 km away is beyond the delivery radius.
        String far = server.food().addRestaurant("Airport Grill", "Grill", 23.85, 90.40);
        food = openFoodLink("ixdenix://food?restaurant-id=" + far + "&lat=23.85&long=90.40", 23.75, 90.39);
        // A copy for the lambda below, since food is reassigned and a lambda can only capture
        // effectively final locals.
        FoodHomeActivity shownFood = food;
        // The too-far message is searched in every fragment that has a view, not in dialogs.
        assertTrue(AppRun.runUntil(() -> shownFood.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppRun.texts(f.getView()).contains("The restaurant is too far"))));
    }

    @Test
    public void aCollectionLinkOpensSeeAllWithTheCollectionsRestaurantsThatDeliverHere() throws Exception {
        String kacchi = server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.754, 90.392);
        String far = server.food().addRestaurant("Airport Biryani", "Biryani", 23.85, 90.40);
        server.food().addRestaurant("Pizza Corner", "Pizza", 23.753, 90.391);
        // Collection 77 holds two restaurants near the point and one at 23.85, 90.40. The pizza
        // restaurant is near but outside the collection, so it must not be listed either.
        server.food().addCollection("77", kacchi, sultan, far);
        FoodHomeActivity food = openFoodLink("ixdenix://food?collection-id=77&name=Biryani", 23.75, 90.39);
        Intent open = AppRun.nextScreen(food);
        assertEquals(SeeAllRestaurantsActivity.class.getName(), AppRun.screen(open));
        SeeAllRestaurantsActivity seeAll = Robolectric.buildActivity(SeeAllRestaurantsActivity.class, open).setup().get();
        // The screen title comes from the link's name parameter.
        assertEquals("Biryani", ((android.widget.TextView) seeAll.findViewById(R.id.tvTitle)).getText().toString());
        View pager = seeAll.findViewById(R.id.vpFoodSearch);
        assertTrue(AppRun.runUntil(() -> {
            // The list lives inside a pager page, so it is looked up again on each poll until that
            // page exists and is laid out.
            RecyclerView list = (RecyclerView) AppRun.find(pager, v -> v.getId() == R.id.rvSearchRestaurantList);
            return list != null && shown(list).contains("Kacchi House") && shown(list).contains("Sultan Dine");
        }));
        List<String> texts = shown((RecyclerView) AppRun.find(pager, v -> v.getId() == R.id.rvSearchRestaurantList));
        assertTrue(texts.toString(), !texts.contains("Airport Biryani") && !texts.contains("Pizza Corner"));
    }

    @Test
    public void theAddressBarOpensTheMapWhosePointComesBackAndReloadsTheRestaurants() {
        server.food().addRestaurant("Kacchi House", "Biryani", 23.752, 90.391);
        server.food().addRestaurant("Uttara Grill", "Grill", 23.875, 90.398);
        server.food().addPlace("Uttara Sector 7", 23.874, 90.400);
        FoodHomeActivity food = openFoodHome(23.75, 90.39);
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Kacchi House")));
        food.findViewById(R.id.tvFoodDeliveryLocation).performClick();
        Intent pick = AppRun.nextScreen(food);
        assertEquals(FoodSetLocationActivity.class.getName(), AppRun.screen(pick));
        FoodSetLocationActivity picker = Robolectric.buildActivity(FoodSetLocationActivity.class, pick).setup().get();
        MapKitFragment map = (MapKitFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fr_food_map);
        // Waits until the map fragment has both a map and a camera target before any drag.
        assertTrue(AppRun.runUntil(() -> map.getGoogleMap() != null && map.getCameraTarget() != null));
        View root = picker.getWindow().getDecorView();
        // Dragged outside the food area: the point is not taken and the old address is gone.
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(22.35, 91.78));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("We don't deliver here yet")));
        picker.findViewById(R.id.buttonConfirm).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Please select your delivery address")));
        assertTrue(!picker.isFinishing());
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(23.874, 90.400));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Uttara Sector 7")));
        picker.findViewById(R.id.buttonConfirm).performClick();
        // With a point inside the area, confirming finishes the picker, and its result intent
        // carries that point and the looked-up place name.
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        // Compared within 1e-9, so the doubles must come back as the very values the map was
        // dragged to.
        assertEquals(23.874, chosen.getDoubleExtra("key_delivery_lat", 0), 1e-9);
        assertEquals(90.400, chosen.getDoubleExtra("key_delivery_lng", 0), 1e-9);
        assertEquals("Uttara Sector 7", chosen.getStringExtra("key_delivery_address"));
        // Delivers the picker's result to the food home for the pick intent. The list must then
        // show the restaurant near the new point and drop the old one.
        shadowOf(food).receiveResult(pick, android.app.Activity.RESULT_OK, chosen);
        assertTrue(AppRun.runUntil(() -> shown(list).contains("Uttara Grill") && !shown(list).contains("Kacchi House")));
    }

    /**
     * The link tapped (through the manifest's link entry), with the given delivery point. The food
     * screens' link handler keeps the Application's link holder of the first test in this JVM (one
     * per process on a device): no link an earlier test left there is pending.
     */
    private FoodHomeActivity openFoodLink(String link, double lat, double lng) throws Exception {
        // prepare runs first, so the user and the delivery point are set before any screen that
        // handles the link starts.
        prepare(lat, lng);
        // The field is static, hence get(null). reset runs before follow, so the link handled is
        // this one and not one left by an earlier test.
        Field holder = food3.DeepLinkHandler.class.getDeclaredField("appSettings");
        holder.setAccessible(true);
        ((DeeplinkHandler) holder.get(null)).reset();
        Intent next = DeeplinkTransparentActivityTest.follow(link);
        assertEquals(FoodHomeActivity.class.getName(), AppRun.screen(next));
        return Robolectric.buildActivity(FoodHomeActivity.class, next).setup().get();
    }

    private static List<String> shown(RecyclerView list) {
        // The list is measured and laid out at exactly 1080 by 4000 px. RecyclerView creates and
        // binds rows only during layout, so without this pass the texts could be missing or stale.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppRun.texts(list);
    }

    /** The texts of the pager's pages (both kept alive), laid out. */
    private static List<String> shownPages(View pager) {
        // The same fixed size as shown, applied to the whole pager so the lists on both pages are
        // laid out.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 4000);
        return AppRun.texts(pager);
    }

    /** Home, then its food tile; the delivery point is the given one. */
    private FoodHomeActivity openFoodHome(double lat, double lng) {
        prepare(lat, lng);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        // Every child is checked and the last one containing Food wins. If none does, tile stays
        // null and the click below throws.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Food")) tile = grid.getChildAt(i);
        }
        tile.performClick();
        // The started intent is captured and its target checked before the food home is built from
        // it.
        Intent next = AppRun.nextScreen(home);
        assertEquals(FoodHomeActivity.class.getName(), AppRun.screen(next));
        return Robolectric.buildActivity(FoodHomeActivity.class, next).setup().get();
    }

    /** A signed-in user with the synced settings and a delivery point. */
    private void prepare(double lat, double lng) {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The delivery point chosen before (the food screens keep it in the cart).
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(lat);
        point.setLng(lng);
        point.setAddress("Last chosen point");
        AppRun.saveServerSettings();
    }
}
