/*
 * Drives a food order from home's food tile through the restaurant list, the menu and the cart bar
 * into checkout. It then covers the bill, the minimum-order check, promo codes, payment methods,
 * the wallet's auto-pay and sign-in paths, placing the order and its details, and rotation while a
 * sheet shows. openCheckout prepares every test the same way and sets the restaurant's minimum to
 * 50 while the menu loads and 100 just before the cart bar is tapped, so a bill is judged against
 * 100. Sheets and dialogs are found by fragment tag or type. laidOut and shown force a large fixed
 * layout so that rows beyond the default size exist before their texts are read. Server calls
 * finish asynchronously, so each check waits with runUntil.
 */
package com.ixdenix.user.ui.food.checkout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.autopayagreement.view.AutoPayAgreementActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity;
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;
import com.melralio.usersdk.ui.publicapi.autopay.home.view.AutoPayVerifyActivity;
import com.melralio.usersdk.ui.publicapi.autopay.home.view.AutoPayVerifyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialogs2.DialogManager;
import app.session.SessionManager;
import com.ixdenix.inputfield.TextInputLayoutField;
import promo3.PromoCodeBottomSheet;
import app.dialogs2.ManagedDialogFragment;
import cart.CartManager;
import start.AppRun;
import start.AppTest;

/** The restaurant's cart bar opens the checkout: the bill, cash when no method is offered, placing the order. */
@RunWith(RobolectricTestRunner.class)
public class FoodCheckoutActivityTest extends AppTest {

    /**
     * Phone number of the signed-in user who places the orders.
     */
    private static final String PHONE = "1712345678";

    @Test
    public void aPlacedOrderIsConfirmedAndItsTrackLeadsToTheOrderDetails() {
        // The menu has two items, but only the 350 item is added to the cart.
        String haji = server.food().addRestaurant("Haji Biryani", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(haji, "Biryani", "Beef Kacchi", 350);
        server.food().addMenuItem(haji, "Drinks", "Borhani", 80);
        // Order count before the test, so placing is checked to add exactly one.
        int before = server.food().currentOrderCount(PHONE);
        FoodCheckoutActivity checkout = openCheckout("Haji Biryani", haji, "Beef Kacchi");
        TextView total = checkout.findViewById(R.id.tvTotalPrice);
        View place = checkout.findViewById(R.id.btnPlaceOrder);
        TextView method = checkout.findViewById(R.id.tvPaymentMethod);
        // 380 is the 350 item plus the 30 shown as a separate part in the bill details test below;
        // the payment method text may arrive after the bill.
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("380") && place.isEnabled()
                && method.getText().length() > 0));
        // No payment methods are added on the server here, so cash is shown.
        assertTrue(method.getText().toString(), method.getText().toString().contains("Cash"));

