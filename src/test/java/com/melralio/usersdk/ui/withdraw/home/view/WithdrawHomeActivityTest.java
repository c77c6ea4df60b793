/*
 * Runs a bank withdrawal from the wallet's service tiles and checks that the withdraw home enables
 * only the rows for the account's channels. It also offers two static helpers that the ATM and MFS
 * tests reuse. pageWith searches every fragment manager for a visible page showing a text.
 * clickText clicks the clickable ancestor of a text. The test waits for each tagged page or sheet
 * with runUntil, reads the OTP from the stub server, and checks the balance before and after the
 * code. Last, it opens home's transactions tab to find the withdrawal.
 */
package com.melralio.usersdk.ui.withdraw.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.withdraw.bank.home.view.BankWithdrawActivity;
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import com.melralio.usersdk.util.customview.widget.otpview.OtpView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * Withdraw (wallet money in): the wallet home's withdraw tile opens WithdrawHomeActivity, whose rows follow the
 * settings' withdraw channels (a channel that is off leaves its row off); the bank row withdraws to a bank account with
 * the amount, the wallet's PIN and the code sent to the number, lowering the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawHomeActivityTest extends AppTest {

    /**
     * Supplies PayMainActivityTest's setup and sign-in; freshWalletSdk runs its setup before each
     * test.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /** The fragment of the screen's manager, or of a fragment's child manager, whose view holds the text. */
    public static View pageWith(androidx.fragment.app.FragmentManager manager, String text) {
        // The search is depth-first: each fragment is checked before its children, in the
        // manager's order, and the first visible view holding the exact text wins. Child managers
        // are searched only for added fragments. Null means no match, which lets runUntil poll it.
        for (Fragment page : manager.getFragments()) {
            if (page.getView() != null && page.isVisible() && AppRun.texts(page.getView()).contains(text)) return page.getView();
            View inner = page.isAdded() ? pageWith(page.getChildFragmentManager(), text) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    public static void clickText(View root, String text) {
        // Takes the first TextView whose text equals text exactly, then climbs parents until one
        // has a click listener. If none has one, the climb stops at the topmost view and that view
        // is clicked.
        View button = AppRun.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        while (!button.hasOnClickListeners() && button.getParent() instanceof View) button = (View) button.getParent();
        button.performClick();
    }

    @Test
    public void theBankRowWithdrawsWithThePinAndCodeAndLowersTheBalanceWhileTheAtmRowIsOff() {
        Wallet.Account account = server.wallet().open("01712345678", "Rahim Uddin", "12345")
                .beneficiary("bank-1", "bank", "city", "1234 **** 5678", "Rahim Uddin");
        account.balance = 100000;
        // Only beftn and mfs are on, so the ATM row must be disabled with its unavailable note
        // shown, while the MFS and bank rows are enabled.
        account.withdrawChannels.add("beftn");
        account.withdrawChannels.add("mfs");
        PayMainActivity home = wallet.signInToWallet();
        RecyclerView services = home.findViewById(R.id.rvPayServices);
        String withdrawTitle = home.getString(R.string.title_withdraw_money).replace(" ", "\n");
        assertTrue(AppRun.runUntil(() -> services.getChildCount() == 4));
        // Service labels break at spaces, hence the title with spaces turned into line breaks.
        clickText(services, withdrawTitle);
        Intent next = AppRun.nextScreen(home);
        assertEquals(WithdrawHomeActivity.class.getName(), screen(next));

        WithdrawHomeActivity withdraw = Robolectric.buildActivity(WithdrawHomeActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> withdraw.findViewById(R.id.containerLayout).isShown()));
        assertFalse(withdraw.findViewById(R.id.rlObteNo).isEnabled());
        assertTrue(withdraw.findViewById(R.id.tvAtmUnAvailable).isShown());
        assertTrue(withdraw.findViewById(R.id.rlMfsWithdraw).isEnabled());
        assertTrue(withdraw.findViewById(R.id.rlBankWithdraw).isEnabled());
        withdraw.findViewById(R.id.rlBankWithdraw).performClick();
        next = AppRun.nextScreen(withdraw);
        assertEquals(BankWithdrawActivity.class.getName(), screen(next));

        BankWithdrawActivity bank = Robolectric.buildActivity(BankWithdrawActivity.class, next).setup().get();
        RecyclerView accounts = bank.findViewById(R.id.rvBankAccounts);
        // The account and the "add" row.
        assertTrue(AppRun.runUntil(() -> accounts.isShown() && accounts.getChildCount() == 2));
        accounts.getChildAt(0).performClick();
        AppRun.settle();
        View[] amountPage = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment page = bank.getSupportFragmentManager().findFragmentByTag("bank_withdraw_amount_fragment");
            amountPage[0] = page == null ? null : page.getView();
            // The amount page is ready when its available-balance text is filled.
            return amountPage[0] != null && ((TextView) amountPage[0].findViewById(R.id.tvAvailableBalance)).length() > 0;
        }));
        AmountEntryWidgetPay amount = amountPage[0].findViewById(R.id.widgetAmount);
        // Typing 100 means 10000 in the stub's units, which is checked below as 100000 falling to
        // 90000.
        amount.getEtAmount().setText("100");
        // The balance shows before the limits are asked, which then check the amount typed.
        assertTrue(AppRun.runUntil(() -> amountPage[0].findViewById(R.id.btnWithdraw).isEnabled()));
        PayMainActivityTest.press(amountPage[0].findViewById(R.id.btnWithdraw));
        String agree = bank.getString(R.string.agree_continue_pay);
        assertTrue(AppRun.runUntil(() -> pageWith(bank.getSupportFragmentManager(), agree) != null));
        clickText(pageWith(bank.getSupportFragmentManager(), agree), agree);

        View[] pinPage = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment page = bank.getSupportFragmentManager().findFragmentByTag("bank_withdraw_confirm_pin_fragment");
            pinPage[0] = page == null ? null : page.getView();
            return pinPage[0] != null;
        }));
        AppRun.settle();
        // The PIN page shows the beneficiary's masked number as the server stored it.
        assertEquals("1234 **** 5678", ((TextView) pinPage[0].findViewById(R.id.tvWithdrawNumber)).getText().toString());
        PayPinView pin = pinPage[0].findViewById(R.id.payPinView);
        pin.getPinEt().setText("12345");
        // The page focuses the box, which is a border around the PIN, not filled.
        assertTrue(pin.getPinEt().hasFocus());
        // A colour of 0 is fully transparent ARGB, which is how the unfilled box is told apart.
        assertEquals(0, ((GradientDrawable) pin.findViewById(R.id.pinInputRl).getBackground()).getColor().getDefaultColor());
        PayMainActivityTest.press(pinPage[0].findViewById(R.id.btnConfirm));
        Fragment pinStep = bank.getSupportFragmentManager().findFragmentByTag("bank_withdraw_confirm_pin_fragment");
        View[] sheet = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment otp = pinStep.getChildFragmentManager().findFragmentByTag("verify_otp_bottom_sheet_pay");
            sheet[0] = otp == null ? null : otp.getView();
            return sheet[0] != null;
        }));
        AppRun.settle();
        // The PIN alone moves nothing; the balance only drops once the OTP is submitted.
        assertEquals(100000, account.balance);
        String code = server.wallet().bankWithdrawals().code("01712345678");
        OtpView otp = sheet[0].findViewById(R.id.otpView);
        for (int i = 0; i < code.length(); i++) otp.getDigitFields().get(i).setText(code.substring(i, i + 1));
        PayMainActivityTest.press(sheet[0].findViewById(R.id.submitBtn));
        String done = bank.getString(R.string.successfully_requested_pay);
        assertTrue(AppRun.runUntil(() -> pageWith(bank.getSupportFragmentManager(), done) != null));
        assertEquals(90000, account.balance);

        // The withdrawal is in the wallet's transactions.
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.transactionsTab);
        RecyclerView transactions = home.findViewById(R.id.rvTransaction);
        // The adapter's count is polled until the list holds exactly the one withdrawal.
        assertTrue(AppRun.runUntil(() -> transactions.getAdapter() != null && transactions.getAdapter().getItemCount() == 1));
        AppRun.settle();
        // The failure message prints every text found, to show what the rows held.
        assertTrue(AppRun.texts(transactions).toString(), AppRun.texts(transactions).contains("To Stand-in Bank"));
    }
}
