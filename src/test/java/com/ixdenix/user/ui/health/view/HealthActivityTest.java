/*
 * Checks that home's tile 14 opens the health screen and that its WebView loads the health page
 * URL from the stub server's config. A current Chrome user agent is set before the test and
 * cleared after it.
 */
package com.ixdenix.user.ui.health.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.webkit.WebView;

import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;

/** Health: home's health tile opens the page of the health settings' base URL. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest extends AppTest {

    /**
     * Any URL works, as long as the config and the assertion agree on it.
     */
    private static final String HEALTH = "https://health.example/care";

    /** The device's WebView: a current Chrome one (the screen refuses WebViews older than 67). */
    @Before
    public void currentWebView() {
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // Resetting the static override keeps it from carrying into other tests.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    @Test
    public void healthTileOpensTheHealthPage() {
        // The URL is set before home starts, so the settings the app loads already carry it.
        server.config().setHealthPage(HEALTH);
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        ShopHomeActivityTest.tapTile(14);
        Intent intent = AppRun.nextScreen(home);
        assertEquals(HealthActivity.class.getName(), screen(intent));

        HealthActivity health = Robolectric.buildActivity(HealthActivity.class, intent).setup().get();
        WebView page = (WebView) AppRun.find(health.getWindow().getDecorView(), v -> v instanceof WebView);
        assertNotNull(page);
        // No wait is needed here, because the URL is already loaded once setup() returns.
        assertEquals(HEALTH, shadowOf(page).getLastLoadedUrl());
    }
}
