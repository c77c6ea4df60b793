/*
 * Checks what the wallet home shows and how the account menu reaches it. One test opens a locked
 * wallet and expects three things: the lock notice, a Transfer card without a click listener, and
 * a Transactions card that still opens the history. The other test clears the wallet sign-in on
 * the device. It expects the menu's wallet row to sign the registered user in on the server before
 * the home screen opens. Cards are found through the card helper, which matches only direct
 * children of the card list.
 */
package com.ixdenix.sdk.wallet.customer.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdenix.sdk.wallet.customer.ui.transactionlist.WalletTransactionListActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The wallet home: the account menu's wallet row for a user signed in to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeActivityTest extends AppTest {

    /**
     * Stored without the leading zero; the server account uses "0" + PHONE.
     */
    private static final String PHONE = "1712000177";

    @Test
    public void aLockedWalletShowsItsNoticeAndOnlyItsOpenCards() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // open returns the server's account record, so setting locked on it marks this wallet
        // locked before any screen asks for it.
        server.wallet().open("0" + PHONE, "Rahim Uddin", "12345").locked = true;
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        Intent next = AppRun.nextScreen(account);
        assertEquals(WalletHomeActivity.class.getName(), AppRun.screen(next));

        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, next).setup().get();
        View root = wallet.getWindow().getDecorView();
        // Both the owner's name and the lock notice load asynchronously, so the wait covers both
        // before the checks below.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Rahim Uddin") && AppRun.texts(root).contains("Wallet locked")));
        assertTrue(AppRun.texts(root).contains("Locked"));
        View transfer = card(root, "Transfer");
        // A locked wallet's Transfer card gets no click listener, so tapping it would start
        // nothing.
        assertFalse(transfer.hasOnClickListeners());
        card(root, "Transactions").performClick();
        // The Transactions card stays usable on a locked wallet.
        assertEquals(WalletTransactionListActivity.class.getName(), AppRun.screen(AppRun.nextScreen(wallet)));
        // Once the history screen's intent has been read, no further screen is waiting, so the tap
        // started only that one.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    /** A registered wallet user with no wallet sign-in on the device: the wallet row signs in as the rides user to the wallet home. */
    @Test
    public void theAccountMenuSignsTheRegisteredUserInToTheWalletHome() throws Exception {
        String phone = "1712000178";
        AppRun.signedIn(server, phone, "Karim Ali");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        server.wallet().open("0" + phone, "Karim Ali", "12345");
        // Clearing the phone and refresh token leaves the device with no wallet sign-in, while the
        // server already holds a wallet for the number.
        SessionManager.getInstance().setPhone(null);
        SessionManager.getInstance().setRefreshToken(null);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        Intent next = AppRun.nextScreen(account);
        assertEquals(WalletHomeActivity.class.getName(), AppRun.screen(next));
        // The server records the sign-in before the home screen is built, which shows that the
        // menu row itself signed the user in.
        assertTrue(server.wallet().signedIn("0" + phone));
        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, next).setup().get();
        View root = wallet.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Karim Ali")));
    }

    /**
     * Returns the card in the wallet card list whose text includes title. Requiring the list as
     * the direct parent skips nested views that carry the same text.
     */
    private static View card(View root, String title) {
        View list = root.findViewById(R.id.walletCardList);
        return AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains(title));
    }
}
