/*
 * Covers the ways into top-up: home's top-up tile, the onboarding shown the first time, the number
 * field's validation, and the top-up screen's exit dialog when the session has no refresh token.
 * Home is started after sign-in with the server's settings saved. Each following screen is built
 * from the intent the previous one recorded. walletSignedIn gives the session a phone and refresh
 * token, which lets the top-up screen open without its exit dialog.
 */
package com.ixdenix.sdk.topup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.sdk.topup.TopUpOnBoardingActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;


import app.session.SessionManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/**
 * Top-up: home's top-up tile, the onboarding shown once, the top-up screen with its
 * exit dialog when the wallet is not set up, and the number selection.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpMainActivityTest extends AppTest {

    /**
     * Held without the leading 0; the top-up screen shows it as "0" + PHONE.
     */
    private static final String PHONE = "1712000140";

    /**
     * The top-up SDK is a process-wide singleton (with its preferences) that the run's first
     * Application started: started again the way this test's Application starts it.
     */
    @Before
    public void restartTopUp() throws Exception {
        AppRun.restartTopUp();
    }

    /**
     * Builds home only after sign-in and the saved server settings, which the top-up tile depends
     * on.
     */
    private static PlatformActivity startHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        return Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    /** Taps home's top-up tile and returns the screen it opens. */
    private static Intent tapTopUpTile(PlatformActivity home) {
        RecyclerView grid = home.findViewById(R.id.rvServices);
        // The grid fills after home starts; runUntil waits for its first tile.
        assertTrue(AppRun.runUntil(() -> grid.getChildCount() > 0));
        // Every child whose text contains "Top up" is clicked, and nextScreen then gives the
        // screen it started.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("Top up")) grid.getChildAt(i).performClick();
        }
        return AppRun.nextScreen(home);
    }

    /**
     * Sets the phone without its leading 0 and a refresh token; no access token is set.
     */
    private static void walletSignedIn() {
        SessionManager.getInstance().setPhone(PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
    }

    @Test
    public void tileShowsOnboardingOnceThenTopUpWhichClosesWithoutAWallet() {
        // Home shows five tiles before its "More"; these give top-up a place among them.
        for (String service : new String[] {"car", "auto", "food", "parcel"}) server.config().setServiceActive(service, false);
        PlatformActivity home = startHome();
        Intent first = tapTopUpTile(home);
        assertEquals(TopUpOnBoardingActivity.class.getName(), screen(first));
        TopUpOnBoardingActivity onBoarding = Robolectric.buildActivity(TopUpOnBoardingActivity.class, first).setup().get();
        // Continue finishes onboarding and starts the top-up screen.
        onBoarding.findViewById(R.id.continueButton).performClick();
        assertTrue(onBoarding.isFinishing());
        Intent main = AppRun.nextScreen(onBoarding);
        assertEquals(TopUpMainActivity.class.getName(), screen(main));
        // Onboarding only once: the tile now opens top-up itself.
        assertEquals(TopUpMainActivity.class.getName(), screen(tapTopUpTile(home)));

        // Without a refresh token, the top-up screen opens on its exit dialog.
        SessionManager.getInstance().setRefreshToken(null);
        TopUpMainActivity topUp = Robolectric.buildActivity(TopUpMainActivity.class, main).setup().get();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Confirming exit closes the dialog and finishes the screen.
        exit.findViewById(R.id.exitConfirmButton).performClick();
        assertFalse(exit.isShowing());
        assertTrue(topUp.isFinishing());
    }

    @Test
    public void numberSelectionRefusesAnInvalidNumberAndTakesAValidOne() {
        walletSignedIn();
        TopUpMainActivity topUp = Robolectric.buildActivity(TopUpMainActivity.class,
                new Intent(AppRun.app(), TopUpMainActivity.class)).setup().get();
        // With a refresh token present, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        AppRun.settle();
        TextInputLayoutField field = topUp.findViewById(R.id.input_field);
        View next = topUp.findViewById(R.id.submit_button);
        assertNotNull(field);
        // A number starting 02 is refused with the message and leaves the button disabled; one
        // starting 018 is accepted.
        field.setText("02123456789");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(field).contains("Please enter a valid mobile number")));
        assertFalse(next.isEnabled());
        field.setText("01812345678");
        assertTrue(AppRun.runUntil(() -> next.isEnabled()));
        assertFalse(AppRun.texts(field).contains("Please enter a valid mobile number"));
    }

    /** The tile hands on the user's own number as top-up takes it (01XXXXXXXXX): its row is taken. */
    @Test
    public void theTileHandsTheSignedInUserWhoseNumberRecentListsAndIsTaken() {
        for (String service : new String[] {"car", "auto", "food", "parcel"}) server.config().setServiceActive(service, false);
        // Tapping the tile hands the signed-in user to top-up, which lists the user's number and
        // name among its recent entries.
        tapTopUpTile(startHome());
        walletSignedIn();
        TopUpMainActivity topUp = Robolectric.buildActivity(TopUpMainActivity.class,
                new Intent(AppRun.app(), TopUpMainActivity.class)).setup().get();
        View root = topUp.getWindow().getDecorView();
        // The user's own number appears with its leading 0.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("0" + PHONE)));
        assertTrue(AppRun.texts(root).contains("Rahim Uddin"));
        // Clicks the clickable row holding the number, not the text view inside it.
        AppRun.find(root, v -> v.hasOnClickListeners() && AppRun.texts(v).contains("0" + PHONE)).performClick();
        AppRun.settle();
        assertFalse(AppRun.texts(root).contains("Please enter a valid mobile number"));
        // Choosing the number opens the top-up form fragment, with no validation message shown.
        assertNotNull(topUp.getSupportFragmentManager().findFragmentByTag("tag_top_fragment"));
    }
}
