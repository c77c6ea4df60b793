/*
 * Walks the intercity courier flow against the stub server. Home's tile opens the intercity home,
 * whose create button leads through the request form, area search, map pickup, handover method
 * sheet and kiosk list to the order screen that places, shows and cancels an order. Quotation,
 * kiosk reweighing with OTP handover and an issue report are covered too. Each screen is built
 * from the intent the previous one started, and search results are handed back with receiveResult.
 * The helpers therefore chain openPickup, fillDetails, confirmPickup, chooseMethod and
 * confirmPlaced in that order.
 */
package com.ixdenix.user.ui.zenlevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.zenlevik.home.view.ZenleVikHomeActivity;
import com.ixdenix.user.ui.zenlevik.kiosk.nearbykiosk.view.NearbyKioskActivity;
import com.ixdenix.user.ui.zenlevik.order.base.ZenleVikOrderActivity;
import com.ixdenix.user.ui.zenlevik.pickup.view.ZenleVikPickupActivity;
import com.ixdenix.user.ui.zenlevik.quotation.view.ZenleVikQuotationActivity;
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget;
import android.widget.TextView;
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo;
import com.ixdenix.user.ui.zenlevik.requestinfo.view.ZenleVikRequestDetailsActivity;
import com.ixdenix.user.ui.zenlevik.search.view.ZenleVikSearchActivity;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import app.courier.model.PickupMethod;
import location.LocationManager2;
import app.dialogs2.DialogManager;
import app.dialogs2.ManagedDialogFragment;
import app.pickup.HandoverBottomSheet;
import bottomsheets.ConfirmBottomSheet;
import com.ixdenix.user.ui.zenlevik.kiosk.otpsubmit.view.KioskOtpSubmitActivity;
import ui.cancelreason.ReasonDialog;
import app.city.AppSettings;
import com.ixdenix.user.ui.zenlevik.reportissue.ZenleVikReportIssueActivity;
import com.ixdenix.user.ui.zenlevik.reportissue.ZenleVikReportSubmissionActivity;
import welrarel.WeightBottomSheet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.AppRun;
import start.AppTest;

