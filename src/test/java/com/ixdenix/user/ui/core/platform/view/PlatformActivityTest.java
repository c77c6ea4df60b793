/*
 * Tests home as the start chain leaves it: startHome allows location, signs in, stores the server
 * settings and builds PlatformActivity from its own intent. The tests check the four tab titles,
 * that services (index 1) is current and badges the ongoing orders, the header logo and
 * current-location line, that "home" and "platform" deep links open home on services without
 * starting anything more, the wallet tab's sign-in button, and that the service grid hides a
 * service the server marks inactive and opens another from its tile.
 */
package com.ixdenix.user.ui.core.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Home: the screen the start chain ends on, its four tabs (offers, services, wallet, orders), the
 * ongoing-order badge on the services tab, the service grid, the wallet tab and the links to home.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    /**
     * A signed-in user's home, opened as the start chain's last step does (SplashActivityTest
     * checks that the chain routes here).
     */
    private static PlatformActivity startHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        settingsFromServer();
        return Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    /** The app settings (services' status among them) as the start chain fetches and stores them. */
    private static void settingsFromServer() {
        AppRun.saveServerSettings();
    }

    private static TabLayout tabs(PlatformActivity home) {
        return home.findViewById(R.id.tabPlatform);
    }

    /**
     * The title is read from the tab's custom view, not from the tab's own text.
     */
    private static String tabTitle(TabLayout tabs, int position) {
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void homeOpensOnServicesWithTabsAndOrderBadge() {
        // Two ongoing orders, so the badge is expected to read "2".
        server.orders().addOngoing(PHONE, "ride");
        server.orders().addOngoing(PHONE, "food");
        PlatformActivity home = startHome();
        TabLayout tabs = tabs(home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabTitle(tabs, i));
        assertEquals(List.of("Offers", "Services", "Wallet", "Orders"), titles);
        // Index 1 is "Services" in the order asserted above.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.vpPlatform)).getCurrentItem());
        TextView badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.tvOrderCount);
        // The badge shows only once the orders load, so it is polled.
        assertTrue(AppRun.runUntil(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("2", badge.getText().toString());
        // The header's logo shows, sized.
        ImageView logo = home.findViewById(R.id.ivHomeLogo);
        assertTrue(logo.getDrawable() != null && logo.isShown() && logo.getWidth() > 0 && logo.getHeight() > 0);
        // Beside it, with no location, the current-location line says so; with one, it names the
        // place, each place its own name.
        assertEquals("Can not locate you", locationLine(home));
        String[] places = {"Gulshan 1", "Dhanmondi 27"};
        double[][] points = {{23.78, 90.41}, {23.75, 90.37}};
        // For each point a new home is built after seeding a place there and setting the last
        // location to it, so two different names show the line follows the location.
        for (int i = 0; i < places.length; i++) {
            server.food().addPlace(places[i], points[i][0], points[i][1]);
            Location here = new Location("fused");
            here.setLatitude(points[i][0]);
            here.setLongitude(points[i][1]);
            AppRun.app().getNetworkClient().setLastLocation(here);
            assertEquals(places[i], locationLine(Robolectric.buildActivity(PlatformActivity.class,
                    PlatformActivity.createIntent(AppRun.app())).setup().get()));
        }
    }

    /** The header's current-location line once it has loaded (bar gone, icon and arrow shown): its text. */
    private static String locationLine(PlatformActivity home) {
        View line = home.findViewById(R.id.currentLocationWidget);
        // The line counts as loaded once its progress bar is GONE.
        assertTrue(AppRun.runUntil(() -> line.findViewById(R.id.pbLoading).getVisibility() == View.GONE));
        for (int icon : new int[] {R.id.ivCurrentLocation, R.id.ivArrow}) {
            ImageView image = line.findViewById(icon);
            // Each icon needs a drawable and a nonzero laid-out size, not just visibility.
            assertTrue(image.getDrawable() != null && image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        }
        return ((TextView) line.findViewById(R.id.tvCurrentLocation)).getText().toString();
    }

    @Test
    public void homeAndPlatformLinksOpenHomeOnServices() {
        startHome();
        // Both hosts go through the deeplink activity, which is expected to forward to home with
        // the link as the intent's data.
        for (String host : new String[] {"home", "platform"}) {
            Uri link = Uri.parse("ixdenix://" + host);
            Intent view = new Intent(Intent.ACTION_VIEW, link).setClassName(AppRun.app(),
                    DeeplinkTransparentActivity.class.getName());
            Intent next = AppRun.nextScreen(
                    Robolectric.buildActivity(DeeplinkTransparentActivity.class, view).setup().get());
            // The host is the assert message, so a failure names which link broke.
            assertEquals(host, PlatformActivity.class.getName(), screen(next));
            assertEquals(link, next.getData());
            PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, next).setup().get();
            assertEquals(host, 1, ((ViewPager2) home.findViewById(R.id.vpPlatform)).getCurrentItem());
            assertTrue(host, tabs(home).getTabAt(1).isSelected());
            // The link is used up: home does not open itself a second time.
            assertNull(host, shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void walletTabOpensTheWalletSdksSignIn() {
        PlatformActivity home = startHome();
        // Index 2 is "Wallet"; settle() gives the tab's page time to attach before its button is
        // looked up.
        tabs(home).getTabAt(2).select();
        AppRun.settle();
        View open = home.findViewById(R.id.btnOpenWallet);
        assertTrue(open.isShown());
        open.performClick();
        assertEquals(AuthHomeActivity.class.getName(), screen(AppRun.nextScreen(home)));
    }

    @Test
    public void serviceGridFollowsTheServersStatusAndATileOpensItsService() {
        // Food is marked inactive before home is built, so the settings it stores already hold
        // that status.
        server.config().setServiceActive("food", false);
        PlatformActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View parcels = null;
        List<String> titles = new ArrayList<>();
        // Only the grid's laid-out children are read; "Parcels" has to be among them for the click
        // below.
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> texts = AppRun.texts(grid.getChildAt(i));
            titles.addAll(texts);
            if (texts.contains("Parcels")) parcels = grid.getChildAt(i);
        }
        assertTrue(titles.toString(), titles.contains("Rides"));
        assertFalse(titles.toString(), titles.contains("Food"));
        parcels.performClick();
        assertEquals(ParcelHomeActivity.class.getName(), screen(AppRun.nextScreen(home)));
        // Food is set active again at the end because the server is shared by this class's tests.
        server.config().setServiceActive("food", true);
    }
}
