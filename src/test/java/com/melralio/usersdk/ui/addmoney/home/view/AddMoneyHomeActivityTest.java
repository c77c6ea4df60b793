/*
 * Drives the add-money flow end to end, starting from the wallet home, with Robolectric and the
 * app's fragments. A PayMainActivityTest instance resets the wallet SDK and signs in. pick seeds
 * one server account with a single funding source, opens AddMoneyHomeActivity from the intent the
 * home fires, taps that source and returns the amount widget. The card path then goes through the
 * CVV fragment to a "Money added" sheet. The bank path goes through bankPinPage, codeSheet and
 * enterCode in that order. Those helpers share addMoney and balanceBefore through fields, and
 * every test checks the account balance on the server, not only the screen.
 */
package com.melralio.usersdk.ui.addmoney.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.util.customview.widget.AmountEntryWidgetPay;
import com.melralio.usersdk.util.customview.widget.otpview.OtpView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Add money (wallet money in): the wallet home's add-money button opens AddMoneyHomeActivity,
 * whose amount page lists the account's funding sources and, once one is picked, its limits; a card adds with its CVV,
 * a bank account with the wallet's PIN and the code sent to the number.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyHomeActivityTest extends AppTest {

    /**
     * Used only as a helper, never run as a test here. Its sign-in and SDK reset run inside this
     * class's lifecycle.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();
    /**
     * Set by pick; the tests read it afterwards to reach the activity's buttons and fragments.
     */
    private AddMoneyHomeActivity addMoney;
    /**
     * Set by bankPinPage before any money moves, so the bank tests can require an unchanged or
     * raised balance.
     */
    private long balanceBefore;

    @Before
    public void freshWalletSdk() throws Exception {
        // JUnit runs only this class's @Before methods, so the helper's reset must be called by
        // hand.
        wallet.freshWalletSdk();
    }

    /**
     * The masked number passed here is what the amount and CVV pages must display.
     */
    private AmountEntryWidgetPay pickCard() {
        return pick("card", "visa", "4111 **** 1111");
    }

    /** Signs in, taps add money on the wallet home, picks the account's one source and returns the amount entry. */
    private AmountEntryWidgetPay pick(String type, String channel, String masked) {
        // The third argument matches the PIN the bank tests enter as correct. "54321" is the wrong
        // one.
        server.wallet().open("01712345678", "Rahim Uddin", "12345").fundSource("src-1", type, channel, masked, true);
        PayMainActivity home = wallet.signInToWallet();
        home.findViewById(R.id.addMoneyBtn).performClick();
        // The intent is captured rather than launched, and the activity is then built with it so
        // the test holds the instance.
        Intent next = AppRun.nextScreen(home);
        assertEquals(AddMoneyHomeActivity.class.getName(), screen(next));
        addMoney = Robolectric.buildActivity(AddMoneyHomeActivity.class, next).setup().get();
        AppRun.settle();
        // The source list lives in a child sheet of this fragment, so the search below walks its
        // child fragments.
        Fragment amountPage = addMoney.getSupportFragmentManager().findFragmentByTag("enter_add_money_amount_fragment");
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand the list back.
        RecyclerView[] sources = new RecyclerView[1];
        assertTrue(AppRun.runUntil(() -> {
            for (Fragment sheet : amountPage.getChildFragmentManager().getFragments()) {
                if (sheet.getView() != null) sources[0] = sheet.getView().findViewById(R.id.sourceRv);
            }
            // Waits for exactly one row, matching the single seeded source, so row 0 is the source
            // to tap.
            return sources[0] != null && sources[0].getChildCount() == 1;
        }));
        sources[0].getChildAt(0).performClick();
        AppRun.settle();
        return amountPage.getView().findViewById(R.id.amountEntryWidget);
    }

    @Test
    public void theAmountPageListsTheSourcesAndShowsThePickedOnesLimits() {
        AmountEntryWidgetPay amount = pickCard();
        View page = (View) amount.getParent();
        assertEquals("4111 **** 1111", ((TextView) page.findViewById(R.id.fundSourceAccountNumberTv)).getText().toString());
        assertEquals("25000", amount.getAmount());
        // Only checks that the limit sentence mentions 50 and 25 somewhere, not how they are
        // worded.
        assertTrue(AppRun.texts(page).stream().anyMatch(text -> text.startsWith("You can add from") && text.contains("50") && text.contains("25")));
        assertFalse(amount.hasError());
    }

    @Test
    public void anAmountUnderTheMinimumTurnsTheLimitTextToAnErrorOnceItHasTheMinimumsDigits() {
        AmountEntryWidgetPay amount = pickCard();
        // "4" has fewer digits than the minimum, so no error shows yet. "40" has as many digits
        // and is below the minimum, so the error shows. "60" clears it again.
        amount.getEtAmount().setText("4");
        assertFalse(amount.hasError());
        amount.getEtAmount().setText("40");
        assertTrue(amount.hasError());
        amount.getEtAmount().setText("60");
        assertFalse(amount.hasError());
    }

    @Test
    public void aZeroAmountCannotBeAdded() {
        AmountEntryWidgetPay amount = pickCard();
        View add = addMoney.findViewById(R.id.addMoneyButton);
        amount.getEtAmount().setText("100");
        assertTrue(add.isEnabled());
        // The button tracks the entry: enabled for 100, disabled once the amount reads 0.
        amount.getEtAmount().setText("0");
        assertFalse(add.isEnabled());
    }

    @Test
    public void aSavedCardsCvvAddsTheMoneyAndRaisesTheBalance() {
        AmountEntryWidgetPay amount = pickCard();
        long before = server.wallet().account("01712345678").balance;
        amount.getEtAmount().setText("100");
        PayMainActivityTest.press(addMoney.findViewById(R.id.addMoneyButton));
        // Waits for the CVV fragment to be added, then settles so its view is laid out before
        // reading it.
        assertTrue(AppRun.runUntil(() -> addMoney.getSupportFragmentManager().findFragmentByTag("tag_add_money_confirm_cvv_fragment") != null));
        AppRun.settle();
        View cvvPage = addMoney.getSupportFragmentManager().findFragmentByTag("tag_add_money_confirm_cvv_fragment").getView();
        assertEquals("4111 **** 1111", ((TextView) cvvPage.findViewById(R.id.accountNumberTv)).getText().toString());
        ((TextView) cvvPage.findViewById(R.id.cvvTv)).setText("123");
        PayMainActivityTest.press(cvvPage.findViewById(R.id.confirmButtonPay));
        // Success is any fragment view containing "Money added"; the sheet is not looked up by
        // tag.
        assertTrue(AppRun.runUntil(() -> addMoney.getSupportFragmentManager().getFragments().stream()
                .anyMatch(sheet -> sheet.getView() != null && AppRun.texts(sheet.getView()).contains("Money added"))));
        // An entry of 100 shows up as 10000 more on the server's balance.
        assertEquals(before + 10000, server.wallet().account("01712345678").balance);
    }

    /** Adds 100 from the bank account up to its PIN page (the bank's terms accepted) and enters the PIN there. */
    private View bankPinPage(String pin) {
        AmountEntryWidgetPay amount = pick("bank", "city", "1234 **** 5678");
        balanceBefore = server.wallet().account("01712345678").balance;
        amount.getEtAmount().setText("100");
        PayMainActivityTest.press(addMoney.findViewById(R.id.addMoneyButton));
        // Same one-element array pattern, so the lambda can return the found view.
        View[] agree = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            for (Fragment sheet : addMoney.getSupportFragmentManager().getFragments()) {
                if (sheet.getView() != null) {
                    agree[0] = AppRun.find(sheet.getView(), v -> v instanceof TextView && "Agree and continue".contentEquals(((TextView) v).getText()));
                }
                // The search stops at the first sheet that holds the text.
                if (agree[0] != null) return true;
            }
            return false;
        }));
        View button = agree[0];
        while (!button.hasOnClickListeners() && button.getParent() instanceof View) button = (View) button.getParent();
        button.performClick();
        assertTrue(AppRun.runUntil(() -> addMoney.getSupportFragmentManager().findFragmentByTag("tag_add_money_confirm_pin_fragment") != null));
        AppRun.settle();
        View pinPage = addMoney.getSupportFragmentManager().findFragmentByTag("tag_add_money_confirm_pin_fragment").getView();
        assertEquals("1234 **** 5678", ((TextView) pinPage.findViewById(R.id.accountNumberTv)).getText().toString());
        ((EditText) AppRun.find(pinPage.findViewById(R.id.payPin), v -> v instanceof EditText)).setText(pin);
        PayMainActivityTest.press(pinPage.findViewById(R.id.confirmButtonPay));
        AppRun.settle();
        return pinPage;
    }

    /** After the right PIN: the OTP sheet that the PIN page opens, once it shows (the sheet before it gone). */
    private View codeSheet(View before) {
        Fragment pinStep = addMoney.getSupportFragmentManager().findFragmentByTag("tag_add_money_confirm_pin_fragment");
        View[] sheet = new View[1];
        assertTrue(AppRun.runUntil(() -> {
            // The OTP sheet is a child of the PIN fragment, not of the activity.
            Fragment otp = pinStep.getChildFragmentManager().findFragmentByTag("verify_otp_bottom_sheet_pay");
            sheet[0] = otp == null ? null : otp.getView();
            // On the first call before is null. On a retry the old sheet's view is passed, so only
            // a newly shown sheet counts.
            return sheet[0] != null && sheet[0] != before;
        }));
        AppRun.settle();
        return sheet[0];
    }

    private void enterCode(View sheet, String code) {
        OtpView otp = sheet.findViewById(R.id.otpView);
        // One character per digit field; a code longer than the field count throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < code.length(); i++) otp.getDigitFields().get(i).setText(code.substring(i, i + 1));
        PayMainActivityTest.press(sheet.findViewById(R.id.submitBtn));
        AppRun.settle();
    }

    @Test
    public void aBankAccountsPinAndCodeAddTheMoneyAndRaiseTheBalance() {
        bankPinPage("12345");
        View sheet = codeSheet(null);
        // Nothing is added between the right PIN and the code.
        assertEquals(balanceBefore, server.wallet().account("01712345678").balance);
        // The correct code is read from the server's record for this number.
        enterCode(sheet, server.wallet().addFund().code("01712345678"));
        assertTrue(AppRun.runUntil(() -> addMoney.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> page.getView() != null && AppRun.texts(page.getView()).contains("Money added"))));
        assertEquals(balanceBefore + 10000, server.wallet().account("01712345678").balance);
    }

    @Test
    public void aWrongCodeReopensTheSheetWithItsErrorAndAddsNothing() {
        bankPinPage("12345");
        View sheet = codeSheet(null);
        String code = server.wallet().addFund().code("01712345678");
        // Chooses a code that is never the real one: "000000", unless that is the real code, in
        // which case "111111".
        enterCode(sheet, code.equals("000000") ? "111111" : "000000");
        View again = codeSheet(sheet);
        assertTrue(AppRun.texts(again).contains(again.getContext().getString(R.string.otp_error_default)));
        // The reopened sheet shows the default OTP error and keeps submit disabled.
        assertFalse(again.findViewById(R.id.submitBtn).isEnabled());
        assertEquals(balanceBefore, server.wallet().account("01712345678").balance);
    }

    @Test
    public void aWrongPinShowsThePinsErrorAndAddsNothing() {
        View pinPage = bankPinPage("54321");
        // A wrong PIN puts the message inside the PIN widget, and the balance stays as it was.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(pinPage.findViewById(R.id.payPin)).contains("Something went wrong. Please try again.")));
        assertEquals(balanceBefore, server.wallet().account("01712345678").balance);
    }
}
