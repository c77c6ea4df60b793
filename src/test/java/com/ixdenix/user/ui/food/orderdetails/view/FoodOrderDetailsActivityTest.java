/*
 * Drives the food order details screen end to end under Robolectric, against the test server held
 * by AppTest. Each test seeds a signed-in user, a restaurant and an order, opens the details
 * through the history deep link, and checks what the screen shows or starts. The cancel test walks
 * the confirm dialog twice, and the timeline test follows one row to its screen. The three payment
 * tests share two helpers: deliveredOrderToPay seeds a delivered order with a pending payment, and
 * payWith goes from the details through PaymentActivity to its food payment sheet. They then feed
 * the cash-in result or the PIN back by hand and wait for the status text and the server's paid
 * flag.
 */
package com.ixdenix.user.ui.food.orderdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.payment.view.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.address7.DeepLinkRouter;
import app.session.SessionManager;
import start.AppRun;
import start.AppTest;

@RunWith(RobolectricTestRunner.class)
public class FoodOrderDetailsActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theHistoryLinkShowsTheOrderWhichIsCancelledOnlyAfterConfirmation() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String sultan = server.food().addRestaurant("Sultan Dine", "Biryani", 23.752, 90.391);
        String order = server.food().addCurrentOrder(PHONE, sultan, "PENDING");
        // Two at 250 plus one at 60 make the 560 total that is checked below.
        server.food().addOrderItem(order, "Kacchi Biryani", 2, 250).addOrderItem(order, "Borhani", 1, 60);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        // The deep link must resolve to the details screen; the same intent then builds it.
        assertEquals(FoodOrderDetailsActivity.class.getName(), AppRun.screen(open));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        View root = details.findViewById(android.R.id.content);
        // The order is not on screen right after setup, so wait until the first item's name is
        // laid out before reading all the texts.
        assertTrue(AppRun.runUntil(() -> shown(root).contains("Kacchi Biryani")));
        List<String> texts = shown(root);
        // The header is "# FD-" plus the server's id, with a space after the hash, unlike the
        // timeline's "Order #FD-".
        assertTrue(texts.toString(), texts.contains("Sultan Dine") && texts.contains("Borhani") && texts.contains("# FD-" + order));
        // The texts are joined before searching, so the total counts even when it sits inside a
        // longer label.
        assertTrue(texts.toString(), String.join(" ", texts).contains("560"));
        // A pending order's actions read as words, and no label shows a view's id.
        assertTrue(texts.toString(), texts.contains("Cancel order") && texts.contains("Call support") && !texts.contains("Order again"));
        // The pattern matches resource-style names such as tvCancelOrder, so any raw id that leaks
        // into a label fails here.
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.matches("tv[A-Z]\\w*")));

        // First attempt: open the confirm dialog and leave it through its btnHistory button; the
        // details screen must stay open after settling.
        details.findViewById(R.id.tvCancelOrder).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Do you want to cancel this order?"));
        confirm.findViewById(R.id.btnHistory).performClick();
        AppRun.settle();
        assertTrue(!details.isFinishing());

        // Second attempt confirms with btnOk; the screen finishes once the cancellation completes,
        // and the server then holds no current order for this phone.
        details.findViewById(R.id.tvCancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.runUntil(details::isFinishing));
        assertEquals(0, server.food().currentOrderCount(PHONE));
    }

    @Test
    public void theTimelineRowShowsTheOrdersEvents() {
        AppRun.allowLocation();
        AppRun.signedIn(server, "1812345678", "Karim Ali");
        AppRun.saveServerSettings();
        String ghar = server.food().addRestaurant("Kabab Ghar", "Kabab", 23.752, 90.391);
        String order = server.food().addCurrentOrder("1812345678", ghar, "PENDING");
        server.food().addOrderItem(order, "Shami Kabab", 2, 120);
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        View root = details.findViewById(android.R.id.content);
        assertTrue(AppRun.runUntil(() -> shown(root).contains("Shami Kabab")));
        // The tvTimeLine row starts FoodTimelineActivity, which is read from the started intent
        // and then built here, because the click does not build it.
        details.findViewById(R.id.tvTimeLine).performClick();
        Intent next = AppRun.nextScreen(details);
        assertEquals(FoodTimelineActivity.class.getName(), AppRun.screen(next));
        FoodTimelineActivity timeline = Robolectric.buildActivity(FoodTimelineActivity.class, next).setup().get();
        List<String> texts = shown(timeline.findViewById(android.R.id.content));
        // On this screen the id reads "Order #FD-", with no space after the hash.
        assertTrue(texts.toString(), texts.contains("Order #FD-" + order) && texts.contains("Your order has been placed successfully"));
        AppRun.settle();
    }

    @Test
    public void aDeliveredOrdersPendingDigitalPaymentIsPaidInTheFoodPaymentSheet() throws Exception {
        String phone = "1612345678";
        String order = deliveredOrderToPay(phone, "12345", "DIGITAL_PAYMENT", "Card or mobile banking");
        PaymentActivity payment = payWith(order, "Card or mobile banking");
        // Paying by card hands off to the cash-in screen, which is never run, so its OK result is
        // delivered by hand below.
        Intent cashIn = AppRun.nextScreen(payment);
        assertEquals(WalletPortWalletCashInActivity.class.getName(), AppRun.screen(cashIn));
        shadowOf(payment).receiveResult(cashIn, Activity.RESULT_OK, new Intent());
        // Paid only once the confirmation answers.
        TextView status = payment.findViewById(R.id.tvPaymentStatus);
        // This is checked before any waiting, so a status set straight from the cash-in result,
        // without the server's reply, fails here.
        assertTrue(!"Payment successful".contentEquals(status.getText()));
        assertTrue(AppRun.runUntil(() -> "Payment successful".contentEquals(status.getText())));
        assertTrue(server.food().paid(order));
        // The caller of the payment screen gets RESULT_OK only in this success path.
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        AppRun.settle();
    }

    @Test
    public void aSessionEndingDuringTheConfirmationShowsNoPaidScreen() throws Exception {
        String phone = "1412345678";
        String order = deliveredOrderToPay(phone, "12345", "DIGITAL_PAYMENT", "Card or mobile banking");
        PaymentActivity payment = payWith(order, "Card or mobile banking");
        Intent cashIn = AppRun.nextScreen(payment);
        // The confirmation is answered 401.
        server.users().expireTokens(phone);
        shadowOf(payment).receiveResult(cashIn, Activity.RESULT_OK, new Intent());
        // Losing the session closes the payment screen; after settling, there must be no success
        // text, no OK result and no paid order.
        assertTrue(AppRun.runUntil(payment::isFinishing));
        AppRun.settle();
        assertTrue(!"Payment successful".contentEquals(((TextView) payment.findViewById(R.id.tvPaymentStatus)).getText()));
        assertTrue(shadowOf(payment).getResultCode() != Activity.RESULT_OK && !server.food().paid(order));
    }

    @Test
    public void aDeliveredOrderPaidByWalletAsksThePinThenConfirmsAndIsNotAskedAgain() throws Exception {
        String phone = "1512345678";
        // Services take the wallet (settings' "pay"), the user is in its cohort and the food's wallet method is linked.
        server.config().setPayActive(true, true);
        app.city.AppSettings.getInstance(AppRun.app()).setInPayCohort(true);
        com.google.gson.JsonObject link = new com.google.gson.JsonObject();
        link.addProperty("slug", "pay-" + phone);
        link.addProperty("masked_number", "015****5678");
        link.addProperty("is_have_sufficient_balance", true);
        server.food().autoPay = link;
        // PIN 1234 is the one typed into the dialog below.
        String order = deliveredOrderToPay(phone, "1234", "IXDENIX_PAY", "Wallet");
        // The balance is set after deliveredOrderToPay opens the account, so the deduction below
        // starts from 100000.
        server.wallet().account("0" + phone).balance = 100000;
        PaymentActivity payment = payWith(order, "Wallet");
        // Wait for a showing dialog that holds pinEntry, since at first the latest dialog may be
        // null or a different one.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry) != null));
        Dialog pin = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pin.findViewById(R.id.pinEntry)).setText("1234");
        pin.findViewById(R.id.submitButton).performClick();
        TextView status = payment.findViewById(R.id.tvPaymentStatus);
        assertTrue(AppRun.runUntil(() -> "Payment successful".contentEquals(status.getText())));
        assertTrue(server.food().paid(order));
        // The drop equals the order's 240 total (2 × 120) times 100.
        assertEquals(100000 - 24000, server.wallet().account("0" + phone).balance);
        // Its details open without the payment now, paid by the wallet.
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        assertTrue(AppRun.runUntil(() -> shown(details.findViewById(android.R.id.content)).contains("Shami Kabab")));
        assertEquals("Wallet", ((TextView) details.findViewById(R.id.tvPaymentMethod)).getText().toString());
        AppRun.settle();
        // In payWith the details start PaymentActivity on their own; once the order is paid, they
        // start nothing.
        assertTrue(shadowOf(details).getNextStartedActivity() == null);
    }

    /** A wallet user (PIN given) with a delivered order waiting for its payment, the food's methods cash and the one named. */
    private String deliveredOrderToPay(String phone, String pin, String type, String method) throws Exception {
        // Order matters: the wallet flag is set before the settings are saved, and the session's
        // phone and tokens are set after the wallet account exists, so that the access token comes
        // from it.
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // Wallet payments are offered while the user's wallet is active and unlocked.
        server.config().setWalletActive(true);
        AppRun.saveServerSettings();
        server.wallet().open("0" + phone, "Rahim Uddin", pin);
        // Wallet accounts are keyed by the phone with a leading 0, so the session phone uses the
        // same form.
        SessionManager.getInstance().setPhone("0" + phone);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + phone));
        AppRun.restartTopUp();
        server.food().addPaymentMethod("CASH_ON_DELIVERY", "Cash").addPaymentMethod(type, method);
        String ghar = server.food().addRestaurant("Kabab Corner", "Kabab", 23.752, 90.391);
        String order = server.food().addCurrentOrder(phone, ghar, "DELIVERED");
        server.food().addOrderItem(order, "Shami Kabab", 2, 120);
        // This pending payment is what makes the details open the payment screen by themselves in
        // payWith.
        server.work().setPendingFoodPayment(phone, order, 0);
        return order;
    }

    /** The order's details open its payment, whose sheet pays with the method named (cash comes first). */
    private static PaymentActivity payWith(String order, String method) {
        Intent open = DeepLinkRouter.openDeepLink(AppRun.app(), Uri.parse("ixdenix://history?service=food&id=" + order));
        FoodOrderDetailsActivity details = Robolectric.buildActivity(FoodOrderDetailsActivity.class, open).setup().get();
        // No click is made: for an order with a pending payment, the details start the payment
        // screen themselves.
        Intent pay = AppRun.nextScreen(details);
        assertEquals(PaymentActivity.class.getName(), AppRun.screen(pay));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The sheet fragment is added after setup; if it never appears, the assertion below
        // reports the screen's texts.
        AppRun.runUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("foodPayment") != null);
        Fragment shownSheet = payment.getSupportFragmentManager().findFragmentByTag("foodPayment");
        assertTrue(AppRun.texts(payment.getWindow().getDecorView()).toString(), shownSheet != null);
        View sheet = shownSheet.requireView();
        // The method rows may load after the sheet, so wait for the named method before asserting
        // the order id, the 240.00 total (2 × 120) and the label.
        AppRun.runUntil(() -> AppRun.texts(sheet).contains(method));
        assertTrue(AppRun.texts(sheet).toString(), AppRun.texts(sheet).containsAll(List.of("FD-" + order, "240.00", method)));
        // Among the layoutPaymentMethod rows, take the one whose texts include the method, since
        // cash is listed too.
        AppRun.tap(AppRun.find(sheet, v -> v.getId() == R.id.layoutPaymentMethod && AppRun.texts(v).contains(method)));
        sheet.findViewById(R.id.tvMakePayment).performClick();
        return payment;
    }

    /**
     * Measures and lays out the tree at 1080 by 6000, so lists bind their rows before the texts
     * are collected; rows that are never laid out would not be found.
     */
    private static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return AppRun.texts(root);
    }
}
