/*
 * Runs the wallet SDK's sign-in, sign-up with eKYC, new-device trust, notification-permission and
 * forgot-PIN flows from end to end under Robolectric, against the test server that AppTest exposes
 * as `server`. Each test seeds wallet accounts on that server and reaches AuthHomeActivity through
 * a signed-in home's wallet tab. After that it builds each next activity itself from the intent
 * the previous one fired, which AppRun.nextScreen returns. Shared helpers type into number, PIN
 * and six-digit code fields and press submit. The eKYC helpers reach into fragments by reflection
 * to hand over photos and faces. The homeScreen and verifyScreen fields carry a controller and a
 * code screen from a helper to the test that later pauses home or feeds a result back.
 */
package com.melralio.usersdk.ui.auth.view;

import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.ixdenix.datepicker.DatePickerFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import app.liveliness.face.LivenessCheckFragment;
import com.google.mlkit.vision.face.Face;
import liveliness.FaceLivelinessChecker;
import android.net.Uri;
import android.widget.ImageView;
import app.extensions.PayMediaStorage;
import app.obsarix.ObsaRixFragment;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.util2.PayEventHandler;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import app.util2.PrefsManager;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.auth.ekycflow.home.view.EkycHomeActivity;
import com.melralio.usersdk.ui.auth.forgotpin.common.view.FailedResponseActivity;
import com.melralio.usersdk.ui.auth.forgotpin.enternumber.view.ForgotPinEnterNumberActivity;
import com.melralio.usersdk.ui.auth.forgotpin.resetpin.view.ResetPinActivity;
import com.melralio.usersdk.ui.auth.forgotpin.verifyidentity.view.VerifyIdentityActivity;
import com.melralio.usersdk.ui.auth.forgotpin.verifyotp.view.VerifyForgotPinOtpActivity;
import com.melralio.usersdk.ui.auth.login.otpverify.view.LoginOtpVerificationActivity;
import com.melralio.usersdk.ui.auth.signup.verifyotp.view.VerifyOtpActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import pay.publicapi.PayManager;
import start.AppRun;
import start.AppTest;