        place.performClick();
        // Place order first opens the confirmation sheet; only its confirm button sends the order.
        assertTrue(AppRun.runUntil(() -> sheet(checkout) != null && sheet(checkout).getView() != null));
        sheet(checkout).getView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppRun.runUntil(() -> server.food().currentOrderCount(PHONE) == before + 1));
        // The placed-order dialog is the one holding the order details button, which tells it
        // apart from other dialogs.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOrderDetails) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog placed = ShadowDialog.getLatestDialog();
        // The sheet's banner is loaded before it is left.
        assertTrue(AppRun.runUntil(() -> ((android.widget.ImageView) placed.findViewById(R.id.ivBanner)).getDrawable() != null));
        placed.findViewById(R.id.btnOrderDetails).performClick();
        // Order details leads to food home, carrying the new order's id.
        Intent next = AppRun.nextScreen(checkout);
        assertEquals(FoodHomeActivity.class.getName(), AppRun.screen(next));
        String order = next.getStringExtra("key_order_id");
        // The server holds the order as pending, and the cart was emptied after placing.
        assertEquals("PENDING", server.food().orderStatus(order));
        assertTrue(CartManager.INSTANCE.isCartEmpty());
        FoodHomeActivity food = Robolectric.buildActivity(FoodHomeActivity.class, next).setup().get();
        // Food home built with that intent goes straight on to the order details of the same id.
        Intent details = AppRun.nextScreen(food);
        assertEquals(FoodOrderDetailsActivity.class.getName(), AppRun.screen(details));
        assertEquals(order, details.getStringExtra("key_order_id"));
        // The details answer the order as placed: its bill with the delivery fee, placed just now.
        FoodOrderDetailsActivity shown = Robolectric.buildActivity(FoodOrderDetailsActivity.class, details).setup().get();
        View root = shown.findViewById(android.R.id.content);
        // The details header reads "# FD-" followed by the order id.
        assertTrue(AppRun.runUntil(() -> laidOut(root).contains("# FD-" + order)));
        String texts = String.join(" ", laidOut(root));
        assertTrue(texts, texts.contains("380") && !texts.contains("Yesterday"));
        // Drains remaining posted work before the test ends.
        AppRun.settle();
    }

    @Test
    public void theCheckoutListsTheDeliveryAddress() {
        String bari = server.food().addRestaurant("Biryani Bari", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(bari, "Biryani", "Chicken Biryani", 250);
        FoodCheckoutActivity checkout = openCheckout("Biryani Bari", bari, "Chicken Biryani");
        RecyclerView addresses = checkout.findViewById(R.id.rvCheckoutAddress);
        // The address list fills from the delivery point set in openCheckout.
        assertTrue(AppRun.runUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() > 0));
        AppRun.settle();
    }

    @Test
    public void aBillUnderTheRestaurantsNewMinimumWarnsAndPlacesNothing() {
        String haji = server.food().addRestaurant("Sultan's Dine", "Biryani", 23.752, 90.391);
        // Only an 80 item: it passes the minimum of 50 while the menu loads, but the minimum is
        // raised to 100 before checkout, so the bill fails.
        server.food().addMenuItem(haji, "Drinks", "Borhani", 80);
        int before = server.food().currentOrderCount(PHONE);
        FoodCheckoutActivity checkout = openCheckout("Sultan's Dine", haji, "Borhani");
        // The restaurant raised its minimum after its menu was loaded: the bill is refused.
        assertTrue(AppRun.runUntil(() -> dialog(checkout) != null && dialog(checkout).getDialog() != null));
        // The receipt stays hidden and place order stays disabled while the minimum is not met.
        assertEquals(View.GONE, checkout.findViewById(R.id.rlReceipt).getVisibility());
        assertFalse(checkout.findViewById(R.id.btnPlaceOrder).isEnabled());
        String shown = AppRun.texts(dialog(checkout).getDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Order more than"));
        AppRun.settle();
        // Nothing reaches the server: the order count is unchanged.
        assertEquals(before, server.food().currentOrderCount(PHONE));
    }

    @Test
    public void thePromoSheetListsTheRestaurantsCodesAndATypedCodeRecalculatesTheBill() {
        String haji = server.food().addRestaurant("Kacchi Bhai", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(haji, "Biryani", "Beef Kacchi", 350);
        server.food().addMenuItem(haji, "Drinks", "Borhani", 80);
        // A code worth 50 off at this restaurant.
        server.food().addPromo(haji, "HAJI50", 50);
        FoodCheckoutActivity checkout = openCheckout("Kacchi Bhai", haji, "Beef Kacchi");
        TextView total = checkout.findViewById(R.id.tvTotalPrice);
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("380") && checkout.findViewById(R.id.btnPlaceOrder).isEnabled()));
        // The promo row opens the sheet tagged "addPromo"; the wait lasts until the restaurant's
        // code is listed.
        checkout.findViewById(R.id.rlAddPromo).performClick();
        assertTrue(AppRun.runUntil(() -> promoSheet(checkout) != null && promoSheet(checkout).getView() != null
                && shown(promoSheet(checkout).getView().findViewById(R.id.rvPromoList)).contains("HAJI50")));
        View sheet = promoSheet(checkout).getView();
        TextInputLayoutField field = sheet.findViewById(R.id.tifAddPromo);
        View apply = sheet.findViewById(R.id.btnApply);
        // Apply starts disabled and stays disabled for a 31-character code, then is enabled for
        // the 6-character code.
        assertFalse(apply.isEnabled());
        field.setText("HAJI50HAJI50HAJI50HAJI50HAJI50H");
        assertFalse(apply.isEnabled());
        field.setText("HAJI50");
        assertTrue(apply.isEnabled());
        apply.performClick();
        TextView code = checkout.findViewById(R.id.tvPromoCode);
        // The code brings the total from 380 down by 50 to 330; the applied code is shown and the
        // sheet closes.
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("330") && "HAJI50".contentEquals(code.getText())));
        assertTrue(AppRun.runUntil(() -> promoSheet(checkout) == null));
        AppRun.settle();
    }

    @Test
    public void aPlacedOrdersDetailsShowItsPromo() {
        String haji = server.food().addRestaurant("Bismillah Kacchi", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(haji, "Biryani", "Beef Kacchi", 350);
        // A 60-off code, so the total becomes 380 − 60 = 320.
        server.food().addPromo(haji, "HAJI60", 60);
        FoodCheckoutActivity checkout = openCheckout("Bismillah Kacchi", haji, "Beef Kacchi");
        TextView total = checkout.findViewById(R.id.tvTotalPrice);
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("380") && checkout.findViewById(R.id.btnPlaceOrder).isEnabled()));
        checkout.findViewById(R.id.rlAddPromo).performClick();
        assertTrue(AppRun.runUntil(() -> promoSheet(checkout) != null && promoSheet(checkout).getView() != null));
        ((TextInputLayoutField) promoSheet(checkout).getView().findViewById(R.id.tifAddPromo)).setText("HAJI60");
        promoSheet(checkout).getView().findViewById(R.id.btnApply).performClick();
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("320") && promoSheet(checkout) == null));
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(AppRun.runUntil(() -> sheet(checkout) != null && sheet(checkout).getView() != null));
        sheet(checkout).getView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOrderDetails) != null));
        Dialog placed = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.runUntil(() -> ((android.widget.ImageView) placed.findViewById(R.id.ivBanner)).getDrawable() != null));
        placed.findViewById(R.id.btnOrderDetails).performClick();
        // The intents are chained as in the first test: checkout to food home, then food home to
        // order details.
        FoodHomeActivity food = Robolectric.buildActivity(FoodHomeActivity.class, AppRun.nextScreen(checkout)).setup().get();
        View root = Robolectric.buildActivity(FoodOrderDetailsActivity.class, AppRun.nextScreen(food)).setup().get().findViewById(android.R.id.content);
        // The placed order's details show the code that was applied.
        assertTrue(AppRun.runUntil(() -> laidOut(root).contains("HAJI60")));
        AppRun.settle();
    }

    @Test
    public void theBillDetailsShowTheBillsPartsUntilUnderstood() {
        String dine = server.food().addRestaurant("Nanna Dine", "Biryani", 23.752, 90.391);
        server.food().addMenuItem(dine, "Biryani", "Morog Polao", 350);
        FoodCheckoutActivity checkout = openCheckout("Nanna Dine", dine, "Morog Polao");
        TextView total = checkout.findViewById(R.id.tvTotalPrice);
        // The bill is waited for, since the details read its parts.
        assertTrue(AppRun.runUntil(() -> total.getText().toString().contains("380")));
        checkout.findViewById(R.id.tvReceiptDetails).performClick();
        Dialog bill = ShadowDialog.getLatestDialog();
        assertTrue(bill.isShowing());
        String shown = AppRun.texts(bill.getWindow().getDecorView()).toString();
        // The bill details list the 350 item and the 30 that make up the 380 total.
        assertTrue(shown, shown.contains("Bill details") && shown.contains("350") && shown.contains("30"));
        bill.findViewById(R.id.btnUnderstood).performClick();
        AppRun.settle();
        // Understood dismisses the bill details.
        assertFalse(bill.isShowing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theMethodPickedInThePaymentSheetIsTheCheckoutsPayment() throws Exception {
        String dine = server.food().addRestaurant("Star Kabab", "Kabab", 23.752, 90.391);
        server.food().addMenuItem(dine, "Kabab", "Shami Kabab", 350);
        // The server offers cash and digital payment; addPaymentMethod returns its receiver so the
        // calls chain.
        server.food().addPaymentMethod("CASH_ON_DELIVERY", "Cash").addPaymentMethod("DIGITAL_PAYMENT", "Card or mobile banking");
        // Digital payment is offered while the user's wallet is active and unlocked.
        server.config().setWalletActive(true);
        // The wallet account and session use the phone with a leading 0, and the session takes the
        // wallet's access token.
        server.wallet().open("0" + PHONE, "Rahim Uddin", "12345");
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        AppRun.restartTopUp();
        FoodCheckoutActivity checkout = openCheckout("Star Kabab", dine, "Shami Kabab");
        TextView method = checkout.findViewById(R.id.tvPaymentMethod);
        // Cash is the checkout's method at first.
        assertTrue(AppRun.runUntil(() -> checkout.findViewById(R.id.btnPlaceOrder).isEnabled() && method.getText().toString().startsWith("Cash")));
        // The payment row opens the sheet tagged "paymentMethods".
        checkout.findViewById(R.id.rlPaymentMethod).performClick();
        // A one-element array lets the wait lambda hand the found row back out.
        View[] row = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            DialogFragment sheet = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("paymentMethods");
            RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvPaymentMethods);
            // Waits until the list shows cash, then looks for the digital method's row; false
            // keeps the wait going.
            if (list == null || !shown(list).contains("Cash")) return false;
            row[0] = AppRun.find(list, v -> v.getId() == R.id.layoutPaymentMethod && AppRun.texts(v).contains("Card or mobile banking"));
            return row[0] != null;
        }));
        // The sheet's title and close and each row's radio, icon and name lie apart.
        DialogFragment sheet = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("paymentMethods");
        View cash = AppRun.find(sheet.requireView(), v -> v.getId() == R.id.layoutPaymentMethod && AppRun.texts(v).contains("Cash"));
        AppRun.assertApart(sheet.requireView().findViewById(R.id.tvTitle), sheet.requireView().findViewById(R.id.ivClose),
                cash.findViewById(R.id.rbPaymentMethod), cash.findViewById(R.id.ivPaymentMethod), cash.findViewById(R.id.tvPaymentMethodName),
                row[0].findViewById(R.id.rbPaymentMethod), row[0].findViewById(R.id.ivPaymentMethod), row[0].findViewById(R.id.tvPaymentMethodName));
        // Renders the sheet's window under the given name.
        AppRun.draw(sheet.getDialog().getWindow().getDecorView(), "food_checkout_payment_sheet");
        AppRun.tap(row[0]);
        // Picking a row closes the sheet and the checkout shows the new method.
        assertTrue(AppRun.runUntil(() -> checkout.getSupportFragmentManager().findFragmentByTag("paymentMethods") == null));
        assertTrue(method.getText().toString(), method.getText().toString().startsWith("Card or mobile banking"));
        // The order is placed with the delivery info's method.
        assertEquals("DIGITAL_PAYMENT", CartManager.INSTANCE.getDeliveryInfo().getPaymentMethod());
        AppRun.settle();
    }

    /** The wallet row's add money opens the auto-pay agreement; authorizing it starts a session that the wallet verifies. */
    @Test
    public void theAutoPayAgreementAuthorizedOpensTheWalletsVerification() throws Exception {
        // An instance of the wallet test is used only for its setup helpers, which reset the
        // wallet library and sign in to it.
        com.melralio.usersdk.ui.core.main.view.PayMainActivityTest wallet = new com.melralio.usersdk.ui.core.main.view.PayMainActivityTest();
        wallet.freshWalletSdk();
        String dine = server.food().addRestaurant("Star Kabab", "Kabab", 23.752, 90.391);
        server.food().addMenuItem(dine, "Kabab", "Shami Kabab", 350);
        // Cash and the wallet are offered for this order.
        server.food().addPaymentMethod("CASH_ON_DELIVERY", "Cash").addPaymentMethod("IXDENIX_PAY", "Wallet");
        // Services take the wallet (settings' "pay") and the signed-in user is in the wallet's cohort.
        server.config().setPayActive(true, true);
        server.wallet().open("01712345678", "Rahim Uddin", "12345");
        wallet.signInToWallet();
        app.city.AppSettings.getInstance(AppRun.app()).setInPayCohort(true);
        // The auto-pay link the food server returns: the wallet user's id as slug, a masked number
        // and insufficient balance, which the row answers with add money.
        com.google.gson.JsonObject link = new com.google.gson.JsonObject();
        link.addProperty("slug", pay.publicapi.PayManager.Companion.getInstance().getPayUserId());
        link.addProperty("masked_number", "017****5678");
        link.addProperty("is_have_sufficient_balance", false);
        server.food().autoPay = link;
        FoodCheckoutActivity checkout = openCheckout("Star Kabab", dine, "Shami Kabab");
        // The bill alone enables the button; the payment row shows once the methods are in too (they are asked
        // after the wallet's lock check, so they may come last), as the sheet opens with the methods loaded.
        assertTrue(AppRun.runUntil(() -> checkout.findViewById(R.id.btnPlaceOrder).isEnabled()
                && checkout.findViewById(R.id.rlPaymentMethod).isShown()));
        checkout.findViewById(R.id.rlPaymentMethod).performClick();
        View[] addMoney = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            DialogFragment sheet = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("paymentMethods");
            RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvPaymentMethods);
            if (list == null || !shown(list).contains("Cash")) return false;
            // The add money control inside the wallet row.
            addMoney[0] = AppRun.find(list, v -> v.getId() == R.id.tvAddMoney);
            return addMoney[0] != null;
        }));
        AppRun.tap(addMoney[0]);
        Intent next = AppRun.nextScreen(checkout);
        // Add money opens the auto-pay agreement.
        assertEquals(AutoPayAgreementActivity.class.getName(), AppRun.screen(next));

        AutoPayAgreementActivity agreement = Robolectric.buildActivity(AutoPayAgreementActivity.class, next).setup().get();
        View root = agreement.getWindow().getDecorView();
        // Waits for the agreement's heading, which starts "Auto pay for".
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).stream().anyMatch(t -> t.startsWith("Auto pay for"))));
        View authorize = agreement.findViewById(R.id.btnAuthorize);
        // Authorize stays disabled until the terms box is checked.
        assertFalse(authorize.isEnabled());
        ((android.widget.CompoundButton) agreement.findViewById(R.id.cbTerms)).setChecked(true);
        // The wallet sign-in's home took the Food tile's event too: its screen start is dropped.
        while (shadowOf(agreement).getNextStartedActivity() != null) ;
        authorize.performClick();
        // Authorize starts the wallet's verification, and the server records exactly one
        // pre-authorization session, "PA1".
        Intent verifying = AppRun.nextScreen(agreement);
        assertEquals(AutoPayVerifyActivity.class.getName(), AppRun.screen(verifying));
        assertEquals(java.util.List.of("PA1"), server.autoPay().preauthSessions);

        // The wallet's PIN and code authorize the session; its success finishes the agreement.
        AutoPayVerifyActivity verify = Robolectric.buildActivity(AutoPayVerifyActivity.class, verifying).setup().get();
        AppRun.settle();
        // The wallet test's helper enters the PIN and code.
        new AutoPayVerifyActivityTest().enterPinAndCode(verify, true);
        String done = verify.getString(R.string.done_pay);
        // Success is shown as a top sheet holding the done text, and the session is then
        // authorized on the server.
        assertTrue(AppRun.runUntil(() -> AutoPayVerifyActivityTest.topSheet(verify) != null
                && AppRun.texts(AutoPayVerifyActivityTest.topSheet(verify)).contains(done)));
        assertTrue(server.autoPay().authorized("PA1"));
        // Tapping the clickable done control finishes the verification with its result.
        AppRun.find(AutoPayVerifyActivityTest.topSheet(verify), v -> v.isClickable() && AppRun.texts(v).contains(done)).performClick();
        AppRun.settle();
        // Robolectric does not deliver results between separately built activities, so the
        // verification's result code and intent are handed to the agreement by hand.
        shadowOf(agreement).receiveResult(verifying, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        AppRun.settle();
        assertTrue(agreement.isFinishing());
        // The agreement finishes with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(agreement).getResultCode());
    }

    /** A user without a wallet sees the wallet row's "Connect now"; tapping it opens the wallet's sign-in. */
    @Test
    public void theWalletRowsConnectNowOpensTheWalletsSignIn() {
        String dine = server.food().addRestaurant("Star Kabab", "Kabab", 23.752, 90.391);
        server.food().addMenuItem(dine, "Kabab", "Shami Kabab", 350);
        server.food().addPaymentMethod("CASH_ON_DELIVERY", "Cash").addPaymentMethod("IXDENIX_PAY", "Wallet");
        // The wallet method is offered to the wallet's cohort; this user never signed in to the wallet (no token).
        server.config().setPayActive(true, true);
        // In the wallet's cohort but never signed in to it, so the wallet row offers to connect.
        app.city.AppSettings.getInstance(AppRun.app()).setInPayCohort(true);
        FoodCheckoutActivity checkout = openCheckout("Star Kabab", dine, "Shami Kabab");
        assertTrue(AppRun.runUntil(() -> checkout.findViewById(R.id.btnPlaceOrder).isEnabled()
                && checkout.findViewById(R.id.rlPaymentMethod).isShown()));
        checkout.findViewById(R.id.rlPaymentMethod).performClick();
        View[] connect = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            DialogFragment sheet = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("paymentMethods");
            RecyclerView list = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.rvPaymentMethods);
            // Waits until the list shows "Connect now", then finds its text view.
            if (list == null || !shown(list).contains("Connect now")) return false;
            connect[0] = AppRun.find(list, v -> v.getId() == R.id.tvConnectPay);
            return connect[0] != null;
        }));
        // The link is a span over the row's words: a tap at their start.
        connect[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        connect[0].dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The span opens the wallet's sign-in screen.
        assertEquals(AuthHomeActivity.class.getName(), AppRun.screen(AppRun.nextScreen(checkout)));
    }

    @Test
    public void turnedWhileThePromoSheetOrTheConfirmationShowsTheCheckoutStaysAndPlacesTheOrder() {
        String kabab = server.food().addRestaurant("Dhanmondi Kabab", "Kabab", 23.752, 90.391);
        server.food().addMenuItem(kabab, "Kabab", "Beef Tikka", 350);
        int before = server.food().currentOrderCount(PHONE);
        // A second controller is built from the checkout's intent so it can be recreated; the
        // first checkout is not used further.
        ActivityController<FoodCheckoutActivity> shown = Robolectric.buildActivity(FoodCheckoutActivity.class,
                openCheckout("Dhanmondi Kabab", kabab, "Beef Tikka").getIntent()).setup();
        assertTrue(AppRun.runUntil(() -> readyToOrder(shown.get())));
        shown.get().findViewById(R.id.rlAddPromo).performClick();
        assertTrue(AppRun.runUntil(() -> promoSheet(shown.get()) != null && promoSheet(shown.get()).getView() != null));
        // Turned while a sheet shows: the sheet closes and the checkout stays.
        shown.recreate();
        // After the rebuild the promo sheet is gone and the checkout is ready to order again.
        assertTrue(AppRun.runUntil(() -> promoSheet(shown.get()) == null && readyToOrder(shown.get())));
        shown.get().findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(AppRun.runUntil(() -> sheet(shown.get()) != null && sheet(shown.get()).getView() != null));
        shown.recreate();
        // The confirmation sheet is dropped by the rebuild too, so place order is pressed again.
        assertTrue(AppRun.runUntil(() -> sheet(shown.get()) == null && readyToOrder(shown.get())));
        shown.get().findViewById(R.id.btnPlaceOrder).performClick();
        assertTrue(AppRun.runUntil(() -> sheet(shown.get()) != null && sheet(shown.get()).getView() != null));
        sheet(shown.get()).getView().findViewById(R.id.btnConfirm).performClick();
        // Exactly one order is placed despite the two confirmation sheets shown.
        assertTrue(AppRun.runUntil(() -> server.food().currentOrderCount(PHONE) == before + 1));
        AppRun.settle();
    }

    /** Place order is enabled once the bill is in; the payment method may come after it. */
    private static boolean readyToOrder(FoodCheckoutActivity checkout) {
        // Place order enabled alone is not enough: the method text must also be non-empty.
        return checkout.findViewById(R.id.btnPlaceOrder).isEnabled()
                && ((TextView) checkout.findViewById(R.id.tvPaymentMethod)).length() > 0;
    }

    private static PromoCodeBottomSheet promoSheet(FoodCheckoutActivity checkout) {
        // Null while the sheet is not added.
        return (PromoCodeBottomSheet) checkout.getSupportFragmentManager().findFragmentByTag("addPromo");
    }

    private static ManagedDialogFragment dialog(FoodCheckoutActivity checkout) {
        // The dialog manager's dialogs are tagged with its class's canonical name.
        return (ManagedDialogFragment) checkout.getSupportFragmentManager().findFragmentByTag(DialogManager.class.getCanonicalName());
    }

    /** The order confirmation sheet, once shown. */
    private static DialogFragment sheet(FoodCheckoutActivity checkout) {
        // Found by type, not tag; null when no confirmation sheet is added.
        for (Fragment f : checkout.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.food.dialogs.PaymentConfirmDialog) return (DialogFragment) f;
        }
        return null;
    }

    /** Home's food tile, the restaurant's row, its item added, then the cart bar. */
    private FoodCheckoutActivity openCheckout(String name, String restaurantId, String item) {
        // Location, sign-in and the delivery point are set before home is built, since the food
        // screens read them.
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        CartDeliveryInfo point = CartManager.INSTANCE.getDeliveryInfo();
        point.setLat(23.75);
        point.setLng(90.39);
        point.setAddress("Road 27, Dhanmondi");
        AppRun.saveServerSettings();
        // Minimum 50 while the restaurant list and menu load.
        server.food().setMinimumOrder(restaurantId, 50);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        RecyclerView grid = home.findViewById(R.id.rvServices);
        View tile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Food")) tile = grid.getChildAt(i);
        }
        // Fails with an exception if the grid has no Food tile.
        tile.performClick();
        FoodHomeActivity food = Robolectric.buildActivity(FoodHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        RecyclerView list = food.findViewById(R.id.rvFoodRestaurants);
        assertTrue(AppRun.runUntil(() -> shown(list).contains(name)));
        // Taps the details area of the restaurant's row, a direct child of the list.
        AppRun.tap(AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(name)).findViewById(R.id.rlDetails));
        RestaurantInfoActivity restaurant = Robolectric.buildActivity(RestaurantInfoActivity.class, AppRun.nextScreen(food)).setup().get();
        RecyclerView menu = restaurant.findViewById(R.id.rvRestaurantMenu);
        assertTrue(AppRun.runUntil(() -> shown(menu).contains(item)));
        View row = AppRun.find(menu, v -> v.getId() == R.id.rlDetails && AppRun.texts(v).contains(item));
        // The add button is a sibling of the item's details, so it is found under their common
        // parent.
        AppRun.tap(AppRun.find((android.view.ViewGroup) row.getParent(), v -> v.getId() == R.id.tvAdd && AppRun.texts(v).contains("Add")));
        View bar = restaurant.findViewById(R.id.rlCheckout);
        // The cart bar appears once an item is in the cart; a height above zero means it can be
        // tapped.
        assertTrue(AppRun.runUntil(() -> bar.isShown() && bar.getHeight() > 0));
        // Raised to 100 after the menu is loaded and the item is added, so checkout judges the
        // bill against the new minimum.
        server.food().setMinimumOrder(restaurantId, 100);
        AppRun.tap(bar);
        Intent next = AppRun.nextScreen(restaurant);
        assertEquals(FoodCheckoutActivity.class.getName(), AppRun.screen(next));
        // The checkout built with the intent the cart bar started.
        return Robolectric.buildActivity(FoodCheckoutActivity.class, next).setup().get();
    }

    private static java.util.List<String> laidOut(View root) {
        // An exact 1080 by 6000 size makes every part of a long details page lay out before its
        // texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return AppRun.texts(root);
    }

    private static java.util.List<String> shown(RecyclerView list) {
        // The same for a list at 1080 by 4000, so rows beyond the default size are bound before
        // reading.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppRun.texts(list);
    }
}
