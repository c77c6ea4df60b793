/*
 * Exercises the ride request screen, RidesActivity, under Robolectric against a stub server that
 * lives for the whole class. openRequestPage resets the process-wide ride singletons, fixes the
 * device location at 23.78, 90.41, signs the user in and reaches RidesActivity through home's
 * Rides tile. estimateTo types three letters of a destination, picks the suggestion and waits for
 * the estimate and payment-options calls, returning the estimation sheet that most later checks
 * read. Each wait takes a server call count before an action and polls until it grows, and tests
 * that change shared stub or config state restore it in finally blocks.
 */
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
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixdenix.sdk.wrapper.map.Map;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;

import app.address7.DeepLinkRouter;
import app.city.AppSettings;
import app.city.ServiceStatus;
import app.settings3.RideMultiStopSettings;
import app.util2.AppHelpersKt;
import ride.model.RideLocations;
import ride.model.RideSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
        // The surge offer comes with the bike service and two drivers: one near the fixed location
        // 23.78, 90.41 from openRequestPage, the other far away at 23.90, 90.60.
        server.rides().setSurge(true, false, false, "Bikes cost less now")
                .addDriver(1, 23.7810, 90.4105)
                .addDriver(1, 23.9000, 90.6000)
                .addService(1, "Bike", 4000, 2000);
        // Address type 0 is the one the Home card shows, and the saved point is about a kilometre
        // north of the user.
        server.addresses().save("1712000072", 0, "Mirpur DOHS Road 4", 23.79, 90.40);
        RidesActivity rides = openRequestPage("1712000072");
        // The map is reached through the map fragment's wrapper, which the camera and marker
        // checks read.
        Map map = ((MapKitFragment) rides.getSupportFragmentManager().findFragmentById(R.id.fmRidesMap)).getGoogleMap();
        // The camera is centred on the location fixed in openRequestPage, checked to a tolerance
        // of 1e-6.
        assertEquals(23.78, map.getCameraPosition().getTarget().getLatitude(), 1e-6);
        assertEquals(90.41, map.getCameraPosition().getTarget().getLongitude(), 1e-6);
        // Only the driver within the search radius is on the map.
        assertEquals(1, standIn(map).getMarkers().size());
        // The checked banner is the page's own wording, not the message string the stub was given.
        assertTrue(AppRun.texts(rides.getWindow().getDecorView()).toString(),
                AppRun.texts(rides.getWindow().getDecorView()).contains("Lower fares now on Rides"));
        // With no ride the emergency card is hidden.
        assertEquals(View.GONE, rides.findViewById(R.id.cvEmergency).getVisibility());
        // A tap on the saved Home card of the collapsed sheet makes it the destination and brings the estimate.
        assertTrue(AppRun.runUntil(() -> RideLocations.INSTANCE.getPickupLocation().isComplete()));
        // Frames are paused before the tap, so the estimate's route animation cannot keep moving
        // the test clock once the estimate lands.
        pauseFrames();
        // The baseline count lets the wait below tell the estimate triggered by the tap apart from
        // any earlier one.
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        AppRun.tap(row(rides.findViewById(R.id.addressListWidget), "Mirpur DOHS Road 4"));
        // The services' rows shimmer while the estimate loads, and draw in their own colours once it shows.
        com.facebook.shimmer.ShimmerFrameLayout shimmer = rides.findViewById(R.id.sfRideOptions);
        // This is checked right after the tap, before runUntil lets the estimate answer, so the
        // shimmer is still in its loading state.
        assertTrue(shimmer.isShimmerStarted() && shimmer.isShimmerVisible());
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates));
        AppRun.settle();
        // Tapping the saved card fills the drop-off with the saved address's name.
        assertEquals("Mirpur DOHS Road 4", RideLocations.INSTANCE.getDropoffLocation().getAddressName());
        assertTrue(AppRun.texts(rides.findViewById(R.id.flRideEstimationSheet)).contains("Request Bike"));
        // After the estimate is shown, the shimmer must be both stopped and hidden.
        assertFalse(shimmer.isShimmerStarted() || shimmer.isShimmerVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theAddressSheetAndTheFloatingButtonsLieApartAndTheSheetsBackClosesIt() throws Exception {
        // A recent search is seeded, which the opened sheet later lists as a suggestion row.
        server.addresses().searched("1712345678", "Gulshan Lake Park", 23.795, 90.415);
        RidesActivity rides = openRequestPage();
        // The recent-addresses call must have happened, so the list holds its rows before the
        // layout is checked.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_RECENT) > 0));
        AppRun.settle();
        View whereTo = rides.findViewById(R.id.destinationAddressWidget);
        View list = rides.findViewById(R.id.addressListWidget);
        // The where-to bar, the Set home row and the four floating buttons are checked against
        // each other in the 411 by 891 dp screen configured above.
        AppRun.assertApart(whereTo, row(list, rides.getString(R.string.set_home_address)), rides.findViewById(R.id.fabPlatform),
                rides.findViewById(R.id.fabPromo), rides.findViewById(R.id.fabInsurance), rides.findViewById(R.id.fabCurrentLocation));
        AppRun.draw(rides.getWindow().getDecorView(), "rides_home");
        // Opened, the sheet shows the pickup bar above "Where to" and the suggestions.
        AppRun.tap(whereTo.findViewById(R.id.etAddress));
        AppRun.settle();
        AppRun.assertApart(rides.findViewById(R.id.ivBack), rides.findViewById(R.id.pickupAddressWidget), whereTo, row(list, "Gulshan Lake Park"));
        AppRun.tap(rides.findViewById(R.id.ivBack));
        AppRun.settle();
        // The sheet's back arrow returns the bottom sheet to the collapsed state rather than
        // leaving the page.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(rides.findViewById(R.id.flHomeBottomSheet)).getState());
    }

    @Test
    public void typingThreeLettersListsSuggestionsAndRecentSearches() throws Exception {
        // Two places are seeded and only one of them starts with "Gul", so the typed letters must
        // filter Banani out.
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41).place("Banani Road 11", 23.79, 90.40)
                .searched("1712345678", "Gulshan Lake Park", 23.795, 90.415);
        RidesActivity rides = openRequestPage();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_RECENT) > 0));
        View bar = rides.findViewById(R.id.destinationAddressWidget);
        bar.findViewById(R.id.etAddress).performClick();
        // Letters are appended one by one, as typing would add them, so the field's text watcher
        // sees each change.
        for (String letter : new String[] {"G", "u", "l"}) ((android.widget.EditText) bar.findViewById(R.id.etAddress)).append(letter);
        AppRun.settle();
        // The autocomplete call happens only after the third letter; the test waits for it before
        // reading the list.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_AUTOCOMPLETE) > 0));
        AppRun.settle();
        View list = rides.findViewById(R.id.addressListWidget);
        // The list must hold both the matching place and the matching recent search, so
        // suggestions and recent searches appear together.
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(
                java.util.Arrays.asList("Gulshan Avenue 12", "Gulshan Lake Park")));
        assertFalse(AppRun.texts(list).contains("Banani Road 11"));
        // A tap on the suggestion makes it the destination.
        row(list, "Gulshan Avenue 12").performClick();
        // The drop-off is read right after the click with no wait, so picking a suggestion must
        // set it without waiting for any server answer.
        assertEquals("Gulshan Avenue 12", RideLocations.INSTANCE.getDropoffLocation().getAddressName());
    }

    @Test
    public void thePinDroppedOnTheMapNamesTheDestination() throws Exception {
        // The place is seeded at the exact point the map is dragged to below, so the geocode
        // answer names it.
        server.food().addPlace("Gulshan Circle 2", 23.7925, 90.4078);
        RidesActivity rides = openRequestPage();
        rides.findViewById(R.id.destinationAddressWidget).findViewById(R.id.etAddress).performClick();
        AppRun.settle();
        // Set location on map switches the page to pin mode, where moving the map picks the
        // destination.
        row(rides.findViewById(R.id.addressListWidget), "Set location on map").performClick();
        AppRun.settle();
        Map map = ((MapKitFragment) rides.getSupportFragmentManager().findFragmentById(R.id.fmRidesMap)).getGoogleMap();
        // The geocode count is taken before the drag, so the wait can see the call the drag
        // causes.
        int named = server.callCount(StubServer.GEOCODE);
        StandInMap.of(map).drag(new LatLng(23.7925, 90.4078));
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.GEOCODE) > named));
        AppRun.settle();
        View sheet = rides.findViewById(R.id.flConfirmAddressSheet);
        // The confirm sheet shows the place name from the geocode answer, and the drop-off already
        // carries it before confirming.
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).contains("Gulshan Circle 2"));
        assertEquals("Gulshan Circle 2", RideLocations.INSTANCE.getDropoffLocation().getAddressName());
        sheet.findViewById(R.id.btnConfirm).performClick();
        assertEquals(3, RideSession.INSTANCE.getRideCount());
    }

    @Test
    public void savedAddressesShowInTheSheetAndSeeAllOpensTheSearchPage() throws Exception {
        // A saved Home address gives the sheet at least one saved row and its See all link.
        server.addresses().save("1712345678", 0, "Mirpur DOHS Road 4", 23.835, 90.37);
        RidesActivity rides = openRequestPage();
        rides.findViewById(R.id.destinationAddressWidget).findViewById(R.id.etAddress).performClick();
        AppRun.settle();
        View list = rides.findViewById(R.id.addressListWidget);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("Mirpur DOHS Road 4"));
        // See all is found by its id, because its label text is not part of the test.
        AppRun.find(list, v -> v.getId() == R.id.tvSeeAll).performClick();
        AppRun.settle();
        // Page 2 is the search page, and "f2" is the tag that ViewPager2's FragmentStateAdapter
        // gives the fragment at position 2.
        assertEquals(2, rides.getCurrentPage());
        View search = rides.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        assertTrue(AppRun.texts(search).toString(), AppRun.texts(search).contains("Mirpur DOHS Road 4"));
    }

    @Test
    public void theWorkCardWithoutAnAddressOpensTheAddressPicker() throws Exception {
        // Only a Home address is saved, so the Work card has no address and opens the picker
        // instead of setting a destination.
        server.addresses().save("1712345678", 0, "Mirpur DOHS Road 4", 23.835, 90.37);
        RidesActivity rides = openRequestPage();
        rides.findViewById(R.id.destinationAddressWidget).findViewById(R.id.etAddress).performClick();
        AppRun.settle();
        View list = rides.findViewById(R.id.addressListWidget);
        row(list, rides.getString(R.string.set_work_address)).performClick();
        Intent picker = AppRun.nextScreen(rides);
        assertEquals(SaveAddressPickerActivity.class.getName(), screen(picker));
        // The picker must receive addressType 1 for Work; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(1, picker.getIntExtra("addressType", -1));
    }

    @Test
    public void aStopFromTheDestinationBarEnablesDoneOnceItHasAnAddressAndDoneEstimates() throws Exception {
        server.addresses().place("Banani Road 11", 23.79, 90.40);
        server.rides().addService(1, "Bike", 4000, 2000);
        // Multi-stop is switched on in the settings; without it the destination bar would not
        // offer the add icon used next.
        AppSettings.getInstance(AppRun.app()).setMultiStopConfig(new RideMultiStopSettings(true, 2));
        RidesActivity rides = openRequestPage();
        // The add icon moves the page to page 1, the stops page, whose fragment is tagged "f1".
        rides.findViewById(R.id.destinationAddressWidget).findViewById(R.id.ivActionAdd).performClick();
        AppRun.settle();
        assertEquals(1, rides.getCurrentPage());
        View stops = rides.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        // Done stays disabled while the new stop has no address.
        assertFalse(stops.findViewById(R.id.btnDone).isEnabled());
        // The stop's row (after the pickup's) opens the search page for it.
        // The destination's add and the stop's clear icons show an image.
        RecyclerView actions = stops.findViewById(R.id.rvAddressActions);
        // Every visible action row must have both its add and clear icons loaded with a drawable.
        for (int i = 0; i < actions.getChildCount(); i++) {
            android.widget.ImageView add = actions.getChildAt(i).findViewById(R.id.ivActionAdd);
            android.widget.ImageView clear = actions.getChildAt(i).findViewById(R.id.ivActionClear);
            assertNotNull(add.getDrawable());
            assertNotNull(clear.getDrawable());
        }
        RecyclerView rows = stops.findViewById(R.id.rvAddresses);
        // The stop's row shows its drag handle.
        assertNotNull(((android.widget.ImageView) rows.getChildAt(1).findViewById(R.id.ivMover)).getDrawable());
        // Tapping the stop's input moves to page 2, the search page, which fills this stop instead
        // of the destination.
        AppRun.tap(rows.getChildAt(1).findViewById(R.id.rlAddressInput));
        AppRun.settle();
        assertEquals(2, rides.getCurrentPage());
        View search = rides.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        ((android.widget.EditText) search.findViewById(R.id.addressBar).findViewById(R.id.etAddress)).append("Ban");
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_AUTOCOMPLETE) > 0));
        AppRun.settle();
        row(search.findViewById(R.id.addressListWidget), "Banani Road 11").performClick();
        AppRun.settle();
        // Picking the suggestion returns to the stops page, and Done becomes enabled because the
        // stop now has an address.
        assertEquals(1, rides.getCurrentPage());
        assertTrue(stops.findViewById(R.id.btnDone).isEnabled());
        // Done: with no destination, the last stop becomes it, the request page is back and estimates the route.
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        // Frames are paused before Done because Done leads to an estimate, whose route animation
        // would keep the looper busy.
        pauseFrames();
        AppRun.tap(stops.findViewById(R.id.btnDone));
        AppRun.settle();
        // Done returns to page 0, and with no destination set the stop's address becomes the
        // drop-off.
        assertEquals(0, rides.getCurrentPage());
        assertEquals("Banani Road 11", RideLocations.INSTANCE.getDropoffLocation().getAddressName());
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates));
        AppRun.settle();
        assertTrue(AppRun.texts(rides.findViewById(R.id.flRideEstimationSheet)).contains("Request Bike"));
    }

    @Test
    public void aDestinationBringsEachServicesFareAndThePaymentMethod() throws Exception {
        // The place is about 1.1 km north of the user, so two started kilometres apply: Bike 4000
        // + 2 × 2000 = 8000 (Tk 80) and Car 10000 + 2 × 4000 = 18000 (Tk 180).
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000).addService(2, "Car", 10000, 4000);
        RidesActivity rides = openRequestPage();
        View sheet = estimateTo(rides, "Gulshan Avenue 12");
        java.util.List<String> texts = AppRun.texts(sheet);
        // 1.1 km: two started kilometres on each service's base fare.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Bike", "Car", "Cash", "Request Bike")));
        // The bike's Tk 80 is checked on a text that does not contain 180, so the car's fare
        // cannot pass this check.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("80") && !t.contains("180")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("180")));
        // A tap on the car picks it.
        row(sheet, "Car").performClick();
        // Tapping the car row switches the request button's label to the car.
        assertTrue(AppRun.texts(sheet).contains("Request Car"));
    }

    @Test
    public void theEstimateShowsTheRouteAndThePickupAndDestinationPins() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        RidesActivity rides = openRequestPage();
        estimateTo(rides, "Gulshan Avenue 12");
        Map map = ((MapKitFragment) rides.getSupportFragmentManager().findFragmentById(R.id.fmRidesMap)).getGoogleMap();
        List<LatLng> route = standIn(map).getPolylines().get(0).getPoints();
        assertEquals(23.78, route.get(0).getLatitude(), 1e-5);
        assertEquals(23.79, route.get(route.size() - 1).getLatitude(), 1e-5);
        View pickup = rides.findViewById(R.id.pickupMarker).findViewById(R.id.ivPin);
        View destination = rides.findViewById(R.id.destinationMarker).findViewById(R.id.ivPin);
        // The two pins must not overlap, since the route spans about a kilometre.
        AppRun.assertApart(pickup, destination);
        // Comparing constant states checks that the pins were drawn from different drawables, not
        // just different instances.
        assertFalse(pickup.getBackground().getConstantState().equals(destination.getBackground().getConstantState()));
    }

    @Test
    public void theFloatingButtonsOpenThePromosTheInsuranceAndHome() throws Exception {
        // A bike ride code is seeded so that the promos sheet opened by the floating button has a
        // row to show.
        server.promotions().addCode("BIKE20", "ride", "bike", "A fifth off", "2027-12-31 23:59:59");
        // The remote config's active values map is reached through reflection so that
        // insurance_config can be set without fetching a config.
        Field active = com.google.firebase.remoteconfig.FirebaseRemoteConfig.class.getDeclaredField("active");
        active.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, String> config = (java.util.Map<String, String>) active.get(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance());
        // The insurance entry applies to city 1 and carries the English title Trip cover, which
        // the insurance sheet must show.
        config.put("insurance_config", "[{\"city\":[1],\"insurance\":{\"title\":{\"en\":{\"msg\":\"Trip cover\"}}}}]");
        try {
            RidesActivity rides = openRequestPage();
            // The promos and insurance sheets are child fragments of page 0's fragment, so they
            // are looked up there and not in the activity's manager.
            androidx.fragment.app.FragmentManager sheets = page(rides).getChildFragmentManager();
            AppRun.tap(rides.findViewById(R.id.fabPromo));
            assertTrue(AppRun.runUntil(() -> sheets.findFragmentByTag("promos") != null
                    && AppRun.texts(sheets.findFragmentByTag("promos").requireView()).contains("BIKE20")));
            ((androidx.fragment.app.DialogFragment) sheets.findFragmentByTag("promos")).dismiss();
            AppRun.settle();
            AppRun.tap(rides.findViewById(R.id.fabInsurance));
            AppRun.settle();
            assertTrue(AppRun.texts(sheets.findFragmentByTag("insurance").requireView()).contains("Trip cover"));
            AppRun.tap(rides.findViewById(R.id.fabPlatform));
            // The platform button finishes the request page, which returns the user to home.
            assertTrue(rides.isFinishing());
        } finally {
            // The config instance is shared across tests, so the injected key is removed even if
            // an assertion fails.
            config.remove("insurance_config");
        }
    }

    @Test
    public void aTapOnThePickedServiceShowsEachServicesFareBreakdown() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // The offer range gives the services an offer fare policy, and the breakdown must show its
        // description.
        server.rides().addService(1, "Bike", 4000, 2000).addService(2, "Car", 10000, 4000).setOfferRange(7000, 8000);
        RidesActivity rides = openRequestPage();
        // The bike is picked first; a second tap on it opens the breakdown on the bike's page.
        row(estimateTo(rides, "Gulshan Avenue 12"), "Bike").performClick();
        AppRun.settle();
        androidx.fragment.app.DialogFragment breakdown = (androidx.fragment.app.DialogFragment)
                page(rides).getChildFragmentManager().findFragmentByTag("ride_options");
        View sheet = breakdown.requireView();
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).containsAll(java.util.Arrays.asList(
                "Bike", rides.getString(R.string.policy_description_offer))));
        // On the first of two pages only the right arrow steps on.
        assertFalse(sheet.findViewById(R.id.ivLeftSwipe).isEnabled());
        assertTrue(sheet.findViewById(R.id.ivRightSwipe).isEnabled());
        sheet.findViewById(R.id.btnGotIt).performClick();
        AppRun.settle();
        // Got it removes the breakdown fragment.
        assertFalse(breakdown.isAdded());
    }

    @Test
    public void theMethodPickedInThePaymentSheetIsTheRequestsPayment() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        // Digital payment is offered to a user with a wallet account.
        String phone = "1712000623";
        server.config().setWalletActive(true);
        server.wallet().open("0" + phone, "Rahim Uddin", "12345");
        app.session.SessionManager.getInstance().setPhone("0" + phone);
        app.session.SessionManager.getInstance().setRefreshToken("refresh-1");
        app.session.SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + phone));
        // The top-up state is restarted after the session tokens are set, so the digital method is
        // offered with this session.
        AppRun.restartTopUp();
        RidesActivity rides = openRequestPage(phone);
        View sheet = estimateTo(rides, "Gulshan Avenue 12");
        sheet.findViewById(R.id.rlPaymentMethod).performClick();
        AppRun.settle();
        androidx.fragment.app.DialogFragment methods = (androidx.fragment.app.DialogFragment)
                page(rides).getChildFragmentManager().findFragmentByTag("payment_methods");
        // The method is found as a RadioButton with that exact label, not as a row containing the
        // text.
        View card = AppRun.find(methods.requireView(), v -> v instanceof android.widget.RadioButton
                && "Card or mobile banking".equals(((android.widget.TextView) v).getText().toString()));
        assertNotNull(AppRun.texts(methods.requireView()).toString(), card);
        card.performClick();
        AppRun.settle();
        // Either state counts as closed, since the dismissal may still be in progress when this
        // check runs.
        assertTrue(methods.isRemoving() || !methods.isAdded());
        // The chosen method replaces Cash on the estimation sheet.
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).contains("Card or mobile banking"));
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        sheet.findViewById(R.id.btnSendRequest).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The search dialog shown after the request repeats the chosen payment method.
        assertTrue(AppRun.texts(search.getWindow().getDecorView()).contains("Card or mobile banking"));
    }

    @Test
    public void aWrongPromoCodeShowsTheServersMessageAndAnAddedOneEstimatesAgain() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        // RIDE50 gives 50 off on bike rides, which makes the bike's Tk 80 a Tk 40 fare.
        server.promotions().addCode("RIDE50", "ride", "bike", "Half off your next ride", "2027-12-31").setDiscount("RIDE50", 50);
        RidesActivity rides = openRequestPage();
        View sheet = estimateTo(rides, "Gulshan Avenue 12");
        sheet.findViewById(R.id.rlDiscountView).performClick();
        AppRun.settle();
        assertTrue(AppRun.runUntil(() -> page(rides).getChildFragmentManager().findFragmentByTag("promos") != null));
        View promos = page(rides).getChildFragmentManager().findFragmentByTag("promos").requireView();
        com.ixdenix.inputfield.TextInputLayoutField input = promos.findViewById(R.id.tifAddPromo);
        // An unknown code makes the sheet show the server's refusal message inside the promos
        // sheet.
        input.setText("WRONG1");
        promos.findViewById(R.id.btnApply).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(promos).contains("This promo code is not valid.")));
        // The sheet reopens the keyboard 200 ms after a refusal; a user types the next code after that.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        input.setText("RIDE50");
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        // A code that is accepted triggers a new estimate, which the count before the tap lets the
        // test detect.
        promos.findViewById(R.id.btnApply).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates));
        AppRun.settle();
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).contains("RIDE50"));
        // The estimate's row shows the promo's fare.
        String fare = ((android.widget.TextView) AppRun.find(sheet, v -> v.getId() == R.id.tvFare)).getText().toString();
        // The row shows Tk 40, half of 8000, and no longer the undiscounted 80.
        assertTrue(fare, fare.contains("40") && !fare.contains("80"));
        // The ride asked for costs half of Tk 80.
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        sheet.findViewById(R.id.btnSendRequest).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        // The fare sent with the request is 4000, in the same units as the services' 4000 base.
        assertEquals(4000, server.rides().lastRequestFare());
    }

    @Test
    public void thePromoSheetListsACodeWithItsDiscountedFareAndItsApplyAddsIt() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000).addService(2, "Car", 10000, 4000);
        // The code is for bike only, while the car is present to show that other services keep
        // their fare.
        server.promotions().addCode("RIDE50", "ride", "bike", "Half off your next ride", "2027-12-31 23:59:59").setDiscount("RIDE50", 50);
        RidesActivity rides = openRequestPage();
        View sheet = estimateTo(rides, "Gulshan Avenue 12");
        AppRun.tap(sheet.findViewById(R.id.rlDiscountView));
        assertTrue(AppRun.runUntil(() -> page(rides).getChildFragmentManager().findFragmentByTag("promos") != null));
        View promos = page(rides).getChildFragmentManager().findFragmentByTag("promos").requireView();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(promos).contains("RIDE50")));
        AppRun.settle();
        // The code not added yet is listed for the bike only, named so, with its Tk 80 and the Tk 40 it costs with the code.
        View promo = row(promos.findViewById(R.id.rvPromoList), "RIDE50");
        // The code's row mentions bike, and car appears nowhere in the sheet.
        assertTrue(AppRun.texts(promo).contains("bike") && !AppRun.texts(promos).contains("car"));
        String fare = ((android.widget.TextView) promo.findViewById(R.id.tvDiscountedFare)).getText().toString();
        // The discounted fare line shows both the undiscounted 80 and the 40 it costs with the
        // code.
        assertTrue(fare, promo.findViewById(R.id.tvDiscountedFare).isShown() && fare.contains("80") && fare.contains("40"));
        assertTrue(AppRun.texts(promo).toString(), AppRun.texts(promo).contains("Half off your next ride"));
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        // Apply on a listed code behaves like typing it: a new estimate is requested.
        AppRun.tap(promo.findViewById(R.id.tvApplyPromo));
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates));
        AppRun.settle();
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).contains("RIDE50"));
        String estimate = ((android.widget.TextView) AppRun.find(sheet, v -> v.getId() == R.id.tvFare)).getText().toString();
        assertTrue(estimate, estimate.contains("40") && !estimate.contains("80"));
        // The code is for the bike only: the car keeps its Tk 180, and its request asks for that.
        AppRun.tap(row(sheet, "Car"));
        String car = ((android.widget.TextView) row(sheet, "Car").findViewById(R.id.tvFare)).getText().toString();
        // After switching to car, its fare still shows 180, and not the 90 that halving would
        // give.
        assertTrue(car, car.contains("180") && !car.contains("90"));
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        AppRun.tap(sheet.findViewById(R.id.btnSendRequest));
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        // The car's request carries its full 18000.
        assertEquals(18000, server.rides().lastRequestFare());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aFailedEstimateSaysSoAndTheDestinationIsPickedAgain() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        RidesActivity rides = openRequestPage();
        // The estimation endpoint is failing from here on; the finally block switches it back
        // because the server lives for the class.
        server.rides().setEstimationUp(false);
        try {
            View sheet = estimateTo(rides, "Gulshan Avenue 12");
            AppRun.draw(rides.getWindow().getDecorView(), "rides_estimate_failed");
            // The estimate's sheet gives way to the address sheet, and the user is told.
            assertFalse(sheet.findViewById(R.id.btnSendRequest).isShown());
            assertTrue(AppRun.texts(rides.getWindow().getDecorView()).contains(rides.getString(R.string.something_went_wrong)));
            server.rides().setEstimationUp(true);
            // Where to? again: the destination picked there is estimated.
            // A suggestion's row drops a tap within a second (real time) of its last: the user reads the message first.
            Thread.sleep(1000);
            // paymentAsks is 0 because payment methods were already requested with the first
            // estimate, so no new call can be waited for.
            assertTrue(AppRun.texts(estimateTo(rides, "Gulshan Avenue 12", 0)).contains("Request Bike"));
        } finally {
            server.rides().setEstimationUp(true);
        }
    }

    @Test
    public void theRequestShowsTheSearchSheetWhoseCancelCancelsTheRide() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        RidesActivity rides = openRequestPage();
        View sheet = estimateTo(rides, "Gulshan Avenue 12");
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        sheet.findViewById(R.id.btnSendRequest).performClick();
        // The request call must reach the server before the search dialog is read.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog must be the RideSearchSheet, and it must be showing.
        assertTrue(search instanceof app.rides.payment.RideSearchSheet && search.isShowing());
        java.util.List<String> texts = AppRun.texts(search.getWindow().getDecorView());
        // The sheet repeats the destination, the Cash method and the Tk 80 fare.
        assertTrue(texts.toString(), texts.contains("Finding nearby rides") && texts.contains("Gulshan Avenue 12")
                && texts.contains("Cash") && texts.stream().anyMatch(t -> t.contains("80")));
        search.findViewById(R.id.rlCancel).performClick();
        // Cancel is checked on the server: the stub's last request moves to CANCELED.
        assertTrue(AppRun.runUntil(() -> "CANCELED".equals(server.rides().lastRequestStatus())));
        AppRun.settle();
        assertFalse(search.isShowing());
        // Once the search is cancelled, the estimation sheet offers the request again.
        assertTrue(AppRun.texts(sheet).contains("Request Bike"));
    }

    @Test
    public void onAnOfferRideTheSearchSheetOffersAFareWithinTheRange() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // The offer range is Tk 70 to 80, and the estimated 8000 sits at its top.
        server.rides().addService(1, "Bike", 4000, 2000).setOfferRange(7000, 8000);
        RidesActivity rides = openRequestPage();
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        estimateTo(rides, "Gulshan Avenue 12").findViewById(R.id.btnSendRequest).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, search.findViewById(R.id.widgetBiddingOffer).getVisibility());
        View confirm = search.findViewById(R.id.btnConfirm);
        // Tk 80 is the top of the range: one step up is refused, two steps down are offered.
        search.findViewById(R.id.tvIncrement).performClick();
        // One step above Tk 80 leaves the range, so confirm is disabled.
        assertFalse(confirm.isEnabled());
        search.findViewById(R.id.tvDecrement).performClick();
        search.findViewById(R.id.tvDecrement).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Confirming sends the offer, and the fare shown afterwards is 70, not 80.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_OFFERS) > 0));
        AppRun.settle();
        String fare = ((android.widget.TextView) search.findViewById(R.id.fvFare)).getText().toString();
        assertTrue(fare, fare.contains("70") && !fare.contains("80"));
    }

    @Test
    public void aRidersOfferOnTheSearchingRideIsAcceptedAndTheRideTakesThePage() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // The rider's offer of 7500 is registered for this user before the request, so the offers
        // list has it as soon as the search starts.
        server.rides().addService(1, "Bike", 4000, 2000).addRiderOffer("1712000001", "Karim Mia", 7500, "DHAKA-HA-5521", "Bajaj Pulsar", "Blue", "4.7");
        RidesActivity rides = openRequestPage("1712000001");
        int asked = server.callCount(StubServer.RIDE_OFFERS);
        estimateTo(rides, "Gulshan Avenue 12").findViewById(R.id.btnSendRequest).performClick();
        // The request starts the polling of offers; the wait requires at least one offers call.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_OFFERS) > asked));
        // The offers sheet as soon as it lists the rider's offer.
        androidx.fragment.app.DialogFragment[] shown = {null};
        // shown is a one-element array because the lambda can capture only effectively final
        // locals; it carries the found fragment out of the wait.
        assertTrue(AppRun.runUntil(() -> {
            shown[0] = (androidx.fragment.app.DialogFragment) page(rides).getChildFragmentManager().findFragmentByTag("rider_offers");
            return shown[0] != null && shown[0].getDialog() != null
                    && AppRun.texts(shown[0].getDialog().getWindow().getDecorView()).contains("Karim Mia");
        }));
        androidx.fragment.app.DialogFragment offers = shown[0];
        View sheet = offers.getDialog().getWindow().getDecorView();
        // The server's answers to the accept and to the offers asked for again are held (those on their way land first):
        // the ride taken shows before them, and the accept's "Please wait" closes.
        for (int i = 0; i < 50 && !server.rideTrips().socketOpen("1712000001"); i++) Thread.sleep(20);
        // Holding starts only once the ride socket is open (up to 50 × 20 ms); the accept then has
        // to show the taken ride without the held answers.
        server.rides().hold(true);
        try {
            AppRun.settle();
            sheet.findViewById(R.id.btnAccept).performClick();
            // The accept succeeds when the ride session's count reaches the value the on-ride
            // state gives, with the answers still held.
            assertTrue(AppRun.runUntil(() -> RideSession.INSTANCE.getRideCount() == 11));
            AppRun.settle();
            // No progress dialog may still be showing once the ride is taken.
            assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        } finally {
            // Held answers are released even if a check fails, so later tests are not left waiting
            // on the stub.
            server.rides().hold(false);
        }
        // The offers close and the ride asked for, taken by the rider at the offer's fare, shows in the on-ride sheet.
        assertFalse(offers.isAdded());
        // The ride taken keeps the offer's fare: the active ride's estimated fare is 7500, the
        // rider's offer.
        assertEquals(11, RideSession.INSTANCE.getRideCount());
        List<String> ride = AppRun.texts(rides.findViewById(R.id.flOnRideSheet));
        assertTrue(ride.toString(), ride.containsAll(java.util.Arrays.asList("Karim Mia", "Gulshan Avenue 12"))
                && !ride.contains("#RIDE900"));
        // The server's ride for this user records the destination that was asked for.
        assertEquals("Gulshan Avenue 12", server.rideTrips().destination("1712000001"));
        assertNotNull(rides.getActiveRideInfo().getDriverId());
        assertEquals(7500, rides.getActiveRideInfo().getEstimatedFareCent());
        // The ride keeps the ride socket that the search opened (no clock step: the 30 s refresh would reopen it).
        for (int i = 0; i < 50 && !server.rideTrips().socketOpen("1712000001"); i++) Thread.sleep(20);
        // The socket is checked again after the ride loads, with a real-time wait of up to a
        // second and without moving the test clock.
        assertTrue(server.rideTrips().socketOpen("1712000001"));
        // The user cancels the ride (a reason picked), and a new ride on the same page shows a rider's offer.
        server.rides().addRiderOffer("1712000001", "Sohel Rana", 7000, "DHAKA-HA-6010", "Honda CB", "Red", "4.5");
        // The count for the reasons endpoint is taken before the cancel tap so the wait sees the
        // new call.
        int reasons = server.callCount("v1/ratings/cancellation-reasons");
        rides.findViewById(R.id.layoutCancelRide).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount("v1/ratings/cancellation-reasons") > reasons));
        AppRun.settle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Picking the item at position 1 of the reasons list cancels the ride; the wait lasts
        // until the session has no active ride.
        assertTrue(AppRun.runUntil(() -> !RideSession.INSTANCE.isActiveRide()));
        AppRun.settle();
        // paymentAsks is 0 because this page already asked for payment methods with its first
        // estimate.
        estimateTo(rides, "Gulshan Avenue 12", 0).findViewById(R.id.btnSendRequest).performClick();
        assertTrue(AppRun.runUntil(() -> {
            androidx.fragment.app.DialogFragment next = (androidx.fragment.app.DialogFragment) page(rides).getChildFragmentManager().findFragmentByTag("rider_offers");
            return next != null && next.getDialog() != null && AppRun.texts(next.getDialog().getWindow().getDecorView()).contains("Sohel Rana");
        }));
    }

    @Test
    public void aRideTakenAndCompletedJoinsTheHistoryWithItsOwnFareAndRoute() throws Exception {
        String phone = "1712000005";
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // The offer of 6500 becomes the fare of the completed trip, which must differ from the
        // stub's own Tk 150 fare on seeded trips.
        server.rides().addService(1, "Bike", 4000, 2000).addRiderOffer(phone, "Jamal Hossain", 6500, "DHAKA-LA-2044", "TVS Apache", "Black", "4.6");
        RidesActivity rides = openRequestPage(phone);
        estimateTo(rides, "Gulshan Avenue 12").findViewById(R.id.btnSendRequest).performClick();
        androidx.fragment.app.DialogFragment[] shown = {null};
        assertTrue(AppRun.runUntil(() -> {
            shown[0] = (androidx.fragment.app.DialogFragment) page(rides).getChildFragmentManager().findFragmentByTag("rider_offers");
            return shown[0] != null && shown[0].getDialog() != null
                    && AppRun.texts(shown[0].getDialog().getWindow().getDecorView()).contains("Jamal Hossain");
        }));
        // The accept button is pressed on the offers dialog's own decor view.
        shown[0].getDialog().getWindow().getDecorView().findViewById(R.id.btnAccept).performClick();
        assertTrue(AppRun.runUntil(() -> server.rideTrips().destination(phone) != null));
        AppRun.settle();
        // The rider ends the trip: the ride joins the rides history, and its details are its own.
        server.rideTrips().openRide(phone, "COMPLETED");
        // The session from openRequestPage is still active, so home is built without signing in
        // again.
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        com.ixdenix.user.ui.rides.details.view.RideDetailsActivityTest.historyRow(home, "Gulshan Avenue 12").performClick();
        com.ixdenix.user.ui.rides.details.view.RideDetailsActivity details = Robolectric.buildActivity(
                com.ixdenix.user.ui.rides.details.view.RideDetailsActivity.class, AppRun.nextScreen(home)).setup().get();
        View body = details.findViewById(R.id.llBody);
        // (Frames stay paused since the estimate: the addresses' list is laid out as the clock moves.)
        assertTrue(AppRun.texts(body).toString(), AppRun.runUntil(() -> body.isShown()
                && AppRun.texts(body).containsAll(java.util.Arrays.asList("Jamal Hossain", "Gulshan Avenue 12"))));
        String fare = ((android.widget.TextView) details.findViewById(R.id.tvFare)).getText().toString();
        // The details show Tk 65 from the offer and not the 150 of the seeded trips.
        assertTrue(fare, fare.contains("65") && !fare.contains("150"));
    }

    @Test
    public void theRideSocketsUpdateRefreshesTheRideAtOnce() throws Exception {
        // An accepted ride is open before the page loads, so the page starts in the on-ride state.
        server.rideTrips().openRide("1712000004", "ACCEPTED");
        RidesActivity rides = openRequestPage("1712000004");
        assertTrue(AppRun.runUntil(() -> RideSession.INSTANCE.getRideCount() == 11));
        // The rider starts the trip; the socket's update_ride (as SocketManager posts it) brings it long before the 30 s refresh.
        server.rideTrips().openRide("1712000004", "STARTED");
        // The event is posted on the same bus and in the same holder type the socket handler
        // posts, built from an update_ride JSON for order 900.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.holder.SocketOrderUpdateHolder(new com.google.gson.Gson().fromJson(
                "{\"prompt_action\":\"update_ride\",\"order_id\":\"900\"}", app.promo.model.RideStatusUpdate.class)));
        // Each pass moves the looper 100 ms and lets 50 ms of real time pass; 40 passes add up to
        // 4 s of test clock, far short of the 30 s refresh.
        for (int i = 0; i < 40 && RideSession.INSTANCE.getRideCount() != 13; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(13, RideSession.INSTANCE.getRideCount());
    }

    @Test
    public void aRideSocketThatCouldNotConnectIsOpenedByTheNextRefresh() throws Exception {
        // The ride page opens while nothing answers at the socket's address; by the 30 s refresh the server's socket is back.
        String socketUrl = System.getProperty(stubserver.RideTrips.SOCKET_URL_PROPERTY);
        // Port 1 on loopback has nothing listening, so the socket's connection fails and it ends
        // up closed.
        System.setProperty(stubserver.RideTrips.SOCKET_URL_PROPERTY, "ws://127.0.0.1:1/ride");
        try {
            server.rideTrips().openRide("1712000007", "ACCEPTED");
            openRequestPage("1712000007");
            assertTrue(AppRun.runUntil(() -> RideSession.INSTANCE.getRideCount() == 11));
            com.neovisionaries.ws.client.WebSocket[] socket = {null};
            // The loop waits, up to 100 × 20 ms, for the socket to exist and to reach CLOSED.
            for (int i = 0; i < 100 && ((socket[0] = AppRun.app().getRemoteConfig().getSocket()) == null
                    || socket[0].getState() != com.neovisionaries.ws.client.WebSocketState.CLOSED); i++) Thread.sleep(20);
            assertEquals(com.neovisionaries.ws.client.WebSocketState.CLOSED, socket[0].getState());
        } finally {
            // Restoring the property points the next connection at the stub's socket again.
            System.setProperty(stubserver.RideTrips.SOCKET_URL_PROPERTY, socketUrl);
        }
        // The 30 s refresh then opens the socket at the restored address, which the wait sees on
        // the stub.
        assertTrue(AppRun.runUntil(() -> server.rideTrips().socketOpen("1712000007")));
    }

    @Test
    public void aRequestWhileARideIsInProgressLoadsThatRide() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        RidesActivity rides = openRequestPage();
        View sheet = estimateTo(rides, "Gulshan Avenue 12");
        // Meanwhile a ride of the user's is taken: the request is refused (409) and that ride loads.
        server.rideTrips().openRide("1712345678", "ACCEPTED");
        try {
            // The request is refused, and the page then loads the user's open ride; this
            // endpoint's count shows that load.
            int openRides = server.callCount("v3/me/rides/open");
            sheet.findViewById(R.id.btnSendRequest).performClick();
            assertTrue(AppRun.runUntil(() -> server.callCount("v3/me/rides/open") > openRides));
            AppRun.settle();
            // Only the open ride's loading brings this count, and its sheet shows the ride's
            // number.
            assertEquals(11, RideSession.INSTANCE.getRideCount());
            List<String> ride = AppRun.texts(rides.findViewById(R.id.flOnRideSheet));
            assertTrue(ride.toString(), ride.contains("#RIDE900"));
        } finally {
            // The server lives for the class: the other tests' user has no ride in progress.
            server.rideTrips().openRide("1712345678", null);
        }
    }

    @Test
    public void theOwnFareSheetRefusesAFareOutOfRangeAndRequestsWithOneWithin() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // The offer range is Tk 70 to 80; the own-fare sheet checks typed values against it.
        server.rides().addService(1, "Bike", 4000, 2000).setOfferRange(7000, 8000);
        RidesActivity rides = openRequestPage();
        View estimate = estimateTo(rides, "Gulshan Avenue 12");
        AppRun.find(estimate, v -> v.getId() == R.id.tvOfferFare).performClick();
        AppRun.settle();
        androidx.fragment.app.DialogFragment own = (androidx.fragment.app.DialogFragment)
                page(rides).getChildFragmentManager().findFragmentByTag("own_fare");
        View sheet = own.requireView();
        android.widget.EditText fare = sheet.findViewById(R.id.etBiddingOffer);
        View find = sheet.findViewById(R.id.btnFindRide);
        // Tk 90 is above 80: Find ride is disabled and the error text shows.
        fare.setText("90");
        assertFalse(find.isEnabled());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvErrorMessage).getVisibility());
        // Tk 75 lies within 70 to 80, so Find ride is enabled again.
        fare.setText("75");
        assertTrue(find.isEnabled());
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        find.performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String shown = ((android.widget.TextView) search.findViewById(R.id.fvFare)).getText().toString();
        // The search sheet shows the typed 75 as the fare.
        assertTrue(shown, shown.contains("75"));
    }

    @Test
    public void anOwnFareWithPoishaIsRequestedToThePoisha() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000).setOfferRange(7000, 8000);
        RidesActivity rides = openRequestPage("1712000006");
        View estimate = estimateTo(rides, "Gulshan Avenue 12");
        AppRun.find(estimate, v -> v.getId() == R.id.tvOfferFare).performClick();
        AppRun.settle();
        androidx.fragment.app.DialogFragment own = (androidx.fragment.app.DialogFragment)
                page(rides).getChildFragmentManager().findFragmentByTag("own_fare");
        View sheet = own.requireView();
        ((android.widget.EditText) sheet.findViewById(R.id.etBiddingOffer)).setText("70.07");
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        sheet.findViewById(R.id.btnFindRide).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String shown = ((android.widget.TextView) search.findViewById(R.id.fvFare)).getText().toString();
        // The search sheet shows the fare with its two decimals.
        assertTrue(shown, shown.contains("70.07"));
    }

    @Test
    public void anUnpaidCancellationFeeIsShownBeforeTheRequestWhichThenPaysIt() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        server.rides().addService(1, "Bike", 4000, 2000);
        // Trip 77 has an unpaid fee of 2500 for this user, which the request must deal with first.
        server.rideTrips().addCancellationFee("1712000002", "77", 2500);
        RidesActivity rides = openRequestPage("1712000002");
        int requests = server.callCount(StubServer.RIDE_REQUEST);
        estimateTo(rides, "Gulshan Avenue 12").findViewById(R.id.btnSendRequest).performClick();
        AppRun.settle();
        androidx.fragment.app.DialogFragment fee = (androidx.fragment.app.DialogFragment)
                page(rides).getChildFragmentManager().findFragmentByTag("cancellation_fee");
        View sheet = fee.requireView();
        // The fee sheet shows the fee's Tk 25.
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).toString().contains("25"));
        // No request is sent until the user acknowledges the fee.
        assertEquals(requests, server.callCount(StubServer.RIDE_REQUEST));
        sheet.findViewById(R.id.btnUnderstand).performClick();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
        AppRun.settle();
        assertTrue(server.rides().lastRequestPaysFee());
        // The request pays the fee with the ride: 8000 for the bike plus 2500 for the fee.
        assertEquals(8000 + 2500, server.rides().lastRequestFare());
    }

    @Test
    public void onARideTheEmergencyCardCallsTheEmergencyNumber() throws Exception {
        // An accepted ride gives the page an on-ride state, where the emergency card is shown.
        server.rideTrips().openRide("1712000003", "ACCEPTED");
        RidesActivity rides = openRequestPage("1712000003");
        assertTrue(AppRun.runUntil(() -> RideSession.INSTANCE.getRideCount() == 11));
        AppRun.settle();
        View card = rides.findViewById(R.id.cvEmergency);
        AppRun.tap(card);
        AppRun.settle();
        androidx.fragment.app.DialogFragment emergency = (androidx.fragment.app.DialogFragment)
                page(rides).getChildFragmentManager().findFragmentByTag("emergencyService");
        emergency.requireView().findViewById(R.id.rlCall999).performClick();
        Intent dial = AppRun.nextScreen(rides);
        // The call option starts ACTION_DIAL on tel:999, which opens the dialer without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:999", dial.getDataString());
    }

    @Test
    public void theBusinessToggleAndItsNoteGoWithTheRequest() throws Exception {
        server.addresses().place("Gulshan Avenue 12", 23.79, 90.41);
        // The business flag shows the business card; the finally block clears it for later tests.
        server.rides().addService(1, "Bike", 4000, 2000).setBusiness(true);
        try {
            RidesActivity rides = openRequestPage();
            View sheet = estimateTo(rides, "Gulshan Avenue 12");
            assertEquals(View.VISIBLE, rides.findViewById(R.id.cvBusinessRide).getVisibility());
            View toggle = rides.findViewById(R.id.swRideTypeSwitcher);
            // A finger's tap: pressed while it clicks, released after.
            toggle.setPressed(true);
            toggle.performClick();
            toggle.setPressed(false);
            rides.findViewById(R.id.ivBusinessNote).performClick();
            AppRun.settle();
            androidx.fragment.app.DialogFragment note = (androidx.fragment.app.DialogFragment)
                    page(rides).getChildFragmentManager().findFragmentByTag("business_note");
            ((com.ixdenix.inputfield.TextInputLayoutField) note.requireView().findViewById(R.id.etNote)).setText("Client visit");
            // Adding the note closes its dialog and keeps the text for the next request.
            note.requireView().findViewById(R.id.btnAddNote).performClick();
            AppRun.settle();
            int requests = server.callCount(StubServer.RIDE_REQUEST);
            sheet.findViewById(R.id.btnSendRequest).performClick();
            assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_REQUEST) > requests));
            AppRun.settle();
            // The request carries the note typed in the dialog.
            assertEquals("Client visit", server.rides().lastRequestBusinessNote());
        } finally {
            server.rides().setBusiness(false);
        }
    }

    /** With the pickup named, the destination picked from the suggestions brings the estimation sheet. */
    public static View estimateTo(RidesActivity rides, String destination) {
        // The first estimate of a page also asks for payment methods, so one new call is expected.
        return estimateTo(rides, destination, 1);
    }

    /** As estimateTo; the page asks for the payment methods with its first estimate only (paymentAsks 0 after it). */
    private static View estimateTo(RidesActivity rides, String destination, int paymentAsks) {
        // The pickup is named first (the user's location).
        assertTrue(AppRun.runUntil(() -> RideLocations.INSTANCE.getPickupLocation().isComplete()));
        // Frames are paused before typing, because the estimate's route animation would otherwise
        // keep the looper from idling.
        pauseFrames();
        // Three baselines are taken so each wait below sees the calls that this pick causes.
        int suggestions = server.callCount(StubServer.ADDRESS_AUTOCOMPLETE);
        int estimates = server.callCount(StubServer.RIDE_ESTIMATION);
        int methods = server.callCount(StubServer.RIDE_PAYMENT_OPTIONS);
        View bar = rides.findViewById(R.id.destinationAddressWidget);
        bar.findViewById(R.id.etAddress).performClick();
        // substring(0, 3).split("") yields single letters, so "Gulshan Avenue 12" is typed as G,
        // u, l; a destination shorter than three characters throws.
        for (String letter : destination.substring(0, 3).split("")) ((android.widget.EditText) bar.findViewById(R.id.etAddress)).append(letter);
        AppRun.settle();
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.ADDRESS_AUTOCOMPLETE) > suggestions));
        AppRun.settle();
        // The row is picked by its exact text, after autocomplete has answered.
        row(rides.findViewById(R.id.addressListWidget), destination).performClick();
        // The wait needs a new estimate and, for a first estimate, a payments call; with
        // paymentAsks 0 the second condition already holds.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_ESTIMATION) > estimates
                && server.callCount(StubServer.RIDE_PAYMENT_OPTIONS) >= methods + paymentAsks));
        AppRun.settle();
        return rides.findViewById(R.id.flRideEstimationSheet);
    }

    /**
     * The estimate's route animates without end (its colour loop restarts itself), and unpaused frames move the
     * test's clock with them, so the looper never idled: from here frames run only as the test's clock moves.
     */
    public static void pauseFrames() {
        // The pause is global to the Choreographer shadow and is not undone here; later waits move
        // frames only through the test clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    private static androidx.fragment.app.Fragment page(RidesActivity rides) {
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the page at position 0, the host
        // of the request page's dialogs.
        return rides.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        // The label must match the whole text, not just contain it; a missing label fails with all
        // of the list's texts as the message.
        View label = AppRun.find(list, v -> v instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) v).getText().toString()));
        assertNotNull(AppRun.texts(list).toString(), label);
        while (!(label.getParent() instanceof RecyclerView)) label = (View) label.getParent();
        return label;
    }

    private RidesActivity openRequestPage() throws Exception {
        // This phone is shared by many tests, so tests that open a ride for it close that ride
        // again in finally.
        return openRequestPage("1712345678");
    }

    /** Home's ride tile opens the request page for the user of the phone, at the user's location. */
    private RidesActivity openRequestPage(String phone) throws Exception {
        // The ride state lives as long as the process; each test starts in a fresh one.
        RideSession.INSTANCE.reset();
        // RideLocations is reset too, so the pickup the next wait expects comes from the location
        // fixed below.
        RideLocations.INSTANCE.reset();
        AppRun.allowLocation();
        Location here = new Location("gps");
        here.setLatitude(23.78);
        here.setLongitude(90.41);
        // The location manager's last location is set to 23.78, 90.41, which the camera and route
        // checks expect.
        AppHelpersKt.getLocationServiceManager().setLastLocation(here);
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // Server settings are saved after sign-in, before home is built.
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        // The pricing-offers call shows home has loaded its service data before the tiles are
        // read.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.RIDE_PRICING_OFFERS) > 0));
        AppRun.settle();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        // The tile is found by its "Rides" text among direct children of the services grid.
        View bike = AppRun.find(grid, v -> v.getParent() == grid && AppRun.texts(v).contains("Rides"));
        assertNotNull(AppRun.texts(grid).toString(), bike);
        bike.performClick();
        Intent open = AppRun.nextScreen(home);
        assertEquals(RidesActivity.class.getName(), screen(open));

        RidesActivity rides = Robolectric.buildActivity(RidesActivity.class, open).setup().get();
        // Nearby drivers are asked for once the page sees the location; the marker checks need
        // this answer.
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
        // Only the food service is enabled, so the city has no rides.
        ServiceStatus flags = new ServiceStatus();
        flags.setFood(true);
        AppSettings.getInstance(AppRun.app()).saveServiceFlags(flags);
        // The rides link is routed without a ride service; the router answers with home's Intent.
        Intent next = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://rides"));
        assertEquals(PlatformActivity.class.getName(), screen(next));
        // The home Intent must not carry the rides link, so home does not route onward to the
        // rides screen.
        assertFalse(next.getData() != null && "rides".equals(next.getData().getAuthority()));
    }
}
