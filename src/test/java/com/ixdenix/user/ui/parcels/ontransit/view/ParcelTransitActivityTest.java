/*
 * Walks the parcel send flow against the test server: two drags on the address picker's map open
 * the transit screen, whose form is filled, priced and confirmed. After that, rider steps move the
 * same screen through search, transit, payment and completion. The helpers build on one another
 * (openForm under fillForm, and fillForm under sendParcel), so each test starts from the deepest
 * state it needs. Each rider step is applied on the server first and then announced by a message
 * handed straight to the app's push service, so the screen reacts to data the server already
 * holds. Every test tears the transit activity down through finish.
 */
package com.ixdenix.user.ui.parcels.ontransit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.sdk.wrapper.map.StandInMap;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment;
import com.ixdenix.user.ui.core.payment.view.PaymentActivity;
import com.ixdenix.user.ui.parcels.addresspicker.ParcelAddressPickerActivity;
import com.ixdenix.user.ui.parcels.addresspicker.ParcelAddressPickerActivityTest;
import com.ixdenix.user.ui.parcels.fareinfo.view.ParcelFareInfoActivity;
import com.ixdenix.user.ui.parcels.home.view.ParcelHomeActivity;

import app.parcel.search.ParcelSearchSheet;
import app.session.SessionManager;
import com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/** Sending a parcel: the picked addresses open the send form, whose confirmation creates the parcel and starts the rider search. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTransitActivityTest extends AppTest {

    /** From parcel home's instant delivery through the address picker to the transit screen's send form. */
    private ActivityController<ParcelTransitActivity> openForm() {
        // Both places exist before the picker opens, because each pick waits for the picker's
        // address text to equal one of these names.
        server.food().addPlace("Banani 11", 23.794, 90.404);
        server.food().addPlace("Gulshan 1", 23.7806, 90.4193);
        ParcelAddressPickerActivity picker = ParcelAddressPickerActivityTest.open(server, ParcelAddressPickerActivityTest.instantDelivery(server));
        StandInMap map = mapOf(picker, R.id.frRideMap);
        pick(picker, map, 23.794, 90.404, "Banani 11");
        pick(picker, map, 23.7806, 90.4193, "Gulshan 1");
        // After the second confirm the picker starts the transit screen. Robolectric only records
        // started activities, so the screen is built here from that intent.
        Intent next = AppRun.nextScreen(picker);
        assertEquals(ParcelTransitActivity.class.getName(), AppRun.screen(next));
        ActivityController<ParcelTransitActivity> transit = Robolectric.buildActivity(ParcelTransitActivity.class, next).setup();
        // The transit screen's own map must finish loading before the form is used, and the
        // returned wrapper is not needed.
        mapOf(transit.get(), R.id.fmRidesMap);
        // The receiver name field shows once the form is on screen; waiting for it keeps the
        // lookups below from finding null.
        assertTrue(AppRun.runUntil(() -> transit.get().findViewById(R.id.etReceiverName) != null));
        return transit;
    }

    /**
     * Blocks until the map fragment with this id has both a map and a camera target, then wraps
     * that map so a test can drag it. If the map never arrives, the test fails here instead of
     * getting null.
     */
    private static StandInMap mapOf(androidx.fragment.app.FragmentActivity activity, int id) {
        MapKitFragment kit = (MapKitFragment) activity.getSupportFragmentManager().findFragmentById(id);
        assertTrue(AppRun.runUntil(() -> kit.getGoogleMap() != null && kit.getCameraTarget() != null));
        return StandInMap.of(kit.getGoogleMap());
    }

    private static void pick(ParcelAddressPickerActivity picker, StandInMap map, double lat, double lng, String name) {
        // The wait below ends only when the address text equals the given name, which ties each
        // drag to the place added for those coordinates.
        map.drag(new LatLng(lat, lng));
        TextView address = picker.findViewById(R.id.textViewAddress);
        assertTrue(AppRun.runUntil(() -> name.equals(address.getText().toString())));
        picker.findViewById(R.id.buttonConfirm).performClick();
        AppRun.settle();
    }

    /** Fills and confirms the send form (receiver Salma, a document): the parcel is created and the rider search shows. */
    private ActivityController<ParcelTransitActivity> sendParcel() {
        // Confirming the filled form is what creates the parcel; this returns only once the search
        // sheet is showing.
        ActivityController<ParcelTransitActivity> transit = fillForm();
        confirm(transit.get());
        return transit;
    }

    /** Fills the send form (receiver Salma, a document) up to its fare. */
    private ActivityController<ParcelTransitActivity> fillForm() {
        // The single category gives the category sheet its "Documents" row. Under this pricing,
        // the fare check below looks for 95.
        server.parcels().addCategory("7", "Documents", 0);
        server.parcels().setPricing(50, 15);
        ActivityController<ParcelTransitActivity> transit = openForm();
        ParcelTransitActivity screen = transit.get();
        // A short number keeps Next off; the receiver's full number turns it on.
        ((TextInputLayoutField) screen.findViewById(R.id.etReceiverPhoneNumber)).setText("01819");
        ((TextInputLayoutField) screen.findViewById(R.id.etReceiverName)).setText("Salma");
        AppRun.settle();
        assertFalse(screen.findViewById(R.id.btnNext).isEnabled());
        ((TextInputLayoutField) screen.findViewById(R.id.etReceiverPhoneNumber)).setText("01712000099");
        AppRun.settle();
        AppRun.tap(screen.findViewById(R.id.btnNext));
        AppRun.settle();

        // The details row opens the category sheet. Its list is used only after it has drawn rows
        // and one of them reads Documents.
        AppRun.tap(screen.findViewById(R.id.rlAddDetails));
        assertTrue(AppRun.runUntil(() -> categoryList(screen) != null
                && AppRun.find(categoryList(screen), v -> "Documents".equals(text(v))) != null));
        // The first child is clicked because the server holds only that one category.
        categoryList(screen).getChildAt(0).performClick();
        AppRun.settle();
        TextView fare = screen.findViewById(R.id.tvChargeAfterDiscount);
        // The fare is set after the category is chosen, so the test polls its text. Matching with
        // contains allows other words or signs around the amount.
        assertTrue(AppRun.runUntil(() -> fare.getText().toString().contains("95")));
        return transit;
    }

    /**
     * Taps confirm and returns once the latest dialog is the search sheet and it is showing.
     */
    private static void confirm(ParcelTransitActivity screen) {
        AppRun.tap(screen.findViewById(R.id.btnConfirmDeliver));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ParcelSearchSheet
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * The form's payment row opens the methods sheet; the method picked there shows on the form, is the one ticked when
     * the sheet opens again, and is the one the parcel is sent with.
     */
    @Test
    public void theMethodPickedInThePaymentSheetIsTheParcelsPayment() {
        // Offering both methods gives the sheet a cash row and a card row to choose between.
        server.parcels().setPaymentMethods("CASH_ON_DELIVERY", "DIGITAL_PAYMENT");
        ActivityController<ParcelTransitActivity> transit = fillForm();
        ParcelTransitActivity screen = transit.get();
        AppRun.tap(screen.findViewById(R.id.rlPaymentMethod));
        // The tap goes to the clickable layout inside the row, found by id, rather than to the row
        // view itself.
        AppRun.tap(AppRun.find(paymentRow(screen, "Card or mobile banking"), v -> v.getId() == R.id.layoutPaymentMethod));
        // Picking a method dismisses the sheet, so the fragment being gone shows the choice was
        // taken.
        assertTrue(AppRun.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("parcel_payment_methods") == null));
        TextView method = screen.findViewById(R.id.tvPaymentMethod);
        assertTrue(method.getText().toString().startsWith("Card or mobile banking"));

        // Reopening the sheet checks that it ticks the stored choice rather than a default.
        AppRun.tap(screen.findViewById(R.id.rlPaymentMethod));
        assertTrue(radio(paymentRow(screen, "Card or mobile banking")).isChecked());
        assertFalse(radio(paymentRow(screen, "Cash")).isChecked());
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("parcel_payment_methods");
        // The sheet is closed by its close icon, and the method of the sent parcel below proves
        // the choice survived.
        AppRun.tap(sheet.getView().findViewById(R.id.ivClose));
        AppRun.settle();

        confirm(screen);
        // The parcel is found by the sender's number; its stored method must be the digital one
        // picked, not cash.
        assertEquals("DIGITAL_PAYMENT", server.parcels().paymentMethod(server.parcels().activeId("1712345678")));
        finish(transit);
    }

    /**
     * A user of the wallet's cohort who never signed in to the wallet taps the wallet row's "Connect now": the wallet's
     * sign-in opens; back from it, the open sheet shows the methods asked again.
     */
    @Test
    public void theWalletRowsConnectNowOpensTheWalletsSignIn() {
        // The wallet method is offered, pay is switched on in config and the user is put in the
        // pay cohort, with no wallet session set, so the wallet row asks to connect.
        server.parcels().setPaymentMethods("CASH_ON_DELIVERY", "IXDENIX_PAY");
        server.config().setPayActive(true, true);
        app.city.AppSettings.getInstance(AppRun.app()).setInPayCohort(true);
        ActivityController<ParcelTransitActivity> transit = fillForm();
        ParcelTransitActivity screen = transit.get();
        AppRun.tap(screen.findViewById(R.id.rlPaymentMethod));
        View connect = AppRun.find(paymentRow(screen, "Wallet"), v -> v.getId() == R.id.tvConnectPay);
        assertTrue(connect.isShown());
        // The link is a span over the row's words: a tap at their start.
        connect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Down and then up at the same point, 50 ms apart, is a tap the text's link handling
        // reacts to; calling performClick on the view would not reach the span.
        connect.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(AuthHomeActivity.class.getName(), AppRun.screen(AppRun.nextScreen(screen)));
        // The offered methods change while sign-in is open, so the card row showing after the
        // resume can only come from asking the server again.
        server.parcels().setPaymentMethods("CASH_ON_DELIVERY", "IXDENIX_PAY", "DIGITAL_PAYMENT");
        // Pausing and resuming the transit screen plays out the return from sign-in.
        transit.pause().resume();
        assertTrue(paymentRow(screen, "Card or mobile banking").isShown());
        finish(transit);
    }

    /** The form's fare opens the fare info, which shows the parcel fares of the settings; the form's rows lie apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theFareOpensTheFareInfoWithTheSettingsFares() {
        // The parcel server prices with 50 and 15, so 60.0 and 12.0 on the fare info can only come
        // from these settings.
        server.config().setParcelPricing(60, 12);
        ActivityController<ParcelTransitActivity> transit = fillForm();
        ParcelTransitActivity screen = transit.get();
        // Native graphics and a fixed phone-sized configuration give the views real bounds, so the
        // check that the listed views lie apart is meaningful.
        AppRun.draw(screen.getWindow().getDecorView(), "parcel_send_form");
        AppRun.assertApart(screen.findViewById(R.id.tvReceiverName), screen.findViewById(R.id.tvReceiverAddress),
                screen.findViewById(R.id.rlEditDetails), screen.findViewById(R.id.tvChargeAfterDiscount),
                screen.findViewById(R.id.vWillPay), screen.findViewById(R.id.tvPaymentMethod),
                screen.findViewById(R.id.tvTermsCondition), screen.findViewById(R.id.btnConfirmDeliver));
        AppRun.tap(transit.get().findViewById(R.id.rlFareContainer));
        Intent info = AppRun.nextScreen(transit.get());
        assertEquals(ParcelFareInfoActivity.class.getName(), AppRun.screen(info));
        ActivityController<ParcelFareInfoActivity> fares = Robolectric.buildActivity(ParcelFareInfoActivity.class, info).setup();
        java.util.List<String> texts = AppRun.texts(fares.get().findViewById(android.R.id.content));
        // Matching on the end of the text allows a label or currency before the amount, and the
        // list of texts is the failure message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("60.0")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("12.0")));
        // The fare info has its own controller, so it is torn down separately before the transit
        // screen.
        fares.pause().stop().destroy();
        finish(transit);
    }

    /** The row of the open payment sheet that names the method. */
    private static View paymentRow(ParcelTransitActivity screen, String name) {
        // A one-element array lets the polling lambda store the found row, since a captured local
        // must be effectively final.
        View[] row = new View[1];
        // Polls until the sheet is attached, has a view and has drawn a row whose texts contain
        // the name. If several rows match, the last one wins.
        assertTrue(AppRun.runUntil(() -> {
            DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("parcel_payment_methods");
            RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvPaymentMethods);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (AppRun.texts(list.getChildAt(i)).contains(name)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }));
        return row[0];
    }

    private static android.widget.RadioButton radio(View row) {
        return row.findViewById(R.id.rbPaymentMethod);
    }

    /**
     * Returns null, rather than an empty list, until the sheet has drawn at least one row, so
     * callers can poll on it directly.
     */
    private static RecyclerView categoryList(ParcelTransitActivity screen) {
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("category_bottom_sheet");
        RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvCategory);
        return list == null || list.getChildCount() == 0 ? null : list;
    }

    /**
     * Settling before and after the teardown lets work posted by the last step and by destroy run
     * now, instead of during the next test.
     */
    private static void finish(ActivityController<ParcelTransitActivity> transit) {
        AppRun.settle();
        transit.pause().stop().destroy();
        AppRun.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aConfirmedFormCreatesTheParcelAndStartsTheRiderSearch() {
        ActivityController<ParcelTransitActivity> transit = sendParcel();
        // The new parcel is looked up by the sender's number instead of by an id taken from the
        // app.
        String id = server.parcels().activeId("1712345678");
        assertNotNull(id);
        // PENDING is the state the parcel holds before any rider takes it.
        assertEquals("PENDING", server.parcels().status(id));
        // The sheet opens on its title and Cancel; drawn up, as a finger does, it shows the parcel.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(sheet.getWindow().getDecorView()).contains("Finding a deliverer"));
        // The behaviour is set straight to expanded, the state a drag up ends in, without playing
        // a gesture.
        BottomSheetBehavior.from(sheet.findViewById(R.id.flSearchSheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        AppRun.settle();
        AppRun.draw(sheet.getWindow().getDecorView(), "parcel_search_sheet");
        AppRun.assertApart(sheet.findViewById(R.id.tvSearchingTitle), sheet.findViewById(R.id.tvCancel),
                sheet.findViewById(R.id.tvSenderAddress), sheet.findViewById(R.id.tvReceiverName),
                sheet.findViewById(R.id.tvMobileNumber), sheet.findViewById(R.id.tvReceiverAddress),
                sheet.findViewById(R.id.tvParcelCategory), sheet.findViewById(R.id.tvChargeAfterDiscount),
                sheet.findViewById(R.id.tvPaymentMethod));
        finish(transit);
    }

    /** The rider's acceptance comes as a push; the search gives way to the parcel on transit with its rider. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aRiderAcceptingTheParcelMovesTheScreenOnToTransit() {
        ActivityController<ParcelTransitActivity> transit = sendParcel();
        // The ACCEPTED step also assigns the rider whose name the screen is expected to show.
        riderMoves("ACCEPTED");
        // The wait requires the name to be shown and to match, which shows the screen reloaded
        // after the push and not merely that the view exists.
        assertTrue(AppRun.runUntil(() -> {
            TextView name = transit.get().findViewById(R.id.tvRiderName);
            return name != null && name.isShown() && "Karim".equals(name.getText().toString());
        }));
        ParcelTransitActivity screen = transit.get();
        AppRun.settle();
        AppRun.draw(screen.getWindow().getDecorView(), "parcel_on_transit");
        AppRun.assertApart(screen.findViewById(R.id.tvDeliveryStatus), screen.findViewById(R.id.rvOrderList),
                screen.findViewById(R.id.tvRiderName), screen.findViewById(R.id.tvReceiverName),
                screen.findViewById(R.id.tvReceiverAddress), screen.findViewById(R.id.tvChargeAfterDiscount),
                screen.findViewById(R.id.tvPaymentMethod));
        finish(transit);
    }

    /**
     * On transit, the pickup (a push again) asks the sender, who pays digitally, for the charge on the payment screen:
     * its invoice goes to the wallet's cash-in, whose payment pays the parcel; the delivery then ends the transit in
     * parcel home.
     */
    @Test
    public void aPickedUpParcelAsksTheSenderToPay() throws Exception {
        // Wallet on, an open account and a session holding its tokens are all set before
        // restartTopUp, so whatever it restarts starts with them.
        server.config().setWalletActive(true);
        server.wallet().open("01712345678", "Rahim Uddin", "12345");
        SessionManager.getInstance().setPhone("01712345678");
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("01712345678"));
        AppRun.restartTopUp();
        // Only the digital method is offered, so the parcel is sent with it without opening the
        // payment sheet.
        server.parcels().setPaymentMethods("DIGITAL_PAYMENT");
        ActivityController<ParcelTransitActivity> transit = sendParcel();
        String id = server.parcels().activeId("1712345678");
        riderMoves("ACCEPTED");
        assertTrue(AppRun.runUntil(() -> transit.get().findViewById(R.id.tvRiderName) != null));
        // The pickup push is what starts the payment screen for a parcel paid digitally.
        riderMoves("PICKED");
        Intent pay = AppRun.nextScreen(transit.get());
        assertEquals(PaymentActivity.class.getName(), AppRun.screen(pay));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        View button = payment.findViewById(R.id.btnPay);
        // The test waits for the pay button to become enabled before clicking it.
        assertTrue(AppRun.runUntil(button::isEnabled));
        assertTrue(AppRun.texts(payment.findViewById(android.R.id.content)).contains("Card or mobile banking"));
        button.performClick();
        Intent cashIn = AppRun.nextScreen(payment);
        assertEquals(WalletPortWalletCashInActivity.class.getName(), AppRun.screen(cashIn));
        // The cash-in screen never runs, so handing back RESULT_OK is what its success looks like
        // to the payment screen.
        shadowOf(payment).receiveResult(cashIn, Activity.RESULT_OK, new Intent());
        assertTrue(AppRun.runUntil(() -> server.parcels().paid(id)));
        // The payment screen passes the success on to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());

        // COMPLETED ends the transit: the screen finishes and starts parcel home.
        riderMoves("COMPLETED");
        assertTrue(AppRun.runUntil(() -> transit.get().isFinishing()));
        assertEquals(ParcelHomeActivity.class.getName(), AppRun.screen(AppRun.nextScreen(transit.get())));
        finish(transit);
    }

    /**
     * Paying a picked-up parcel by wallet: the PIN's wallet (the account the session holds, not another of the number)
     * pays its charge; while that wallet is short of it, the PIN pays nothing and the payment fails.
     */
    @Test
    public void aParcelPaidByWalletChargesTheWalletWhosePinApprovedIt() throws Exception {
        server.config().setWalletActive(true).setPayActive(true, false);
        // The account starts with 5000, and the first PIN attempt below is expected to fail
        // against it.
        server.wallet().open("1712345678", "Rahim Uddin", "1234").balance = 5000;
        SessionManager.getInstance().setPhone("1712345678");
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("1712345678"));
        app.city.AppSettings.getInstance(AppRun.app()).setInPayCohort(true);
        AppRun.restartTopUp();
        server.parcels().setPaymentMethods("IXDENIX_PAY");
        ActivityController<ParcelTransitActivity> transit = sendParcel();
        String id = server.parcels().activeId("1712345678");
        riderMoves("ACCEPTED");
        assertTrue(AppRun.runUntil(() -> transit.get().findViewById(R.id.tvRiderName) != null));
        riderMoves("PICKED");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, AppRun.nextScreen(transit.get())).setup().get();
        View button = payment.findViewById(R.id.btnPay);
        assertTrue(AppRun.runUntil(button::isEnabled));
        payWithPin(payment, button);
        TextView status = payment.findViewById(R.id.tvPaymentStatus);
        assertTrue(AppRun.runUntil(() -> payment.getString(R.string.txt_payment_failed).equals(status.getText().toString())));
        assertFalse(server.parcels().paid(id));
        // The failed attempt leaves the balance untouched.
        assertEquals(5000, server.wallet().account("1712345678").balance);

        // Raising the same account's balance is enough, because the same payment screen retries
        // without being rebuilt.
        server.wallet().account("1712345678").balance = 300000;
        payWithPin(payment, button);
        assertTrue(AppRun.runUntil(() -> server.parcels().paid(id)));
        // Exactly 9500 is taken, and it is taken from this account.
        assertEquals(300000 - 9500, server.wallet().account("1712345678").balance);
        finish(transit);
    }

    /**
     * Clicks pay, waits for a showing dialog with a PIN entry field, types 1234 and submits it.
     * 1234 is the PIN the account was opened with.
     */
    private static void payWithPin(PaymentActivity payment, View button) {
        button.performClick();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry) != null));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry)).setText("1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.submitButton).performClick();
    }

    /** The rider's step on the stand-in, and its push to the app (what FCM delivers). */
    private static void riderMoves(String status) {
        // The active parcel is looked up on every call, so sendParcel must have run first.
        String id = server.parcels().activeId("1712345678");
        // Only the acceptance step assigns a rider; later steps move the rider assigned here.
        if (status.equals("ACCEPTED")) server.parcels().assignRider(id, "Karim", "01712000088", "4.8");
        server.parcels().moveRider(id, status, 23.79, 90.41);
        // setupService creates the push service, so onMessageReceived runs as it would for a
        // delivered message. The data carries the check_parcels action, and the screen's reaction
        // to it is what the tests wait on.
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com")
                        .addData("title", "Parcel " + status.toLowerCase())
                        .addData("body", "Karim is on the way")
                        .addData("action", "check_parcels")
                        .build());
    }

    /** Cancelling the search (and confirming it) cancels the parcel and brings the send form back. */
    @Test
    public void aCancelledSearchCancelsTheParcelAndReturnsToTheForm() {
        ActivityController<ParcelTransitActivity> transit = sendParcel();
        String id = server.parcels().activeId("1712345678");
        // Cancel asks for confirmation first, and the confirmation dialog's positive button is
        // what cancels.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.runUntil(() -> "CANCELLED".equals(server.parcels().status(id))));
        // The receiver name field showing again means the send form is back.
        assertTrue(AppRun.runUntil(() -> {
            View name = transit.get().findViewById(R.id.etReceiverName);
            return name != null && name.isShown();
        }));
        finish(transit);
    }


    /**
     * Returns null for views without text, so the Documents match in fillForm can test any view
     * without casting it.
     */
    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
