/*
 * Drives the home screen's orders tab against a fake server seeded per phone number with ongoing
 * orders, past rides, shop orders, parcels and top-ups. startHome signs the user in and builds
 * PlatformActivity; openOrders selects the orders tab; historyTabs waits until the server's tabs
 * have arrived; historyPage selects one tab and returns its visible list. Most tests use their own
 * phone number, so seeded data do not mix between them. The remaining tests cover the cancelled
 * and failed switches, paging after going offline, reordering into checkout, a page rebuilt after
 * its view was dropped, and the history deep link landing on this tab. The top-up SDK is reset by
 * reflection before its page is checked.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import cart.CartManager;
import start.AppRun;
import start.AppTest;

/**
 * Home's orders tab: the history tabs the server lists, the ongoing-orders page
 * first, and the route table's "history" host landing on it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends AppTest {

    /**
     * Index of the orders tab in the platform tab row. The deep-link test compares it with
     * vpPlatform's current item, so tab and pager positions must stay aligned.
     */
    private static final int TAB_ORDERS = 3;

    private static PlatformActivity startHome(String phone) {
        // Location is allowed and the user signed in before the activity is built, because home
        // reads both while it starts.
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        return Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    /** The history's tab row once the server's tabs have come. */
    private static TabLayout historyTabs(PlatformActivity home, int count) {
        TabLayout tabs = home.findViewById(R.id.tabHistory);
        // runUntil polls until the lambda holds or gives up, and the assertion fails on give-up.
        // In these tests the count is the ongoing page plus one tab per kind of past order seeded:
        // none gives 1, bikes and cars give 3.
        assertTrue(AppRun.runUntil(() -> tabs != null && tabs.isShown() && tabs.getTabCount() == count));
        return tabs;
    }

    private static void openOrders(PlatformActivity home) {
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(TAB_ORDERS).select();
        // settle runs the page switch and the fragment work the tab selection posts.
        AppRun.settle();
    }

    @Test
    public void ordersTabShowsTheServersTabsAndTheOngoingOrders() {
        String phone = "1712000001";
        // The fake server names entries by type and by the order in which they were added for the
        // phone, which is why the food order added second shows as food-2.
        server.orders().addOngoing(phone, "bike");
        server.orders().addOngoing(phone, "food");
        server.history().addPast(phone, "health");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        // Ongoing orders add no tab; only the past health order adds the Services tab.
        TabLayout tabs = historyTabs(home, 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals(List.of("Ongoing order", "Services"), titles);
        View page = home.findViewById(R.id.ongoingOrderWidget);
        assertTrue(AppRun.runUntil(() -> page.isShown()
                && AppRun.texts(page).contains("Restaurant of food-2")));
        List<String> texts = AppRun.texts(page);
        assertTrue(texts.toString(), texts.contains("Bike ride"));
        assertTrue(texts.toString(), texts.contains("Your order is being processed"));
    }

    /** The history page under the given tab, once it is shown. */
    private static View historyPage(PlatformActivity home, TabLayout tabs, int tab) {
        tabs.getTabAt(tab).select();
        AppRun.settle();
        ViewPager pager = home.findViewById(R.id.vpHistory);
        // ViewPager keeps neighbouring pages built, so several srHistory views can exist; isShown
        // selects the one on the current tab.
        View page = AppRun.find(pager, v -> v.getId() == R.id.srHistory && v.isShown());
        assertTrue(page != null);
        return page;
    }

    @Test
    public void shopPageListsTheServersShopOrdersAndItsCancelledSwitchShowsTheEmptyState() {
        String phone = "1712000004";
        server.shopOrders().add(phone, "Gadget Corner", "Phone charger", "House 12, Banani");
        server.shopOrders().add(phone, "Book Nook", "Notebook", "House 12, Banani");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        View page = historyPage(home, historyTabs(home, 2), 1);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page).contains("Book Nook")));
        List<String> texts = AppRun.texts(page);
        assertTrue(texts.toString(), texts.contains("House 12, Banani"));
        // An item is shown with its quantity in brackets; one was seeded, giving (1).
        assertTrue(texts.toString(), texts.contains("Phone charger (1)"));
        // The cancelled switch sits two levels above the list page, outside it, so it is found
        // through the grandparent.
        View parent = (View) page.getParent().getParent();
        ((CompoundButton) parent.findViewById(R.id.scShowCancelSwitch)).setChecked(true);
        // With the switch on only cancelled orders are listed. None were seeded, so the empty
        // state with the shop-specific header shows.
        assertTrue(AppRun.runUntil(() -> parent.findViewById(R.id.rlNoRide).isShown()));
        assertEquals("No cancelled shop orders",
                ((TextView) parent.findViewById(R.id.tvMessageHeader)).getText().toString());
        assertTrue(AppRun.texts(page).toString(), !AppRun.texts(page).contains("Gadget Corner"));
    }

    @Test
    public void ridesTabsListTheServersPastRidesOfTheirType() {
        String phone = "1712000005";
        // Bike, car, bike gives entries bike-1, car-2 and bike-3, and tabs for the ongoing page,
        // bikes and cars.
        server.history().addPast(phone, "bike").addPast(phone, "car").addPast(phone, "bike");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        TabLayout tabs = historyTabs(home, 3);
        View bikes = historyPage(home, tabs, 1);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(bikes).contains("Pickup of bike-1")));
        List<String> texts = AppRun.texts(bikes);
        assertTrue(texts.toString(), texts.contains("Drop-off of bike-1"));
        assertTrue(texts.toString(), texts.contains("Tk150"));
        // Each rides tab lists only its own type, so the car entry must not show on the bikes
        // page.
        assertTrue(texts.toString(), !texts.contains("Pickup of car-2"));
        ((RecyclerView) bikes.findViewById(R.id.rvHistory)).scrollToPosition(2);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(bikes).contains("Pickup of bike-3")));
        tabs.getTabAt(2).select();
        ViewPager pager = home.findViewById(R.id.vpHistory);
        // The car page may be built after the selection, so the lookup is polled until a second
        // srHistory view exists.
        assertTrue(AppRun.runUntil(() -> AppRun.find(pager, v -> v.getId() == R.id.srHistory && v != bikes) != null));
        View cars = AppRun.find(pager, v -> v.getId() == R.id.srHistory && v != bikes);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(cars).contains("Pickup of car-2")));
        assertTrue(AppRun.texts(cars).toString(), !AppRun.texts(cars).contains("Pickup of bike-1"));
    }

    /** The bikes' end reached offline asks for nothing; online again, the end brings the next page. */
    @Test
    public void ridesPageReachedItsEndOfflineLoadsTheNextPageOnceOnline() {
        String phone = "1712000011";
        // Sixteen rides: the first page is expected to hold at least fifteen, so bike-16 only
        // appears once a next page is loaded.
        for (int i = 0; i < 16; i++) server.history().addPast(phone, "bike");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        RecyclerView list = historyPage(home, historyTabs(home, 2), 1).findViewById(R.id.rvHistory);
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 15));
        // Reaching the end while offline must not load; the test then needs the loaded rows to
        // still end before bike-16.
        AppRun.offline();
        list.scrollBy(0, 100000);
        AppRun.settle();
        AppRun.online();
        // Each poll scrolls up and back down to the end, so the end is reached again after coming
        // back online and the next page is requested.
        assertTrue(AppRun.runUntil(() -> {
            list.scrollBy(0, -500);
            list.scrollBy(0, 100000);
            return AppRun.texts(list).contains("Pickup of bike-16");
        }));
    }

    @Test
    public void noOrdersShowsTheEmptyHistoryWhoseButtonGoesHome() {
        PlatformActivity home = startHome("1712000002");
        openOrders(home);
        // With no orders only the ongoing page's tab is listed.
        historyTabs(home, 1);
        View label = home.findViewById(R.id.tvNoOngoingOrderLabel);
        assertTrue(AppRun.runUntil(label::isShown));
        assertEquals("Let's place your first order", ((TextView) label).getText().toString());
        TextView order = home.findViewById(R.id.btnOrderNow);
        assertEquals("Let's order", order.getText().toString());
        order.performClick();
        AppRun.settle();
        // The order button moves the platform pager to item 1, away from the orders tab.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.vpPlatform)).getCurrentItem());
    }

    @Test
    public void historyLinkOpensHomeOnTheOrdersTab() {
        startHome("1712000003");
        Uri link = Uri.parse("ixdenix://history");
        // The explicit class name makes the view intent address the transparent deep-link screen,
        // as the system would resolve the link.
        Intent view = new Intent(Intent.ACTION_VIEW, link).setClassName(AppRun.app(),
                DeeplinkTransparentActivity.class.getName());
        Intent next = AppRun.nextScreen(
                Robolectric.buildActivity(DeeplinkTransparentActivity.class, view).setup().get());
        assertEquals(PlatformActivity.class.getName(), screen(next));
        // Home is built from the intent the deep-link screen started, so it opens on the tab that
        // link chooses.
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, next).setup().get();
        AppRun.settle();
        assertEquals(TAB_ORDERS, ((ViewPager2) home.findViewById(R.id.vpPlatform)).getCurrentItem());
        historyTabs(home, 1);
        assertTrue(((ViewPager) home.findViewById(R.id.vpHistory)).isShown());
    }

    @Test
    public void foodPageListsTheServersFoodOrdersAndItsCancelledSwitchShowsTheEmptyState() {
        String phone = "1712000006";
        server.history().addPast(phone, "food");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        View page = historyPage(home, historyTabs(home, 2), 1);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page).contains("Restaurant of food-1")));
        List<String> texts = AppRun.texts(page);
        assertTrue(texts.toString(), texts.contains("Dish of food-1 (1)"));
        assertTrue(texts.toString(), texts.contains("Delivery address of food-1"));
        // The order time shows a two-digit day, a three-letter month, a year, a comma and the
        // time.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d\\d \\w{3} 202\\d, .*")));
        View parent = (View) page.getParent().getParent();
        ((CompoundButton) parent.findViewById(R.id.scShowCancelSwitch)).setChecked(true);
        assertTrue(AppRun.runUntil(() -> parent.findViewById(R.id.rlNoRide).isShown()));
        assertEquals("No cancelled food orders",
                ((TextView) parent.findViewById(R.id.tvMessageHeader)).getText().toString());
        assertTrue(AppRun.texts(page).toString(), !AppRun.texts(page).contains("Restaurant of food-1"));
    }

    @Test
    public void foodPagesOrderAgainOpensTheCheckoutWithTheOrdersItems() {
        String phone = "1712000010";
        // The restaurant, its menu item and a delivered order of two at the menu price are seeded,
        // so ordering again has a real item to put back in the cart.
        String sultan = server.food().addRestaurant("Sultan's Kitchen", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(sultan, "Biryani", "Mutton Tehari", 280);
        server.food().addOrderItem(server.food().addCurrentOrder(phone, sultan, "DELIVERED"), "Mutton Tehari", 2, 280);
        // The cart's delivery point is set close to the restaurant's coordinates before home
        // starts, so checkout has a delivery location for the reorder.
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(23.75);
        point.setLng(90.39);
        PlatformActivity home = startHome(phone);
        AppRun.saveServerSettings();
        openOrders(home);
        View page = historyPage(home, historyTabs(home, 2), 1);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page).contains("Sultan's Kitchen")));
        // The order-again control is found inside the page, so it belongs to the listed order.
        AppRun.tap(AppRun.find(page, v -> v.getId() == R.id.tvOrderAgain));
        Intent next = AppRun.nextScreen(home);
        assertEquals(FoodCheckoutActivity.class.getName(), screen(next));
        FoodCheckoutActivity checkout = Robolectric.buildActivity(FoodCheckoutActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(checkout.getWindow().getDecorView()).contains("Mutton Tehari")));
    }

    @Test
    public void parcelPageListsTheServersPastParcelsAndItsCancelledSwitchShowsTheEmptyState() {
        String phone = "1712000007";
        server.parcels().add(phone, "COMPLETED",
                "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        PlatformActivity home = startHome(phone);
        openOrders(home);
        View page = historyPage(home, historyTabs(home, 2), 1);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page).contains("Gulshan 1")));
        List<String> texts = AppRun.texts(page);
        assertTrue(texts.toString(), texts.contains("Banani 11"));
        // 50 and 15 a started km (2) from Gulshan 1 to Banani 11.
        assertTrue(texts.toString(), texts.contains("\u09f380.0"));
        ((CompoundButton) page.findViewById(R.id.scShowCancelSwitch)).setChecked(true);
        View parent = (View) page.getParent().getParent();
        assertTrue(AppRun.runUntil(() -> parent.findViewById(R.id.rlNoRide).isShown()));
        assertEquals("No cancelled parcels",
                ((TextView) parent.findViewById(R.id.tvMessageHeader)).getText().toString());
        assertTrue(AppRun.texts(page).toString(), !AppRun.texts(page).contains("Gulshan 1"));
    }

    @Test
    public void theParcelPageOpensAgainAfterAFarTabWasShown() {
        String phone = "1712000031";
        server.parcels().add(phone, "COMPLETED",
                "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        server.history().addPast(phone, "bike").addPast(phone, "car");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        // A parcel, a bike and a car give four tabs; the parcel page is the last, at index 3.
        TabLayout tabs = historyTabs(home, 4);
        ViewPager pager = home.findViewById(R.id.vpHistory);
        tabs.getTabAt(3).select();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(pager).contains("Gulshan 1")));
        // Two pages away (a swipe that has ended) the parcel page's view goes; back on its tab it is made again.
        pager.setCurrentItem(1, false);
        AppRun.settle();
        // Once the parcel page's view is dropped, its text is gone from the pager; selecting its
        // tab again must rebuild it.
        assertTrue(!AppRun.texts(pager).contains("Gulshan 1"));
        tabs.getTabAt(3).select();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(pager).contains("Gulshan 1")));
    }

    /**
     * The top-up SDK is a process-wide singleton that the run's first Application started, with that
     * test's sign-in and server: started again the way this test's Application starts it. Picasso gets
     * its context from the manifest's provider, which Robolectric does not create.
     */
    private static void restartTopUp() throws Exception {
        // Creates Picasso's provider by hand, so Picasso has a context when the top-up page loads
        // images.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        // Each pair is a class name and one of its static fields. Setting them to null makes the
        // next access build a new manager, API service and repository.
        for (String[] field : new String[][] {{"app.topup.TopUpManager", "instance"},
                {"topup.api.TopUpApiProvider", "apiService"}, {"topup.api.TopUpRepositoryImpl", "instance"}}) {
            Field instance = Class.forName(field[0]).getDeclaredField(field[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The private method is invoked on this test's application, so the SDK starts again with
        // the current sign-in and server.
        Method start = IxdenixApplication.class.getDeclaredMethod("initTracking");
        start.setAccessible(true);
        start.invoke(AppRun.app());
    }

    @Test
    public void topUpPageListsTheServersTopUpsAndItsFailedSwitchShowsTheEmptyState() throws Exception {
        String phone = "1712000008";
        // Amounts are in hundredths: 5000 is shown as Tk 50 and 2000 as Tk 20.
        server.topUps().add(phone, "01812000001", 5000, "success").add(phone, "01912000002", 2000, "processing");
        PlatformActivity home = startHome(phone);
        // Called after startHome has signed in and before the orders tab opens, so the page's
        // first request uses the restarted SDK.
        restartTopUp();
        openOrders(home);
        historyTabs(home, 2).getTabAt(1).select();
        AppRun.settle();
        // The top-up page uses its own list id, swipe_list, instead of srHistory.
        View list = AppRun.find(home.findViewById(R.id.vpHistory), v -> v.getId() == R.id.swipe_list);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("01812000001")));
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("Tk 50", "01912000002", "Tk 20")));
        ((CompoundButton) list.findViewById(R.id.topUpStatusSwitch)).setChecked(true);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("No pending or failed top-ups")));
        // With the switch on, the successful top-up must no longer be listed.
        assertTrue(AppRun.texts(list).toString(), !AppRun.texts(list).contains("01812000001"));
    }

    @Test
    public void servicesPageShowsItsEmptyStateWhoseButtonGoesHome() {
        String phone = "1712000009";
        server.history().addPast(phone, "health");
        PlatformActivity home = startHome(phone);
        openOrders(home);
        historyTabs(home, 2).getTabAt(1).select();
        AppRun.settle();
        // The services page shows a header view instead of a list, found by its id within the
        // pager.
        View page = AppRun.find(home.findViewById(R.id.vpHistory), v -> v.getId() == R.id.tvServiceHistoryHeader);
        assertEquals("No orders yet", ((TextView) page).getText().toString());
        home.findViewById(R.id.btnServiceHistoryOrderNow).performClick();
        AppRun.settle();
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.vpPlatform)).getCurrentItem());
    }
}
