/*
 * Sends money between two wallets on the server through the wallet home's transfer card. The
 * sender's balance is shown first. Then the recipient's number and an amount are typed, and the
 * transfer button opens a PIN dialog. The right PIN completes the transfer. The final balances on
 * the server, in hundredths, show the amount moved from one account to the other.
 */
package com.ixdenix.sdk.wallet.customer.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import start.AppRun;
import start.AppTest;

/** The wallet home's transfer card: the balance, a recipient by number, the PIN, the money sent. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferActivityTest extends AppTest {

    /**
     * Bare number; the sender's wallet is "0" + PHONE.
     */
    private static final String PHONE = "1712000180";

    @Test
    public void theTransferCardSendsMoneyToAnotherWallet() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // The balance is in hundredths: 100000 is shown as "৳1,000.00".
        server.wallet().open("0" + PHONE, "Rahim Uddin", "1234").balance = 100000;
        // No balance is set on the recipient wallet, so its final 25000 is the amount sent.
        server.wallet().open("01712000999", "Karim", "5678");
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, AppRun.nextScreen(account)).setup().get();
        View walletRoot = wallet.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(walletRoot).contains("Rahim Uddin")));
        View list = walletRoot.findViewById(R.id.walletCardList);
        // The card is matched by the string resource rather than a literal title, so the match
        // follows the locale's text.
        AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(wallet.getString(R.string.wallet_card_transfer))).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(WalletTransferActivity.class.getName(), AppRun.screen(next));

        WalletTransferActivity transfer = Robolectric.buildActivity(WalletTransferActivity.class, next).setup().get();
        View root = transfer.getWindow().getDecorView();
        // The balance loads asynchronously, so typing starts only once it shows.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("৳1,000.00")));
        ((EditText) root.findViewById(R.id.tied_id)).setText("01712000999");
        ((EditText) root.findViewById(R.id.tied_amount)).setText("250");
        // The amount "250" is in whole taka, which is 25000 hundredths on the server.
        root.findViewById(R.id.btn_transfer).performClick();
        // The wait needs both a dialog and its PIN field, so an unrelated dialog does not satisfy
        // it.
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_entry_txt) != null));
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pin.findViewById(R.id.pin_entry_txt)).setText("1234");
        // "1234" is the sender's PIN, given to open above.
        pin.findViewById(R.id.btn_okay).performClick();
        assertTrue(AppRun.runUntil(transfer::isFinishing));
        // 100000 - 25000 = 75000 is left with the sender.
        assertEquals(75000, server.wallet().account("0" + PHONE).balance);
        // The recipient ends with 0 + 25000.
        assertEquals(25000, server.wallet().account("01712000999").balance);
    }
}
