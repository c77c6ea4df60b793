/*
 * Runs the saved-recipients transfer screen end to end against the test's server. It signs a user
 * in, opens a sender and a recipient wallet, and puts the sender's phone and tokens into the
 * session. It then types a recipient and an amount, enters the PIN in the dialog, and checks that
 * both balances moved. Balances are in hundredths of a taka: the sender's 100000 shows as
 * ৳1,000.00, and a typed 300 moves 30000.
 */
package com.ixdenix.sdk.wallet.customer.ui.transferwhitelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixdenix.user.R;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import start.AppRun;
import start.AppTest;

/**
 * The saved-recipients transfer screen (nothing opens it yet): with no saved recipients it takes a
 * typed wallet number, asks the PIN and sends the money.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferWhiteListActivityTest extends AppTest {

    /**
     * Kept without the leading zero; the wallets and the session key the account as "0" + PHONE,
     * that is 01712000181.
     */
    private static final String PHONE = "1712000181";

    @Test
    public void aTypedWalletNumberGetsTheMoney() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // The sender starts with 100000 hundredths, which is why the screen must show ৳1,000.00
        // before anything is typed.
        server.wallet().open("0" + PHONE, "Rahim Uddin", "1234").balance = 100000;
        // No balance is set for the recipient, and its final balance is asserted as exactly the
        // 30000 transferred.
        server.wallet().open("01712000998", "Karim", "5678");
        // The session must name the sender and carry an access token the server issued for that
        // wallet, or the screen's calls would not act on the sender's account.
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));

        TransferWhiteListActivity transfer = Robolectric.buildActivity(TransferWhiteListActivity.class,
                new Intent(AppRun.app(), TransferWhiteListActivity.class)).setup().get();
        View root = transfer.getWindow().getDecorView();
        // Typing only starts once the balance has loaded and the entry layout is visible; that
        // layout is the one used when no saved recipients exist.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("৳1,000.00")
                && root.findViewById(R.id.layout_id).getVisibility() == View.VISIBLE));
        ((EditText) root.findViewById(R.id.tied_id)).setText("01712000998");
        ((EditText) root.findViewById(R.id.tied_amount)).setText("300");
        // Transfer asks for the PIN in a dialog, so the next step waits until the latest dialog
        // actually holds the PIN field.
        root.findViewById(R.id.btn_transfer).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_entry_txt) != null));
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pin.findViewById(R.id.pin_entry_txt)).setText("1234");
        // PIN 1234 matches the one the sender's wallet was opened with.
        pin.findViewById(R.id.btn_okay).performClick();
        // The screen finishes only after the transfer goes through, so the balances are read only
        // after that.
        assertTrue(AppRun.runUntil(transfer::isFinishing));
        // 100000 − 30000 = 70000: no charge is taken on this transfer.
        assertEquals(70000, server.wallet().account("0" + PHONE).balance);
        assertEquals(30000, server.wallet().account("01712000998").balance);
    }
}
