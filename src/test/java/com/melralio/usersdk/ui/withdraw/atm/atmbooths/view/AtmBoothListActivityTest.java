/*
 * Walks an ATM withdrawal from the wallet's service tiles through the booth list and the
 * ObteNoActivity steps, against the stub server. Each screen is built by hand from the intent its
 * predecessor started. Each fragment step is awaited through page(), which waits for a tagged
 * fragment whose given text view is filled. Sheets nested in a fragment are read from that
 * fragment's child manager, both inline and through stepsSheet. After the withdraw code shows, the
 * test drives the pending, expiry and failed states. Last, it checks from a rendered screenshot
 * that the refund note stands out from its background.
 */
package com.melralio.usersdk.ui.withdraw.atm.atmbooths.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.withdraw.atm.home.view.ObteNoActivity;
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivity;
import com.melralio.usersdk.ui.withdraw.home.view.WithdrawHomeActivityTest;
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay;
import com.melralio.usersdk.util.customview.widget.PayPinView;
import com.melralio.usersdk.util.customview.widget.otpview.OtpView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/**
 * ATM withdraw (wallet money in): the withdraw home's ATM row opens AtmBoothListActivity, which lists the
 * activated ATM booths with their charges; a booth opens ObteNoActivity: the amount, the wallet's PIN and the code sent
 * to the number give the withdraw code, the balance lowered and the ATM withdrawal pending.
 */
@RunWith(RobolectricTestRunner.class)
public class AtmBoothListActivityTest extends AppTest {

