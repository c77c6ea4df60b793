/*
 * Checks that the in-app browser loads the page it is handed and shows its title. The page is
 * opened two ways: by AppUtils.openBrowser from a splash host, and by a push carrying an
 * action_url extra through the deeplink entry. Each path captures the intent that the previous
 * activity started and checks which screen it targets. It then builds the browser from that same
 * intent, so the extras reach it unchanged.
 */
package com.ixdenix.user.ui.core.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity;
import com.ixdenix.user.ui.core.splash.view.SplashActivity;

import app.util2.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;

/** The in-app browser opens the page it is given (by the app, or by a push through the link entry) under the given title. */
@RunWith(RobolectricTestRunner.class)
public class IxdenixBrowserActivityTest extends AppTest {

    private static final String PAGE = "https://company.example/help";

    /** The device's WebView: a current Chrome one (the screen refuses WebViews older than 67). */
    @Before
    public void currentWebView() {
        // The override is static across Robolectric's WebView settings, so it has to be in place
        // before any activity builds its WebView.
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // Null restores the default agent, so the static override does not carry into later tests
        // in the same run.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    @Test
    public void opensTheGivenPageUnderItsTitle() {
        // create() is enough here because the host only has to exist as a context that starts
        // activities. It does not need to be shown.
        Activity host = Robolectric.buildActivity(SplashActivity.class, AppRun.launchIntent()).create().get();
        AppUtils.openBrowser(host, "Help", PAGE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(IxdenixBrowserActivity.class.getName(), screen(intent));

        IxdenixBrowserActivity browser =
                Robolectric.buildActivity(IxdenixBrowserActivity.class, intent).setup().get();
        // The WebView is found by its type in the decor tree, with no view id needed.
        WebView page = (WebView) AppRun.find(browser.getWindow().getDecorView(), v -> v instanceof WebView);
        assertNotNull(page);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // The title is checked only after these simulated load callbacks have run on the page's
        // client.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks(); // the page finishes loading
        assertTrue(AppRun.texts(browser.getWindow().getDecorView()).contains("Help"));
    }

    @Test
    public void aPushWithAPageOpensThatPage() {
        Robolectric.buildActivity(SplashActivity.class, AppRun.launchIntent()).create();
        // This clears whatever the splash started, so that nextScreen returns the intent from the
        // deeplink entry alone.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        Intent push = new Intent(AppRun.app(), DeeplinkTransparentActivity.class).putExtra("action_url", PAGE);
        Intent next = AppRun.nextScreen(Robolectric.buildActivity(DeeplinkTransparentActivity.class, push).setup().get());
        assertEquals(IxdenixBrowserActivity.class.getName(), screen(next));
        IxdenixBrowserActivity browser = Robolectric.buildActivity(IxdenixBrowserActivity.class, next).setup().get();
        WebView page = (WebView) AppRun.find(browser.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
    }
}
