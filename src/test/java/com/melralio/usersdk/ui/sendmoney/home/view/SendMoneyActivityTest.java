/*
 * Drives the send-money flow end to end against the stub server under Robolectric. openSend seeds
 * two wallet accounts, signs in through a PayMainActivityTest instance and follows home's Send
 * button to a hand-built SendMoneyActivity. amountPage continues from there by number to the
 * amount fragment. Each test then goes on by amount and PIN, by a scanned code, or into a refused
 * amount. page() drives every wait: it yields a fragment's view only while that fragment is
 * visible, so runUntil polls it until the flow has reached the next step.
 */
package com.melralio.usersdk.ui.sendmoney.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.sendmoney.talnonia.view.SendMoneyQrReaderActivity;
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
 * Send money (wallet money out): home's wallet card Send opens SendMoneyActivity; a wallet member's number
 * leads to the amount page, the amount to the PIN page, and the PIN sends the money and shows the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyActivityTest extends AppTest {

    private static final String SENDER = "01712345678";
    private static final String RECEIVER = "01812345678";

    /**
     * Supplies PayMainActivityTest's setup and sign-in helpers. freshWalletSdk runs its setup
     * before each test, and openSend uses its sign-in.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();
    private SendMoneyActivity send;

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /** Signs in to the wallet and taps Send on home's wallet card. */
    private void openSend() {
        // Only the sender is given a balance. The receiver's balance after a send is checked as
        // exactly the amount sent.
        server.wallet().open(SENDER, "Rahim Uddin", "12345").balance = 100000;
        server.wallet().open(RECEIVER, "Karim Ahmed", "54321");
        wallet.signInToWallet();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(1).select();
        AppRun.settle();
        home.findViewById(R.id.sendMoneyRlPay).performClick();
        // nextScreen reads the intent that home started. Robolectric does not launch started
        // activities, so the screen is built by hand from that intent.
        Intent next = AppRun.nextScreen(home);
        assertEquals(SendMoneyActivity.class.getName(), screen(next));
        send = Robolectric.buildActivity(SendMoneyActivity.class, next).setup().get();
        AppRun.settle();
    }

    /** Opens send money, picks the receiver by number and returns the amount entry. */
    private AmountEntryWidgetPay amountPage() {
        openSend();
        ((EditText) send.findViewById(R.id.numberInputField)).setText(RECEIVER);
        View next2 = send.findViewById(R.id.submitBtnPay);
        // The submit button only shows after a number is typed, so the test waits for it before
        // pressing.
        assertTrue(AppRun.runUntil(next2::isShown));
        AppRun.settle();
        PayMainActivityTest.press(next2);
        assertTrue(AppRun.runUntil(() -> page("enter_send_money_amount_fragment") != null));
        AmountEntryWidgetPay amount = page("enter_send_money_amount_fragment").findViewById(R.id.widgetAmount);
        // The balance and the send-money limits have come.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page("enter_send_money_amount_fragment")).stream().anyMatch(t -> t.startsWith("You can send from"))));
        return amount;
    }

    private View page(String tag) {
        Fragment fragment = send.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null for an absent or hidden fragment, which lets runUntil wait for a step to
        // become visible.
        return fragment == null || !fragment.isVisible() ? null : fragment.getView();
    }

    @Test
    public void theReceiversNumberTheAmountAndThePinSendTheMoneyAndShowTheReceipt() {
        AmountEntryWidgetPay amount = amountPage();
        amount.getEtAmount().setText("500");
        PayMainActivityTest.press(page("enter_send_money_amount_fragment").findViewById(R.id.btnSubmit));
        assertTrue(AppRun.runUntil(() -> page("confirm_send_money_fragment") != null));
        AppRun.settle();
        View confirm = page("confirm_send_money_fragment");
        ((PayPinView) confirm.findViewById(R.id.payPin)).getPinEt().setText("12345");
        PayMainActivityTest.press(confirm.findViewById(R.id.btnConfirm));
        assertTrue(AppRun.runUntil(() -> send.getSupportFragmentManager().findFragmentByTag("transaction_details_fragment") != null));
        AppRun.settle();
        // Typing 500 moves 50000 units: the sender's 100000 drops to 50000 and the receiver gets
        // 50000. The stub therefore keeps amounts in hundredths of what is typed.
        assertEquals(50000, server.wallet().account(SENDER).balance);
        assertEquals(50000, server.wallet().account(RECEIVER).balance);
    }

    @Test
    public void aScannedWalletQrCodePicksTheReceiver() {
        openSend();
        send.findViewById(R.id.qrButton).performClick();
        // The QR button starts the reader for a result, so its intent comes from the
        // started-for-result record rather than nextScreen.
        Intent scan = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(SendMoneyQrReaderActivity.class.getName(), screen(scan));
        SendMoneyQrReaderActivity reader = Robolectric.buildActivity(SendMoneyQrReaderActivity.class, scan).setup().get();
        AppRun.settle();
        // Feeds the receiver's number as the scanned text. The reader then finishes with it as its
        // result.
        reader.onCodeScanned(RECEIVER);
        assertTrue(AppRun.runUntil(reader::isFinishing));
        // Robolectric does not route results back, so the reader's result code and intent are
        // handed to the send screen as its activity result.
        shadowOf(send).receiveResult(scan, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        // The scanned member is the number page's receiver.
        assertEquals(RECEIVER, ((EditText) send.findViewById(R.id.numberInputField)).getText().toString());
        View next = send.findViewById(R.id.submitBtnPay);
        assertTrue(AppRun.runUntil(next::isShown));
        AppRun.settle();
        PayMainActivityTest.press(next);
        assertTrue(AppRun.runUntil(() -> page("enter_send_money_amount_fragment") != null));
        AppRun.settle();
    }

    @Test
    public void anAmountOverTheBalanceTheServerHoldsShowsTheInsufficientBalanceState() {
        AmountEntryWidgetPay amount = amountPage();
        // The balance drops after the page has read it: the server refuses the invoice (CRMBE422).
        server.wallet().account(SENDER).balance = 100;
        // The page read a balance of 100000 earlier, so 500 passes locally. Only the server's
        // check at submit sees the lowered 100.
        amount.getEtAmount().setText("500");
        PayMainActivityTest.press(page("enter_send_money_amount_fragment").findViewById(R.id.btnSubmit));
        String insufficient = send.getString(R.string.insufficient_balance_error_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(page("enter_send_money_amount_fragment")).contains(insufficient)));
        AppRun.settle();
        // The refusal keeps the flow on the amount step: no confirm page exists and the balance
        // stays at 100.
        assertNull(send.getSupportFragmentManager().findFragmentByTag("confirm_send_money_fragment"));
        assertEquals(100, server.wallet().account(SENDER).balance);
    }
}
