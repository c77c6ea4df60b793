/*
 * Tests the public merchant payment entry. PayManager.merchantPaymentIntent rejects a bad
 * reference token or amount by throwing IllegalStateException, and for valid input returns an
 * intent for MerchantPaymentHomeActivity, which the test builds itself. Payment then goes one of
 * two ways: through the PIN sheet and the code the stub server issues, or, with an atom-enabled
 * card source, through the PIN sheet, an atom slider confirmation and a PIN step. Both ways are
 * checked through parsePayResult on the finished screen's result and through the server's
 * balances. signInToWallet opens the user's account, so it runs before any account lookup.
 */
package com.melralio.usersdk.ui.publicapi.merchantpayment.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import app.payment.verify.PinCvvPaymentFragment;
import app.util2.PayEventHandler;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;
import com.melralio.usersdk.util.customview.widget.atomslider.AtomSliderCustomView;
import dialogs.AtomConfirmDialog;
import com.melralio.usersdk.util.customview.widget.otpview.OtpView;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pay.publicapi.PayManager;
import pay.publicapi.PayPublicApiStatus;
import start.AppRun;
import start.AppTest;
import stubserver.Merchants;
import stubserver.Wallet;

/**
 * Merchant payment through the public API (wallet money out): PayManager's
 * merchantPaymentIntent refuses an empty reference token and an amount of zero or less, and
 * hands a signed-in wallet user's payment on to MerchantPaymentHomeActivity, whose PIN and the code
 * sent to the wallet's number pay the merchant; parsePayResult reads success.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantPaymentHomeActivityTest extends AppTest {

    private static final String NUMBER = "01712345678";

    @Before
    public void freshWalletSdk() throws Exception {
        // Clearing PayManager's static instance by reflection means the init call below starts
        // from no manager in each test.
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PayManager.Companion.init(AppRun.app(), PayManager.PayClient.USER_APP, null);
        // The global callback is an empty PayEventHandler that overrides nothing.
        PayManager.Companion.getInstance().setGlobalCallBack(new PayEventHandler() {});
        AppRun.allowLocation();
        // Gives the device a fixed Android ID in the secure settings.
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Signs in to the wallet from home's wallet tab, as the user does before a host app's payment. */
    private PlatformActivity signInToWallet() {
        // Opens the user's account on the server; tests set its balance and sources only after
        // this call returns.
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(2).select();
        AppRun.settle();
        home.findViewById(R.id.btnOpenWallet).performClick();
        AuthHomeActivity auth = Robolectric.buildActivity(AuthHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        AppRun.settle();
        View signIn = auth.findViewById(R.id.signInTv);
        // The sign-in option is clicked only when the screen shows it.
        if (signIn != null && signIn.isShown()) {
            signIn.performClick();
            AppRun.settle();
        }
        View root = auth.getWindow().getDecorView();
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.numberEt && v instanceof EditText)).setText(NUMBER);
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.pinEt)).setText("12345");
        PayMainActivityTest.press(auth.findViewById(R.id.submitBtnPay));
        // The screen after sign-in is only taken off the queue; the platform home is returned as
        // the host for the payment intents.
        AppRun.nextScreen(auth);
        AppRun.settle();
        return home;
    }

    /**
     * Expects merchantPaymentIntent to throw IllegalStateException with exactly the message why.
     * fail throws an AssertionError, which this catch does not take, so an accepted payment fails
     * the test.
     */
    private static void assertRefused(PlatformActivity host, String token, long amount, String why) {
        try {
            PayManager.Companion.getInstance().merchantPaymentIntent(host, token, amount);
            fail("paid " + amount + " with token '" + token + "'");
        } catch (IllegalStateException refused) {
            assertEquals(why, refused.getMessage());
        }
    }

    @Test
    public void anEmptyTokenOrAnAmountOfZeroOrLessIsRefused() {
        PlatformActivity home = signInToWallet();
        // The amount here is a valid 500, so only the empty token is at fault.
        assertRefused(home, "", 500L, "Payment reference token cannot be Empty");
        // Zero and a negative amount share one message.
        assertRefused(home, "REF-1", 0L, "Invalid amount");
        assertRefused(home, "REF-1", -500L, "Invalid amount");

        // With a token and a positive amount, the intent targets MerchantPaymentHomeActivity.
        Intent pay = PayManager.Companion.getInstance().merchantPaymentIntent(home, "REF-1", 500L);
        assertEquals(MerchantPaymentHomeActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** The view of the sheet on top. */
    private static View topSheet(MerchantPaymentHomeActivity screen) {
        List<Fragment> sheets = screen.getSupportFragmentManager().getFragments();
        // Returns null while no fragment exists, so the waits below can poll it before the first
        // sheet is up.
        return sheets.isEmpty() ? null : sheets.get(sheets.size() - 1).getView();
    }

    @Test
    public void thePinAndTheCodePayTheMerchant() {
        PlatformActivity home = signInToWallet();
        Wallet.Account account = server.wallet().account(NUMBER);
        account.balance = 100000;
        // The merchant is registered by number, name and area. token is the server's reference for
        // a 25000 payment to it, and the same amount is passed to the intent.
        Merchants.Merchant shop = server.wallet().merchants().add("01812345678", "Karim Store", "Dhanmondi");
        String token = server.wallet().merchants().paymentToken("01812345678", 25000);

        Intent pay = PayManager.Companion.getInstance().merchantPaymentIntent(home, token, 25000L);
        MerchantPaymentHomeActivity screen = Robolectric.buildActivity(MerchantPaymentHomeActivity.class, pay).setup().get();
        AppRun.settle();
        ((EditText) AppRun.find(topSheet(screen), v -> v.getId() == R.id.pinEt)).setText("12345");
        // Continue on the PIN sheet should make the server issue a code and replace the sheet with
        // the OTP one; the wait needs both.
        topSheet(screen).findViewById(R.id.tvContinue).performClick();
        assertTrue(AppRun.runUntil(() -> server.wallet().merchants().code(NUMBER) != null && topSheet(screen) != null
                && topSheet(screen).findViewById(R.id.otpView) != null));
        // The PIN alone moves no money: the balance stays 100000 until the code is submitted.
        assertEquals(100000, account.balance);
        ((OtpView) topSheet(screen).findViewById(R.id.otpView)).setDefaultPin(server.wallet().merchants().code(NUMBER));
        PayMainActivityTest.press(topSheet(screen).findViewById(R.id.submitBtn));

        // The screen finishing ends the payment; its result is then read back as a host would read
        // it.
        assertTrue(AppRun.runUntil(screen::isFinishing));
        ActivityResult result = new ActivityResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        PayPublicApiStatus status = PayManager.Companion.getInstance().parsePayResult(result);
        assertEquals(PayPublicApiStatus.PAY_STATUS_SUCCESS, status.getStatus());
        // The invoice id in the result starts with MP.
        assertTrue(status.getInvoiceId().startsWith("MP"));
        assertEquals(75000, account.balance);
        // 100000 less 25000 leaves 75000 in the wallet, and the merchant received the full 25000.
        assertEquals(25000, shop.received);
    }

    /** The screen's fragment of that type, once its view is up; null before. */
    private static <T extends Fragment> T shown(MerchantPaymentHomeActivity screen, Class<T> type) {
        // Returns the first fragment of that type whose view exists; a fragment of the type
        // without a view yet is skipped.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void withAtomOnTheSlideAndThePinStepPayTheMerchant() {
        PlatformActivity home = signInToWallet();
        Wallet.Account account = server.wallet().account(NUMBER);
        account.balance = 100000;
        // A card source C1, with atom enabled and C1 as its source, sends this payment down the
        // atom path instead of the code path.
        account.fundSource("C1", "card", "visa", "4111 **** 1111", true);
        account.atomEnabled = true;
        account.atomSource = "C1";
        Merchants.Merchant shop = server.wallet().merchants().add("01812345678", "Karim Store", "Dhanmondi");
        String token = server.wallet().merchants().paymentToken("01812345678", 25000);

        Intent pay = PayManager.Companion.getInstance().merchantPaymentIntent(home, token, 25000L);
        MerchantPaymentHomeActivity screen = Robolectric.buildActivity(MerchantPaymentHomeActivity.class, pay).setup().get();
        AppRun.settle();
        ((EditText) AppRun.find(topSheet(screen), v -> v.getId() == R.id.pinEt)).setText("12345");
        topSheet(screen).findViewById(R.id.tvContinue).performClick();
        // After the PIN sheet the atom confirmation dialog comes up rather than an OTP sheet. Its
        // slider is set to true, which is what lets the payment go on.
        assertTrue(AppRun.runUntil(() -> shown(screen, AtomConfirmDialog.class) != null));
        ((AtomSliderCustomView) shown(screen, AtomConfirmDialog.class).getView().findViewById(R.id.atomSliderCustomView)).setSliderPosition(true);

        // The confirmation leads to a PIN step fragment inside fragmentContainer, which must be
        // visible.
        assertTrue(AppRun.runUntil(() -> shown(screen, PinCvvPaymentFragment.class) != null));
        View pinStep = shown(screen, PinCvvPaymentFragment.class).getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragmentContainer).getVisibility());
        ((EditText) AppRun.find(pinStep, v -> v.getId() == R.id.pinEt)).setText("12345");
        // Confirming the PIN step pays; on this path no code is issued or entered.
        PayMainActivityTest.press(pinStep.findViewById(R.id.btnConfirm));

        assertTrue(AppRun.runUntil(screen::isFinishing));
        ActivityResult result = new ActivityResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        PayPublicApiStatus status = PayManager.Companion.getInstance().parsePayResult(result);
        assertEquals(PayPublicApiStatus.PAY_STATUS_SUCCESS, status.getStatus());
        assertEquals(75000, account.balance);
        assertEquals(25000, shop.received);
        // The server counts this as the account's one atom payment of the day.
        assertEquals(1, account.atomPaymentsToday);
    }
}
