/*
 * Builds the onboarding screen from its companion's createIntent and checks its four-slide pager
 * and where "Get started" sends the user. A signed-out user moves one slide right, taps "Get
 * started", is marked as having seen the landing and is sent to login. A user who is signed in
 * with location allowed goes to home instead.
 */
package com.ixdenix.user.ui.core.onboarding.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.login.view.LoginActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.city.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import start.AppRun;
import start.AppTest;

/** Onboarding shows its four slides and sends the user on from "Get started". */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest extends AppTest {

    /**
     * Each test builds a fresh activity with setup(), so views are ready when it returns.
     */
    private static OnboardingActivity open() {
        return Robolectric.buildActivity(OnboardingActivity.class,
                OnboardingActivity.Companion.createIntent(AppRun.app())).setup().get();
    }

    @Test
    public void slidesThenGetStartedOpensLogin() {
        OnboardingActivity activity = open();
        ViewPager2 slides = activity.findViewById(R.id.viewPager);
        assertEquals(4, slides.getAdapter().getItemCount());
        activity.findViewById(R.id.ivRight).performClick();
        // The pager's page change runs on the main looper; idling it lets getCurrentItem report 1.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, slides.getCurrentItem());

        activity.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(AppSettings.getInstance(activity).isHaveSeenLanding());
        assertEquals(LoginActivity.class.getName(), screen(AppRun.nextScreen(activity)));
    }

    @Test
    public void signedInUserWithPermissionsGoesHome() {
        // Sign-in and location are set before open() so both are in place when the button is
        // tapped.
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.allowLocation();
        OnboardingActivity activity = open();
        activity.findViewById(R.id.btnGetStarted).performClick();
        assertEquals(PlatformActivity.class.getName(), screen(AppRun.nextScreen(activity)));
    }
}
