package com.ixdenix.user.ui.rides.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import java.lang.reflect.Field;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.sdk.wrapper.map.Map;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.address7.DeepLinkRouter;
import app.city.AppSettings;
import app.city.ServiceStatus;
import app.util2.AppHelpersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/**
 * The rides request page: a ride tile on home opens RidesActivity, whose first page shows the map
 * at the user's location with the free drivers near it and the surge offer home handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class RidesActivityTest extends AppTest {

    @Test
    public void rideTileOpensTheRequestPageAtTheUsersLocation() throws Exception {
        server.rides().setSurge(true, false, false, "Bikes cost less now")
                .addDriver(1, 23.7810, 90.4105)
                .addDriver(1, 23.9000, 90.6000);
        RidesActivity rides = openRequestPage();
        Map map = ((MapKitFragment) rides.getSupportFragmentManager().findFragmentById(R.id.fmRidesMap)).getGoogleMap();
        assertEquals(23.78, map.getCameraPosition().getTarget().getLatitude(), 1e-6);
        assertEquals(90.41, map.getCameraPosition().getTarget().getLongitude(), 1e-6);
        // Only the driver within the search radius is on the map.
        assertEquals(1, standIn(map).getMarkers().size());
        assertTrue(AppRun.texts(rides.getWindow().getDecorView()).toString(),
                AppRun.texts(rides.getWindow().getDecorView()).contains("Lower fares now on Rides"));
    }

    @Test
    public void typingThreeLettersListsSuggestionsAndRecentSearches() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41).place("Banani Road 11", 23.79, 90.40)
                .searched("1712345678", "Gulshan Lake Park", 23.795, 90.415);
        RidesActivity rides = openRequestPage();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_RECENT) > 0));
        View bar = rides.findViewById(R.id.destinationAddressWidget);
        bar.findViewById(R.id.etAddress).performClick();
        for (String letter : new String[] {"G", "u", "l"}) ((android.widget.EditText) bar.findViewById(R.id.etAddress)).append(letter);
        AppRun.settle();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_AUTOCOMPLETE) > 0));
        AppRun.settle();
        View list = rides.findViewById(R.id.addressListWidget);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(
                java.util.Arrays.asList("Gulshan Avenue 12", "Gulshan Lake Park")));
        assertFalse(AppRun.texts(list).contains("Banani Road 11"));
    }

    /** Home's ride tile opens the request page, at the user's location. */
    private RidesActivity openRequestPage() throws Exception {
        AppRun.allowLocation();
        Location here = new Location("gps");
        here.setLatitude(23.78);
        here.setLongitude(90.41);
        AppHelpersKt.getLocationServiceManager().setLastLocation(here);
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_PRICING_OFFERS) > 0));
        AppRun.settle();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View bike = AppRun.find(grid, v -> v.getParent() == grid && AppRun.texts(v).contains("Rides"));
        assertNotNull(AppRun.texts(grid).toString(), bike);
        bike.performClick();
        Intent open = AppRun.nextScreen(home);
        assertEquals(RidesActivity.class.getName(), screen(open));

        RidesActivity rides = Robolectric.buildActivity(RidesActivity.class, open).setup().get();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.NEAREST_DRIVERS) > 0));
        AppRun.settle();
        return rides;
    }

    /** The stand-in map behind the wrapper (no Google map runs here). */
    private static StandInMap standIn(Map map) throws Exception {
        Field field = Map.class.getDeclaredField("standIn");
        field.setAccessible(true);
        return (StandInMap) field.get(map);
    }

    @Test
    public void ridesLinkWithoutRidesInTheCityLandsOnHome() {
        ServiceStatus flags = new ServiceStatus();
        flags.setFood(true);
        AppSettings.getInstance(AppRun.app()).saveServiceFlags(flags);
        Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://rides"));
        assertEquals(PlatformActivity.class.getName(), screen(next));
        assertFalse(next.getData() != null && "rides".equals(next.getData().getAuthority()));
    }
}
