/*
 * Checks the ride cancellation-fee list and paying a fee. Each test seeds fees for its own phone
 * on the stub server, starts home through the ride-details test helper, and opens the list through
 * the app's navigation function. With the wallet inactive, the list shows the fees and a
 * digital-payment-off notice, hides Pay all, and an appeal sets that fee's appeal status on the
 * server. With the wallet active and a session for the phone with a leading 0, Pay now opens the
 * payment screen, which survives recreation. The fee sheet's pay then goes through wallet cash-in,
 * and a RESULT_OK from cash-in settles the fee.
 */
package com.ixdenix.user.ui.rides.cancellationfee.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;

import app.ui.util.AppNavigationKt;
import com.ixdenix.user.R;
import com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity;
import com.ixdenix.user.ui.core.payment.view.PaymentActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.rides.details.view.RideDetailsActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.session.SessionManager;
import start.AppRun;
import start.AppTest;

/** Cancellation fees: the fee list, digital payment off, and an appeal. */
@RunWith(RobolectricTestRunner.class)
public class CancellationFeeListListActivityTest extends AppTest {

    @Test
    public void feeListShowsTheUnpaidFeesWithoutPayAllWhileDigitalPaymentIsOffAndAppealsOne() {
        String phone = "1712000621";
        server.config().setWalletActive(false);
        // Amounts 3000 and 5000 are shown as Tk30 and Tk50, so the list shows the stored amount
        // divided by 100.
        server.rideTrips().addCancellationFee(phone, "11", 3000).addCancellationFee(phone, "12", 5000);
        PlatformActivity home = RideDetailsActivityTest.startHome(phone);
        AppNavigationKt.openCancellationFeeList(home);
        Intent next = AppRun.nextScreen(home);
        assertEquals(CancellationFeeListListActivity.class.getName(), AppRun.screen(next));
        CancellationFeeListListActivity fees = Robolectric.buildActivity(CancellationFeeListListActivity.class, next).setup().get();
        View list = fees.findViewById(R.id.recyclerView);
        // Polls for ride-12 first. Once it shows, the rest of the list is checked in one assertion
        // whose message prints all texts on failure.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("Pickup of ride-12")));
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(List.of("Pickup of ride-11", "Tk30", "Tk50")));
        View content = fees.findViewById(android.R.id.content);
        // The inactive-payment notice is polled for separately, because it may appear after the
        // list.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(content).contains("Digital payment is currently inactive in your area")));
        assertFalse(fees.findViewById(R.id.btnPayAll).isShown());

        // The first appeal button found belongs to ride-11: only that fee becomes RAISED, and
        // ride-12's status stays the empty string.
        AppRun.find(list, v -> v.getId() == R.id.llAppeal).performClick();
        assertTrue(AppRun.runUntil(() -> "RAISED".equals(server.rideTrips().appealStatus(phone, "11"))));
        assertEquals("", server.rideTrips().appealStatus(phone, "12"));
        String received = fees.getString(R.string.txt_we_ve_received_your_appeal);
        // The confirmation appears in a fragment, so every attached fragment's view is searched
        // for the localized received text.
        assertTrue(AppRun.runUntil(() -> fees.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppRun.texts(f.getView()).contains(received))));
    }

    @Test
    public void payNowOpensThePaymentWhichPaysTheFeeThroughDigitalPayment() throws Exception {
        String phone = "1712000622";
        server.config().setWalletActive(true);
        server.rideTrips().addCancellationFee(phone, "21", 3000);
        // The wallet number is the test phone with a leading 0. Phone and tokens are set before
        // restartTopUp, and both happen before home starts.
        server.wallet().open("0" + phone, "Rahim Uddin", "12345");
        SessionManager.getInstance().setPhone("0" + phone);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + phone));
        AppRun.restartTopUp();
        PlatformActivity home = RideDetailsActivityTest.startHome(phone);
        AppRun.saveServerSettings();
        AppNavigationKt.openCancellationFeeList(home);
        // Only ride-21 is seeded for this phone, so the single Pay now button found belongs to it.
        CancellationFeeListListActivity fees = Robolectric.buildActivity(CancellationFeeListListActivity.class, AppRun.nextScreen(home)).setup().get();
        View list = fees.findViewById(R.id.recyclerView);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("Pickup of ride-21")));
        AppRun.find(list, v -> v.getId() == R.id.llPayNow).performClick();
        Intent pay = AppRun.nextScreen(fees);
        assertEquals(PaymentActivity.class.getName(), AppRun.screen(pay));

        org.robolectric.android.controller.ActivityController<PaymentActivity> shown = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        // The fee sheet is found by its tag "cancellation_fees". The test waits for it and settles
        // before recreating the activity.
        assertTrue(AppRun.runUntil(() -> shown.get().getSupportFragmentManager().findFragmentByTag("cancellation_fees") != null));
        AppRun.settle();
        // Turned while the fee sheet shows: the payment and its fee sheet come back.
        PaymentActivity payment = shown.recreate().get();
        View button = payment.findViewById(R.id.btnPay);
        assertTrue(AppRun.runUntil(button::isEnabled));
        View content = payment.findViewById(android.R.id.content);
        // 3000 shows as Tk30 on the payment screen and as 30.00 in the sheet below.
        assertTrue(AppRun.texts(content).toString(), AppRun.texts(content).containsAll(List.of("Tk30", "Card or mobile banking")));
        // The fee sheet shows the fees with the method; its pay pays them.
        AppRun.settle();
        // requireView throws if the restored fragment has no view, which would fail the test here.
        View sheet = payment.getSupportFragmentManager().findFragmentByTag("cancellation_fees").requireView();
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).containsAll(List.of("30.00", "Card or mobile banking")));
        sheet.findViewById(R.id.tvMakePayment).performClick();
        Intent cashIn = AppRun.nextScreen(payment);
        assertEquals(WalletPortWalletCashInActivity.class.getName(), AppRun.screen(cashIn));
        // Cash-in's result is delivered back with RESULT_OK and an empty intent.
        shadowOf(payment).receiveResult(cashIn, Activity.RESULT_OK, new Intent());
        // For an unappealed fee appealStatus gives the empty string, so null here is how the test
        // sees the fee settled.
        assertTrue(AppRun.runUntil(() -> server.rideTrips().appealStatus(phone, "21") == null));
        assertTrue(AppRun.texts(content).contains("Payment successful"));
        // The payment screen reports RESULT_OK to whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
    }
}
