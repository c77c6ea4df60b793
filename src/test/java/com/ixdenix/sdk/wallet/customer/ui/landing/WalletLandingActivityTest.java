/*
 * Covers the menu's wallet row for a user with no wallet session, and the activation that follows.
 * tapWalletRow signs the rides user in, sets the stored registration status, clears the wallet
 * session and taps the row; it leaves the started intent for the caller to read. With status 0 the
 * row opens the landing screen, whose start button leads to code verification. There a wrong code
 * shows an error, and the right one signs the wallet in and opens the wallet home. With status 1
 * but no wallet on the server, the row still ends on the landing screen and the status is reset to
 * 0.
 */
package com.ixdenix.sdk.wallet.customer.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.city.AppSettings;
import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Wallet activation: the account menu's wallet row, the code sent, checked. */
@RunWith(RobolectricTestRunner.class)
public class WalletLandingActivityTest extends AppTest {

    private static final String PHONE = "1712000155";

    /** The account menu opened from home's avatar, for a user with no wallet session, its wallet row tapped. */
    private static AccountActivity tapWalletRow(String phone, int registrationStatus) throws Exception {
        // phone is passed without the leading zero.
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // The status is set before the session is cleared and before home starts, so the row reads
        // this value when tapped.
        AppSettings.getInstance(AppRun.app()).setUserRegistrationStatus(registrationStatus);
        SessionManager.getInstance().clearSession();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        // The row's started intent is left unread, so each caller can check which screen it
        // opened.
        return account;
    }

    @Test
    public void theSentCodeSignsTheWalletInAndAWrongOneIsRefused() throws Exception {
        // no wallet yet: the menu's wallet row opens the landing screen
        AccountActivity account = tapWalletRow(PHONE, 0);
        Intent next = AppRun.nextScreen(account);
        assertEquals(WalletLandingActivity.class.getName(), AppRun.screen(next));
        // The number the app will use is read from the PayUser extra, so the server wallet is
        // opened under exactly that number.
        String number = next.<PayUser>getParcelableExtra("pay_user").getPhone();
        // The wallet is opened only now, after the row has already chosen the landing screen and
        // before the code is requested.
        server.wallet().open(number, "Rahim Uddin", "12345");

        WalletLandingActivity landing = Robolectric.buildActivity(WalletLandingActivity.class, next).setup().get();
        landing.findViewById(R.id.get_started_button).performClick();
        next = AppRun.nextScreen(landing);
        assertEquals(WalletVerificationActivity.class.getName(), AppRun.screen(next));

        WalletVerificationActivity verification = Robolectric.buildActivity(WalletVerificationActivity.class, next).setup().get();
        // This is the code the server recorded when the verification screen started.
        String code = server.wallet().lastOtp(number);
        EditText entry = verification.findViewById(R.id.pin_entry);
        View error = verification.findViewById(R.id.pin_error_text);
        // The wrong code is built to differ from the real one: "111111" when the code is "000000",
        // otherwise "000000".
        entry.setText(code.equals("000000") ? "111111" : "000000");
        verification.findViewById(R.id.submit_button).performClick();
        // The refusal comes back asynchronously, so the test waits for the error text to become
        // visible.
        assertTrue(AppRun.runUntil(() -> error.getVisibility() == View.VISIBLE));

        entry.setText(code);
        verification.findViewById(R.id.submit_button).performClick();
        assertEquals(WalletHomeActivity.class.getName(), AppRun.screen(AppRun.nextScreen(verification)));
        // A correct code stores the wallet number as the session phone.
        assertEquals(number, SessionManager.getInstance().getPhone());
    }

    /** A registered user whose number has no wallet: the wallet's sign-in refuses them, and the row opens the landing screen. */
    @Test
    public void aUserTheWalletSignInRefusesIsSentToTheLandingScreen() throws Exception {
        // Status 1 marks the user as registered, yet the server has no wallet for "01712000156".
        AccountActivity account = tapWalletRow("1712000156", 1);
        assertEquals(WalletLandingActivity.class.getName(), AppRun.screen(AppRun.nextScreen(account)));
        // The refused sign-in resets the stored registration status to 0.
        assertEquals(0, AppSettings.getInstance(AppRun.app()).getUserRegistrationStatus());
    }
}