/**
 * Wallet sign-in (wallet SDK core): home's wallet tab opens AuthHomeActivity, whose
 * onboarding leads to the login; number and PIN sign in through v1/auth/login.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthHomeActivityTest extends AppTest {

    /**
     * The number most tests open an account for and sign in with. Sign-up tests use other numbers,
     * so the account opened here never collides with the one being created.
     */
    private static final String WALLET_NUMBER = "01712345678";

    /**
     * Set by homeOnWalletTab so that a test can later pause and resume that same home.
     */
    private ActivityController<PlatformActivity> homeScreen;
    /** Sign-up's code screen, which opened the eKYC. */
    private VerifyOtpActivity verifyScreen;

    /** The wallet SDK keeps one PayManager a process; each test's Application gets its own, as on a device. */
    @Before
    public void freshWalletSdk() throws Exception {
        // PayManager keeps its process-wide object in a static "instance" field. Clearing that
        // field by reflection lets init below build a fresh object bound to this test's
        // Application, not one left over from an earlier test.
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The order matters: init must run after the reset, and the global callback goes onto the
        // new instance that init has just made.
        PayManager.Companion.init(AppRun.app(), PayManager.PayClient.USER_APP, null);
        PayManager.Companion.getInstance().setGlobalCallBack(new PayEventHandler() {});
        AppRun.allowLocation();
        // With new devices trusted, a correct PIN signs straight in. Tests that want the
        // device-code step turn this off.
        server.wallet().trustNewDevices(true);
        // The device's id (Robolectric's device has none set).
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** A signed-in user's home (as PlatformActivityTest opens it), on its wallet tab. */
    private PlatformActivity homeOnWalletTab() {
        // The home user is signed in and the server settings saved before the activity is built,
        // so PlatformActivity starts as a signed-in user's home; setup() then drives it through
        // create, start and resume.
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        homeScreen = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup();
        PlatformActivity home = homeScreen.get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(2).select();
        // Tab index 2 is the wallet tab. settle lets the tab switch finish before callers look up
        // its button.
        AppRun.settle();
        return home;
    }

    /** The screen the wallet tab's button opens. */
    private static Intent openWallet(PlatformActivity home) {
        // The click only fires an intent. nextScreen hands it back, and callers check it with
        // screen() and build it themselves.
        home.findViewById(R.id.btnOpenWallet).performClick();
        return AppRun.nextScreen(home);
    }

    /** The wallet's sign-in screen as home's wallet tab opens it. */
    private static AuthHomeActivity openWalletSignIn(PlatformActivity home) {
        Intent next = openWallet(home);
        // Asserted because the same button opens PayMainActivity once a wallet user is signed in,
        // as the second test shows.
        assertEquals(AuthHomeActivity.class.getName(), screen(next));
        return Robolectric.buildActivity(AuthHomeActivity.class, next).setup().get();
    }

    /**
     * Fills in the sign-in form and presses submit. It does not wait for or return the next
     * screen, so callers read that with nextScreen. If the signInTv link is showing, the activity
     * is still on its onboarding page and the link is tapped first. If the form is already up, as
     * on the wrong-PIN test's second call, that step is skipped.
     */
    private static void signIn(AuthHomeActivity auth, String number, String pin) {
        // The whole window is searched. The number lookup also requires an EditText, so a view
        // that shares the numberEt id but is not an EditText is passed over.
        View root = auth.getWindow().getDecorView();
        AppRun.settle();
        View signIn = auth.findViewById(R.id.signInTv);
        if (signIn != null && signIn.isShown()) {
            signIn.performClick();
            AppRun.settle();
        }
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.numberEt && v instanceof EditText)).setText(number);
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.pinEt)).setText(pin);
        View submit = auth.findViewById(R.id.submitBtnPay);
        // Checking that submit is enabled before pressing it makes a form that refused the typed
        // values fail here, not later at the next-screen check.
        assertTrue(submit.isEnabled());
        PayMainActivityTest.press(submit);
    }

    @Test
    public void aFirstSignInKeepsTheUsersSdkTokenAndFirstName() {
        // The account is opened with a full name and PIN. After PayMainActivity opens, the local
        // SDK session must hold a non-empty token and only the first word of that name.
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        signIn(auth, WALLET_NUMBER, "12345");
        assertEquals(PayMainActivity.class.getName(), screen(AppRun.nextScreen(auth)));
        // No number was stored before, so the SDK session is a new user's: cleared, then given the reply's name and token.
        app.sdksession.SdkSession sdk = app.extensions.PayUtils.getLocalStorage();
        assertFalse(sdk.getToken().isEmpty());
        assertEquals("Rahim", sdk.getUserName());
    }

    @Test
    public void signInOpensTheWalletAndHomeKeepsTheWalletUser() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        PlatformActivity home = homeOnWalletTab();
        AuthHomeActivity auth = openWalletSignIn(home);
        signIn(auth, WALLET_NUMBER, "12345");
        Intent next = AppRun.nextScreen(auth);
        assertEquals(PayMainActivity.class.getName(), screen(next));
        // The pharma helper's user id and the stored "ixdenix_pay_sdk_token" pref must be the same
        // non-empty value, and the notification helper must report that it is logged in. Together
        // these show the sign-in reached each component.
        String walletUser = PayManager.Companion.getInstance().getPayComponent().getPharmaApiHelper().getUserId();
        assertTrue(!walletUser.isEmpty());
        assertEquals(walletUser, PrefsManager.getInstance().getString("ixdenix_pay_sdk_token", ""));
        assertTrue(PayManager.Companion.getInstance().getPayComponent().getNotificationApiHelper().getLoggedIn());
        // Signed in, the wallet tab now opens the wallet itself.
        assertEquals(PayMainActivity.class.getName(), screen(openWallet(home)));

        // Back on home's services tab, the wallet card shows the account's balance when tapped.
        server.wallet().account(WALLET_NUMBER).balance = 125050;
        // Home is paused and resumed after the wallet sign-in, before tab index 1, the services
        // tab, is selected.
        homeScreen.pause().resume();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(1).select();
        AppRun.settle();
        // existingUserPay must be visible, and tapping balanceRl shows the server's balance. A
        // balance of 125050 must read "1250.50", that is 125050 / 100 with two decimals. runUntil
        // is used because the text appears only once the reply is handled.
        assertTrue(home.findViewById(R.id.existingUserPay).isShown());
        home.findViewById(R.id.balanceRl).performClick();
        TextView balance = home.findViewById(R.id.balanceTv);
        assertTrue(AppRun.runUntil(() -> balance.isShown() && balance.getText().toString().equals("1250.50")));
    }

    @Test
    public void wrongPinShowsItsErrorAndANewDeviceAsksForTheOtp() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        // A PIN of 54321 against the stored 12345 keeps the form on screen, showing
        // wrong_information_input_pay.
        signIn(auth, WALLET_NUMBER, "54321");
        String wrong = auth.getString(R.string.wrong_information_input_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(auth.getWindow().getDecorView()).contains(wrong)));

        // Trust is turned off on the same activity. The right PIN now leads to
        // LoginOtpVerificationActivity instead of PayMainActivity, and signIn skips the link
        // because the form is already showing.
        server.wallet().trustNewDevices(false);
        signIn(auth, WALLET_NUMBER, "12345");
        assertEquals(LoginOtpVerificationActivity.class.getName(), screen(AppRun.nextScreen(auth)));
    }

    @Test
    public void withoutTheNotificationPermissionTheSignInAsksForItAndGoesOnOnceGranted() {
        PlatformActivity home = homeOnWalletTab();
        // POST_NOTIFICATIONS is denied once home is up. Opening the sign-in then fires
        // PermissionActivity before any input is typed.
        shadowOf(AppRun.app()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        AuthHomeActivity auth = openWalletSignIn(home);
        Intent next = AppRun.nextScreen(auth);
        assertEquals(com.melralio.usersdk.ui.core.permission.view.PermissionActivity.class.getName(), screen(next));
        com.melralio.usersdk.ui.core.permission.view.PermissionActivity ask =
                Robolectric.buildActivity(com.melralio.usersdk.ui.core.permission.view.PermissionActivity.class, next).setup().get();
        // The last request's first permission must be the notification one, and the activity must
        // still be open while it waits for a result.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        assertTrue(!ask.isFinishing());
        // The shadow is granted the permission before a GRANTED result is delivered, as the system
        // dialog would leave it. The activity then finishes with RESULT_OK.
        shadowOf(AppRun.app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        AppRun.settle();
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
    }

    @Test
    public void aNotificationPermissionTheSystemNoLongerAsksForOpensItsBlockedScreen() {
        PlatformActivity home = homeOnWalletTab();
        shadowOf(AppRun.app()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        AuthHomeActivity auth = openWalletSignIn(home);
        com.melralio.usersdk.ui.core.permission.view.PermissionActivity ask =
                Robolectric.buildActivity(com.melralio.usersdk.ui.core.permission.view.PermissionActivity.class, AppRun.nextScreen(auth)).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Here the reply is DENIED, and PermissionActivity goes on to PermissionBlockedActivity
        // instead of finishing.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        AppRun.settle();
        assertEquals(com.melralio.usersdk.ui.core.permission.view.PermissionBlockedActivity.class.getName(), screen(AppRun.nextScreen(ask)));
    }

    /** Types the code into an OTP screen's digits and submits it. */
    private static void enterOtp(Activity screen, String otp) {
        // Each of the six fields, digit1 to digit6, gets one character of otp, so otp needs at
        // least six characters or substring throws. Each field is enabled and focused before its
        // text is set, as typing into it in turn would do, whatever enabled state the screen left
        // it in.
        View root = screen.getWindow().getDecorView();
        AppRun.settle();
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6};
        for (int i = 0; i < digits.length; i++) {
            int id = digits[i];
            // The id is copied into an effectively final local so the lambda can capture it.
            EditText digit = (EditText) AppRun.find(root, v -> v.getId() == id);
            digit.setEnabled(true);
            digit.requestFocus();
            digit.setText(otp.substring(i, i + 1));
        }
        CheckBox terms = screen.findViewById(R.id.checkbox);
        // The box is clicked only when it is shown and unticked, because clicking a ticked box
        // would untick it.
        if (terms.isShown() && !terms.isChecked()) terms.performClick();
        PayMainActivityTest.press(screen.findViewById(R.id.submitBtnPay));
        AppRun.settle();
    }

    /** Sign-up's number page with the number typed: its submit button, not yet tapped. */
    private static View signUpSubmit(AuthHomeActivity auth, String number) {
        // settle first, so the onboarding is laid out before signUpTv is tapped. The number field
        // and submit are matched by isShown, so a hidden view with the same id is passed over.
        AppRun.settle();
        auth.findViewById(R.id.signUpTv).performClick();
        AppRun.settle();
        View root = auth.getWindow().getDecorView();
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.numberEt && v.isShown())).setText(number);
        // The button is returned untapped, so callers can check isEnabled or click it directly.
        return AppRun.find(root, v -> v.getId() == R.id.submitBtnPay && v.isShown());
    }

    @Test
    public void signUpSendsACodeToTheNumberAndItsCodeLeadsToTheEkyc() {
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        View submit = signUpSubmit(auth, "01812345678");
        assertTrue(submit.isEnabled());
        PayMainActivityTest.press(submit);
        Intent otpScreen = AppRun.nextScreen(auth);
        assertEquals(VerifyOtpActivity.class.getName(), screen(otpScreen));

        VerifyOtpActivity verify = Robolectric.buildActivity(VerifyOtpActivity.class, otpScreen).setup().get();
        // The server's code is read back and a wrong one built from it. If the code is 000000 the
        // test sends 111111, otherwise 000000, so the first try always fails and must show
        // otp_error_default.
        String code = server.wallet().auth().otp("01812345678");
        enterOtp(verify, code.equals("000000") ? "111111" : "000000");
        String wrong = verify.getString(R.string.otp_error_default);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(verify.getWindow().getDecorView()).contains(wrong)));
        // The real code then leads on to EkycHomeActivity.
        enterOtp(verify, code);
        assertEquals(EkycHomeActivity.class.getName(), screen(AppRun.nextScreen(verify)));
    }

    @Test
    public void signUpsCodeCanBeSentAgainOnceTheTimerEnds() {
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        signUpSubmit(auth, "01812345678").performClick();
        VerifyOtpActivity verify = Robolectric.buildActivity(VerifyOtpActivity.class, AppRun.nextScreen(auth)).setup().get();
        AppRun.settle();
        String first = server.wallet().auth().otp("01812345678");
        // idleFor moves the main looper's clock 61 seconds, past the resend timer. resendCodeTimer
        // then reads resend_code_now, and tapping it asks for a new code.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        TextView timer = (TextView) AppRun.find(verify.getWindow().getDecorView(), v -> v.getId() == R.id.resendCodeTimer);
        assertEquals(verify.getString(R.string.resend_code_now), timer.getText().toString());
        timer.performClick();
        // The test waits until the server's stored code differs from the first one, then enters
        // the new code.
        assertTrue(AppRun.runUntil(() -> !first.equals(server.wallet().auth().otp("01812345678"))));
        enterOtp(verify, server.wallet().auth().otp("01812345678"));
        assertEquals(EkycHomeActivity.class.getName(), screen(AppRun.nextScreen(verify)));
    }

    /** The NID scan's shutter: CameraX gives no frames here, so a photo is handed to the scan step as its shutter does. */
    private static void takeNidPhoto(EkycHomeActivity ekyc) throws Exception {
        // Finds the scan fragment by its tag and reads its private captureListener and imageType
        // fields by reflection. It then calls onCaptured with the Uri of a saved blank 40×25
        // bitmap and the fragment's current image type, so the same helper serves the front and
        // the back. It returns once previewImageView holds a drawable.
        Fragment scan = ekyc.getSupportFragmentManager().findFragmentByTag(ObsaRixFragment.Companion.getFragmentTag());
        Field listener = ObsaRixFragment.class.getDeclaredField("captureListener");
        Field type = ObsaRixFragment.class.getDeclaredField("imageType");
        listener.setAccessible(true);
        type.setAccessible(true);
        Uri photo = PayMediaStorage.INSTANCE.saveBitmap(ekyc, Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888));
        ((ObsaRixFragment.ImageCaptureListener) listener.get(scan)).onCaptured(photo, type.getInt(scan));
        AppRun.settle();
        ImageView preview = ekyc.findViewById(R.id.previewImageView);
        assertTrue(AppRun.runUntil(() -> preview.getDrawable() != null));
    }

    @Test
    public void signUpsEkycReadsBothSidesOfTheNidAndARegisteredNidShowsItsError() throws Exception {
        // The opened account gets the same NID number that scanNidToConfirm registers for the
        // eKYC, so confirming it hits an NID another account already holds.
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345").nid = "1234567890123";
        EkycHomeActivity ekyc = scanNidToConfirm("01812345678");
        View root = ekyc.getWindow().getDecorView();

        // The NID is held by another wallet account: confirming it shows that, and trying again scans anew.
        PayMainActivityTest.press(ekyc.findViewById(R.id.confirmButton));
        // Confirming shows the "registered with another" message. actionButton then returns to
        // step 10's front-capture instruction.
        String registered = ekyc.getString(R.string.this_number_is_registered_with_another_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains(registered)));
        ekyc.findViewById(R.id.actionButton).performClick();
        AppRun.settle();
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.nid_front_capture_instruction)));
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.title_step10)));
    }

    @Test
    public void aNidNoAccountHoldsGoesOnToTheSelfieTheNidsDetailsAndThePinThenSignsIn() throws Exception {
        // The number opens an account, so it is one no other test signs up; no account holds the NID.
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        // This number differs from the other sign-up tests' number only in its last digit.
        // ekycScreen is kept so that the eKYC's result can later be matched to the request the
        // code screen made.
        EkycHomeActivity ekyc = scanNidToConfirm("01812345670");
        Intent ekycScreen = ekyc.getIntent();
        View root = ekyc.getWindow().getDecorView();
        PayMainActivityTest.press(ekyc.findViewById(R.id.confirmButton));
        // After confirm, the liveliness page lists its first and fourth instructions, the count
        // "4" and step 60's title.
        String first = ekyc.getString(R.string.liveliness_first_instruction_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains(first)));
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.contains(ekyc.getString(R.string.liveliness_fourth_instruction_pay)));
        assertTrue(texts.contains("4"));
        assertTrue(texts.contains(ekyc.getString(R.string.title_step60)));

        // The selfie: the stand-in's one step is a blink. CameraX gives no frames and ML Kit finds no face
        // here, so the preview's frame and a face with closed eyes are handed to the check as they would come.
        PayMainActivityTest.press(ekyc.findViewById(R.id.confirmButton));
        // A second press on confirm opens LivenessCheckFragment.
        AppRun.settle();
        Fragment check = ekyc.getSupportFragmentManager().findFragmentByTag(LivenessCheckFragment.Factory.getFragmentTag());
        assertTrue(AppRun.texts(check.requireView()).contains(ekyc.getString(R.string.liveliness_desc)));
        // By reflection, imageUri is set to a saved blank 40×40 frame. The fragment's own checker
        // is then given one face whose two eye-open probabilities are 0.05, meaning closed eyes,
        // which completes the blink.
        Field frame = LivenessCheckFragment.class.getDeclaredField("imageUri");
        Field checker = LivenessCheckFragment.class.getDeclaredField("livelinessCheckUtil");
        frame.setAccessible(true);
        checker.setAccessible(true);
        frame.set(check, PayMediaStorage.INSTANCE.saveBitmap(ekyc, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        ((FaceLivelinessChecker) checker.get(check)).processFace(new Face(new Rect(10, 10, 30, 30), 0f, 0f, 0f, 0.05f, 0.05f, 0f));

        // The selfie passes: the NID's details, then the PIN.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Karim Hossain")));
        // The details list shows its last row, the address, once scrolled to it.
        ((RecyclerView) ekyc.findViewById(R.id.jallaZoView)).scrollToPosition(5);
        // Position 5 is the sixth row. settle lets the RecyclerView bind it before its texts are
        // read.
        AppRun.settle();
        assertTrue(AppRun.texts(root).contains("House 12, Road 4, Dhaka"));
        // The details page carries step 80's title. btnConfirm leads to step 100, the PIN page.
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.title_step80)));
        PayMainActivityTest.press(ekyc.findViewById(R.id.btnConfirm));
        AppRun.settle();
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.title_step100)));

        // Two different PINs are refused; the same PIN twice opens the account.
        View pin = ekyc.findViewById(R.id.pinView);
        View again = ekyc.findViewById(R.id.reEnterPinView);
        View create = ekyc.findViewById(R.id.confirmPinTv);
        // 13579 and 13570 differ only in the last digit. The mismatch message shows, and tapping
        // create leaves no account on the server.
        enterPin(pin, "13579");
        enterPin(again, "13570");
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.confirm_pin_not_matched_pay)));
        create.performClick();
        AppRun.settle();
        assertEquals(null, server.wallet().account("01812345670"));
        // Only the second field is retyped to match. Create becomes enabled, and the account then
        // appears on the server.
        enterPin(again, "13579");
        assertTrue(create.isEnabled());
        create.performClick();
        assertTrue(AppRun.runUntil(() -> server.wallet().account("01812345670") != null));
        String done = ekyc.getString(R.string.signup_success_title_pay);
        // A one-element array lets the lambda store the fragment it finds. Every fragment with a
        // view is searched for the success title, because the sheet is found by its text, not by a
        // tag.
        Fragment[] sheet = {null};
        assertTrue(AppRun.runUntil(() -> {
            for (Fragment f : ekyc.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && AppRun.texts(f.getView()).contains(done)) sheet[0] = f;
            }
            return sheet[0] != null;
        }));
        PayMainActivityTest.press(sheet[0].requireView().findViewById(R.id.btnPrimary));
        // btnPrimary on the success sheet finishes the eKYC with RESULT_OK.
        assertTrue(AppRun.runUntil(ekyc::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(ekyc).getResultCode());

        // Sign-up ends at the sign-in, which the new PIN passes.
        VerifyOtpActivity verify = verifyScreen;
        // The eKYC's result is fed to the code screen that scanNidToConfirm kept, with the eKYC's
        // own intent as the request. That screen then opens AuthHomeActivity with the NID's name
        // in "user_name".
        Shadows.shadowOf(verify).receiveResult(ekycScreen, Activity.RESULT_OK, Shadows.shadowOf(ekyc).getResultIntent());
        Intent signInScreen = AppRun.nextScreen(verify);
        assertEquals(AuthHomeActivity.class.getName(), screen(signInScreen));
        assertEquals("Karim Hossain", signInScreen.getStringExtra("user_name"));
        AuthHomeActivity auth = Robolectric.buildActivity(AuthHomeActivity.class, signInScreen).setup().get();
        AppRun.settle();
        View signInRoot = auth.getWindow().getDecorView();
        // The new number is already on the sign-in screen, so only the PIN is typed here, unlike
        // in signIn.
        assertTrue(AppRun.texts(signInRoot).contains("01812345670"));
        ((EditText) AppRun.find(signInRoot, v -> v.getId() == R.id.pinEt)).setText("13579");
        assertTrue(auth.findViewById(R.id.submitBtnPay).isEnabled());
        PayMainActivityTest.press(auth.findViewById(R.id.submitBtnPay));
        assertEquals(PayMainActivity.class.getName(), screen(AppRun.nextScreen(auth)));
    }

    /** Signs up the number and scans both sides of its NID, up to the NID's confirmation. */
    private EkycHomeActivity scanNidToConfirm(String number) throws Exception {
        // Registers the NID record for the number before sign-up, then goes through sign-up and
        // its code into the eKYC. It stores the code screen in verifyScreen for the caller.
        server.wallet().ekyc().nid(number, "1234567890123", "1990-01-15", "Karim Hossain", "Abdul Hossain",
                "Rokeya Begum", "House 12, Road 4, Dhaka");
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        signUpSubmit(auth, number).performClick();
        VerifyOtpActivity verify = Robolectric.buildActivity(VerifyOtpActivity.class, AppRun.nextScreen(auth)).setup().get();
        verifyScreen = verify;
        enterOtp(verify, server.wallet().auth().otp(number));
        // The camera permission is granted and AppRun.cameras() called before the eKYC is built.
        Shadows.shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
        AppRun.cameras();
        // The eKYC reads its display's metrics; Robolectric ties an activity's context to its display only when asked.
        System.setProperty("robolectric.createActivityContexts", "true");
        // The property is cleared in finally, so later activities are built without it even if
        // setup throws.
        EkycHomeActivity ekyc;
        try {
            ekyc = Robolectric.buildActivity(EkycHomeActivity.class, AppRun.nextScreen(verify)).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        AppRun.settle();
        View root = ekyc.getWindow().getDecorView();
        // The eKYC first shows step 10 with the front-capture instruction.
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.title_step10)));
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.nid_front_capture_instruction)));

        // The front photo is taken, then submitSelfieTv moves on to the back-capture instruction.
        takeNidPhoto(ekyc);
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.nid_front_text)));
        ekyc.findViewById(R.id.submitSelfieTv).performClick();
        String back = ekyc.getString(R.string.nid_back_capture_instruction);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains(back)));

        takeNidPhoto(ekyc);
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.nid_back_text)));
        ekyc.findViewById(R.id.submitSelfieTv).performClick();
        // After the back, the number 1234567890123 must show grouped 4, 4 and 5 digits as "1234
        // 5678 90123", with step 40's title.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("1234 5678 90123")));
        assertTrue(AppRun.texts(root).contains(ekyc.getString(R.string.title_step40)));
        return ekyc;
    }

    @Test
    public void aNewDeviceConfirmsItsCodeBecomesTrustedAndOpensTheWallet() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        // Trust is off before sign-in, so the right PIN leads to the device-code screen.
        server.wallet().trustNewDevices(false);
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        signIn(auth, WALLET_NUMBER, "12345");
        Intent otpScreen = AppRun.nextScreen(auth);
        LoginOtpVerificationActivity verify = Robolectric.buildActivity(LoginOtpVerificationActivity.class, otpScreen).setup().get();
        enterOtp(verify, server.wallet().auth().otp(WALLET_NUMBER));
        // The trust sheet: trusting the device signs in.
        Fragment otp = verify.getSupportFragmentManager().findFragmentById(R.id.container);
        // The trust prompt is the first child fragment of the fragment in R.id.container. Pressing
        // btnPrimary finishes the screen with RESULT_OK and adds the ANDROID_ID set in
        // freshWalletSdk to the account's trusted devices.
        Fragment sheet = otp.getChildFragmentManager().getFragments().get(0);
        assertTrue(AppRun.texts(sheet.requireView()).contains(verify.getString(R.string.trust_device_pay)));
        PayMainActivityTest.press(sheet.requireView().findViewById(R.id.btnPrimary));
        assertTrue(AppRun.runUntil(verify::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(verify).getResultCode());
        assertTrue(server.wallet().account(WALLET_NUMBER).trustedDevices.contains("a1b2c3d4e5f60718"));
        // RESULT_OK with no data is fed back to the sign-in, which then opens PayMainActivity.
        Shadows.shadowOf(auth).receiveResult(otpScreen, Activity.RESULT_OK, null);
        assertEquals(PayMainActivity.class.getName(), screen(AppRun.nextScreen(auth)));
    }

    @Test
    public void forgotPinAsksTheCodeAndTheSecurityQuestionsThenSetsANewPin() {
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345");
        Intent identity = forgotPinToIdentityQuestions();

        // Wrong answers open the failure screen with the attempts left; the right ones the new PIN.
        VerifyIdentityActivity questions = Robolectric.buildActivity(VerifyIdentityActivity.class, identity).setup().get();
        // A wrong name opens FailedResponseActivity. Its message must be
        // identity_questions_are_not_match formatted with "2", the attempts left.
        answer(questions, "Karim Ali", "19901234567");
        Intent failed = AppRun.nextScreen(questions);
        assertEquals(FailedResponseActivity.class.getName(), screen(failed));
        // The failure screen is built only to read its message. The retry goes through the same
        // questions activity.
        FailedResponseActivity failure = Robolectric.buildActivity(FailedResponseActivity.class, failed).setup().get();
        AppRun.settle();
        String attemptsLeft = failure.getString(R.string.identity_questions_are_not_match, "2");
        assertTrue(AppRun.texts(failure.getWindow().getDecorView()).contains(attemptsLeft));
        // The full name in lower case passes, so this test expects the name check to ignore case.
        answer(questions, "rahim uddin", "19901234567");
        Intent reset = AppRun.nextScreen(questions);
        assertEquals(ResetPinActivity.class.getName(), screen(reset));

        ResetPinActivity pin = Robolectric.buildActivity(ResetPinActivity.class, reset).setup().get();
        // The same new PIN goes into both fields. pin_changed_pay must show and the server's PIN
        // become 54321; tvAction then finishes with RESULT_OK.
        enterPin(pin.findViewById(R.id.pinView), "54321");
        enterPin(pin.findViewById(R.id.reEnterPinView), "54321");
        PayMainActivityTest.press(pin.findViewById(R.id.confirmPinTv));
        String changed = pin.getString(R.string.pin_changed_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(pin.getWindow().getDecorView()).contains(changed)));
        assertEquals("54321", server.wallet().account(WALLET_NUMBER).pin);
        pin.findViewById(R.id.tvAction).performClick();
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pin).getResultCode());
    }

    /** From the wallet's sign-in, forgot PIN: an unknown then the wallet's number, a wrong then the right code; the questions' screen. */
    private Intent forgotPinToIdentityQuestions() {
        AuthHomeActivity auth = openWalletSignIn(homeOnWalletTab());
        AppRun.settle();
        // signInTv is tapped unconditionally here, to reach the form that holds forgotPinTv.
        auth.findViewById(R.id.signInTv).performClick();
        AppRun.settle();
        AppRun.find(auth.getWindow().getDecorView(), v -> v.getId() == R.id.forgotPinTv).performClick();
        Intent forgot = AppRun.nextScreen(auth);
        assertEquals(ForgotPinEnterNumberActivity.class.getName(), screen(forgot));

        ForgotPinEnterNumberActivity number = Robolectric.buildActivity(ForgotPinEnterNumberActivity.class, forgot).setup().get();
        ((EditText) AppRun.find(number.getWindow().getDecorView(), v -> v.getId() == R.id.numberEt)).setText("01812345679");
        // 01812345679 has no account and must bring wrong_information_input_pay. The wallet's
        // number then opens the code screen.
        PayMainActivityTest.press(number.findViewById(R.id.submitBtnPay));
        String unknown = number.getString(R.string.wrong_information_input_pay);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(number.getWindow().getDecorView()).contains(unknown)));
        ((EditText) AppRun.find(number.getWindow().getDecorView(), v -> v.getId() == R.id.numberEt)).setText(WALLET_NUMBER);
        PayMainActivityTest.press(number.findViewById(R.id.submitBtnPay));
        Intent otpScreen = AppRun.nextScreen(number);
        assertEquals(VerifyForgotPinOtpActivity.class.getName(), screen(otpScreen));

        VerifyForgotPinOtpActivity verify = Robolectric.buildActivity(VerifyForgotPinOtpActivity.class, otpScreen).setup().get();
        String code = server.wallet().auth().otp(WALLET_NUMBER);
        // The wrong code is built from the real one as in the sign-up test: 111111 if the code is
        // 000000, otherwise 000000.
        enterOtp(verify, code.equals("000000") ? "111111" : "000000");
        String wrong = verify.getString(R.string.otp_error_default);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(verify.getWindow().getDecorView()).contains(wrong)));
        enterOtp(verify, code);
        Intent identity = AppRun.nextScreen(verify);
        assertEquals(VerifyIdentityActivity.class.getName(), screen(identity));
        return identity;
    }

    @Test
    public void aDateQuestionOpensThePickerAndTheConfirmedDateFillsItsRow() {
        Date today = new Date();
        // The account's birth date is today in yyyy-MM-dd. The picker is confirmed untouched, and
        // the row must then read today in dd/MM/yyyy.
        server.wallet().open(WALLET_NUMBER, "Rahim Uddin", "12345").birthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
        VerifyIdentityActivity questions = Robolectric.buildActivity(VerifyIdentityActivity.class, forgotPinToIdentityQuestions()).setup().get();
        AppRun.settle();
        // The row at index 2 is the date question, after the name (0) and NID (1) rows that answer
        // fills.
        View dateRow = ((RecyclerView) questions.findViewById(R.id.questionRecyclerView)).getChildAt(2);
        dateRow.findViewById(R.id.tv_dob_value).performClick();
        AppRun.settle();
        DatePickerFragment picker = (DatePickerFragment) questions.getSupportFragmentManager().findFragmentByTag("");
        PayMainActivityTest.press(picker.requireView().findViewById(R.id.confirmButton));
        AppRun.settle();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(today), ((TextView) dateRow.findViewById(R.id.tv_dob_value)).getText().toString());
        // With the date row filled, the right name and NID lead to ResetPinActivity.
        answer(questions, "Rahim Uddin", "19901234567");
        assertEquals(ResetPinActivity.class.getName(), screen(AppRun.nextScreen(questions)));
    }

    @Test
    public void oneLongBlinkDoesNotPassTheBlinkTwiceStep() {
        // A one-element array lets the anonymous callback count how many times all the steps
        // complete.
        int[] passed = {0};
        FaceLivelinessChecker checker = new FaceLivelinessChecker(
                java.util.Collections.singletonList(new com.melralio.usersdk.ui.auth.ekycflow.nid.confirm.model.LivelinessStep(false, "blink_twice")),
                new FaceLivelinessChecker.Callback() {
                    @Override public void onStepCompleted() {}
                    @Override public void onNextStep(String step) {}
                    @Override public void onProgress(float progress) {}
                    @Override public void onAllStepsComplete() { passed[0]++; }
                    @Override public void onTimeout() {}
                });
        // The two faces differ only in their eye-open probabilities: 0.05 for closed and 0.9 for
        // open.
        Face closed = new Face(new Rect(10, 10, 30, 30), 0f, 0f, 0f, 0.05f, 0.05f, 0f);
        Face open = new Face(new Rect(10, 10, 30, 30), 0f, 0f, 0f, 0.9f, 0.9f, 0f);
        // One blink seen over three frames is still one blink; a second one passes the step.
        checker.processFace(closed);
        checker.processFace(closed);
        checker.processFace(closed);
        // After three closed frames in a row the count is still 0. Only an open frame followed by
        // another closed frame makes it 1.
        assertEquals(0, passed[0]);
        checker.processFace(open);
        checker.processFace(closed);
        assertEquals(1, passed[0]);
    }

    /** Types the name and the NID number into the identity questions and submits them. */
    private static void answer(VerifyIdentityActivity screen, String name, String nid) {
        // getChildAt reaches only rows already laid out, so settle comes first. Row 0 takes the
        // name and row 1 the NID.
        AppRun.settle();
        RecyclerView list = screen.findViewById(R.id.questionRecyclerView);
        ((EditText) list.getChildAt(0).findViewById(R.id.et_field)).setText(name);
        ((EditText) list.getChildAt(1).findViewById(R.id.et_field)).setText(nid);
        PayMainActivityTest.press(screen.findViewById(R.id.submitBtnPay));
        AppRun.settle();
    }

    /** Types a five-digit PIN into one PIN field. */
    private static void enterPin(View field, String pin) {
        AppRun.settle();
        // Five digit fields, so pin needs at least five characters. Lookups are scoped to the
        // given field because pinView and reEnterPinView reuse the same digit ids.
        int[] digits = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5};
        for (int i = 0; i < digits.length; i++) {
            EditText digit = field.findViewById(digits[i]);
            digit.setEnabled(true);
            digit.requestFocus();
            digit.setText(pin.substring(i, i + 1));
        }
    }
}
