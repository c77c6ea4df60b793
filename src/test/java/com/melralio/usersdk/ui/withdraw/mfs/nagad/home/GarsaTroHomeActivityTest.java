/*
 * Covers the MFS withdraw flow for the one provider registered in the class setup. nagadPage opens
 * the withdraw home directly, picks the provider and waits for the account page to list the saved
 * beneficiary. The tests go on from there: typing the saved number, going back after another
 * account is saved, checking the contacts button layout, and a full withdrawal through amount, PIN
 * and OTP. page() returns a tagged fragment's view only while that fragment is visible, and
 * runUntil polls it to wait for each step.
 */
package com.melralio.usersdk.ui.withdraw.mfs.nagad.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivity;
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivityTest;
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import com.melralio.usersdk.util.customview.widget.otpview.OtpView;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * MFS withdraw (wallet money in): the withdraw home's MFS row opens GarsaTroHomeActivity; Nagad, a saved
 * withdraw account, the amount, the wallet's PIN and the code sent to the number lower the balance and show the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class GarsaTroHomeActivityTest extends AppTest {

    /**
     * Supplies PayMainActivityTest's setup and sign-in; freshWalletSdk runs its setup before each
     * test.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @BeforeClass
    public static void nagad() {
        server.wallet().bankWithdrawals().mfs("nagad", "Nagad", 1.5f, null);
    }

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    private static View page(GarsaTroHomeActivity activity, String tag) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null for an absent or hidden fragment, so runUntil waits until the page is
        // visible.
        return page == null || !page.isVisible() ? null : page.getView();
    }

    /** Opens the MFS withdraw from the withdraw home and picks Nagad: its page lists the saved account. */
    private GarsaTroHomeActivity nagadPage(Wallet.Account account) {
        account.balance = 100000;
        account.withdrawChannels.add("mfs");
        wallet.signInToWallet();
        // The withdraw home is built without an intent rather than reached through the main
        // screen. Its MFS row is waited on until it becomes enabled.
        WithdrawHomeActivity home = Robolectric.buildActivity(WithdrawHomeActivity.class).setup().get();
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.rlMfsWithdraw).isEnabled()));
        home.findViewById(R.id.rlMfsWithdraw).performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(GarsaTroHomeActivity.class.getName(), screen(next));

        GarsaTroHomeActivity mfs = Robolectric.buildActivity(GarsaTroHomeActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> {
            View picker = page(mfs, "tag_select_mfs");
            // Exactly one provider row is expected: the one registered in the class setup.
            return picker != null && ((RecyclerView) picker.findViewById(R.id.rvMfsList)).getChildCount() == 1;
        }));
        ((RecyclerView) page(mfs, "tag_select_mfs").findViewById(R.id.rvMfsList)).getChildAt(0).performClick();
        // The account page is ready once the saved account's number appears in it.
        assertTrue(AppRun.runUntil(() -> page(mfs, "enter_nagad_withdraw") != null
                && AppRun.texts(page(mfs, "enter_nagad_withdraw")).contains("01812345678")));
        return mfs;
    }

    @Test
    public void theSavedAccountsNumberTypedInListsThatAccountWhichGoesOnToTheAmount() {
        GarsaTroHomeActivity mfs = nagadPage(server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .beneficiary("nagad-1", "mfs", "nagad", "01812345678", "Karim Mia"));
        ((android.widget.EditText) page(mfs, "enter_nagad_withdraw").findViewById(R.id.numberInputField)).setText("01812345678");
        AppRun.settle();
        // With the saved number typed, the click targets that number inside the contact list, and
        // the amount page must follow.
        WithdrawHomeActivityTest.clickText(page(mfs, "enter_nagad_withdraw").findViewById(R.id.contactRecyclerView), "01812345678");
        assertTrue(AppRun.runUntil(() -> page(mfs, "GarsaTroAmountFragment") != null));
        AppRun.settle();
    }

    @Test
    public void backFromTheAmountListsTheAccountsSavedMeanwhile() {
        Wallet.Account account = server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .beneficiary("nagad-1", "mfs", "nagad", "01812345678", "Karim Mia");
        GarsaTroHomeActivity mfs = nagadPage(account);
        WithdrawHomeActivityTest.clickText(page(mfs, "enter_nagad_withdraw"), "01812345678");
        assertTrue(AppRun.runUntil(() -> page(mfs, "GarsaTroAmountFragment") != null));
        AppRun.settle();

        // Another account is saved while the amount shows; back on the accounts page, it lists it too.
        account.beneficiary("nagad-2", "mfs", "nagad", "01912345678", "Jamal Hossain");
        // Back must show the second account saved on the server meanwhile, so the account page has
        // to read its accounts again on return.
        mfs.onBackPressed();
        assertTrue(AppRun.runUntil(() -> page(mfs, "enter_nagad_withdraw") != null
                && AppRun.texts(page(mfs, "enter_nagad_withdraw")).contains("01912345678")));
    }

    @Test
    public void theContactsButtonBelowTheSavedAccountsIsCentred() {
        GarsaTroHomeActivity mfs = nagadPage(server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .beneficiary("nagad-1", "mfs", "nagad", "01812345678", "Karim Mia"));
        View button = page(mfs, "enter_nagad_withdraw").findViewById(R.id.buttonContainer);
        assertTrue(button.isShown());
        // RelativeLayout keeps each verb rule that is set as TRUE in its rules array, so this
        // checks that CENTER_IN_PARENT is set.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) button.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void theMfsRowWithdrawsToASavedNagadAccountWithThePinAndCode() {
        Wallet.Account account = server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .beneficiary("nagad-1", "mfs", "nagad", "01812345678", "Karim Mia");
        GarsaTroHomeActivity mfs = nagadPage(account);
        WithdrawHomeActivityTest.clickText(page(mfs, "enter_nagad_withdraw"), "01812345678");

        View[] amountPage = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            amountPage[0] = page(mfs, "GarsaTroAmountFragment");
            return amountPage[0] != null && ((TextView) amountPage[0].findViewById(R.id.tvAvailableBalance)).length() > 0;
        }));
        ((AmountEntryWidgetPay) amountPage[0].findViewById(R.id.amountEntryWidget)).getEtAmount().setText("100");
        assertTrue(amountPage[0].findViewById(R.id.btnWithdraw).isEnabled());
        PayMainActivityTest.press(amountPage[0].findViewById(R.id.btnWithdraw));
        String agree = mfs.getString(R.string.agree_continue_pay);
        assertTrue(AppRun.runUntil(() -> WithdrawHomeActivityTest.pageWith(mfs.getSupportFragmentManager(), agree) != null));
        WithdrawHomeActivityTest.clickText(WithdrawHomeActivityTest.pageWith(mfs.getSupportFragmentManager(), agree), agree);

        View[] pinPage = new View[1];
        // The assignment inside the condition keeps the found page for the checks that follow.
        assertTrue(AppRun.runUntil(() -> (pinPage[0] = page(mfs, "GarsaTroConfirmPinFragment")) != null));
        assertEquals("01812345678", ((TextView) pinPage[0].findViewById(R.id.withdrawNumberTv)).getText().toString());
        ((PayPinView) pinPage[0].findViewById(R.id.payPinView)).getPinEt().setText("12345");
        PayMainActivityTest.press(pinPage[0].findViewById(R.id.btnConfirm));
        View[] sheet = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            // This OTP sheet is found by its type among the activity's fragments, not by tag.
            for (Fragment f : mfs.getSupportFragmentManager().getFragments()) {
                if (f instanceof app.otp.ui.OtpBottomSheet && f.getView() != null) sheet[0] = f.getView();
            }
            return sheet[0] != null;
        }));
        AppRun.settle();
        // The PIN alone leaves the balance untouched; it drops only after the OTP.
        assertEquals(100000, account.balance);
        String code = server.wallet().bankWithdrawals().code("01712345678");
        assertNotNull(code);
        OtpView otp = sheet[0].findViewById(R.id.otpView);
        for (int i = 0; i < code.length(); i++) otp.getDigitFields().get(i).setText(code.substring(i, i + 1));
        PayMainActivityTest.press(sheet[0].findViewById(R.id.submitBtn));
        assertTrue(AppRun.runUntil(() -> page(mfs, "transaction_details_fragment") != null
                && AppRun.texts(page(mfs, "transaction_details_fragment")).contains("01812345678")));
        // The amount and the wallet's 1.5% charge leave the balance; the receipt's transaction is dated now.
        assertEquals(100000 - 10000 - 150, account.balance);
        com.google.gson.JsonObject made = account.transactions.get(account.transactions.size() - 1);
        // Typing 100 is 10000 in the stub's units, and 1.5% of that is 150. The balance ends at
        // 89850, and the newest transaction records a fee of 150.
        assertEquals(150, made.get("fee").getAsLong());
        // created_at must begin with today's date, formatted as yyyy-MM-dd in UTC.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        assertTrue(made.get("created_at").getAsString().startsWith(day.format(new java.util.Date())));
        // The receipt shows its close control.
        assertTrue(mfs.findViewById(R.id.closeView).isShown());
    }
}
