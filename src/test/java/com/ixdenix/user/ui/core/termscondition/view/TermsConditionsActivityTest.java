/*
 * Accepts the terms from the terms screen and checks where the user goes next. Before each test
 * the server marks the signed-in user as having terms to read and not accepted, and the stored
 * "show_tos" flag is set. acceptAndGoOn presses agree, then checks that both the server record and
 * the stored flag were cleared before returning the next screen's class name.
 */
package com.ixdenix.user.ui.core.termscondition.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.startup.RequestPermissionActivity;

import app.util2.PrefsManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Accepting the terms records it on the server and goes on to the permission step or home. */
@RunWith(RobolectricTestRunner.class)
public class TermsConditionsActivityTest extends AppTest {

    /**
     * Phone number of the user whose terms are pending.
     */
    private static final String PHONE = "1712345678";

    /** Signed in with terms to read, as sign-in stores the server's "show_tos". */
    @Before
    public void termsPending() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // Both server flags are set, so acceptance has to flip acceptedTos on the server for the
        // check below to pass.
        server.users().get(PHONE).needToReadTos = true;
        server.users().get(PHONE).acceptedTos = false;
        PrefsManager.getInstance().setBoolean("show_tos", true);
    }

    private static String acceptAndGoOn() {
        // Built with the activity's own intent factory, as the startup flow opens it.
        TermsConditionsActivity activity = Robolectric.buildActivity(TermsConditionsActivity.class,
                TermsConditionsActivity.Companion.createIntent(AppRun.app())).setup().get();
        activity.findViewById(R.id.btnAgreeContinue).performClick();
        String next = screen(AppRun.nextScreen(activity));
        assertTrue(server.users().get(PHONE).acceptedTos);
        // The stored flag is cleared too, so the next start does not show the terms again.
        assertFalse(PrefsManager.getInstance().shouldShowTos(activity));
        return next;
    }

    @Test
    public void acceptedTermsGoOnToThePermissionStep() {
        // Location is not granted in this test, so acceptance leads to the permission step.
        assertEquals(RequestPermissionActivity.class.getName(), acceptAndGoOn());
    }

    @Test
    public void withPermissionsHeldAcceptedTermsGoHome() {
        // With location granted, the permission step is skipped and home is next.
        AppRun.allowLocation();
        assertEquals(PlatformActivity.class.getName(), acceptAndGoOn());
    }
}
