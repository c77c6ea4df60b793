/*
 * Drives the rides history under Robolectric against a stub server. Each test seeds trips for its
 * own phone number, signs that user in, builds home and walks from its history tab into a trip's
 * details. Each next screen is built from the Intent the previous activity started, because
 * Robolectric does not launch started activities by itself. The public helpers startHome and
 * historyRow are also used by the rating and request-page tests, so their tab indices and waits
 * are shared with those files.
 */
package com.ixdenix.user.ui.rides.details.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.reportissue.view.ReportIssueActivity;
import com.ixdenix.user.ui.core.reportissue.view.ReportSubmissionActivity;
import com.ixdenix.user.ui.rides.home.view.RidesActivity;

import app.city.AppSettings;
import app.city.ServiceStatus;
import ride.model.RideLocations;
import ride.model.RideSession;
import stubserver.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Trip details: a ride of home's rides history opens its details. */
@RunWith(RobolectricTestRunner.class)
public class RideDetailsActivityTest extends AppTest {

    /** Home's orders tab on the user's bike rides; the row of the ride that shows the text once it shows. */
    public static View historyRow(PlatformActivity home, String shown) {
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(3).select();
        // Selecting the platform tab at index 3 does not lay out its page at once, so settle lets
        // pending work run before the history tabs are looked up.
        AppRun.settle();
        // The history TabLayout is read only once, so it must already exist after the settle
        // above; the lambda below can only wait for it to show with its two tabs.
        TabLayout tabs = home.findViewById(R.id.tabHistory);
        assertTrue(AppRun.runUntil(() -> tabs != null && tabs.isShown() && tabs.getTabCount() == 2));
        // Index 1 is the second of the two history tabs, the one that lists the bike trips this
        // helper is meant for.
        tabs.getTabAt(1).select();
        AppRun.settle();
        // The pager may keep more than one page inflated, so the refresh layout is picked by both
        // its id and its being shown.
        View page = AppRun.find(home.findViewById(R.id.vpHistory), v -> v.getId() == R.id.srHistory && v.isShown());
        // The row's text arrives after the list is laid out, so this polls until the page shows
        // the text.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page).contains(shown)));
        RecyclerView list = page.findViewById(R.id.rvHistory);
        // Only direct children of the RecyclerView are taken, so the result is the whole item that
        // handles the click, not an inner label.
        return AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(shown));
    }

    /**
     * Grants location, signs the user in on the stub server and builds home through setup(), which
     * runs create, start and resume. It returns without waiting for any network call; callers wait
     * through historyRow or their own runUntil.
     */
    public static PlatformActivity startHome(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        return Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    @Test
    public void historyRowOpensTheTripsDetailsWhoseIdCopies() {
        // Each test uses its own phone number, because the stub server's data persists between
        // tests and another test's trips must not show up here.
        String phone = "1712000601";
        // The details below show Rate now, so the bike-1 row opened here is expected to be the
        // unrated trip.
        server.history().addUnrated(phone, "bike").addPast(phone, "bike");
        PlatformActivity home = startHome(phone);
        historyRow(home, "Pickup of bike-1").performClick();
        // The tap only records a started Intent; the test checks its target and then builds
        // RideDetailsActivity from that same Intent.
        Intent next = AppRun.nextScreen(home);
        assertEquals(RideDetailsActivity.class.getName(), AppRun.screen(next));
        RideDetailsActivity details = Robolectric.buildActivity(RideDetailsActivity.class, next).setup().get();
        View body = details.findViewById(R.id.llBody);
        // Visibility alone is not enough: the wait also requires the Total label, so the texts
        // read next include the trip's data.
        assertTrue(AppRun.runUntil(() -> body.isShown() && AppRun.texts(body).contains("Total")));
        List<String> texts = AppRun.texts(body);
        // Each expected text is checked separately, and the full list is the failure message, so a
        // missing value shows next to everything the body did show.
        for (String text : List.of("# bike-1", "Pickup of bike-1", "Drop-off of bike-1", "Driver of bike-1", "Tk 150", "Rate now")) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        // The row shows the id as "# bike-1", but the clipboard must hold only the bare id bike-1.
        details.findViewById(R.id.rlTripId).performClick();
        ClipboardManager clipboard = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("bike-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The trip's details of the user's bike ride once they show. */
    private static RideDetailsActivity openDetails(String phone) {
        // Only one past trip is seeded here, so the bike-1 row is the only bike row the history
        // can show.
        server.history().addPast(phone, "bike");
        PlatformActivity home = startHome(phone);
        historyRow(home, "Pickup of bike-1").performClick();
        RideDetailsActivity details = Robolectric.buildActivity(RideDetailsActivity.class, AppRun.nextScreen(home)).setup().get();
        // Unlike the first test, this waits only for the body to show, not for any particular
        // text.
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.llBody).isShown()));
        return details;
    }

    @Test
    public void reportAnIssueListsTheRideIssuesOfTheUsersLanguage() {
        // Another user's report on their own ride 1 leaves this user's ride 1 unreported.
        server.support().addRideReport("1712000699", "1");
        RideDetailsActivity details = openDetails("1712000602");
        // The report row starts ReportIssueActivity; the test captures its Intent rather than
        // expecting the screen to open by itself.
        details.findViewById(R.id.rlReportIssue).performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(ReportIssueActivity.class.getName(), AppRun.screen(next));
        ReportIssueActivity report = Robolectric.buildActivity(ReportIssueActivity.class, next).setup().get();
        // Settling after setup lets the issue list fill in before the decor view's texts are
        // collected.
        AppRun.settle();
        List<String> texts = AppRun.texts(report.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("The rider drove unsafely"));
    }

    /** The issue's form, as the report's subject names it: the trip's id and the report's title. */
    @Test
    public void aReportedIssuesFormNamesTheTrip() {
        // A fresh phone number means this user's bike-1 carries no earlier report from another
        // test.
        RideDetailsActivity details = openDetails("1712000605");
        details.findViewById(R.id.rlReportIssue).performClick();
        ReportIssueActivity report = Robolectric.buildActivity(ReportIssueActivity.class, AppRun.nextScreen(details)).setup().get();
        AppRun.settle();
        // The match is on a view that has a click listener and contains the issue text, which is
        // the clickable row rather than the label inside it.
        AppRun.find(report.getWindow().getDecorView(), v -> v.hasOnClickListeners()
                && AppRun.texts(v).contains("The rider drove unsafely")).performClick();
        ReportSubmissionActivity form = Robolectric.buildActivity(ReportSubmissionActivity.class, AppRun.nextScreen(report)).setup().get();
        // The form's trip reference is the trip id and the report title joined by a colon, here
        // "bike-1" and "Report an issue".
        assertEquals("bike-1:Report an issue", form.getTripReference());
    }

    @Test
    public void aRideWithAnUnpaidFeeShowsCancelledAndItsFeeIsAppealed() {
        String phone = "1712000604";
        // Trip 77 is given an unpaid cancellation fee of 2500 for this user.
        server.rideTrips().addCancellationFee(phone, "77", 2500);
        // Home is built only to sign the user in; the details are then reached through a deep
        // link, not through the history list.
        startHome(phone);
        // The link carries the service and the trip id, and the router answers with an Intent for
        // the details screen of trip 77.
        Intent open = app.address7.DeepLinkRouter.openDeepLink(AppRun.app(), android.net.Uri.parse("ixdenix://history?service=bike&id=77"));
        assertEquals(RideDetailsActivity.class.getName(), AppRun.screen(open));
        RideDetailsActivity details = Robolectric.buildActivity(RideDetailsActivity.class, open).setup().get();
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.llBody).isShown()));
        // The cancellation-fee block must be showing for a trip that has an unpaid fee.
        assertTrue(details.findViewById(R.id.clCancellationFee).isShown());
        details.findViewById(R.id.tvAppeal).performClick();
        // The appeal is checked on the server side: the test polls until the stub records the
        // status RAISED for trip 77.
        assertTrue(AppRun.runUntil(() -> "RAISED".equals(server.rideTrips().appealStatus(phone, "77"))));
    }

    @Test
    public void theHistoryRowsRequestAgainOpensTheRidesPage() {
        // Bike is switched on in the saved service flags, because with only food enabled a rides
        // link lands on home (see the last test of RidesActivityTest).
        ServiceStatus flags = new ServiceStatus();
        flags.setBike(true);
        AppSettings.getInstance(AppRun.app()).saveServiceFlags(flags);
        server.history().addPast("1712000606", "bike");
        PlatformActivity home = startHome("1712000606");
        // Request again is tapped inside the history row itself, so the test goes straight to the
        // rides page without opening the details.
        AppRun.tap(historyRow(home, "Pickup of bike-1").findViewById(R.id.tvRequestAgain));
        assertEquals(RidesActivity.class.getName(), AppRun.screen(AppRun.nextScreen(home)));
    }

    @Test
    public void requestAgainEstimatesTheTripsRouteOnItsService() {
        ServiceStatus flags = new ServiceStatus();
        flags.setBike(true);
        AppSettings.getInstance(AppRun.app()).saveServiceFlags(flags);
        // Car is added before Bike, so the assertion at the end shows that the trip's own service
        // is chosen rather than the first one listed.
        server.rides().addService(2, "Car", 10000, 4000).addService(1, "Bike", 4000, 2000);
        // The ride singletons live as long as the process; resetting them keeps locations from an
        // earlier test from satisfying the checks below.
        RideSession.INSTANCE.reset();
        RideLocations.INSTANCE.reset();
        RideDetailsActivity details = openDetails("1712000603");
        details.findViewById(R.id.rlRequestAgain).performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(RidesActivity.class.getName(), AppRun.screen(next));
        // The count is taken before RidesActivity is built, so the wait below sees a new
        // estimation call and not an earlier one.
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        // Frames are paused before the page is built, because the estimate's endlessly animating
        // route would otherwise keep the looper from idling.
        com.ixdenix.user.ui.rides.home.view.RidesActivityTest.pauseFrames();
        RidesActivity rides = Robolectric.buildActivity(RidesActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates));
        AppRun.settle();
        // Request again copies the trip's pickup and drop-off addresses into RideLocations before
        // the rides page estimates the route.
        assertEquals("Pickup of bike-1", RideLocations.INSTANCE.getPickupLocation().getAddressName());
        assertEquals("Drop-off of bike-1", RideLocations.INSTANCE.getDropoffLocation().getAddressName());
        // The trip's service is picked, though the car comes first.
        List<String> sheet = AppRun.texts(rides.findViewById(R.id.flRideEstimationSheet));
        assertTrue(sheet.toString(), sheet.contains("Request Bike"));
    }
}
