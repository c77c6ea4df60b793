/*
 * Reaches the in-city courier screen from home's service grid and exercises its navigation graph.
 * It covers routing by whether the user has deliveries, tracking a consignment by ID and phone,
 * back behaviour, a rotation, the courier deep link and rating a delivery agent. courierHome
 * switches off every other service, signs in and taps the Courier tile, returning the intent it
 * starts. page() waits until the navigation controller, the primary fragment and its view all
 * agree on the expected destination, so checks never read a page that is leaving. track() fills
 * the tracking page's inputs and submits them.
 */
package com.ixdenix.user.ui.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.navigation.NavController;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.QuasaLiaBinding;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.courier.home.view.CourierHomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.AppRun;
import start.AppTest;

/** The in-city courier, from home's "Courier" tile: its loading page routes by the user's deliveries. */
@RunWith(RobolectricTestRunner.class)
public class CourierHomeTest extends AppTest {

    /**
     * Phone number of the user whose own deliveries are listed; other tests use numbers of their
     * own.
     */
    private static final String PHONE = "1712345678";

    /** The courier home of a signed-in user, opened from home's tile. */
    private static CourierHomeActivity openCourierHome(String phone) {
        // visible() attaches the window, so views can be tapped and measured.
        return Robolectric.buildActivity(CourierHomeActivity.class, courierHome(phone)).setup().visible().get();
    }

