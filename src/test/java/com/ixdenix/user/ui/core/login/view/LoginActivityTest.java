/*
 * Drives LoginActivity against the stub server. The helper open waits for the country list and the
 * +880 prefix, requestCode types the number and waits for the OTP view, and submitCode puts a code
 * into the first digit field and submits it. Each test reads the code that was sent back from the
 * server. The tests cover a correct code, navigation held back while the screen is stopped,
 * refresh of an expired token, a wrong code, and a number that is too short or blocked.
 */
package com.ixdenix.user.ui.core.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.registration.view.ProfileRegistrationActivity;

import app.city.AppSettings;
import app.util2.AndroidUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/**
 * Sign-in by phone: the number page (PhoneLoginFragment) asks the server for a code, the code
 * page (OtpFragment) verifies it, and the screen goes on to the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    /**
     * The last sent code, the pending token and the access token are all read back from the server
     * by this number.
     */
    private static final String PHONE = "1712345678";

    @BeforeClass
    public static void countingCodes() {
        // The server is set once for the whole class, before any test asks for a code.
        server.otps().useCounterCodes();
    }

    /** The login screen once the server's countries are in: the first one (+880) is chosen. */
    private static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.Companion.createIntent(AppRun.app())).setup().get();
        // Countries arrive asynchronously. The prefix reading +880 shows that the first country
        // has been applied.
        assertTrue(AppRun.runUntil(() -> {
            TextView prefix = activity.findViewById(R.id.tvCountryCode);
            return prefix != null && "+880".contentEquals(prefix.getText());
        }));
        return activity;
    }

    private static void enterNumber(LoginActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText(number);
    }

    /** Enters the number, asks for a code and waits for the code page. */
    private static void requestCode(LoginActivity activity) {
        enterNumber(activity, PHONE);
        activity.findViewById(R.id.btnContinue).performClick();
        // The OTP view counts only once it is actually shown, not merely once it is in the tree.
        assertTrue(AppRun.runUntil(() -> {
            View otp = activity.findViewById(R.id.ovOtp);
            return otp != null && otp.isShown();
        }));
    }

    private static void submitCode(LoginActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.etDigitOne)).setText(code);
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void codeFromTheServerSignsInAndOpensTheProfileStep() {
        LoginActivity activity = open();
        requestCode(activity);
        String code = server.otps().lastCode(PHONE);
        assertNotNull("no code was sent", code);

        submitCode(activity, code);
        // A new account (201) has its profile still to fill in.
        assertEquals(ProfileRegistrationActivity.class.getName(), screen(AppRun.nextScreen(activity)));
        AppSettings settings = AppSettings.getInstance(activity);
        assertEquals(server.users().accessTokenOf(PHONE), settings.loadAuthData(activity).getToken());
        assertTrue(settings.isMobileNumberVerified(activity));
    }

    @Test
    public void startupEndingWhileTheAppIsAwayGoesOnWhenItIsBack() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.Companion.createIntent(AppRun.app())).setup();
        LoginActivity activity = controller.get();
        assertTrue(AppRun.runUntil(() -> {
            TextView prefix = activity.findViewById(R.id.tvCountryCode);
            return prefix != null && "+880".contentEquals(prefix.getText());
        }));
        requestCode(activity);
        submitCode(activity, server.otps().lastCode(PHONE));
        // The user leaves the app while the code is checked and the app's settings load.
        controller.pause().stop();
        AppSettings settings = AppSettings.getInstance(activity);
        assertTrue(AppRun.runUntil(() -> settings.isAppSettingsAvailable()
                && server.users().accessTokenOf(PHONE).equals(settings.loadAuthData(activity).getToken())));
        // settle lets any remaining queued work run, so the check that nothing was started covers
        // everything.
        AppRun.settle();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Bringing the activity back has to release the held navigation to profile registration.
        controller.start().resume();
        assertEquals(ProfileRegistrationActivity.class.getName(), screen(AppRun.nextScreen(activity)));
    }

    @Test
    public void aSignedInTokenThatRanOutIsRefreshedAndTheNextRequestSentOnce() {
        LoginActivity activity = open();
        requestCode(activity);
        submitCode(activity, server.otps().lastCode(PHONE));
        AppRun.nextScreen(activity);
        String token = AppSettings.getInstance(activity).loadAuthData(activity).getToken();
        // An expire_time of 0 marks the saved token as already expired before the screen is
        // reopened.
        AndroidUtils.savePreference(activity, "expire_time", "0");
        // The count is taken before reopening. Exactly one more countries call shows that the
        // request was sent once after the refresh, not repeated.
        int countries = server.callCount(StubServer.COUNTRIES);
        open();
        assertEquals(countries + 1, server.callCount(StubServer.COUNTRIES));
        // A different token shows that the refresh replaced the saved one.
        assertNotEquals(token, AppSettings.getInstance(activity).loadAuthData(activity).getToken());
    }

    @Test
    public void wrongCodeIsRefusedWithTheCodeMessage() {
        LoginActivity activity = open();
        requestCode(activity);

        submitCode(activity, "999999");
        TextView error = activity.findViewById(R.id.tvErrorOtp);
        assertTrue(AppRun.runUntil(error::isShown));
        assertEquals(activity.getString(R.string.error_otp), error.getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The refusal leaves the server's pending token in place, so the right code can still be
        // entered afterwards.
        assertNotNull("the sent code stays pending", server.otps().pendingToken(PHONE));
    }

    @Test
    public void numberOutsideTheCountryRulesOrBlockedIsNotSent() {
        LoginActivity activity = open();
        View next = activity.findViewById(R.id.btnContinue);
        enterNumber(activity, "12345");
        // Five digits fail the country's number rules, so continue stays disabled and nothing is
        // sent.
        assertFalse(next.isEnabled());

        String blockedPhone = "1812345678";
        server.users().block(blockedPhone);
        // The finally block unblocks the number, so the block does not affect later tests that
        // share the server.
        try {
            enterNumber(activity, blockedPhone);
            next.performClick();
            TextView message = activity.findViewById(R.id.tvTermsCondition);
            String blocked = activity.getString(R.string.error_otp_blocked);
            // The blocked message is shown in the terms text view rather than in a separate error
            // view.
            assertTrue(AppRun.runUntil(() -> blocked.contentEquals(message.getText())));
            assertFalse(next.isEnabled());
            // No code was ever issued for the blocked number.
            assertNull(server.otps().lastCode(blockedPhone));
        } finally {
            server.users().unblock(blockedPhone);
        }
    }
}
