package com.ixdenix.user.ui.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.courier.home.view.CourierHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The in-city courier, from home's "Courier" tile: its loading page routes by the user's deliveries. */
@RunWith(RobolectricTestRunner.class)
public class CourierHomeTest extends AppTest {

    private static final String PHONE = "1712345678";

    /** The courier home of a signed-in user, opened from home's tile (the last one: the others are off); its nav controller. */
    private static NavController openCourierHome(String phone) {
        for (String service : new String[] {"rides", "car", "auto", "food", "parcel", "ecomm", "top_up", "tong",
                "pharma", "play", "games", "health", "bnpl", "courier_intercity"}) {
            server.config().setServiceActive(service, false);
        }
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Courier")) tile = grid.getChildAt(i);
        }
        assertNotNull(tile);
        tile.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(CourierHomeActivity.class.getName(), screen(next));
        CourierHomeActivity courier = Robolectric.buildActivity(CourierHomeActivity.class, next).setup().get();
        return ((NavHostFragment) courier.getSupportFragmentManager()
                .findFragmentById(R.id.navHostCourierHome)).getNavController();
    }

    @Test
    public void deliveriesOpenTheRecentDeliveries() {
        server.courier().addDelivery(PHONE, "01812345678", "Delivered");
        NavController nav = openCourierHome(PHONE);
        assertTrue(AppRun.runUntil(() -> nav.getCurrentDestination().getId() == R.id.recentDeliveryFragment));
    }

    @Test
    public void noDeliveriesOpenTracking() {
        NavController nav = openCourierHome("1798765432");
        assertTrue(AppRun.runUntil(() -> nav.getCurrentDestination().getId() == R.id.courierTrackFragment));
    }
}