    /**
     * Supplies PayMainActivityTest's setup and sign-in; freshWalletSdk runs its setup before each
     * test.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /**
     * NATIVE graphics and a fixed 411x891dp xxhdpi screen let AppRun.draw render real pixels at a
     * set size. The saved screenshots and the final pixel check depend on this.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aBoothWithdrawsWithThePinAndCodeAndShowsTheWithdrawCode() {
        Wallet.Account account = server.wallet().open("01712345678", "Rahim Uddin", "12345");
        account.balance = 100000;
        account.withdrawChannels.add("atm");
        // Three booths are set up: a fee-free active one, an inactive one at 1, and an active one
        // at 1.5 with 2 as its fourth argument. Only the two active booths are listed below.
        server.wallet().bankWithdrawals().booth("b1", "City ATM", 0f, null, true)
                .booth("b2", "Old ATM", 1f, null, false)
                .booth("b3", "Trust ATM", 1.5f, 2f, true);
        PayMainActivity home = wallet.signInToWallet();
        RecyclerView services = home.findViewById(R.id.rvPayServices);
        // All four service tiles must be bound before the withdraw tile can be searched for.
        assertTrue(AppRun.runUntil(() -> services.getChildCount() == 4));
        // The tile label shows the title with each space as a line break, so the search text is
        // changed the same way.
        String title = home.getString(R.string.title_withdraw_money).replace(" ", "\n");
        android.view.View tile = AppRun.find(services, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()));
        while (!tile.hasOnClickListeners()) tile = (android.view.View) tile.getParent();
        // The match is the label itself. The loop above climbs to the first ancestor with a click
        // listener, which is the tile.
        tile.performClick();
        Intent next = AppRun.nextScreen(home);
        WithdrawHomeActivity withdraw = Robolectric.buildActivity(WithdrawHomeActivity.class, next).setup().get();
        assertTrue(AppRun.runUntil(() -> withdraw.findViewById(R.id.containerLayout).isShown()));
        // rlObteNo is the ATM row; clicking it leads to the booth list.
        withdraw.findViewById(R.id.rlObteNo).performClick();
        next = AppRun.nextScreen(withdraw);
        assertEquals(AtmBoothListActivity.class.getName(), screen(next));

        AtmBoothListActivity booths = Robolectric.buildActivity(AtmBoothListActivity.class, next).setup().get();
        RecyclerView list = booths.findViewById(R.id.rvAtmBooths);
        assertTrue(AppRun.runUntil(() -> list.isShown() && list.getChildCount() == 2));
        AppRun.settle();
        // Rows follow the booths' order. The fee-free booth shows Free; the other shows its 1.5 as
        // 1.50% and its 2 as 2%.
        assertTrue(AppRun.texts(list.getChildAt(0)).containsAll(java.util.List.of("City ATM", "Free")));
        assertTrue(AppRun.texts(list.getChildAt(1)).containsAll(java.util.List.of("Trust ATM", "1.50%", "2%")));

        list.getChildAt(0).performClick();
        next = AppRun.nextScreen(booths);
        assertEquals(ObteNoActivity.class.getName(), screen(next));
        ObteNoActivity atm = Robolectric.buildActivity(ObteNoActivity.class, next).setup().get();
        // The amount page counts as ready once its available-balance text is filled.
        View amountPage = page(atm, "atm_withdraw_amount_fragment", R.id.tvAvailableBalance);
        RecyclerView suggestions = amountPage.findViewById(R.id.rvSuggestions);
        // The amount is typed only after the suggestions have appeared.
        assertTrue(AppRun.runUntil(() -> suggestions.getChildCount() > 0));
        ((AmountEntryWidgetPay) amountPage.findViewById(R.id.widgetAmount)).getEtAmount().setText("500");
        assertTrue(amountPage.findViewById(R.id.btnWithdraw).isEnabled());
        PayMainActivityTest.press(amountPage.findViewById(R.id.btnWithdraw));
        String agree = atm.getString(R.string.agree_continue_pay);
        // The agree button sits on a page found by its text through all fragment managers, not by
        // tag.
        assertTrue(AppRun.runUntil(() -> WithdrawHomeActivityTest.pageWith(atm.getSupportFragmentManager(), agree) != null));
        WithdrawHomeActivityTest.clickText(WithdrawHomeActivityTest.pageWith(atm.getSupportFragmentManager(), agree), agree);

        View pinPage = page(atm, "atm_withdraw_pin_confirm_fragment", R.id.tvBankName);
        ((PayPinView) pinPage.findViewById(R.id.payPinView)).getPinEt().setText("12345");
        PayMainActivityTest.press(pinPage.findViewById(R.id.btnConfirm));
        // The OTP sheet is a child of the PIN step's fragment, so it is looked up in that
        // fragment's child manager. The one-element array lets the lambda hand the view back.
        Fragment pinStep = atm.getSupportFragmentManager().findFragmentByTag("atm_withdraw_pin_confirm_fragment");
        View[] sheet = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment otp = pinStep.getChildFragmentManager().findFragmentByTag("verify_otp_bottom_sheet_pay");
            sheet[0] = otp == null ? null : otp.getView();
            return sheet[0] != null;
        }));
        AppRun.settle();
        // The stub server returns the code it sent to the number. Each digit goes into its own OTP
        // field.
        String code = server.wallet().bankWithdrawals().code("01712345678");
        OtpView otp = sheet[0].findViewById(R.id.otpView);
        for (int i = 0; i < code.length(); i++) otp.getDigitFields().get(i).setText(code.substring(i, i + 1));
        PayMainActivityTest.press(sheet[0].findViewById(R.id.submitBtn));

        View steps = page(atm, "atm_withdraw_steps_fragment", R.id.tvBankName);
        RecyclerView codeCells = steps.findViewById(R.id.rvCode);
        // The withdraw code shows one digit per cell across six cells. Joined, the cells must
        // equal the qr_code stored on the account's first withdrawal.
        assertTrue(AppRun.runUntil(() -> codeCells.getChildCount() == 6));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 6; i++) shown.append(((TextView) codeCells.getChildAt(i).findViewById(R.id.tvWithdrawCode)).getText());
        assertEquals(account.withdrawals.get(0).get("qr_code").getAsString(), shown.toString());
        // Typing 500 takes 50000 from 100000 right away, while the withdrawal itself stays
        // pending.
        assertEquals(50000, account.balance);
        assertEquals("pending", account.withdrawals.get(0).get("status").getAsString());
        assertTrue(AppRun.texts(steps).containsAll(java.util.List.of(atm.getString(R.string.atm_step_one),
                atm.getString(R.string.atm_withdraw_first_step_title), atm.getString(R.string.withdraw_steps_ready))));
        // Saves a screenshot of the whole window under the name atm_withdraw_steps.
        AppRun.draw(atm.getWindow().getDecorView(), "atm_withdraw_steps");

        // Still pending: Check status says so on a one-button sheet.
        PayMainActivityTest.press(steps.findViewById(R.id.btnCheckStatus));
        View pending = stepsSheet(atm);
        // A hidden secondary button marks the one-button sheet; its primary button closes it.
        assertFalse(pending.findViewById(R.id.btnSecondary).isShown());
        PayMainActivityTest.press(pending.findViewById(R.id.btnPrimary));
        AppRun.settle();
        // The code expires (its own check finds it still pending); once the withdrawal ends (here failed, the amount
        // refunded), Cash collected opens it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        PayMainActivityTest.press(stepsSheet(atm).findViewById(R.id.btnPrimary));
        // The withdrawal is marked failed only after the expiry sheet is closed, so Cash collected
        // finds it ended.
        server.wallet().withdrawalDone("01712345678", account.withdrawals.get(0).get("id").getAsString(), "failed");
        PayMainActivityTest.press(steps.findViewById(R.id.btnCashCollected));
        // The withdrawal's transaction: ATM withdrawal at the booth's bank, with the refund's note readable on its background.
        String refunded = atm.getString(R.string.td_refunded_message);
        // Waits until the details fragment exists and the window shows the ATM label, the booth's
        // name and the refund note together.
        assertTrue(AppRun.runUntil(() -> atm.getSupportFragmentManager().findFragmentByTag("transaction_details_fragment") != null
                && AppRun.texts(atm.getWindow().getDecorView()).containsAll(java.util.List.of(atm.getString(R.string.td_atm_name), "City ATM", refunded))));
        AppRun.settle();
        TextView note = (TextView) AppRun.find(atm.getWindow().getDecorView(), v -> v instanceof TextView && refunded.contentEquals(((TextView) v).getText()));
        int[] at = new int[2];
        note.getLocationInWindow(at);
        // draw returns the saved screenshot file, which is decoded here so one pixel can be read.
        android.graphics.Bitmap details = android.graphics.BitmapFactory.decodeFile(AppRun.draw(atm.getWindow().getDecorView(), "atm_withdrawal_refunded").getPath());
        // The pixel 2px left of the note's top-left corner, and 2px down, lies just outside the
        // note's view. It must differ from the note's text colour.
        assertNotEquals(note.getCurrentTextColor(), details.getPixel(at[0] - 2, at[1] + 2));
    }

    /** The message sheet that the steps page shows, once it shows. */
    private static View stepsSheet(ObteNoActivity atm) {
        // The steps page shows its sheets in its child manager under one tag, so each call waits
        // for whichever sheet currently holds that tag.
        Fragment steps = atm.getSupportFragmentManager().findFragmentByTag("atm_withdraw_steps_fragment");
        View[] sheet = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment f = steps.getChildFragmentManager().findFragmentByTag("ObteNoStepsFragment");
            sheet[0] = f == null ? null : f.getView();
            return sheet[0] != null;
        }));
        AppRun.settle();
        return sheet[0];
    }

    /** The view of the screen's fragment with that tag, once the view with that id shows text. */
    private static View page(ObteNoActivity atm, String tag, int filled) {
        View[] page = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            Fragment f = atm.getSupportFragmentManager().findFragmentByTag(tag);
            page[0] = f == null ? null : f.getView();
            // filled must name a TextView. The page is returned only once that view has text, so
            // the caller gets a page with its data shown.
            return page[0] != null && ((TextView) page[0].findViewById(filled)).length() > 0;
        }));
        AppRun.settle();
        return page[0];
    }
}
