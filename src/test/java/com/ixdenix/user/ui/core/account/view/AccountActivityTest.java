/*
 * Tests the account menu reached from home. openAccount signs a user in, seeds an
 * unseen-notification count and builds PlatformActivity, then taps its avatar. It builds
 * AccountActivity from the started intent and waits until the notification loading indicator is
 * gone. The tests then check the user's details and latest notification, the count a push leaves
 * behind, the language picker, and both logout paths. The logout tests compare the stub server's
 * call counts and tokens before and after.
 */
package com.ixdenix.user.ui.core.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.onboarding.view.OnboardingActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.city.AppSettings;
import app.util2.AndroidUtils;
import dialog.LogoutDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/** The account menu, opened from home's avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends AppTest {

    private static final String PHONE = "1712345678";
    /**
     * Set by openAccount and read by the first test, which draws home's window.
     */
    private PlatformActivity home;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theAvatarOpensTheAccountMenuWithTheUserAndTheLatestNotification() {
        // Two notifications are added, the newer one last; the menu must show the newer one.
        server.account().notify(PHONE, "promo", "Older news").notify(PHONE, "promo", "Half price rides today");
        AccountActivity account = openAccount();
        AppRun.draw(home.getWindow().getDecorView(), "home");
        assertTrue(AppRun.texts(account.findViewById(R.id.tvName)).contains("Rahim Uddin"));
        assertTrue(AppRun.texts(account.findViewById(R.id.tvPhone)).contains(PHONE));
        TextView latest = account.findViewById(R.id.tvRecentNotification);
        assertTrue(AppRun.runUntil(() -> latest.isShown() && "Half price rides today".equals(latest.getText().toString())));
    }

    @Test
    public void aPushQueuesTheNotificationCheckWhoseCountAndLatestNotificationTheMenuShows() {
        String phone = "1712345670";
        openAccount(phone);
        // These are added after openAccount has loaded and marked the menu's notification, so only
        // the check queued by the push brings them in.
        server.account().notify(phone, "promo", "Half price rides today").notify(phone, "promo", "Your parcel is on its way");
        // Prepares WorkManager for the test, since the push queues the notification check as work.
        AppRun.workManager();
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Parcel")
                        .addData("body", "Your parcel is on its way").build());
        // The check stores the server's count as a string preference: two added notifications give
        // "2".
        assertTrue(AppRun.runUntil(() -> "2".equals(AndroidUtils.getPreference(AppRun.app(), "unseen_notification_length"))));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // A fresh AccountActivity reads the stored count and formats it through
        // new_unseen_notification_count.
        assertEquals(account.getString(R.string.new_unseen_notification_count, "2"),
                ((TextView) account.findViewById(R.id.tvUnseenCount)).getText().toString());
        TextView latest = account.findViewById(R.id.tvRecentNotification);
        assertTrue(AppRun.runUntil(() -> latest.isShown() && "Your parcel is on its way".equals(latest.getText().toString())));
    }

    @Test
    public void aPickedLanguageIsAppliedAndHomeOpensAgain() {
        AccountActivity account = openAccount();
        account.findViewById(R.id.clLanguage).performClick();
        AppRun.settle();
        Fragment dialog = account.getSupportFragmentManager().findFragmentByTag("language");
        dialog.requireView().findViewById(R.id.tvBangla).performClick();
        // Picking Bangla stores language id 0.
        assertEquals(0, AppSettings.getInstance(account).getLanguageId());
        // The applied language restarts home rather than returning to the menu.
        assertEquals(PlatformActivity.class.getName(), AppRun.screen(AppRun.nextScreen(account)));
    }

    @Test
    public void loggingOutOfThisDeviceEndsItsSessionAndOpensOnboarding() {
        AccountActivity account = openAccount();
        String token = server.users().accessTokenOf(PHONE);
        // Both counts are taken first. A single-device logout must raise LOGOUT by exactly one,
        // leave LOGOUT_ALL unchanged, and replace this phone's token.
        int one = server.callCount(StubServer.LOGOUT);
        int all = server.callCount(StubServer.LOGOUT_ALL);
        account.findViewById(R.id.clLogout).performClick();
        AppRun.settle();
        Fragment sheet = logoutSheet(account);
        sheet.requireView().findViewById(R.id.tvYes).performClick();
        assertEquals(OnboardingActivity.class.getName(), AppRun.screen(AppRun.nextScreen(account)));
        assertEquals(one + 1, server.callCount(StubServer.LOGOUT));
        assertEquals(all, server.callCount(StubServer.LOGOUT_ALL));
        assertNotEquals(token, server.users().accessTokenOf(PHONE));
    }

    @Test
    public void loggingOutOfAllDevicesEndsEverySession() {
        AccountActivity account = openAccount();
        // A second sign-in gives the phone another session, so logging out of all devices has more
        // than one to end.
        server.users().signIn(PHONE);
        int all = server.callCount(StubServer.LOGOUT_ALL);
        account.findViewById(R.id.clLogout).performClick();
        AppRun.settle();
        Fragment sheet = logoutSheet(account);
        sheet.requireView().findViewById(R.id.cbAllDevice).performClick();
        // Ticking the all-devices box changes the confirmation text before Yes is pressed.
        assertEquals(account.getString(R.string.log_out_all_device_confirm_message),
                ((TextView) sheet.requireView().findViewById(R.id.tvLogoutConfirmMessage)).getText().toString());
        sheet.requireView().findViewById(R.id.tvYes).performClick();
        assertEquals(OnboardingActivity.class.getName(), AppRun.screen(AppRun.nextScreen(account)));
        assertEquals(all + 1, server.callCount(StubServer.LOGOUT_ALL));
        // After logging out everywhere, the server holds no access token for the phone.
        assertNull(server.users().accessTokenOf(PHONE));
    }

    private static Fragment logoutSheet(AccountActivity account) {
        // The sheet is found by type rather than tag among the manager's fragments; if none is
        // present, AssertionError ends the test.
        for (Fragment fragment : account.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LogoutDialog) return fragment;
        }
        throw new AssertionError("no logout sheet");
    }

    private AccountActivity openAccount() {
        return openAccount(PHONE);
    }

    /** Home for a signed-in user; a tap on the avatar opens the account menu. */
    private AccountActivity openAccount(String phone) {
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // The Android id is set because Robolectric's device has none.
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // What the notification check leaves once the server counted an unseen notification.
        AndroidUtils.savePreference(AppRun.app(), "unseen_notification_length", "1");
        // Server settings are saved before home is built, after the user is signed in.
        AppRun.saveServerSettings();
        home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        // The started intent is checked before AccountActivity is built, so a wrong route fails
        // with the screen's name.
        AppRun.tap(home.findViewById(R.id.rlUserProfile));
        Intent next = AppRun.nextScreen(home);
        assertEquals(AccountActivity.class.getName(), AppRun.screen(next));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        // The menu lists the latest notification, which the server then counts as seen: its answer is awaited
        // so that it can't mark a notification that the test adds later.
        assertTrue(AppRun.runUntil(() -> !account.findViewById(R.id.clNotificationLoading).isShown()));
        return account;
    }
}