/**
 * The intercity courier, from home's "Intercity courier" tile: its home with the ongoing orders,
 * the order form and the delivery charge.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenleVikFlowTest extends AppTest {

    /**
     * Default user; tests that need an exact order list sign in a phone of their own instead.
     */
    private static final String PHONE = "1712345678";
    /** Another user, whose ongoing orders are only those its test seeds (the server is shared by the class). */
    private static final String LISTED_PHONE = "1712345679";

    /** A signed-in user's home with the server's services, as the start chain leaves it. */
    private static PlatformActivity startHome(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        return Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    /** The intercity home, opened from home's tile (among the first five with parcels off). */
    private static ZenleVikHomeActivity openIntercityHome() {
        // Every test that does not need its own order list goes through PHONE.
        return openIntercityHome(PHONE);
    }

    /**
     * Parcel is switched off only while home is built, so the grid built then has room for the
     * intercity tile. It is switched back on for the steps that follow.
     */
    private static ZenleVikHomeActivity openIntercityHome(String phone) {
        server.config().setServiceActive("parcel", false);
        PlatformActivity home = startHome(phone);
        server.config().setServiceActive("parcel", true);
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        // Only the laid-out children are scanned. The last one whose texts include the label wins,
        // and if none matches, tile stays null and the assert below fails.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Intercity courier")) tile = grid.getChildAt(i);
        }
        assertNotNull(tile);
        tile.performClick();
        // The tile's click starts the intercity home, whose intent is then built into that
        // activity.
        Intent next = AppRun.nextScreen(home);
        assertEquals(ZenleVikHomeActivity.class.getName(), screen(next));
        return Robolectric.buildActivity(ZenleVikHomeActivity.class, next).setup().get();
    }

    @Test
    public void intercityHomeListsFiveOngoingOrdersAndOpensOne() {
        List<String> ids = new ArrayList<>();
        // Seven ongoing orders and one delivered order are seeded for LISTED_PHONE. The home shows
        // only five of them and offers See all.
        for (int i = 0; i < 7; i++) ids.add(server.courier().addOrder(LISTED_PHONE, "Pickup Requested", "Chattogram", "Dhaka", "Karim", 1.0));
        server.courier().addOrder(LISTED_PHONE, "Delivered", "Chattogram", "Dhaka", "Karim", 1.0);
        ZenleVikHomeActivity intercity = openIntercityHome(LISTED_PHONE);
        RecyclerView list = intercity.findViewById(R.id.rvOrderList);
        // Waiting for exactly five items also shows the delivered order is left out.
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 5));
        assertTrue(intercity.findViewById(R.id.tvSeeAll).isShown());
        // An exact 1080 width with an unspecified height lets the list lay out its rows, so
        // getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(1).performClick();
        Intent order = AppRun.nextScreen(intercity);
        assertEquals(ZenleVikOrderActivity.class.getName(), screen(order));
        // Row 1 holds the second seeded order, so the list keeps creation order.
        assertEquals(ids.get(1), order.getStringExtra("key_order_id"));
        assertEquals("Pickup Requested", order.getStringExtra("key_order_status"));
    }

    @Test
    public void requestDetailsCheckEachFieldThenGoOnToPickup() {
        ZenleVikHomeActivity intercity = openIntercityHome();
        // The create button opens the request form, where the receiver and area are entered.
        intercity.findViewById(R.id.btnCreateOrder).performClick();
        Intent next = AppRun.nextScreen(intercity);
        assertEquals(ZenleVikRequestDetailsActivity.class.getName(), screen(next));
        ZenleVikRequestDetailsActivity details =
                Robolectric.buildActivity(ZenleVikRequestDetailsActivity.class, next).setup().get();
        View root = details.findViewById(android.R.id.content);
        // The server's first item type is the default.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Document")));

        TextInputLayoutField name = details.findViewById(R.id.etReceiverName);
        TextInputLayoutField phone = details.findViewById(R.id.etReceiverPhoneNumber);
        TextInputLayoutField address = details.findViewById(R.id.etFullAddress);
        // Each value falls short of a rule: 2 letters against 3, a 5-digit number, and 6
        // characters against 10. No area has been chosen yet.
        name.setText("Al");
        phone.setText("12345");
        address.setText("Road 2");
        // A single confirm must show all four messages at once, not one at a time.
        details.findViewById(R.id.btnConfirm).performClick();
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.contains("Please enter at least 3 characters"));
        assertTrue(texts.toString(), texts.contains("Please enter a valid mobile number"));
        assertTrue(texts.toString(), texts.contains("Please enter at least 10 characters"));
        assertTrue(texts.toString(), texts.contains("Please select the city, zone and area"));
        // Passes if nothing was started, or if what was started is not the pickup screen.
        assertFalse(shadowOf(details).peekNextStartedActivity() != null
                && screen(shadowOf(details).peekNextStartedActivity()).equals(ZenleVikPickupActivity.class.getName()));

        // The same form, now filled with valid values, goes on to pickup.
        Intent pickup = fillDetails(details);
        assertEquals(ZenleVikPickupActivity.class.getName(), screen(pickup));
        // The request info parcelable carries what the form collected, including the default item
        // type.
        ZenleVikRequestInfo info = pickup.getParcelableExtra("key_courier_request_info", ZenleVikRequestInfo.class);
        assertEquals("Rahim", info.getReceiverName());
        assertEquals("01712345678", info.getReceiverPhoneNumber());
        assertEquals("House 5, Road 2", info.getReceiverFullAddress());
        assertEquals("Banani", info.getReceiverMelleTecArea().getAreaName());
        assertEquals("Document", info.getFenraLor().getTypeName());
    }

    /** Fills the order form: the delivery area from the search screen (city, zone, area), then the receiver; returns what confirm opens. */
    private static Intent fillDetails(ZenleVikRequestDetailsActivity details) {
        // The city field opens a separate search activity. Because the two are built separately,
        // its result is fed back by hand.
        details.findViewById(R.id.tvCity).performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(ZenleVikSearchActivity.class.getName(), screen(next));
        ZenleVikSearchActivity search = Robolectric.buildActivity(ZenleVikSearchActivity.class, next).setup().get();
        RecyclerView areas = search.findViewById(R.id.rvList);
        // The same list reloads after each tap, moving from city to zone to area, and the third
        // tap finishes the search.
        tapRow(areas, "Dhaka");
        tapRow(areas, "Gulshan");
        tapRow(areas, "Banani");
        assertTrue(search.isFinishing());
        // receiveResult needs the intent that started the search, so the area reaches the form as
        // a real activity result would.
        shadowOf(details).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(AppRun.texts(details.findViewById(android.R.id.content)).contains("Banani"));
        ((TextInputLayoutField) details.findViewById(R.id.etReceiverName)).setText("Rahim");
        ((TextInputLayoutField) details.findViewById(R.id.etReceiverPhoneNumber)).setText("01712345678");
        ((TextInputLayoutField) details.findViewById(R.id.etFullAddress)).setText("House 5, Road 2");
        // Confirm now passes every check, and the screen it starts is returned for the caller to
        // check.
        details.findViewById(R.id.btnConfirm).performClick();
        return AppRun.nextScreen(details);
    }

    /** The pickup screen that the order form's confirm opens, its sheet at the user's last known place. */
    private static ZenleVikPickupActivity openPickup() {
        // A named place at 23.79, 90.40 that the map resolves when the pin is later dragged there.
        server.food().addPlace("Road 11, Banani", 23.79, 90.40);
        // The user's last known place, as the app records a fix.
        LocationManager2.create(new LatLng(23.78, 90.41), System.currentTimeMillis(), "Gulshan Avenue 12");
        ZenleVikHomeActivity intercity = openIntercityHome();
        intercity.findViewById(R.id.btnCreateOrder).performClick();
        ZenleVikRequestDetailsActivity details =
                Robolectric.buildActivity(ZenleVikRequestDetailsActivity.class, AppRun.nextScreen(intercity)).setup().get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(details.findViewById(android.R.id.content)).contains("Document")));
        Intent next = fillDetails(details);
        assertEquals(ZenleVikPickupActivity.class.getName(), screen(next));
        ZenleVikPickupActivity pickup = Robolectric.buildActivity(ZenleVikPickupActivity.class, next).setup().get();
        // The sheet first shows the last known place's name, which shows the pin starts at that
        // fix.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(pickup.getWindow().getDecorView()).contains("Gulshan Avenue 12")));
        return pickup;
    }

    /** Confirms the pickup with the courier's directions; returns the handover sheet once it quotes. */
    private static HandoverBottomSheet confirmPickup(ZenleVikPickupActivity pickup) {
        ((TextInputLayoutField) pickup.findViewById(R.id.tifAdditionalDirection)).setText("Gate 2, 3rd floor");
        // The directions were typed just above, and Confirm must already be enabled with the pin
        // at the last fix.
        View confirm = pickup.findViewById(R.id.btnConfirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        AppRun.settle();
        // The method sheet is looked up by its tag once the click's work has settled.
        HandoverBottomSheet methods = (HandoverBottomSheet) pickup.getSupportFragmentManager().findFragmentByTag("methodBottomSheet");
        assertNotNull(methods);
        TextView home = methods.getDialog().findViewById(R.id.tvHomePickupPrice);
        // Waits for the home pickup price, which appears once the quote has arrived.
        assertTrue(AppRun.runUntil(() -> home.isShown() && home.getText().length() > 0));
        return methods;
    }

    /** Taps a method's card on the handover sheet and says yes to the question; returns what opens. */
    private static Intent chooseMethod(ZenleVikPickupActivity pickup, HandoverBottomSheet methods, int card) {
        // The card id chooses home pickup or kiosk drop, and each is followed by a yes/no
        // question.
        methods.getDialog().findViewById(card).performClick();
        AppRun.settle();
        // DialogManager shows its question in a fragment tagged with its own canonical class name.
        ManagedDialogFragment ask = (ManagedDialogFragment) pickup.getSupportFragmentManager()
                .findFragmentByTag(DialogManager.class.getCanonicalName());
        ask.getDialog().findViewById(R.id.viewPositiveAction).performClick();
        // Saying yes starts the next screen, which differs by method: the order screen or the
        // kiosk list.
        return AppRun.nextScreen(pickup);
    }

    @Test
    public void pickupRefusesAPinOutsideTheAreaThenQuotesAndConfirmsHomePickup() {
        ZenleVikPickupActivity pickup = openPickup();
        // The map fragment exposes the map so the test can drag the pin to chosen coordinates.
        MapKitFragment map = (MapKitFragment) pickup.getSupportFragmentManager().findFragmentById(R.id.fmPickupMap);
        View root = pickup.getWindow().getDecorView();
        View confirm = pickup.findViewById(R.id.btnConfirm);
        TextView tip = pickup.findViewById(R.id.textViewPlaceName);

        // Outside the courier's service area: the tooltip says so, nothing to confirm.
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(22.35, 91.78));
        // The pin at 22.35, 91.78 lies outside the courier's service area, so the button and the
        // tooltip change together.
        assertTrue(AppRun.runUntil(() -> !confirm.isEnabled()
                && tip.getText().toString().equals(pickup.getString(R.string.out_of_service_area_please_change))));

        // In the area: the place's name; the handover sheet quotes both methods.
        StandInMap.of(map.getGoogleMap()).drag(new LatLng(23.79, 90.40));
        // Dragging back inside resolves the seeded place's name and makes Confirm usable again.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Road 11, Banani")));
        HandoverBottomSheet methods = confirmPickup(pickup);
        TextView home = methods.getDialog().findViewById(R.id.tvHomePickupPrice);
        TextView kiosk = methods.getDialog().findViewById(R.id.tvKioskPrice);
        // Within Dhaka (the pickup's city, the receiver's too): 60 for the first kg; the kiosk drop 20 less.
        assertTrue(home.getText().toString(), home.getText().toString().endsWith("60"));
        // 60 − 20 = 40 for the kiosk drop at the same weight and route.
        assertTrue(kiosk.getText().toString(), kiosk.getText().toString().endsWith("40"));

        // Home pickup, once confirmed, opens the order's confirmation.
        Intent order = chooseMethod(pickup, methods, R.id.cvHomePickup);
        assertEquals(ZenleVikOrderActivity.class.getName(), screen(order));
        // Home pickup goes to the order screen in its confirmation state, not yet placed on the
        // server.
        assertEquals("Pickup Confirmation", order.getStringExtra("key_order_status"));
        ZenleVikRequestInfo info = order.getParcelableExtra("key_request_info", ZenleVikRequestInfo.class);
        assertEquals(PickupMethod.HOME_PICKUP, info.getHandoverType());
        // The directions typed in confirmPickup travel in the request info.
        assertEquals("Gate 2, 3rd floor", info.getPickupLocation().getAdditionalInfo());
        // 23.79 is the dragged pin, not the last fix at 23.78, and the 0.001 tolerance tells the
        // two apart.
        assertEquals(23.79, info.getPickupLocation().getLatitude(), 0.001);
    }

    @Test
    public void kioskDropListsTheKiosksNearThePickupAndConfirmsOne() {
        // The Agrabad kiosk is far from the Dhaka pickup and the Gulshan one is close by, so only
        // the second should be listed.
        server.courier().addKiosk("Agrabad Kiosk", "Agrabad C/A", 22.33, 91.81);
        server.courier().addKiosk("Gulshan Kiosk", "Road 90, Gulshan 2", 23.79, 90.415);
        ZenleVikPickupActivity pickup = openPickup();
        Intent next = chooseMethod(pickup, confirmPickup(pickup), R.id.cvKiosk);
        assertEquals(NearbyKioskActivity.class.getName(), screen(next));
        NearbyKioskActivity kiosks = Robolectric.buildActivity(NearbyKioskActivity.class, next).setup().get();
        RecyclerView list = kiosks.findViewById(R.id.rvKioskPoints);
        // The list loads after the screen opens, so the near kiosk is polled for before the far
        // one is checked as absent.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("Gulshan Kiosk")));
        assertFalse(AppRun.texts(list).contains("Agrabad Kiosk"));
        // Confirm stays disabled until a kiosk row is picked.
        assertFalse(kiosks.findViewById(R.id.btnConfirm).isEnabled());
        tapRow(list, "Gulshan Kiosk");
        kiosks.findViewById(R.id.btnConfirm).performClick();
        Intent order = AppRun.nextScreen(kiosks);
        assertEquals(ZenleVikOrderActivity.class.getName(), screen(order));
        // The kiosk drop opens the order screen in its own confirmation state, carrying the chosen
        // kiosk.
        assertEquals("Kiosk Confirmation", order.getStringExtra("key_order_status"));
        ZenleVikRequestInfo info = order.getParcelableExtra("key_request_info", ZenleVikRequestInfo.class);
        assertEquals(PickupMethod.KIOSK_DROP, info.getHandoverType());
        assertEquals("Gulshan Kiosk", info.getKioskPoint().getKioskName());
    }

    /** Opened offline, the kiosk list's Confirm, disabled by its layout, looks disabled. */
    @Test
    public void kioskDropOpenedOfflineShowsConfirmDisabled() {
        ZenleVikPickupActivity pickup = openPickup();
        Intent next = chooseMethod(pickup, confirmPickup(pickup), R.id.cvKiosk);
        // Offline is set after the method sheet but before the kiosk screen is built, so only that
        // screen runs without a network.
        AppRun.offline();
        View confirm = Robolectric.buildActivity(NearbyKioskActivity.class, next).setup().get().findViewById(R.id.btnConfirm);
        assertFalse(confirm.isEnabled());
        // getCreatedFromResId tells which drawable resource the background was inflated from.
        assertEquals(R.drawable.red_button_disabled_background, shadowOf(confirm.getBackground()).getCreatedFromResId());
    }

    /** Taps the first row of the list that shows the text, once it shows. */
    private static void tapRow(RecyclerView list, String text) {
        // Fails with the text as its message if no row shows it in time.
        assertTrue(text, AppRun.runUntil(() -> AppRun.texts(list).contains(text)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only the first matching laid-out row is clicked. If none matches after layout, the
        // method returns without a click.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** Picks a city on the search screen that a tap on the quotation's city field opens. */
    private static void pickCity(ZenleVikQuotationActivity quotation, int field, String city) {
        // The field id picks the pickup or destination city, and both open the same search screen.
        quotation.findViewById(field).performClick();
        Intent next = AppRun.nextScreen(quotation);
        assertEquals(ZenleVikSearchActivity.class.getName(), screen(next));
        ZenleVikSearchActivity search = Robolectric.buildActivity(ZenleVikSearchActivity.class, next).setup().get();
        // The quotation's search lists cities only, in rvCityList, so a single tap picks one and
        // finishes the search.
        tapRow(search.findViewById(R.id.rvCityList), city);
        assertTrue(search.isFinishing());
        shadowOf(quotation).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void quotationPricesHomePickupAndKioskForTwoCitiesAndWeight() {
        ZenleVikHomeActivity intercity = openIntercityHome();
        intercity.findViewById(R.id.btnCreateOrder).performClick();
        ZenleVikRequestDetailsActivity details =
                Robolectric.buildActivity(ZenleVikRequestDetailsActivity.class, AppRun.nextScreen(intercity)).setup().get();
        details.findViewById(R.id.tvGetQuotation).performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(ZenleVikQuotationActivity.class.getName(), screen(next));
        ZenleVikQuotationActivity quotation = Robolectric.buildActivity(ZenleVikQuotationActivity.class, next).setup().get();
        TextView home = quotation.findViewById(R.id.tvHomePickupPrice);
        TextView kiosk = quotation.findViewById(R.id.tvKioskPrice);

        pickCity(quotation, R.id.tvPickupCity, "Chattogram");
        // Next stays hidden until both the pickup and destination cities are set.
        assertFalse(quotation.findViewById(R.id.btnNext).isShown());
        pickCity(quotation, R.id.tvDestinationCity, "Dhaka");
        ((WeightSeekBarWidget) quotation.findViewById(R.id.vCourierWeight)).setValue(2.0);
        // 2 kg is the first kg plus two further half kgs: 120 + 2 × 10 = 140 for home pickup, and
        // 140 − 20 = 120 for the kiosk drop.
        quotation.findViewById(R.id.btnNext).performClick();
        // Between cities: 120 for the first kg, 10 for each further half kg; the kiosk drop 20 less.
        assertTrue(AppRun.runUntil(home::isShown));
        assertTrue(home.getText().toString(), home.getText().toString().endsWith("140"));
        assertTrue(kiosk.getText().toString().endsWith("120"));

        // Another pickup city hides the old prices; a kiosk-only city has no home pickup.
        pickCity(quotation, R.id.tvPickupCity, "Sylhet");
        // Changing a city clears the shown prices until Next asks again.
        assertFalse(home.isShown());
        quotation.findViewById(R.id.btnNext).performClick();
        assertTrue(AppRun.runUntil(home::isShown));
        // With Sylhet as pickup, the home price reads Unavailable while the kiosk price stays 120
        // for the same weight and destination.
        assertEquals("Unavailable", home.getText().toString());
        assertTrue(kiosk.getText().toString().endsWith("120"));
    }

    /** The confirmation sheet that the order's fragment shows once the server placed it; confirms it and returns what opens. */
    private static Intent confirmPlaced(ZenleVikOrderActivity order, String fragmentTag) {
        androidx.fragment.app.Fragment fragment = order.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // The confirmation sheet is a child of the order's fragment and appears only after the
        // server has placed the order, so the child list is polled.
        assertTrue(AppRun.runUntil(() -> !fragment.getChildFragmentManager().getFragments().isEmpty()));
        ConfirmBottomSheet sheet = (ConfirmBottomSheet) fragment.getChildFragmentManager().getFragments().get(0);
        // Its understand button leads on to the placed order's own screen.
        sheet.getDialog().findViewById(R.id.btnUnderstand).performClick();
        return AppRun.nextScreen(order);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void homePickupIsPlacedShowsItsStatusAndIsCancelledWithAServerReason() {
        ZenleVikPickupActivity pickup = openPickup();
        Intent confirmation = chooseMethod(pickup, confirmPickup(pickup), R.id.cvHomePickup);
        // visible() attaches the window, so tap acts on a shown view.
        ZenleVikOrderActivity order = Robolectric.buildActivity(ZenleVikOrderActivity.class, confirmation).setup().visible().get();
        // The receiver name from the form shows on the confirmation screen before anything is
        // sent.
        assertTrue(AppRun.texts(order.getWindow().getDecorView()).contains("Rahim"));
        assertEquals("Confirm", ((TextView) order.findViewById(R.id.btnSendRequest)).getText().toString());
        AppRun.tap(order.findViewById(R.id.btnSendRequest));
        Intent placed = confirmPlaced(order, "OrderConfirmationFragmentTag");
        assertEquals(ZenleVikOrderActivity.class.getName(), screen(placed));
        assertEquals("Pickup Requested", placed.getStringExtra("key_order_status"));
        String id = placed.getStringExtra("key_order_id");
        // The server's state string begins with the status and adds the charge, as the next test
        // checks.
        assertTrue(server.courier().state(id), server.courier().state(id).startsWith("Pickup Requested"));

        ZenleVikOrderActivity status = Robolectric.buildActivity(ZenleVikOrderActivity.class, placed).setup().visible().get();
        // The status screen has loaded once the placed order's id shows.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(status.getWindow().getDecorView()).contains(id)));
        status.findViewById(R.id.tvCancelOrder).performClick();
        AppRun.settle();
        // The reason dialog is a child of the status fragment, not of the activity.
        ReasonDialog reasons = (ReasonDialog) status.getSupportFragmentManager().findFragmentByTag("OrderStatusFragmentTag")
                .getChildFragmentManager().findFragmentByTag("cancelReason");
        RecyclerView list = reasons.getDialog().findViewById(R.id.rvReasons);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("Wrong address")));
        // Child 2 is the third reason, Wrong address, and it is pressed and then clicked as a
        // touch would do.
        View reason = list.getChildAt(2);
        reason.setPressed(true);
        reason.performClick();
        // The dialog's texts are exactly the title, the three reasons and Submit, in that order.
        assertEquals(List.of("Tell us why you are cancelling", "Changed my mind", "Found another courier", "Wrong address", "Submit"),
                AppRun.texts(list.getRootView()));
        // Title, list and submit button must not overlap in the laid-out dialog.
        AppRun.assertApart(reasons.getDialog().findViewById(R.id.tvTitle), list, reasons.getDialog().findViewById(R.id.btnSubmit));
        AppRun.draw(reasons.getDialog().getWindow().getDecorView(), "courier_cancel_reasons");
        AppRun.tap(reasons.getDialog().findViewById(R.id.btnSubmit));
        // The cancel only counts once the server's state has moved to Cancelled.
        assertTrue(AppRun.runUntil(() -> server.courier().state(id).startsWith("Cancelled")));
        // After cancelling, the status screen starts the order screen back at Pickup Confirmation
        // and finishes.
        assertEquals("Pickup Confirmation", AppRun.nextScreen(status).getStringExtra("key_order_status"));
        assertTrue(status.isFinishing());
    }

    @Test
    public void aPlacedOrderIsChargedAsQuotedAndASeededOneShowsItsReceiver() {
        ZenleVikPickupActivity pickup = openPickup();
        Intent confirmation = chooseMethod(pickup, confirmPickup(pickup), R.id.cvHomePickup);
        ZenleVikOrderActivity order = Robolectric.buildActivity(ZenleVikOrderActivity.class, confirmation).setup().visible().get();
        AppRun.tap(order.findViewById(R.id.btnSendRequest));
        String id = confirmPlaced(order, "OrderConfirmationFragmentTag").getStringExtra("key_order_id");
        // 60 is the home pickup price quoted within Dhaka for the first kg, so the placed order is
        // charged as quoted.
        assertEquals("Pickup Requested 60", server.courier().state(id));

        String phone = "1712345681";
        // 2.5 kg between cities is the first kg plus three half kgs: 120 + 3 × 10 = 150.
        String seeded = server.courier().addOrder(phone, "Picked", "Chattogram", "Dhaka", "Nusrat Jahan", 2.5);
        assertEquals("Picked 150", server.courier().state(seeded));
        ZenleVikHomeActivity intercity = openIntercityHome(phone);
        RecyclerView list = intercity.findViewById(R.id.rvOrderList);
        // This phone has only the seeded order, so the list holds exactly one row.
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        ZenleVikOrderActivity details = Robolectric.buildActivity(ZenleVikOrderActivity.class, AppRun.nextScreen(intercity)).setup().get();
        // The details screen has loaded once the seeded receiver's name shows.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(details.getWindow().getDecorView()).contains("Nusrat Jahan")));
    }

    @Test
    public void kioskDropIsReweighedThenHandedOverOnlyWithTheKiosksOtp() throws Exception {
        server.courier().addKiosk("Gulshan Kiosk", "Road 90, Gulshan 2", 23.79, 90.415);
        ZenleVikPickupActivity pickup = openPickup();
        NearbyKioskActivity kiosks = Robolectric.buildActivity(NearbyKioskActivity.class,
                chooseMethod(pickup, confirmPickup(pickup), R.id.cvKiosk)).setup().get();
        tapRow(kiosks.findViewById(R.id.rvKioskPoints), "Gulshan Kiosk");
        // With a kiosk picked, Confirm opens the order screen in its kiosk confirmation state.
        kiosks.findViewById(R.id.btnConfirm).performClick();
        ZenleVikOrderActivity order = Robolectric.buildActivity(ZenleVikOrderActivity.class, AppRun.nextScreen(kiosks)).setup().visible().get();
        AppRun.tap(order.findViewById(R.id.tvAgreeTerms));
        Intent terms = AppRun.nextScreen(order);
        assertTrue(terms.getStringExtra("url").endsWith("/pages/courier-terms"));
        // The terms URL is fetched for real with OkHttp and must answer 200.
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(terms.getStringExtra("url")).build()).execute().code());
        assertEquals("Confirm", ((TextView) order.findViewById(R.id.btnConfirm)).getText().toString());
        AppRun.tap(order.findViewById(R.id.btnConfirm));
        // The kiosk flow uses its own fragment tag for the confirmation sheet.
        Intent placed = confirmPlaced(order, "KioskConfirmationFragmentTag");
        assertEquals("Kiosk Drop Requested", placed.getStringExtra("key_order_status"));
        String id = placed.getStringExtra("key_order_id");

        // The placed order's screen shows the chosen kiosk once it has loaded.
        ZenleVikOrderActivity handover = Robolectric.buildActivity(ZenleVikOrderActivity.class, placed).setup().visible().get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(handover.getWindow().getDecorView()).contains("Gulshan Kiosk")));
        // Directions open the maps app (installed here) at the kiosk.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // Registering an activity with an https VIEW filter lets the directions intent resolve to
        // it.
        shadowOf(AppRun.app().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(AppRun.app().getPackageManager()).addIntentFilterForActivity(maps, links);
        AppRun.tap(handover.findViewById(R.id.tvDirection));
        // The intent's data holds the kiosk's seeded coordinates.
        assertTrue(AppRun.nextScreen(handover).getDataString().contains("23.79,90.415"));
        // The handover button opens the OTP screen, where both the weight and the code are
        // entered.
        handover.findViewById(R.id.btnHandover).performClick();
        Intent next = AppRun.nextScreen(handover);
        assertEquals(KioskOtpSubmitActivity.class.getName(), screen(next));
        KioskOtpSubmitActivity kiosk = Robolectric.buildActivity(KioskOtpSubmitActivity.class, next).setup().get();

        // The kiosk weighs 3 kg: the charge is taken again (40 within the city for the first kg, 10 a further half kg).
        kiosk.findViewById(R.id.tvChangeWeight).performClick();
        AppRun.settle();
        WeightBottomSheet weight = (WeightBottomSheet) kiosk.getSupportFragmentManager().findFragmentByTag("updateWeight");
        ((WeightSeekBarWidget) weight.getDialog().findViewById(R.id.vWeightSeekBar)).setValue(3.0);
        weight.getDialog().findViewById(R.id.btnUpdateWeight).performClick();
        // 3 kg within the city is the first kg plus four half kgs: 40 + 4 × 10 = 80, which is the
        // charge the server must then hold.
        assertTrue(AppRun.runUntil(() -> server.courier().state(id).equals("Kiosk Drop Requested 80")));
        // The Weight updated dialog is waited for and dismissed before the OTP is typed.
        shownDialog(kiosk, "Weight updated").getDialog().findViewById(R.id.btnPositiveAction).performClick();

        // A wrong OTP is refused (its reply handled, progress hidden); the kiosk's own hands the parcel over.
        View submit = kiosk.findViewById(R.id.btnSubmit);
        // The error text is hidden at first and only shows after a refused code.
        View error = kiosk.findViewById(R.id.tvOtpSubmitError);
        assertFalse(error.isShown());
        String otp = String.valueOf(server.courier().handoverOtp(id));
        // Picks whichever of two six-digit codes differs from the real one, so the first try is
        // always wrong.
        typeOtp(kiosk, otp.equals("111111") ? "222222" : "111111");
        submit.performClick();
        // The error showing with no loading dialog means the refusal reply was handled.
        assertTrue(AppRun.runUntil(() -> error.isShown() && !loading()));
        // A refused code leaves the order in Kiosk Drop Requested.
        assertTrue(server.courier().state(id).startsWith("Kiosk Drop Requested"));
        typeOtp(kiosk, otp);
        submit.performClick();
        // The kiosk's own code moves the order to Picked, and a Parcel handed over dialog follows.
        assertTrue(AppRun.runUntil(() -> server.courier().state(id).startsWith("Picked")));
        shownDialog(kiosk, "Parcel handed over");
    }

    @Test
    public void aPickedOrdersDetailsReportAnIssueToSupport() {
        String phone = "1712345680";
        // A Picked order is seeded for a fresh phone, so it is the only row.
        String id = server.courier().addOrder(phone, "Picked", "Chattogram", "Dhaka", "Karim", 1.0);
        ZenleVikHomeActivity intercity = openIntercityHome(phone);
        // A support token for this phone is stored before the report is filed.
        AppSettings.getInstance(AppRun.app()).setZendeskJwtToken(server.work().issueSupportJwt(phone));
        RecyclerView list = intercity.findViewById(R.id.rvOrderList);
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).performClick();
        ZenleVikOrderActivity order = Robolectric.buildActivity(ZenleVikOrderActivity.class, AppRun.nextScreen(intercity)).setup().get();
        View root = order.getWindow().getDecorView();
        // Both the id and the destination city must show before the details count as loaded.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains(id) && AppRun.texts(root).contains("Dhaka")));

        order.findViewById(R.id.vReportIssue).performClick();
        Intent next = AppRun.nextScreen(order);
        assertEquals(ZenleVikReportIssueActivity.class.getName(), screen(next));
        ZenleVikReportIssueActivity issues = Robolectric.buildActivity(ZenleVikReportIssueActivity.class, next).setup().get();
        RecyclerView items = issues.findViewById(R.id.rvReportIssue);
        // A leaf issue row opens the submission form directly.
        tapRow(items, "My parcel is late");
        next = AppRun.nextScreen(issues);
        assertEquals(ZenleVikReportSubmissionActivity.class.getName(), screen(next));

        ZenleVikReportSubmissionActivity form = Robolectric.buildActivity(ZenleVikReportSubmissionActivity.class, next).setup().get();
        View page = form.getWindow().getDecorView();
        ((android.view.ViewGroup) AppRun.find(page, v -> v instanceof TextInputLayoutField)).getChildAt(0).performClick();
        // Clicking the field's first child reveals its EditText, which is polled for here.
        assertTrue(AppRun.runUntil(() -> AppRun.find(page, v -> v instanceof android.widget.EditText) != null));
        ((android.widget.EditText) AppRun.find(page, v -> v instanceof android.widget.EditText)).setText("Three days late");
        AppRun.find(page, v -> v instanceof android.widget.Button && "Submit".equals(((TextView) v).getText().toString())).performClick();
        // The ticket list for this phone must reach exactly one.
        assertTrue(AppRun.runUntil(() -> server.support().ticketsOf(phone).size() == 1));
        // The subject joins a fixed prefix, the consignment id and the chosen issue title.
        assertEquals("ACME_COURIER_INTERCITY : Consignment Id " + id + ":My parcel is late",
                server.support().ticketsOf(phone).get(0).get("subject").getAsString());
        // Success is a dialog titled with the app's submit-success string.
        shownDialog(form, form.getString(R.string.toast_submit_success));
    }

    /** Whether a loading sheet shows (the screens show one while a request runs). */
    private static boolean loading() {
        // getShownDialogs keeps dismissed dialogs too, so each one is also checked with isShowing.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof dialogs.LoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** The screen's dialog once it shows the title and the request's progress is hidden. */
    private static ManagedDialogFragment shownDialog(androidx.fragment.app.FragmentActivity activity, String title) {
        // Polls until no loading dialog shows and the DialogManager fragment's dialog is showing
        // with the title among its texts.
        assertTrue(title, AppRun.runUntil(() -> {
            ManagedDialogFragment shown = (ManagedDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(DialogManager.class.getCanonicalName());
            return !loading() && shown != null && shown.getDialog() != null && shown.getDialog().isShowing()
                    && AppRun.texts(shown.getDialog().getWindow().getDecorView()).contains(title);
        }));
        // Looked up again after the wait, since the lambda's local cannot be returned.
        return (ManagedDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DialogManager.class.getCanonicalName());
    }

    /** Pastes the code into the OTP view's first digit (focused, as a tap does), which spreads it over the digits. */
    private static void typeOtp(KioskOtpSubmitActivity kiosk, String code) {
        android.view.ViewGroup otp = kiosk.findViewById(R.id.ovOtp);
        List<View> fields = new ArrayList<>();
        collectEditTexts(otp, fields);
        // Every digit is cleared first, so a code typed earlier does not mix with the new one.
        for (View field : fields) ((android.widget.EditText) field).setText("");
        fields.get(0).requestFocus();
        ((android.widget.EditText) fields.get(0)).setText(code);
    }

    @Test
    public void closingTheAreaSearchBarResetsTheCityOnce() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The theme is set before the bar is built so its themed attributes resolve.
        activity.setTheme(R.style.AppTheme);
        com.ixdenix.user.ui.zenlevik.search.view.MelleTecAreaSearchBar bar =
                new com.ixdenix.user.ui.zenlevik.search.view.MelleTecAreaSearchBar(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(bar);
        // A one-element array lets the anonymous listener count resets.
        int[] resets = {0};
        bar.setSearchBarListener(new com.ixdenix.user.ui.zenlevik.search.view.MelleTecAreaSearchBar.SearchBarListener() {
            @Override public void onCitySelected() {}
            @Override public void onCityReset() { resets[0]++; }
            @Override public void onZoneSelected() {}
            @Override public void onAreaSearchCleared() {}
            @Override public void onZoneSearchCleared() {}
            @Override public void onSearchQuery(String query) {}
        });
        // A city result is set first, so closing has a city to reset.
        bar.setSearchResult("Dhaka");
        bar.findViewById(R.id.ivClose).performClick();
        // Each reset reloads the city list, so one tap must report it once.
        assertEquals(1, resets[0]);
    }

    @Test
    public void aWeightBarWithNoStepTakesADragAsIs() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBar bar =
                new com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBar(activity, null);
        // Range 1 to 10 with the flag false, and no listener, so onProgressChanged runs with
        // nothing to notify.
        bar.setRange(1f, 10f, false);
        bar.setWeightSeekBarChangeListener(null);
        bar.onProgressChanged(bar, 15, true);
        // The progress of 15 reported by the drag must come back unchanged.
        assertEquals(15, bar.getProgress());
    }

    private static void collectEditTexts(View view, List<View> into) {
        // Depth-first in child order, so the first EditText collected is the first digit in layout
        // order.
        if (view instanceof android.widget.EditText) into.add(view);
        if (view instanceof android.view.ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collectEditTexts(group.getChildAt(i), into);
        }
    }
}
