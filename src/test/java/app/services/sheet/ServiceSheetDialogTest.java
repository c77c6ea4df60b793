/*
 * Checks the home screen's More tile. After sign-in at a fixed location and the pricing offers
 * request, the test opens the services sheet, lays out its list by hand, and checks that the surge
 * message sits only on the car tile and that tapping Courier starts the courier home screen. tile
 * finds the direct child of a list that contains a given title.
 */
package app.services.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Dialog;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.courier.home.view.CourierHomeActivity;

import app.util2.AppHelpersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/**
 * Home's "more" tile: the sheet of all the city's services, with the surge offer on the ride tiles
 * that it applies to, and a tap in it opens that service.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSheetDialogTest extends AppTest {

    @Test
    public void moreTileShowsAllServicesAndATapOpensOne() {
        // Sets a surge whose message is expected on the car tile but not on the CNG tile.
        server.rides().setSurge(false, true, false, "Cars cost less now");
        AppRun.allowLocation();
        Location here = new Location("gps");
        here.setLatitude(23.78);
        here.setLongitude(90.41);
        AppHelpersKt.getLocationServiceManager().setLastLocation(here);
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();

        // Home's services grid is only read after the pricing offers request has been made.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_PRICING_OFFERS) > 0));
        AppRun.settle();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        // Courier is not on home's grid, so it is reached through More.
        assertFalse(AppRun.texts(grid).contains("Courier"));
        // The More tile is the one whose only text is More.
        AppRun.find(grid, v -> AppRun.texts(v).equals(java.util.List.of("More"))).performClick();
        AppRun.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView all = sheet.findViewById(R.id.rvServices);
        // The dialog's list is measured and laid out by hand at 1080 by 4000, so its rows get
        // bound and their texts can be read.
        all.measure(0, 0);
        all.layout(0, 0, 1080, 4000);
        assertTrue(AppRun.texts(all).toString(), AppRun.texts(all).contains("Courier"));
        // The offer is on cars only: the car tile carries its message, the auto (CNG) tile none.
        assertTrue(AppRun.texts(tile(all, "Cars")).contains("Cars cost less now"));
        assertFalse(AppRun.texts(tile(all, "CNG")).contains("Cars cost less now"));
        View courier = tile(all, "Courier");
        courier.performClick();
        // The tap starts the courier home screen, read from the next started intent.
        assertEquals(CourierHomeActivity.class.getName(), screen(AppRun.nextScreen(home)));
    }

    private static View tile(RecyclerView list, String title) {
        // Matches direct children of the list only, so the whole tile is returned and not an inner
        // view.
        return AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(title));
    }
}
