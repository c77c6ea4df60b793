/*
 * Launches the manifest's launcher screen under each user state and checks which screen it starts
 * next. Each test sets its state before calling launch(), because launch() creates, starts and
 * resumes the activity at once and routing reads that state on start. The state covers location
 * permission, landing seen, sign-in on the shared test server, the profile flag, the terms flag
 * and connectivity. The permission and offline cases answer the system prompt or tap the retry
 * dialog before reading the next screen.
 */
package com.ixdenix.user.ui.core.splash.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.language.view.LanguageSelectionActivity;
import com.ixdenix.user.ui.core.onboarding.view.OnboardingActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.registration.view.ProfileRegistrationActivity;
import com.ixdenix.user.ui.core.startup.RequestPermissionActivity;
import com.ixdenix.user.ui.core.termscondition.view.TermsConditionsActivity;

import java.util.Arrays;

import app.city.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * The launcher from the manifest routes by the user's state as LocationPresenter picks the step:
 * language, onboarding, profile, then terms, location permission and home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    /**
     * Phone number for the signed-in tests; the terms test signs in a different number.
     */
    private static final String PHONE = "1712345678";

    /**
     * Checks that the app's launch intent resolves to SplashActivity, then builds and sets up the
     * activity with that same intent, so the route under test is the one a real launch takes.
     */
    private static SplashActivity launch() {
        Intent launch = AppRun.launchIntent();
        assertEquals(SplashActivity.class.getName(), screen(launch));
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstStartAsksForTheLanguage() {
        AppRun.allowLocation();
        // Only location is granted and nothing else is set, so the first step, language, is
        // expected.
        assertEquals(LanguageSelectionActivity.class.getName(), screen(AppRun.nextScreen(launch())));
    }

    @Test
    public void numberNotVerifiedGoesToOnboarding() {
        AppRun.allowLocation();
        // Landing seen but no signed-in user, so routing stops at onboarding.
        AppSettings.getInstance(AppRun.app()).setHaveSeenLanding(true);
        assertEquals(OnboardingActivity.class.getName(), screen(AppRun.nextScreen(launch())));
    }

    @Test
    public void profileDueGoesToRegistration() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // A signed-in user with the profile flag set is routed to registration rather than home.
        AppSettings.getInstance(AppRun.app()).setNeedToUpdateProfile(true);
        Intent next = AppRun.nextScreen(launch());
        assertEquals(ProfileRegistrationActivity.class.getName(), screen(next));
        // Registration is opened in its mobile-number mode, carried by the "Registered By Mobile"
        // extra.
        assertEquals(true, next.getBooleanExtra("Registered By Mobile", false));
    }

    @Test
    public void termsPendingOnTheServerGoToTerms() {
        AppRun.allowLocation();
        // A user of their own, so the terms asked of them stay with them on the shared server.
        AppRun.signedIn(server, "1812345678", "Karim Ali");
        // The server marks this user as needing to read the terms, which the launcher learns on
        // start.
        server.users().get("1812345678").needToReadTos = true;
        assertEquals(TermsConditionsActivity.class.getName(), screen(AppRun.nextScreen(launch())));
    }

    @Test
    public void locationRefusedGoesToThePermissionScreen() {
        // Location is deliberately not granted here, so the launcher asks for it.
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        SplashActivity splash = launch();
        // The request is not recorded during setup, so the looper is run until one appears.
        AppRun.runUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The system's permission screen, started by the request, is the one answered here.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Every requested permission is answered as denied, passed back with the request's own
        // code so the activity matches it to its request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // A refusal sends the user to the app's own permission screen.
        assertEquals(RequestPermissionActivity.class.getName(), screen(AppRun.nextScreen(splash)));
    }

    @Test
    public void offlineStartOffersToTryAgainAndGoesOnOnceOnline() {
        AppRun.allowLocation();
        // Offline before launch, so the first startup call fails and the retry dialog is shown
        // once settle() drains the pending work.
        AppRun.offline();
        SplashActivity splash = launch();
        AppRun.settle();
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.btnRefresh);
        assertEquals(splash.getString(R.string.try_again), retry.getText().toString());
        // Connectivity is restored before the tap, so the retry succeeds; with no other state set,
        // routing goes on to language.
        AppRun.online();
        AppRun.tap(retry);
        assertEquals(LanguageSelectionActivity.class.getName(), screen(AppRun.nextScreen(splash)));
    }

    @Test
    public void allDoneGoesHome() {
        // Location granted and signed in with no pending flag: every step is passed and home is
        // next.
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        assertEquals(PlatformActivity.class.getName(), screen(AppRun.nextScreen(launch())));
    }
}
