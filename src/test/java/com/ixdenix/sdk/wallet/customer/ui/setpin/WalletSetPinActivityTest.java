/*
 * Tests PIN recovery started from outside the menu. WalletUtils.openWalletVerification is called
 * from a bare host activity, and the server's recovery code is typed into verification. The
 * set-PIN screen then takes the new PIN. The enter helper fills the PIN field of whichever step is
 * showing and submits it, settling pending work before and after. A differing second entry shows a
 * mismatch message. The test then expects one more entry of the first PIN to finish the screen,
 * store that PIN on the server and let verification finish on its result.
 */
package com.ixdenix.sdk.wallet.customer.ui.setpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;
import com.ixdenix.user.R;

import app.session.SessionManager;
import app.wallet.util.WalletUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * A forgotten wallet PIN: the recovery code sent and typed, then the new PIN
 * twice; a second entry that differs is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletSetPinActivityTest extends AppTest {

    /**
     * Kept with the leading zero; substring(1) gives the bare "1712000166" that AppRun.signedIn
     * takes.
     */
    private static final String NUMBER = "01712000166";

    @Test
    public void theRecoveryCodeSetsANewPinTypedTwiceAlike() throws Exception {
        AppRun.signedIn(server, NUMBER.substring(1), "Rahim Uddin");
        AppRun.restartTopUp();
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        SessionManager.getInstance().setPhone(NUMBER);
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken(NUMBER));
        // the PIN dialog's "forgot PIN" link
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the bare host starts verification, so AppRun.nextScreen(host) reads that intent.
        WalletUtils.openWalletVerification(host);
        WalletVerificationActivity verification = Robolectric.buildActivity(WalletVerificationActivity.class,
                AppRun.nextScreen(host)).setup().get();
        // The code is requested asynchronously, so the test waits for the server to record one
        // before typing it.
        assertTrue(AppRun.runUntil(() -> server.wallet().lastOtp(NUMBER) != null));
        ((EditText) verification.findViewById(R.id.pin_entry)).setText(server.wallet().lastOtp(NUMBER));
        verification.findViewById(R.id.submit_button).performClick();
        Intent next = AppRun.nextScreen(verification);
        // An existing wallet plus a verified code leads to the set-PIN screen.
        assertEquals(WalletSetPinActivity.class.getName(), AppRun.screen(next));

        WalletSetPinActivity setPin = Robolectric.buildActivity(WalletSetPinActivity.class, next).setup().get();
        enter(setPin, "1357");
        enter(setPin, "1358");
        // The mismatch text is searched inside the fragment container, where each step's view is
        // shown.
        assertTrue(AppRun.texts(setPin.findViewById(R.id.fragment_container)).contains("The PINs do not match"));
        enter(setPin, "1357");
        assertTrue(AppRun.runUntil(setPin::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(setPin).getResultCode());
        // The server PIN changes from "12345" to the "1357" entered.
        assertEquals("1357", server.wallet().account(NUMBER).pin);
        // Verification finishes once it receives the set-PIN screen's RESULT_OK.
        shadowOf(verification).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(verification.isFinishing());
    }

    /**
     * The field is looked up on every call after settling, so it belongs to the step now shown. A
     * null field fails the test at once.
     */
    private static void enter(WalletSetPinActivity setPin, String pin) {
        AppRun.settle();
        EditText input = setPin.findViewById(R.id.pinInput);
        assertNotNull(input);
        input.setText(pin);
        setPin.findViewById(R.id.submitButton).performClick();
        AppRun.settle();
    }
}
