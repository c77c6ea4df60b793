package com.ixdenix.user.ui.core.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.dialogs2.DialogManager;
import app.dialogs2.ManagedDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import social.StandInSocialAuth;
import start.AppRun;
import start.AppTest;
import verification.VerifyEmailDialog;

/** The profile, opened from the account menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theProfileShowsTheUserConnectsFacebookAndSendsTheVerificationMail() {
        ProfileActivity profile = openProfile();
        TextView facebook = profile.findViewById(R.id.tvFacebookStatus);
        assertTrue(AppRun.runUntil(() -> facebook.isShown()));
        assertTrue(AppRun.texts(profile.findViewById(R.id.llProfile)).containsAll(
                java.util.Arrays.asList("Rahim Uddin", PHONE, "rahim@example.com", "Connect Facebook")));

        profile.findViewById(R.id.rlFacebookConnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManagedDialogFragment dialog = (ManagedDialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(DialogManager.class.getCanonicalName());
        dialog.getDialog().findViewById(R.id.viewPositiveAction).performClick();
        // The Facebook SDK's login is the stand-in's: it signs in at once and reports to the screen.
        StandInSocialAuth login = new StandInSocialAuth("facebook");
        login.setCallback(profile);
        login.startLogin(profile);
        assertTrue(AppRun.runUntil(() -> "Facebook connected".equals(facebook.getText().toString())));
        assertTrue(server.account().facebookConnected(PHONE));

        profile.findViewById(R.id.ivNonVerifiedIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment verify = profile.getSupportFragmentManager().findFragmentByTag(VerifyEmailDialog.class.getSimpleName());
        verify.requireView().findViewById(R.id.btnSendVerification).performClick();
        assertTrue(AppRun.runUntil(() -> !verify.isAdded()));
        assertEquals(java.util.Collections.singletonList("rahim@example.com"), server.account().verificationMails(PHONE));
    }

    /** Home for a signed-in user with an email; the avatar opens the account menu, its profile row the profile. */
    private ProfileActivity openProfile() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        server.users().get(PHONE).email = "rahim@example.com";
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clProfile).performClick();
        Intent next = AppRun.nextScreen(account);
        assertEquals(ProfileActivity.class.getName(), AppRun.screen(next));
        return Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
    }
}
