/*
 * Tests the games screen, a WebView page opened either from a games deep link or from home's tile
 * 13. Each test sets a current Chrome user agent before it runs and clears it afterwards. Link
 * handling is tested by handing the WebView client a made-up tap request and reading whether the
 * client took over the link. An invoice link must be taken over and answered with a dialog saying
 * digital payment is unavailable.
 */
package com.ixdenix.user.ui.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.dialogs2.DialogManager;
import app.dialogs2.ManagedDialogFragment;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import start.AppRun;
import start.AppTest;

/** Games: home's games tile opens the partner's games page; an invoice link there says why it can't be paid. */
@RunWith(RobolectricTestRunner.class)
public class GamesHomeActivityTest extends AppTest {

    /** The device's WebView: a current Chrome one (web screens refuse WebViews older than 67). */
    @Before
    public void currentWebView() {
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // The override is static, so resetting it keeps it from carrying into later tests.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    /** The page follows a link (a tap in the page). */
    private static boolean follows(WebView page, String url) {
        // Returns the WebViewClient's shouldOverrideUrlLoading answer for a main-frame GET with a
        // user gesture and no headers. True means the app handled the link itself; false means the
        // page loads it.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void aGamesLinkOpensItsGamesPage() {
        ShopHomeActivityTest.startHome(server);
        // The deepLink query names the partner page, so puzzle should load partners/puzzle under
        // the stub server's base URL.
        Intent intent = DeeplinkTransparentActivityTest.follow("ixdenix://games?deepLink=puzzle");
        assertEquals(GamesHomeActivity.class.getName(), screen(intent));
        GamesHomeActivity games = Robolectric.buildActivity(GamesHomeActivity.class, intent).setup().get();
        WebView page = (WebView) AppRun.find(games.getWindow().getDecorView(), v -> v instanceof WebView);
        assertTrue(AppRun.runUntil(() -> (server.baseUrl() + "partners/puzzle").equals(shadowOf(page).getLastLoadedUrl())));
    }

    @Test
    public void gamesTileOpensTheGamesPageWhoseInvoiceLinkSaysWhyItCantBePaid() {
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        ShopHomeActivityTest.tapTile(13);
        Intent intent = AppRun.nextScreen(home);
        assertEquals(GamesHomeActivity.class.getName(), screen(intent));

        ActivityController<GamesHomeActivity> controller = Robolectric.buildActivity(GamesHomeActivity.class, intent).setup();
        GamesHomeActivity games = controller.get();
        WebView page = (WebView) AppRun.find(games.getWindow().getDecorView(), v -> v instanceof WebView);
        String gamesPage = server.baseUrl() + "partners/games";
        assertTrue(AppRun.runUntil(() -> gamesPage.equals(shadowOf(page).getLastLoadedUrl())));
        // Opening the page makes exactly one partnerships request.
        assertEquals(1, server.callCount("v1/me/partnerships"));

        // A plain link inside the games page is left for the page to load.
        assertFalse(follows(page, gamesPage + "/play"));
        // With no wallet to pay from, digital payment is unavailable.
        assertTrue(follows(page, gamesPage + "?inv_id=INV-1&redirect_url=https%3A%2F%2Fgames.example%2Fdone"));
        AppRun.settle();
        // The reason shows in the managed dialog, which is found by using the dialog manager's
        // class name as its tag.
        ManagedDialogFragment dialog = (ManagedDialogFragment) games.getSupportFragmentManager()
                .findFragmentByTag(DialogManager.class.getCanonicalName());
        assertTrue(AppRun.texts(dialog.getDialog().getWindow().getDecorView())
                .contains(games.getString(R.string.dp_is_unavailable)));
        dialog.dismiss();
        // Dismissing the dialog, taking the screen through pause, stop and destroy, and then
        // settling lets its pending work end before the next test.
        controller.pause().stop().destroy();
        AppRun.settle();
    }
}
