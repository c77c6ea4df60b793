/*
 * Checks the play entry point from home. With the stub server's play config set, tapping the home
 * tile must start PlayHomeActivity, which loads the configured URL in its WebView and shows the
 * configured title. Firebase analytics events are captured by a shadow from the analytics test,
 * and its shared name list is cleared before each test. Tearing the activity down must record the
 * viewing session event. The WebView user agent is overridden before each test and reset after it,
 * so the page accepts the WebView.
 */
package com.ixdenix.user.ui.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import analytics.AnalyticsTrackerTest;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;

/** Play: home's play tile opens the play landing page in the app; leaving it logs the viewing time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTrackerTest.FirebaseEvents.class, instrumentedPackages = "com.google.firebase.analytics")
public class PlayHomeActivityTest extends AppTest {

    /**
     * The configured play URL; the WebView's last loaded URL must equal it exactly.
     */
    private static final String PLAY = "https://play.example/home";

    /** The device's WebView: a current Chrome one (web screens refuse WebViews older than 67). */
    @Before
    public void currentWebView() {
        // The captured event names are shared, so clearing them keeps events from earlier tests
        // out of the final contains check.
        AnalyticsTrackerTest.FirebaseEvents.names.clear();
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // Passing null drops the override so later tests run with the default user agent.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    @Test
    public void playTileOpensTheLandingPageAndLeavingLogsTheViewingTime() {
        // The title and URL set here are what the screen is expected to show and load; the flag is
        // passed as it stands.
        server.config().setPlay("Ixdenix Play", PLAY, true);
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        // Tile index 12 is the one whose tap starts PlayHomeActivity in this configuration, as the
        // next assertion checks.
        ShopHomeActivityTest.tapTile(12);
        Intent intent = AppRun.nextScreen(home);
        assertEquals(PlayHomeActivity.class.getName(), screen(intent));

        ActivityController<PlayHomeActivity> controller = Robolectric.buildActivity(PlayHomeActivity.class, intent).setup();
        PlayHomeActivity play = controller.get();
        WebView page = (WebView) AppRun.find(play.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(PLAY, shadowOf(page).getLastLoadedUrl());
        assertEquals("Ixdenix Play", ((TextView) play.findViewById(R.id.tvToolbarTitle)).getText().toString());

        // The full pause, stop and destroy sequence is driven because the viewing time is logged
        // on leaving; only then is the event name looked for.
        controller.pause().stop().destroy();
        assertTrue(AnalyticsTrackerTest.FirebaseEvents.names.contains("Play_viewing_session_time"));
    }
}
