/*
 * Walks from the wallet's profile into the security page and its two-step settings. It checks that
 * a toggled switch changes the server's stored flag only after the right one-time code. The shared
 * wallet helper resets the SDK and signs in, and openSecurity follows the profile and security
 * rows by capturing each next intent and building that screen. The test reads the expected code
 * from the test server and first submits a code that cannot match it, then the real one. Finally
 * it confirms that the result dialog returns to the security page.
 */
package com.melralio.usersdk.ui.core.security.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import androidx.fragment.app.Fragment;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import otpverify2.OtpVerifyFragment;
import start.AppRun;
import start.AppTest;
import ui.paysettings.JalsaVioFragment;

/**
 * Two-step verification (wallet SDK core): the wallet profile's security page opens the
 * two-step settings; a changed switch asks for a code, a wrong code shows its error, the right one
 * saves the change and returns to the security page.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityHomeActivityTest extends AppTest {

    /**
     * One account number serves both the seeded account and every lookup of its code and flags on
     * the server.
     */
    private static final String NUMBER = "01712345678";

    private final PayMainActivityTest walletSdk = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        walletSdk.freshWalletSdk();
    }

    /** Signs in to the wallet from home's wallet tab and opens its profile's security page. */
    private SecurityHomeActivity openSecurity() {
        PayMainActivity wallet = walletSdk.signInToWallet();
        wallet.findViewById(R.id.ivProfile).performClick();
        ProfileSettingsActivity profile = Robolectric.buildActivity(ProfileSettingsActivity.class, AppRun.nextScreen(wallet)).setup().get();
        AppRun.settle();
        profile.findViewById(R.id.rlSecurity).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(SecurityHomeActivity.class.getName(), screen(next));
        SecurityHomeActivity security = Robolectric.buildActivity(SecurityHomeActivity.class, next).setup().get();
        AppRun.settle();
        return security;
    }

    /** Types the code into the code page's digits and submits it. */
    private static void enterOtp(View page, String otp) {
        // There are six digit fields, so otp must have at least six characters or substring
        // throws.
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6};
        for (int i = 0; i < digits.length; i++) {
            EditText digit = page.findViewById(digits[i]);
            // Each digit is enabled and focused before its text goes in, the way typing into that
            // field would happen.
            digit.setEnabled(true);
            digit.requestFocus();
            digit.setText(otp.substring(i, i + 1));
        }
        PayMainActivityTest.press(page.findViewById(R.id.submitBtnPay));
        AppRun.settle();
    }

    @Test
    public void twoStepSavesAChangedSwitchOnlyWithTheRightCode() {
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        SecurityHomeActivity security = openSecurity();
        security.findViewById(R.id.security_options).performClick();
        AppRun.settle();
        Fragment settings = security.getSupportFragmentManager().findFragmentByTag(JalsaVioFragment.Factory.getTag());
        Switch sendMoney = settings.requireView().findViewById(R.id.sendMoney);
        // Send money starts on, and submit stays disabled until a switch differs from the loaded
        // state.
        assertTrue(AppRun.runUntil(sendMoney::isChecked));
        View submit = settings.requireView().findViewById(R.id.submitBtnPay);
        assertFalse(submit.isEnabled());

        sendMoney.performClick();
        assertTrue(submit.isEnabled());
        PayMainActivityTest.press(submit);
        assertTrue(AppRun.runUntil(() -> security.getSupportFragmentManager().findFragmentByTag(OtpVerifyFragment.Factory.getTag()) != null));
        Fragment otpPage = security.getSupportFragmentManager().findFragmentByTag(OtpVerifyFragment.Factory.getTag());
        AppRun.settle();
        String code = server.wallet().twoStep().otp(NUMBER);
        // The wrong code is made to differ from the real one: 111111 if the server's code is
        // 000000, otherwise 000000.
        enterOtp(otpPage.requireView(), code.equals("000000") ? "111111" : "000000");
        String wrong = security.getString(R.string.otp_error_default);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(otpPage.requireView()).contains(wrong)));
        // After the rejected code, the server's send_money flag is still true.
        assertTrue(server.wallet().twoStep().flags(NUMBER).get("send_money").getAsBoolean());

        enterOtp(otpPage.requireView(), code);
        // The right code turns the flag off, matching the switch that was cleared.
        assertTrue(AppRun.runUntil(() -> !server.wallet().twoStep().flags(NUMBER).get("send_money").getAsBoolean()));
        assertTrue(AppRun.runUntil(() -> !otpPage.getChildFragmentManager().getFragments().isEmpty()));
        // The confirmation appears as a child fragment of the code page, and its primary button
        // closes the flow.
        PayMainActivityTest.press(otpPage.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.btnPrimary));
        AppRun.settle();
        assertTrue(security.findViewById(R.id.security_options).isShown());
    }
}
