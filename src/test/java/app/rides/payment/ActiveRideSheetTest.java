/*
 * Drives the rides page end to end against the stub server. Each test first has the server open a
 * ride for a phone in a given state. openRidesPage then resets the shared ride singletons, signs
 * in, opens home, taps its Rides tile and starts the rides activity once that activity has asked
 * for open rides. The tests act on the on-ride sheet, the receipt or the dialogs, and assert both
 * what the views show and what the server recorded. AppRun.runUntil and settle pace the
 * asynchronous work, and cancelReasons waits for the reasons request before it returns the latest
 * dialog.
 */
package app.rides.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.rides.home.view.RidesActivity;

import java.util.List;

import app.city.AppSettings;
import app.settings3.RideMultiStopSettings;
import app.util2.AppHelpersKt;
import ride.model.RideLocations;
import ride.model.RideSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/**
 * The ride in progress: the rides page, opened from home's ride tile, asks for the user's open ride
 * and shows it in the on-ride sheet (ActiveRideSheet).
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveRideSheetTest extends AppTest {

    /**
     * Phone that rides are opened and queried under, unless a test passes its own phone to
     * openRidesPage(String).
     */
    private static final String PHONE = "1712345678";

    @Test
    public void anAcceptedRideShowsTheRiderVehicleAndTrip() throws Exception {
        // The ride must exist on the server before openRidesPage, because the page asks for the
        // open ride while it starts.
        server.rideTrips().openRide(PHONE, "ACCEPTED");
        RidesActivity rides = openRidesPage();
        View sheet = rides.findViewById(R.id.flOnRideSheet);
        // texts collects the strings under the sheet. containsAll ignores order and extra strings,
        // and the message prints them all when it fails.
        List<String> texts = AppRun.texts(sheet);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Your rider is on the way", "Karim Mia", "4.9", "DHAKA-LA-1234", "Bajaj Pulsar", "#RIDE900", "Drop-off of RIDE900")));
        // RideSession is a shared singleton, so this checks that the open ride reached the session
        // and not only the views.
        assertEquals(11, RideSession.INSTANCE.getRideCount());
        // The activity holds the same ride the sheet shows, identified by its hashed id.
        assertEquals("RIDE900", rides.getActiveRideInfo().getHashedId());
        // Before the trip starts the ride can be cancelled.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutCancelRide).getVisibility());
    }

    @Test
    public void callingTheRiderDialsHimAndTellsTheServerHeWasContacted() throws Exception {
        server.rideTrips().openRide(PHONE, "ACCEPTED");
        RidesActivity rides = openRidesPage();
        // The contact card is looked up inside the on-ride sheet, not in the whole activity.
        rides.findViewById(R.id.flOnRideSheet).findViewById(R.id.cvContact).performClick();
        // nextScreen returns the intent the activity started. ACTION_DIAL only fills in the
        // number, so it needs no call permission.
        Intent dial = AppRun.nextScreen(rides);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data uri is compared as a whole string, tel: scheme included.
        assertEquals("tel:01710000900", dial.getDataString());
        // The report that the rider was contacted goes out asynchronously, so the server is polled
        // until it has recorded it.
        assertTrue(AppRun.runUntil(() -> server.rideTrips().riderContacted(PHONE)));
        // Lets pending work finish before the test ends.
        AppRun.settle();
    }

    @Test
    public void aCancelReasonCancelsTheRideAndARefusalShowsTheServersMessage() throws Exception {
        server.rideTrips().openRide(PHONE, "ACCEPTED");
        RidesActivity rides = openRidesPage();
        View sheet = rides.findViewById(R.id.flOnRideSheet);
        // The trip starts while the user picks a reason: the server refuses the cancel.
        AlertDialog reasons = cancelReasons(sheet);
        // The server moves to STARTED after the dialog is open but before a reason is picked, so
        // the cancel request meets a ride that can no longer be cancelled.
        server.rideTrips().openRide(PHONE, "STARTED");
        // Position 1 picks the second reason, which is sent as changed_plans, as checked further
        // down.
        reasons.getListView().performItemClick(null, 1, 1);
        // The refusal text is searched across the whole decor view, not only the sheet.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(rides.getWindow().getDecorView())
                .contains("Your trip has started; it can no longer be cancelled.")));
        // A refused cancel leaves the ride sheet in place.
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Back to ACCEPTED, so the second attempt is allowed.
        server.rideTrips().openRide(PHONE, "ACCEPTED");
        reasons = cancelReasons(sheet);
        // The list holds exactly two reasons, so position 1 is the last one.
        assertEquals(2, reasons.getListView().getCount());
        reasons.getListView().performItemClick(null, 1, 1);
        // changed_plans is how the stub server records the second reason.
        assertTrue(AppRun.runUntil(() -> "changed_plans".equals(server.rideTrips().cancelReason(PHONE))));
        AppRun.settle();
        // Back to requesting a ride: the home sheet is back.
        assertFalse(RideSession.INSTANCE.isActiveRide());
        // A collapsed home bottom sheet is the sign that the page is back to requesting a ride.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.from(rides.findViewById(R.id.flHomeBottomSheet)).getState());
    }

    @Test
    public void aNewDestinationIsPricedAndConfirmed() throws Exception {
        server.rideTrips().openRide(PHONE, "ACCEPTED");
        // Seeds a place that the address search returns for a matching query.
        server.addresses().place("Banani Road 11", 23.79, 90.40);
        // The multi-stop settings are set before openRidesPage, so the page has them when it
        // opens.
        AppSettings.getInstance(AppRun.app()).setMultiStopConfig(new RideMultiStopSettings(true, 2));
        RidesActivity rides = openRidesPage();
        rides.findViewById(R.id.flOnRideSheet).findViewById(R.id.tvAddEditDestination).performClick();
        AppRun.settle();
        // Pages are numbered from 0: 0 is the ride sheet, 1 the stop list, 2 the address search.
        // Their fragments are tagged f plus that index.
        assertEquals(1, rides.getCurrentPage());
        View stops = rides.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        // The destination row opens the search; nothing is sent before Done.
        int updates = server.callCount("v1/me/rides/destination/update");
        RecyclerView rows = stops.findViewById(R.id.rvAddresses);
        // The last row of the stop list is the destination row.
        AppRun.tap(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rlAddressInput));
        AppRun.settle();
        assertEquals(2, rides.getCurrentPage());
        View search = rides.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        android.widget.EditText bar = search.findViewById(R.id.addressBar).findViewById(R.id.etAddress);
        // Clearing and then appending leaves exactly "Ban" in the field.
        bar.setText("");
        bar.append("Ban");
        // Search results arrive asynchronously from the stub server.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(search.findViewById(R.id.addressListWidget)).contains("Banani Road 11")));
        View label = AppRun.find(search.findViewById(R.id.addressListWidget), v -> v instanceof android.widget.TextView
                && "Banani Road 11".equals(((android.widget.TextView) v).getText().toString()));
        while (!(label.getParent() instanceof RecyclerView)) label = (View) label.getParent();
        label.performClick();
        AppRun.settle();
        assertEquals(1, rides.getCurrentPage());
        // Picking a place returns to the stop list without sending anything, as the unchanged
        // update count shows.
        assertEquals(updates, server.callCount("v1/me/rides/destination/update"));
        assertTrue(AppRun.texts(stops).contains("Done"));
        // Only Done sends the destination update.
        AppRun.tap(stops.findViewById(R.id.btnDone));
        assertTrue(AppRun.runUntil(() -> server.callCount("v1/me/rides/destination/update") > updates));
        AppRun.settle();
        // The new fare (a started kilometre more at the ride's rate) waits for the user's word.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm);
        List<String> texts = AppRun.texts(confirm.getRootView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Your fare will change", "Cancel", "Confirm")));
        // Before Confirm the server still keeps the old destination, so the update call alone does
        // not replace it.
        assertEquals("Drop-off of RIDE900", server.rideTrips().destination(PHONE));
        AppRun.tap(confirm);
        // Confirm is what makes the server store the new destination.
        assertTrue(AppRun.runUntil(() -> "Banani Road 11".equals(server.rideTrips().destination(PHONE))));
        AppRun.settle();
        // After the confirmation the pager is back on the ride sheet, page 0.
        assertEquals(0, rides.getCurrentPage());
        // The ride socket brings the new destination to the sheet at once, long before the 30 s refresh.
        View sheet = rides.findViewById(R.id.flOnRideSheet);
        // Up to 50 rounds, each moving the main looper 100 ms ahead and sleeping 20 ms for
        // background threads. That is about 5 s of looper time, well short of the 30 s refresh.
        for (int i = 0; i < 50 && !AppRun.texts(sheet).contains("Banani Road 11"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // If the socket update never arrived, the failure message lists the sheet's texts.
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).contains("Banani Road 11"));
    }

    @Test
    public void aCompletedRideShowsItsReceiptAndCashSettlesIt() throws Exception {
        server.rideTrips().openRide(PHONE, "COMPLETED");
        RidesActivity rides = openRidesPage();
        // The receipt and the page's other sheets are child fragments of the page tagged f0, so
        // they are looked up in its child manager.
        androidx.fragment.app.FragmentManager pageFragments =
                rides.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        // For a COMPLETED ride the receipt sheet is added once the open ride has loaded.
        assertTrue(AppRun.runUntil(() -> pageFragments.findFragmentByTag("receipt") != null));
        AppRun.settle();
        RidesPaymentSheet receipt = (RidesPaymentSheet) pageFragments.findFragmentByTag("receipt");
        View view = receipt.requireView();
        List<String> texts = AppRun.texts(view);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Tk", "120.00", "Cash")));
        // The fare's breakdown.
        view.findViewById(R.id.rlHeaderInfo).performClick();
        AppRun.settle();
        app.brabevik.FareReceiptSheet fare =
                (app.brabevik.FareReceiptSheet) receipt.getChildFragmentManager().findFragmentByTag("fareDetails");
        assertTrue(AppRun.texts(fare.requireView()).containsAll(java.util.Arrays.asList("Base fare", "Tk 40.00", "Distance fare")));
        // Closing the breakdown puts the receipt back on top for the payment steps.
        fare.requireView().findViewById(R.id.btnClose).performClick();
        AppRun.settle();
        // Cash is picked and the ride is settled with it: the receipt goes, the page asks for a ride again.
        View cash = AppRun.find(view.findViewById(R.id.widgetPaymentMethod),
                v -> v instanceof android.widget.RadioButton && ((android.widget.RadioButton) v).getText().toString().startsWith("Cash"));
        // The cash option is the RadioButton whose label starts with Cash. Picking it changes the
        // pay button's label, as checked next.
        cash.performClick();
        assertEquals("Continue with cash", ((android.widget.TextView) view.findViewById(R.id.tvMakePayment)).getText().toString());
        view.findViewById(R.id.tvMakePayment).performClick();
        // The server records cash as CASH_ON_DELIVERY.
        assertTrue(AppRun.runUntil(() -> "CASH_ON_DELIVERY".equals(server.rideTrips().paidWith(PHONE))));
        AppRun.settle();
        // Settling removes the receipt fragment and clears the active ride.
        assertFalse(receipt.isAdded());
        assertFalse(RideSession.INSTANCE.isActiveRide());
    }

    @Test
    public void aReceiptOfferingNoMethodSettlesTheRideInCash() throws Exception {
        // Pay later without its eligibility is left out, so the receipt has no method and continues with cash.
        server.rides().addPaymentMethod("PAY_LATER", "Pay later");
        server.rideTrips().openRide(PHONE, "COMPLETED");
        RidesActivity rides = openRidesPage();
        androidx.fragment.app.FragmentManager pageFragments =
                rides.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        assertTrue(AppRun.runUntil(() -> pageFragments.findFragmentByTag("receipt") != null));
        AppRun.settle();
        // Pay is tapped with no method picked, and the ride still settles in cash.
        pageFragments.findFragmentByTag("receipt").requireView().findViewById(R.id.tvMakePayment).performClick();
        assertTrue(AppRun.runUntil(() -> "CASH_ON_DELIVERY".equals(server.rideTrips().paidWith(PHONE))));
    }

    @Test
    public void aDigitalPaymentFromTheReceiptIsAcknowledged() throws Exception {
        // The wallet is switched on and given an account under the phone with a leading zero, the
        // same form the session is given below.
        server.config().setWalletActive(true);
        server.wallet().open("0" + PHONE, "Rahim Uddin", "12345");
        app.session.SessionManager session =
                app.session.SessionManager.getInstance();
        session.setPhone("0" + PHONE);
        session.setRefreshToken("refresh-1");
        // The access token is issued by the stub wallet for that same phone.
        session.setAccessToken(server.wallet().accessToken("0" + PHONE));
        AppRun.restartTopUp();
        server.rideTrips().openRide(PHONE, "COMPLETED");
        RidesActivity rides = openRidesPage();
        androidx.fragment.app.FragmentManager pageFragments =
                rides.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
        assertTrue(AppRun.runUntil(() -> pageFragments.findFragmentByTag("receipt") != null));
        AppRun.settle();
        RidesPaymentSheet receipt = (RidesPaymentSheet) pageFragments.findFragmentByTag("receipt");
        View view = receipt.requireView();
        // The digital option is the RadioButton whose label starts with Card or mobile banking.
        View digital = AppRun.find(view.findViewById(R.id.widgetPaymentMethod), v -> v instanceof android.widget.RadioButton
                && ((android.widget.RadioButton) v).getText().toString().startsWith("Card or mobile banking"));
        // If the option is missing, the failure message prints the receipt's texts.
        assertNotNull(AppRun.texts(view).toString(), digital);
        digital.performClick();
        view.findViewById(R.id.tvMakePayment).performClick();
        // Paying digitally opens the wallet cash-in screen rather than settling straight away.
        Intent cashIn = AppRun.nextScreen(rides);
        assertEquals(com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity.class.getName(), screen(cashIn));
        // A cancelled cash-in pays nothing: the receipt stays and pay asks again.
        int payments = server.callCount("v1/me/rides/payments/payment");
        // receiveResult hands the activity a result as if the cash-in screen had finished with it.
        org.robolectric.Shadows.shadowOf(rides).receiveResult(cashIn, android.app.Activity.RESULT_CANCELED, null);
        AppRun.settle();
        assertEquals(payments, server.callCount("v1/me/rides/payments/payment"));
        assertTrue(receipt.isAdded());
        view.findViewById(R.id.tvMakePayment).performClick();
        cashIn = AppRun.nextScreen(rides);
        // A successful cash-in, returned with an empty intent.
        org.robolectric.Shadows.shadowOf(rides).receiveResult(cashIn, android.app.Activity.RESULT_OK, new Intent());
        // The payment is acknowledged (the ride is settled) and the receipt says paid; continue ends the ride.
        assertTrue(AppRun.runUntil(() -> "DIGITAL_PAYMENT".equals(server.rideTrips().paidWith(PHONE))));
        AppRun.settle();
        assertTrue(AppRun.texts(view).toString(), AppRun.texts(view).contains("Paid digitally"));
        // Once the ride is paid, the same button ends the ride instead of paying again.
        view.findViewById(R.id.tvMakePayment).performClick();
        AppRun.settle();
        assertFalse(receipt.isAdded());
        assertFalse(RideSession.INSTANCE.isActiveRide());
    }

    @Test
    public void theInsuranceTipAndTheSafetyBannerOpenTheirSheets() throws Exception {
        // The city's insurance cover and the safety banner come from remote config (off in the app's defaults).
        java.lang.reflect.Field active = com.google.firebase.remoteconfig.FirebaseRemoteConfig.class.getDeclaredField("active");
        active.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, String> config =
                (java.util.Map<String, String>) active.get(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance());
        config.put("show_covid_safety_measures_dialog", "true");
        // The insurance entry is listed for city id 1 and carries the texts that the tip and the
        // insurance sheet show below.
        config.put("insurance_config", "[{\"city\":[1],\"insurance\":{\"url_learn_more\":\"https://example.org/cover\","
                + "\"ongoing\":{\"en\":{\"msg\":\"Your trip is insured\"}},\"title\":{\"en\":{\"msg\":\"Trip cover\"}},"
                + "\"short_desc\":{\"en\":{\"msg\":\"Up to Tk 10,000\"}},\"benefits\":[{\"en\":{\"msg\":\"Medical costs\"}}]}}]");
        try {
            server.rideTrips().openRide(PHONE, "STARTED");
            RidesActivity rides = openRidesPage();
            View sheet = rides.findViewById(R.id.flOnRideSheet);
            // The insurance tip (the tips' first).
            RecyclerView tips = sheet.findViewById(R.id.rvActiveRideMessages);
            // Waits until the tips adapter has at least one item.
            assertTrue(AppRun.runUntil(() -> tips.getAdapter() != null && tips.getAdapter().getItemCount() > 0));
            @SuppressWarnings("rawtypes")
            RecyclerView.Adapter adapter = tips.getAdapter();
            // The row is created and bound through the adapter directly, because the list may have
            // no child views without a layout pass.
            RecyclerView.ViewHolder tip = adapter.createViewHolder(tips, adapter.getItemViewType(0));
            adapter.bindViewHolder(tip, 0);
            assertEquals("Your trip is insured",
                    ((android.widget.TextView) tip.itemView.findViewById(R.id.tvMessageText)).getText().toString());
            // Tapping the bound row opens the insurance sheet as a child of page f0.
            tip.itemView.performClick();
            AppRun.settle();
            androidx.fragment.app.FragmentManager pageFragments =
                    rides.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager();
            View insurance = pageFragments.findFragmentByTag("insurance").requireView();
            assertTrue(AppRun.texts(insurance).containsAll(java.util.Arrays.asList("Trip cover", "Up to Tk 10,000", "Medical costs")));
            // Its link opens in the in-app browser.
            insurance.findViewById(R.id.tvLearnMore).performClick();
            Intent browser = AppRun.nextScreen(rides);
            // The in-app browser receives the link as its url extra.
            assertEquals("https://example.org/cover", browser.getStringExtra("url"));
            insurance.findViewById(R.id.btnGotIt).performClick();
            AppRun.settle();
            // The safety banner opens the safety sheet.
            sheet.findViewById(R.id.layoutCovidSafety).performClick();
            AppRun.settle();
            View safety = pageFragments.findFragmentByTag("safety").requireView();
            assertEquals("Understood", ((android.widget.TextView) safety.findViewById(R.id.btnSendRequest)).getText().toString());
            assertTrue(((RecyclerView) safety.findViewById(R.id.rvSafetyList)).getAdapter().getItemCount() > 0);
            safety.findViewById(R.id.btnSendRequest).performClick();
            AppRun.settle();
            // The sheet's button dismisses it, and its fragment is removed.
            assertNull(pageFragments.findFragmentByTag("safety"));
        } finally {
            // Running the cleanup in finally keeps the injected values out of other tests, even
            // when this one fails.
            config.remove("show_covid_safety_measures_dialog");
            config.remove("insurance_config");
        }
    }

    @Test
    public void theUsersOwnCancelledRideReadsAsCancelledByThem() throws Exception {
        // This test keys its ride and its history to a separate phone.
        String phone = "1712000631";
        server.rideTrips().openRide(phone, "ACCEPTED");
        RidesActivity rides = openRidesPage(phone);
        cancelReasons(rides.findViewById(R.id.flOnRideSheet)).getListView().performItemClick(null, 1, 1);
        assertTrue(AppRun.runUntil(() -> "changed_plans".equals(server.rideTrips().cancelReason(phone))));
        // The cancelled ride is the first of the user's rides history.
        Intent open = app.address7.DeepLinkRouter.openDeepLink(AppRun.app(), android.net.Uri.parse("ixdenix://history?service=bike&id=1"));
        com.ixdenix.user.ui.rides.details.view.RideDetailsActivity details = Robolectric.buildActivity(
                com.ixdenix.user.ui.rides.details.view.RideDetailsActivity.class, open).setup().get();
        android.widget.TextView by = details.findViewById(R.id.tvCancelledBy);
        // The cancelled-by label only shows once the details have loaded.
        assertTrue(AppRun.runUntil(by::isShown));
        // Compared with the string resource, so the check follows the app's wording.
        assertEquals(details.getString(R.string.ride_cancelled_by_you), by.getText().toString());
    }

    @Test
    public void theRidersCancelClosesTheSheetAndANewRideCanBeRequested() throws Exception {
        String phone = "1712000632";
        server.rideTrips().openRide(phone, "ACCEPTED");
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // Registers the service that the new request is made for.
        server.rides().addService(1, "Bike", 4000, 2000);
        RidesActivity rides = openRidesPage(phone);
        // Waits for the ride socket to open, because the rider's cancel reaches the app through
        // it.
        assertTrue(AppRun.runUntil(() -> server.rideTrips().socketOpen(phone)));
        // The rider cancels: the ride socket's update asks for the ride, no longer open, and the sheet goes.
        server.rideTrips().openRide(phone, "CANCELED");
        assertTrue(AppRun.runUntil(() -> !RideSession.INSTANCE.isActiveRide()));
        AppRun.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.from(rides.findViewById(R.id.flHomeBottomSheet)).getState());
        // estimateTo, from the rides page's own test, searches the destination and returns the
        // estimate view with its request button.
        com.ixdenix.user.ui.rides.home.view.RidesActivityTest.estimateTo(rides, "Gulshan Avenue 12")
                .findViewById(R.id.btnSendRequest).performClick();
        // Polls until the session's ride count reaches 10 after the new request.
        assertTrue(AppRun.runUntil(() -> RideSession.INSTANCE.getRideCount() == 10));
        // The new request starts out as SEARCHING on the server.
        assertEquals("SEARCHING", server.rides().lastRequestStatus());
    }

    /**
     * Opens the cancel-reason dialog from the sheet and returns it only after a new reasons
     * request has reached the server. Reason requests are counted first so the wait is for a fresh
     * call, and the settle before the click lets earlier work finish.
     */
    private AlertDialog cancelReasons(View sheet) {
        int asked = server.callCount("v1/ratings/cancellation-reasons");
        AppRun.settle();
        sheet.findViewById(R.id.layoutCancelRide).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount("v1/ratings/cancellation-reasons") > asked));
        AppRun.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the rides page for the default phone.
     */
    private RidesActivity openRidesPage() throws Exception {
        return openRidesPage(PHONE);
    }

    /**
     * Starts the flow from a clean state: it resets the shared ride singletons, grants location at
     * a fixed point, signs in, opens home, waits for the pricing offers, taps the Rides tile and
     * starts the rides activity. It returns once that activity has asked for the open ride.
     */
    private RidesActivity openRidesPage(String phone) throws Exception {
        // Both singletons outlive each test, so they are reset before every page opens.
        RideSession.INSTANCE.reset();
        RideLocations.INSTANCE.reset();
        AppRun.allowLocation();
        Location here = new Location("gps");
        here.setLatitude(23.78);
        here.setLongitude(90.41);
        // A fixed last location, so home fetches its offers for a known point.
        AppHelpersKt.getLocationServiceManager().setLastLocation(here);
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        // The offers count is taken before home starts, so the wait below is for this home's own
        // request.
        int offers = server.callCount(StubServer.RIDE_PRICING_OFFERS);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_PRICING_OFFERS) > offers));
        AppRun.settle();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        // Only direct children of the grid are matched, so the whole tile is clicked and not an
        // inner label.
        View bike = AppRun.find(grid, v -> v.getParent() == grid && AppRun.texts(v).contains("Rides"));
        assertNotNull(AppRun.texts(grid).toString(), bike);
        bike.performClick();
        // Robolectric does not launch a started activity itself, so the intent is taken and the
        // rides activity is built from it.
        Intent open = AppRun.nextScreen(home);
        assertEquals(RidesActivity.class.getName(), screen(open));
        int asked = server.callCount("v3/me/rides/open");
        RidesActivity rides = Robolectric.buildActivity(RidesActivity.class, open).setup().get();
        // The page counts as open once it has asked for the user's open ride.
        assertTrue(AppRun.runUntil(() -> server.callCount("v3/me/rides/open") > asked));
        AppRun.settle();
        return rides;
    }
}