    /** The intent home's courier tile (the last one: the others are off) starts for a signed-in user. */
    private static Intent courierHome(String phone) {
        // Each named service is switched off on the test server, leaving the courier tile among
        // the services shown.
        for (String service : new String[] {"rides", "car", "auto", "food", "parcel", "ecomm", "top_up", "tong",
                "pharma", "play", "games", "health", "bnpl", "courier_intercity"}) {
            server.config().setServiceActive(service, false);
        }
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // Saved after sign-in so home builds its grid from this configuration.
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        // If more than one child holds "Courier", the last one is kept.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Courier")) tile = grid.getChildAt(i);
        }
        // Fails here rather than later if the grid has no courier tile.
        assertNotNull(tile);
        tile.performClick();
        // The intent started by the tap, taken from home's shadow.
        Intent next = AppRun.nextScreen(home);
        assertEquals(CourierHomeActivity.class.getName(), screen(next));
        return next;
    }

    private static NavHostFragment host(CourierHomeActivity courier) {
        // The courier screen's pages live in this navigation host.
        return (NavHostFragment) courier.getSupportFragmentManager().findFragmentById(R.id.navHostCourierHome);
    }

    /** Waits until the courier home shows the destination's page; its view. */
    private static View page(CourierHomeActivity courier, int destination) {
        NavController nav = host(courier).getNavController();
        // All three conditions are required: the destination id matches, the primary fragment has
        // a view, and that fragment's class is the destination's class, so a fragment still
        // leaving from the previous destination is never returned.
        assertTrue(AppRun.runUntil(() -> nav.getCurrentDestination().getId() == destination
                && shown(courier) != null && shown(courier).getView() != null && shown(courier).getClass().getName()
                        .equals(((FragmentNavigator.Destination) nav.getCurrentDestination()).getClassName())));
        return shown(courier).getView();
    }

    private static Fragment shown(CourierHomeActivity courier) {
        // The host's primary navigation fragment is the page currently shown.
        return host(courier).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Tracks the consignment ID and phone number from the courier home's tracking page. */
    private static void track(CourierHomeActivity courier, String consignmentId, String phone) {
        // The binding is recovered from the tracking page's root view; the first input takes the
        // consignment ID and the third the phone number.
        QuasaLiaBinding track = DataBindingUtil.getBinding(page(courier, R.id.courierTrackFragment));
        track.firstInput.getEditText().setText(consignmentId);
        track.thirdInput.getEditText().setText(phone);
        // settle lets the inputs' watchers run, which enable the title control used to submit.
        AppRun.settle();
        assertTrue(track.titleText.isEnabled());
        track.titleText.performClick();
    }

    @Test
    public void deliveriesOpenTheRecentDeliveries() {
        // The user has one delivery of their own, so the courier home opens on the recent
        // deliveries page.
        server.courier().addDelivery(PHONE, "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "Delivered");
        page(openCourierHome(PHONE), R.id.recentDeliveryFragment);
    }

    /** Back from a delivery's details returns to the deliveries; back from there leaves the courier for home. */
    @Test
    public void backReturnsToThePageBeforeAndFromTheFirstPageLeaves() {
        // addDelivery returns the consignment ID, which the list shows as "ID: " followed by it.
        String id = server.courier().addDelivery(PHONE, "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "Delivered");
        CourierHomeActivity courier = openCourierHome(PHONE);
        View list = page(courier, R.id.recentDeliveryFragment);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("ID: " + id)));
        // Matches a direct child of a RecyclerView, so the tap lands on the row and not on a text
        // inside it.
        AppRun.find(list, v -> v.getParent() instanceof RecyclerView && AppRun.texts(v).contains("ID: " + id)).performClick();
        page(courier, R.id.quasaLiaFragment);
        courier.getOnBackPressedDispatcher().onBackPressed();
        page(courier, R.id.recentDeliveryFragment);
        courier.getOnBackPressedDispatcher().onBackPressed();
        // Back on the first page finishes the activity and starts no other screen, returning the
        // user to home.
        assertTrue(courier.isFinishing());
        assertNull(shadowOf(courier).getNextStartedActivity());
    }

    /** A tracked delivery's timeline, newest first, keeps its order when the screen turns. */
    @Test
    public void aTrackedDeliverysTimelineKeepsItsOrderAfterATurn() {
        // The delivery belongs to another number and this user has none, so the courier home opens
        // on tracking.
        String id = server.courier().addDelivery("1711111111", "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "In-Transit");
        ActivityController<CourierHomeActivity> courier = Robolectric.buildActivity(CourierHomeActivity.class, courierHome("1798765437")).setup().visible();
        track(courier.get(), id, "01812345678");
        List<String> timeline = AppRun.texts(page(courier.get(), R.id.quasaLiaFragment).findViewById(R.id.rvOrderStatus));
        // The newest status, the delivery's current one, is first.
        assertEquals("In-Transit", timeline.get(0));
        // recreate() rebuilds the activity as a configuration change does; page() then waits for
        // the rebuilt details page.
        courier.recreate();
        assertEquals(timeline, AppRun.texts(page(courier.get(), R.id.quasaLiaFragment).findViewById(R.id.rvOrderStatus)));
    }

    @Test
    public void noDeliveriesOpenTracking() {
        // A number with no deliveries lands on tracking.
        page(openCourierHome("1798765432"), R.id.courierTrackFragment);
    }

    @Test
    public void trackingAConsignmentShowsItsDetails() {
        String id = server.courier().addDelivery("1711111111", "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "In-Transit");
        CourierHomeActivity courier = openCourierHome("1798765433");
        track(courier, id, "01812345678");
        View details = page(courier, R.id.quasaLiaFragment);
        // The details show the store, the address and both the earlier "Picked-Up" step and the
        // current status.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(details).containsAll(List.of("Rahim Store",
                "House 5, Road 2, Banani", "Picked-Up", "In-Transit"))));
    }

    @Test
    public void anUnknownConsignmentShowsTheMismatch() {
        String id = server.courier().addDelivery("1711111111", "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "In-Transit");
        CourierHomeActivity courier = openCourierHome("1798765434");
        // The phone differs from the one the delivery was created with, so the lookup fails.
        track(courier, id, "01912345678");
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Something did not match")));
        // After the mismatch dialog the user stays on the tracking page.
        assertEquals(R.id.courierTrackFragment, host(courier).getNavController().getCurrentDestination().getId());
    }

    @Test
    public void theCourierLinkOpensTheConsignment() {
        String id = server.courier().addDelivery("1711111111", "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "Out for Delivery");
        // Signed in separately, since this path goes through the deep link and not the home tile.
        AppRun.signedIn(server, "1798765435", "Rahim Uddin");
        AppRun.saveServerSettings();
        // The consignment ID and phone travel as query parameters of the courier link.
        Intent next = DeeplinkTransparentActivityTest.follow("ixdenix://courier?consignment_id=" + id + "&phone=01812345678");
        assertEquals(CourierHomeActivity.class.getName(), screen(next));
        CourierHomeActivity courier = Robolectric.buildActivity(CourierHomeActivity.class, next).setup().get();
        View details = page(courier, R.id.quasaLiaFragment);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(details).containsAll(List.of("Rahim Store", "Out for Delivery"))));
    }

    /** A delivered order's row and details lie apart on screen; its agent is rated from the details. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void ratingADeliveredOrdersAgentShowsTheStars() {
        // The delivery belongs to the user, so it is listed and its agent can be rated.
        String id = server.courier().addDelivery("1798765436", "01812345678", "Karim", "House 5, Road 2, Banani", "Rahim Store", "Jamal", 500, "Delivered");
        CourierHomeActivity courier = openCourierHome("1798765436");
        View list = page(courier, R.id.recentDeliveryFragment);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("ID: " + id)));
        View row = AppRun.find(list, v -> v.getParent() instanceof RecyclerView && AppRun.texts(v).contains("ID: " + id));
        // The row's ID, amount, store and address views are checked to lie apart under the fixed
        // screen qualifiers set on this test.
        AppRun.assertApart(text(row, "ID: " + id), row.findViewById(R.id.tvAmount), text(row, "Rahim Store"), text(row, "House 5, Road 2, Banani"));
        AppRun.tap(row);
        View details = page(courier, R.id.quasaLiaFragment);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(details).contains("Rate now")));
        AppRun.settle();
        // Renders the whole window under the given name once the details have settled.
        AppRun.draw(courier.getWindow().getDecorView(), "courier_order_details");
        View copy = details.findViewById(R.id.ivCopyConsignmentId);
        AppRun.assertApart(text(details, "Consignment ID"), copy, text(details, "House 5, Road 2, Banani"),
                text(details, "01812345678"), text(details, "Jamal"), details.findViewById(R.id.tvRateNow),
                text(details, "Expected delivery"), text(details, "Out for Delivery"), text(details, id),
                text(details, "Timeline"), text(details, "Order confirmed"), text(details, "Out for delivery"));
        // No product details section is shown for this delivery.
        assertFalse(AppRun.texts(details).contains("Product details"));
        AppRun.tap(details.findViewById(R.id.llContactSupport));
        // Contact support starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, AppRun.nextScreen(courier).getAction());
        AppRun.tap(details.findViewById(R.id.tvRateNow));

        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(sheet).contains("How was Jamal's delivery?"));
        ((ViewGroup) sheet.findViewById(R.id.rblRating)).getChildAt(3).performClick();
        sheet.findViewById(R.id.btnSubmit).performClick();

        // The server records rating 4 for this consignment's agent.
        assertTrue(AppRun.runUntil(() -> Integer.valueOf(4).equals(server.courier().agentRating(id))));
        RatingBarLayout stars = details.findViewById(R.id.rblRating);
        // The details then show the stars with rate 4 and drop the "Rate now" prompt.
        assertTrue(AppRun.runUntil(() -> stars.isShown() && stars.getCurrentRate() == 4));
        assertFalse(AppRun.texts(details).contains("Rate now"));
    }

    /** The shown text view under root that reads the text. */
    private static View text(View root, String text) {
        // Matches on the whole text of a TextView, so a view holding it as part of a longer text
        // does not match.
        return AppRun.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
}
