/*
 * Exercises make payment with Robolectric against the in-process server: a shared helper signs in,
 * opens the platform screen, taps Pay and types a merchant number. The pages are found by fragment
 * tag through page(), which treats an added but hidden fragment as absent, so each wait ends only
 * when that page is actually visible. One test pays in full and checks both server balances, one
 * checks that a zero amount disables continuing, and one checks the state shown for a number that
 * belongs to no merchant.
 */
package com.melralio.usersdk.ui.makepayment.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Make payment (wallet money out): home's wallet card Pay opens MakePaymentHomeActivity; a merchant's number
 * finds the merchant, the amount makes the invoice, and the PIN pays it and shows the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class MakePaymentHomeActivityTest extends AppTest {

    private static final String PAYER = "01712345678";
    /**
     * The only number registered as a merchant; any other number reaches the no-merchant state.
     */
    private static final String MERCHANT = "01912345678";

    private final PayMainActivityTest wallet = new PayMainActivityTest();
    /**
     * Set by merchantNumber, so page() may only be called after it.
     */
    private MakePaymentHomeActivity pay;

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /** Signs in to the wallet, taps Pay on home's wallet card and types the number on the merchant number page. */
    private View merchantNumber(String number) {
        // 100000 in the server's hundredths is 1000, enough for the 500 paid below.
        server.wallet().open(PAYER, "Rahim Uddin", "12345").balance = 100000;
        server.wallet().merchants().add(MERCHANT, "Dhaka Tea Stall", "Road 5, Dhanmondi");
        wallet.signInToWallet();
        // Opened from its own intent, not from the sign-in screen; tab 1 holds the wallet card
        // with the Pay row.
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(1).select();
        AppRun.settle();
        home.findViewById(R.id.paymentRlPay).performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(MakePaymentHomeActivity.class.getName(), screen(next));
        pay = Robolectric.buildActivity(MakePaymentHomeActivity.class, next).setup().get();
        AppRun.settle();
        View page = page("enter_merchant_number");
        ((EditText) page.findViewById(R.id.numberEt)).setText(number);
        return page;
    }

    private View page(String tag) {
        Fragment fragment = pay.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null unless the fragment is both added and visible, so waits on page(...) !=
        // null end once a page is on screen, not merely added.
        return fragment == null || !fragment.isVisible() ? null : fragment.getView();
    }

    @Test
    public void theMerchantsNumberTheAmountAndThePinPayTheMerchantAndShowTheReceipt() {
        View number = merchantNumber(MERCHANT);
        // The loading layout only shows once a merchant has been found, and tapping it moves to
        // the amount page.
        View next = number.findViewById(R.id.loadingLayout);
        assertTrue(AppRun.runUntil(next::isShown));
        assertTrue(AppRun.texts(number).contains("Dhaka Tea Stall"));
        next.performClick();
        assertTrue(AppRun.runUntil(() -> page("enter_payment_amount_fragment") != null));
        View amountPage = page("enter_payment_amount_fragment");
        // The balance and the payment limits have come.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page("enter_payment_amount_fragment")).stream().anyMatch(t -> t.startsWith("You can pay from"))));
        ((AmountEntryWidgetPay) amountPage.findViewById(R.id.amountEntryWidget)).getEtAmount().setText("500");
        // Waiting for the "You can pay from" text first means the amount is checked against loaded
        // limits, not empty ones.
        PayMainActivityTest.press(amountPage.findViewById(R.id.continueButton));
        assertTrue(AppRun.runUntil(() -> page("confirm_payment_pin_fragment") != null));
        AppRun.settle();
        View confirm = page("confirm_payment_pin_fragment");
        ((PayPinView) confirm.findViewById(R.id.payPinView)).getPinEt().setText("12345");
        PayMainActivityTest.press(confirm.findViewById(R.id.makePaymentButton));
        assertTrue(AppRun.runUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("transaction_details_fragment") != null));
        AppRun.settle();
        // 100000 minus the 500 paid, which is 50000 in hundredths, leaves 50000.
        assertEquals(50000, server.wallet().account(PAYER).balance);
        assertEquals(50000, server.wallet().merchants().merchant(MERCHANT).received);
    }

    @Test
    public void anAmountChangedToZeroDisablesContinue() {
        View number = merchantNumber(MERCHANT);
        View next = number.findViewById(R.id.loadingLayout);
        assertTrue(AppRun.runUntil(next::isShown));
        next.performClick();
        assertTrue(AppRun.runUntil(() -> page("enter_payment_amount_fragment") != null));
        View amountPage = page("enter_payment_amount_fragment");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page("enter_payment_amount_fragment")).stream().anyMatch(t -> t.startsWith("You can pay from"))));
        EditText amount = ((AmountEntryWidgetPay) amountPage.findViewById(R.id.amountEntryWidget)).getEtAmount();
        amount.setText("500");
        assertTrue(amountPage.findViewById(R.id.continueButton).isEnabled());
        // The button state follows the text directly, so no polling is needed after either change.
        amount.setText("0");
        assertFalse(amountPage.findViewById(R.id.continueButton).isEnabled());
    }

    @Test
    public void aNumberNoMerchantHasShowsTheNoMerchantState() {
        // A number no merchant holds; the page must show only the no-merchant block.
        View number = merchantNumber("01987654321");
        assertTrue(AppRun.runUntil(() -> number.findViewById(R.id.noMerchantRl).isShown()));
        AppRun.settle();
        assertFalse(number.findViewById(R.id.loadingLayout).isShown());
        assertFalse(number.findViewById(R.id.merchantInfoRl).isShown());
    }
}
