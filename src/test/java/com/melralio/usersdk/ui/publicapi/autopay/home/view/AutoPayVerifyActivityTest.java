/*
 * Tests PayManager's auto-pay verification as a host app uses it. The wallet user signs in from
 * the platform home, then the test asks PayManager for the verification intent for a session and
 * builds AutoPayVerifyActivity from it. enterPinAndCode fills the PIN sheet and the code sheet
 * that follows, reading the code the stub server issued. Each test checks the server's
 * authorization for its own session id, and success is read back through parsePayResult from the
 * finished activity's result code and intent.
 */
package com.melralio.usersdk.ui.publicapi.autopay.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import app.util2.PayEventHandler;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;
import com.melralio.usersdk.util.customview.widget.otpview.OtpView;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pay.publicapi.PayManager;
import pay.publicapi.PayPublicApiStatus;
import start.AppRun;
import start.AppTest;

/**
 * Auto-pay authorization (wallet money out): the host app opens PayManager's
 * autoPayVerifyIntent for its auto-pay session; the wallet PIN, then the code sent to the
 * wallet's number, authorize it and parsePayResult reads success. A wrong code says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPayVerifyActivityTest extends AppTest {

    private static final String NUMBER = "01712345678";

    @Before
    public void freshWalletSdk() throws Exception {
        // PayManager keeps a static instance; clearing it by reflection means the init call below
        // starts from no manager at all in each test.
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PayManager.Companion.init(AppRun.app(), PayManager.PayClient.USER_APP, null);
        // The global callback is an empty PayEventHandler that overrides nothing.
        PayManager.Companion.getInstance().setGlobalCallBack(new PayEventHandler() {});
        AppRun.allowLocation();
        // Gives the device a fixed Android ID in the secure settings.
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Signs in to the wallet from home's wallet tab, then opens the verification as the host app does. */
    private AutoPayVerifyActivity openVerification(String session) {
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        // The platform user's number is given here without its leading zero.
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(2).select();
        AppRun.settle();
        // Tab 2 holds the wallet entry, and its open button starts the wallet's sign-in screen.
        home.findViewById(R.id.btnOpenWallet).performClick();
        AuthHomeActivity auth = Robolectric.buildActivity(AuthHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        AppRun.settle();
        View signIn = auth.findViewById(R.id.signInTv);
        // The sign-in option is clicked only when the screen shows it, so the flow works whether
        // or not the screen opens on it.
        if (signIn != null && signIn.isShown()) {
            signIn.performClick();
            AppRun.settle();
        }
        View root = auth.getWindow().getDecorView();
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.numberEt && v instanceof EditText)).setText(NUMBER);
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.pinEt)).setText("12345");
        // Submitting the number and PIN signs in; the screen this starts is only taken off the
        // queue, not built.
        PayMainActivityTest.press(auth.findViewById(R.id.submitBtnPay));
        AppRun.nextScreen(auth);

        // The platform home is the host activity for the intent, and session is the id whose
        // authorization the tests check on the server.
        Intent intent = PayManager.Companion.getInstance().autoPayVerifyIntent(home, session);
        AutoPayVerifyActivity verify = Robolectric.buildActivity(AutoPayVerifyActivity.class, intent).setup().get();
        AppRun.settle();
        return verify;
    }

    /** The view of the sheet on top. */
    public static View topSheet(AutoPayVerifyActivity verify) {
        List<Fragment> sheets = verify.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the sheet on top.
        return sheets.get(sheets.size() - 1).getView();
    }

    /** Enters the wallet PIN in the PIN sheet and the given code in the OTP sheet that follows. */
    public OtpView enterPinAndCode(AutoPayVerifyActivity verify, boolean rightCode) {
        ((EditText) AppRun.find(topSheet(verify), v -> v.getId() == R.id.pinEt)).setText("12345");
        topSheet(verify).findViewById(R.id.tvContinue).performClick();
        // After Continue on the PIN sheet, the wait needs both the server's issued code and the
        // OTP sheet on top.
        assertTrue(AppRun.runUntil(() -> server.autoPay().code(NUMBER) != null && topSheet(verify) != null
                && topSheet(verify).findViewById(R.id.otpView) != null));
        String code = server.autoPay().code(NUMBER);
        OtpView otp = topSheet(verify).findViewById(R.id.otpView);
        // For a wrong code, any value other than the issued one works: 000000, or 111111 when the
        // issued code happens to be 000000.
        otp.setDefaultPin(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        PayMainActivityTest.press(topSheet(verify).findViewById(R.id.submitBtn));
        AppRun.settle();
        // The OTP view is returned so a caller can read the error it shows.
        return otp;
    }

    @Test
    public void thePinAndTheCodeAuthorizeTheSession() {
        AutoPayVerifyActivity verify = openVerification("AUTOPAY-SESSION-1");
        enterPinAndCode(verify, true);
        String done = verify.getString(R.string.done_pay);
        // Success shows a sheet carrying the done label; by then the server must have authorized
        // this session.
        assertTrue(AppRun.runUntil(() -> topSheet(verify) != null && AppRun.texts(topSheet(verify)).contains(done)));
        assertTrue(server.autoPay().authorized("AUTOPAY-SESSION-1"));

        // The clickable view with the done label closes the screen, which sets the result read
        // below.
        AppRun.find(topSheet(verify), v -> v.isClickable() && AppRun.texts(v).contains(done)).performClick();
        AppRun.settle();
        assertTrue(verify.isFinishing());
        // The ActivityResult is rebuilt from the shadow's recorded code and intent, since no
        // result launcher receives it here.
        ActivityResult result = new ActivityResult(shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertEquals(PayPublicApiStatus.PAY_STATUS_SUCCESS, PayManager.Companion.getInstance().parsePayResult(result).getStatus());
    }

    @Test
    public void aWrongCodeSaysSoAndAuthorizesNothing() {
        AutoPayVerifyActivity verify = openVerification("AUTOPAY-SESSION-2");
        OtpView otp = enterPinAndCode(verify, false);
        String wrong = verify.getString(R.string.otp_error_default);
        // The error text appears within the OTP view itself, and the session stays unauthorized.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(otp).contains(wrong)));
        assertFalse(server.autoPay().authorized("AUTOPAY-SESSION-2"));
    }
}
