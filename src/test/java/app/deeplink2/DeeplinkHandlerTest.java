/*
 * Checks that the deep-link handler's route table matches an expected host-to-screen map, and that
 * each host, once taken in by the handler and passed to DeepLinkRouter, gives an intent for its
 * expected screen. The expected map is built once in a static block. allServicesOn writes city
 * service flags and a plus config into AppSettings before either test, so the router sees every
 * service as available. For each host the handler is reset, fed either a push extra or a view
 * intent, and the Uri it stores is routed. An unknown host is not kept by the handler, and the
 * router sends it to the platform screen with no data.
 */
package app.deeplink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;

import com.ixdenix.sdk.topup.history.TopUpHistoryDetailsActivity;
import com.ixdenix.user.ui.bnpl.home.view.BnplHomeActivity;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;
import com.ixdenix.user.ui.core.businessporfile.view.BusinessProfileConfirmationActivity;
import com.ixdenix.user.ui.core.getdiscount.view.GetDiscountActivity;
import com.ixdenix.user.ui.core.payment.view.PaymentActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity;
import com.ixdenix.user.ui.core.support.view.CurrentTicketsActivity;
import com.ixdenix.user.ui.courier.home.view.CourierHomeActivity;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;
import com.ixdenix.user.ui.food.updatecart.view.UpdateCartActivity;
import com.ixdenix.user.ui.games.view.GamesHomeActivity;
import com.ixdenix.user.ui.plus.view.PlusActivity;
import com.ixdenix.user.ui.health.view.HealthActivity;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;
import com.ixdenix.user.ui.parcels.tracking.view.ParcelTrackingActivity;
import com.ixdenix.user.ui.pocket.details.view.PocketDetailsActivity;
import com.ixdenix.user.ui.rides.home.view.RidesActivity;
import com.ixdenix.user.ui.shop.orderdetails.view.ShopOrderDetailsActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivity;
import com.ixdenix.user.ui.zenlevik.home.view.ZenleVikHomeActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.address7.DeepLinkRouter;
import app.city.AppSettings;
import app.city.ServiceStatus;
import app.settings3.PlusSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * The route table: every host the handler declares, taken in as a link and routed, opens its
 * screen (placeholders stand for parts not yet built); an unknown host goes to the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkHandlerTest extends AppTest {

    /**
     * Host to expected screen. Several hosts share PlatformActivity, so the values repeat while
     * the keys stay unique. Only the key set is compared with the handler's routes, and that
     * comparison is by set membership, so insertion order does not matter there.
     */
    private static final Map<String, Class<?>> SCREENS = new LinkedHashMap<>();

    static {
        SCREENS.put("platform", PlatformActivity.class);
        SCREENS.put("rides", RidesActivity.class);
        SCREENS.put("food", FoodHomeActivity.class);
        SCREENS.put("parcels", ParcelHomeActivity.class);
        SCREENS.put("discount", GetDiscountActivity.class);
        SCREENS.put("promo", PromotionActivity.class);
        SCREENS.put("browse", IxdenixBrowserActivity.class);
        SCREENS.put("sancus", PocketDetailsActivity.class);
        SCREENS.put("issues", CurrentTicketsActivity.class);
        SCREENS.put("shop", ShopHomeActivity.class);
        // Follows the platform: the router opens the platform, which takes the pending link on.
        SCREENS.put("topup", PlatformActivity.class);
        SCREENS.put("courier", CourierHomeActivity.class);
        SCREENS.put("corporate-confirmation", BusinessProfileConfirmationActivity.class);
        SCREENS.put("shopOrder", ShopOrderDetailsActivity.class);
        // Like topup, history lands on the platform screen, so the intent-data check in the loop
        // is skipped for it.
        SCREENS.put("history", PlatformActivity.class);
        SCREENS.put("games", GamesHomeActivity.class);
        SCREENS.put("health", HealthActivity.class);
        SCREENS.put("home", PlatformActivity.class);
        SCREENS.put("parcel-tracking", ParcelTrackingActivity.class);
        SCREENS.put("parcels_receiver_payment", PaymentActivity.class);
        SCREENS.put("paylater_payment", BnplHomeActivity.class);
        SCREENS.put("paylater", BnplHomeActivity.class);
        SCREENS.put("courier_intercity", ZenleVikHomeActivity.class);
        SCREENS.put("open_support", CurrentTicketsActivity.class);
        // Plus is gated on the stored plus config (active with a page).
        SCREENS.put("ixdenix_plus", PlusActivity.class);
        SCREENS.put("food_update_cart", UpdateCartActivity.class);
    }

    /** Every service of the user's city on, as the settings sync stores it. */
    private static void allServicesOn() {
        // Flags are saved with saveServiceFlags rather than set in memory, so the router reads
        // them from the same stored settings the app uses after a sync.
        ServiceStatus flags = new ServiceStatus();
        flags.setBike(true);
        flags.setParcel(true);
        flags.setFood(true);
        flags.setShop(true);
        flags.setTopUp(true);
        flags.setCourier(true);
        flags.setGames(true);
        flags.setHealth(true);
        flags.setRideAvailable(true);
        flags.setZenleVik(true);
        AppSettings settings = AppSettings.getInstance(AppRun.app());
        settings.saveServiceFlags(flags);
        // The ixdenix_plus row needs this: the config must be active and carry a page, or the plus
        // host is not opened as PlusActivity.
        settings.setPlusConfig(new PlusSettings(true, "https://plus.example"));
    }

    @Test
    public void eachHostOpensItsScreen() {
        allServicesOn();
        // The handler is the application's single instance returned by getLocationManager, so its
        // pending link carries over between loop turns unless it is reset.
        DeeplinkHandler handler = AppRun.app().getLocationManager();
        // Set equality fails as soon as the handler gains a host with no expected screen, or loses
        // one, before any routing is tried.
        assertEquals(SCREENS.keySet(), handler.getRoutes().keySet());
        for (String host : handler.getRoutes().keySet()) {
            // Clears the pending link so getDeeplinkUri below returns this host's link, not one
            // left from the previous turn or test.
            handler.reset();
            // A browse link comes in as a push's action_url; the others as a link's data.
            if (host.equals("browse")) {
                // The extra holds an https URL, whose own authority would not be browse. The
                // authority check below therefore needs the handler to have wrapped it in a browse
                // link.
                handler.handleActionExtras(new Intent().putExtra("action_url", "https://example.com/page"));
            } else {
                handler.handleDataUri(new Intent(Intent.ACTION_VIEW, Uri.parse("ixdenix://" + host)));
            }
            Uri link = handler.getDeeplinkUri();
            assertEquals(host, link.getAuthority());
            Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), link);
            // The host is the assertion message, so a failure names the row whose screen is wrong.
            assertEquals(host, SCREENS.get(host).getName(), screen(next));
            // Screens other than the platform must receive the exact link as their intent data.
            // Platform rows pick the link up as pending instead, so they have no data to compare.
            if (SCREENS.get(host) != PlatformActivity.class) assertEquals(host, link, next.getData());
        }
    }

    @Test
    public void unknownHostFallsBackToThePlatform() {
        allServicesOn();
        DeeplinkHandler handler = AppRun.app().getLocationManager();
        Uri unknown = Uri.parse("ixdenix://nowhere");
        handler.handleDataUri(new Intent(Intent.ACTION_VIEW, unknown));
        // An unknown host is dropped at intake: nothing stays pending and no Uri is stored.
        assertFalse(handler.hasPendingUri());
        assertNull(handler.getDeeplinkUri());
        // getTargetClass falls back to PlatformActivity for a host it has no route for.
        assertEquals(PlatformActivity.class, handler.getTargetClass("nowhere"));
        Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), unknown);
        assertEquals(PlatformActivity.class.getName(), screen(next));
        // The fallback intent carries no data, so the platform opens plainly and not on the
        // unknown link.
        assertNull(next.getData());
    }
}
