/*
 * Walks a number with no wallet through landing, code verification and registration. Because the
 * server has no wallet for the number, an accepted code leads to the registration screen instead
 * of the wallet home. Registration prefills the signed-in user's name and refuses a confirmation
 * PIN that differs. On matching PINs it creates the wallet on the server, signs it in and finishes
 * with RESULT_OK. The verification screen is then given that result and is expected to finish with
 * RESULT_OK too, passing the new wallet back to its caller.
 */
package com.ixdenix.sdk.wallet.customer.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.landing.WalletLandingActivity;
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
import org.robolectric.android.controller.ActivityController;
import start.AppRun;
import start.AppTest;

/** Wallet registration: a verified number with no wallet opens one (name, PIN twice) and signs it in. */
@RunWith(RobolectricTestRunner.class)
public class WalletRegistrationActivityTest extends AppTest {

    /**
     * Bare number; the number the app itself uses is read from the landing intent below.
     */
    private static final String PHONE = "1712000158";

    @Test
    public void aNumberWithNoWalletOpensOneAndUnmatchedPinsAreRefused() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // Status 0 and a cleared session make the account menu's wallet row open the landing
        // screen.
        AppSettings.getInstance(AppRun.app()).setUserRegistrationStatus(0);
        SessionManager.getInstance().clearSession();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        Intent next = AppRun.nextScreen(account);
        // Using the PayUser extra's phone keeps the server lookups on the same number the screens
        // use.
        String number = next.<PayUser>getParcelableExtra("pay_user").getPhone();
        WalletLandingActivity landing = Robolectric.buildActivity(WalletLandingActivity.class, next).setup().get();
        landing.findViewById(R.id.get_started_button).performClick();
        // The controller is kept so the verification activity stays alive for the result delivered
        // at the end.
        ActivityController<WalletVerificationActivity> verifying =
                Robolectric.buildActivity(WalletVerificationActivity.class, AppRun.nextScreen(landing)).setup();
        WalletVerificationActivity verification = verifying.get();
        ((EditText) verification.findViewById(R.id.pin_entry)).setText(server.wallet().lastOtp(number));
        // The server's last code for the number is typed, so verification succeeds; no wallet has
        // been opened on the server at this point.
        verification.findViewById(R.id.submit_button).performClick();
        Intent registration = AppRun.nextScreen(verification);
        // With no wallet for the number, a correct code leads to registration.
        assertEquals(WalletRegistrationActivity.class.getName(), AppRun.screen(registration));

        WalletRegistrationActivity screen = Robolectric.buildActivity(WalletRegistrationActivity.class, registration).setup().get();
        // The name field starts with the name given to AppRun.signedIn.
        assertEquals("Rahim Uddin", ((EditText) screen.findViewById(R.id.nameInput)).getText().toString());
        ((EditText) screen.findViewById(R.id.pinInput)).setText("1357");
        ((EditText) screen.findViewById(R.id.confirmPinInput)).setText("1358");
        // "1357" and "1358" differ, so the save is refused and the mismatch string is shown in the
        // error text.
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals(screen.getString(R.string.wallet_registration_pin_mismatch),
                ((TextView) screen.findViewById(R.id.error_text)).getText().toString());

        ((EditText) screen.findViewById(R.id.confirmPinInput)).setText("1357");
        screen.findViewById(R.id.saveButton).performClick();
        // Finishing is awaited because the wallet is created through the server asynchronously.
        assertTrue(AppRun.runUntil(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(server.wallet().account(number));
        // The stored PIN is the one typed twice, "1357", not the rejected "1358".
        assertEquals("1357", server.wallet().account(number).pin);
        // Registration also signs the new wallet in by storing its number as the session phone.
        assertEquals(number, SessionManager.getInstance().getPhone());

        // The verification screen hands the new wallet back to its caller.
        shadowOf(verification).receiveResult(registration, Activity.RESULT_OK, null);
        // Delivering RESULT_OK to the verification screen makes it finish at once, so no wait is
        // needed.
        assertTrue(verification.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
    }
}
