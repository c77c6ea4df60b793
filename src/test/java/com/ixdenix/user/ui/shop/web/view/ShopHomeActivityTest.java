/*
 * Drives the web shop screen from a signed-in home, either through the shop tile's event or
 * through a deep link. It then asks the page's WebViewClient how it treats links. Each test seeds
 * the stub server's shop URL and account before building home, and checks the loaded URL against
 * that base. follows plays a tapped link, so true means the app took the link and false means the
 * page loads it itself. A fixed Chrome user agent is installed before each test and cleared after
 * it.
 */
package com.ixdenix.user.ui.shop.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.history.ShopHistoryActivity;

import java.util.Map;

import app.ride.service.OnServiceItemClick;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/**
 * Shop: home's shop tile opens the web shop of the user's shop account, whose links open the order
 * history, an outside page in the in-app browser, or leave the shop; with no shop account the tile
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeActivityTest extends AppTest {

    /**
     * Base URL given to the server's shop config; every loaded or followed URL here is built from
     * it.
     */
    private static final String SHOP = "https://shop.example/store";

    /** The device's WebView: a current Chrome one (the screen refuses WebViews older than 67). */
    @Before
    public void currentWebView() {
        // Chrome 124 is well above the screen's minimum of 67, so the page loads instead of being
        // refused.
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // Null restores Robolectric's default agent, so later test classes do not inherit the
        // override.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    /** A signed-in user's home, with the settings the start chain fetches and stores. */
    public static PlatformActivity startHome(StubServer server) {
        // Public so the shop introduction test can reuse it. Permission, sign-in and saved
        // settings are all in place before the home activity is built.
        AppRun.allowLocation();
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        return Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
    }

    /**
     * A tap on home's service tile of the given type: what the grid's tile posts (shop and health
     * sit behind the grid's "more" cell when the city has more than six services).
     */
    public static void tapTile(int type) {
        // Posting the event directly skips finding and laying out the tile in the grid.
        EventBus.getDefault().post(new OnServiceItemClick(type));
    }

    /** The page follows a link (a tap in the page). */
    private static boolean follows(WebView page, String url) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The request is a main-frame GET with a user gesture and no redirect, like a real tap in
        // the page. The client's answer is returned unchanged.
        return client.shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void aShopLinkOpensThatShop() {
        server.config().setShop(SHOP, "acc-7");
        startHome(server);
        // The link names account acc-9 while the server's config has acc-7. The prefix checked
        // below shows that the link's account wins.
        Intent intent = DeeplinkTransparentActivityTest.follow("ixdenix://shop?deepLink=acc-9");
        assertEquals(ShopHomeActivity.class.getName(), screen(intent));
        ShopHomeActivity shop = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        WebView page = (WebView) AppRun.find(shop.getWindow().getDecorView(), v -> v instanceof WebView);
        assertTrue(AppRun.runUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(SHOP + "/acc-9?deepLink=true&")));
    }

    @Test
    public void shopTileOpensTheShopPageWhoseLinksOpenHistoryBrowserAndExit() {
        server.config().setShop(SHOP, "acc-7");
        PlatformActivity home = startHome(server);
        tapTile(8);
        Intent intent = AppRun.nextScreen(home);
        assertEquals(ShopHomeActivity.class.getName(), screen(intent));

        ShopHomeActivity shop = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        WebView page = (WebView) AppRun.find(shop.getWindow().getDecorView(), v -> v instanceof WebView);
        assertNotNull(page);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The URL carries the account path, a deepLink flag and a signed token, followed later by
        // an availability parameter.
        assertTrue(loaded, loaded.startsWith(SHOP + "/acc-7?deepLink=true&signedToken="));
        assertTrue(loaded, loaded.contains("&dpAvailable="));

        assertFalse(follows(page, SHOP + "/product/9")); // a shop page loads in place
        // Each link the app takes returns true and starts a screen, and getNextStartedActivity
        // reads those screens back one at a time.
        assertTrue(follows(page, SHOP + "?orderHistory=true"));
        assertEquals(ShopHistoryActivity.class.getName(), screen(shadowOf(shop).getNextStartedActivity()));
        // The outside target is URL-encoded in the query. The browser screen gets it decoded as
        // its url extra, with the link title as its title.
        assertTrue(follows(page, SHOP + "?openExternal=https%3A%2F%2Fhelp.example%2Fterms&linkTitle=Terms"));
        Intent external = shadowOf(shop).getNextStartedActivity();
        assertEquals(IxdenixBrowserActivity.class.getName(), screen(external));
        assertEquals("https://help.example/terms", external.getStringExtra("url"));
        assertEquals("Terms", external.getStringExtra("title"));
        assertTrue(follows(page, SHOP + "?status=exit"));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aPhoneLinkInTheShopPageIsKeptFromThePage() {
        server.config().setShop(SHOP, "acc-7");
        PlatformActivity home = startHome(server);
        tapTile(8);
        ShopHomeActivity shop = Robolectric.buildActivity(ShopHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        WebView page = (WebView) AppRun.find(shop.getWindow().getDecorView(), v -> v instanceof WebView);
        // A tel: link is taken by the client (true), yet unlike the exit link it leaves the shop
        // open.
        assertTrue(follows(page, "tel:16516"));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void withNoShopAccountTheShopTileOpensNothing() {
        // A null account leaves the tile with nothing to open, so no activity has started even
        // after settling.
        server.config().setShop(SHOP, null);
        PlatformActivity home = startHome(server);
        tapTile(8);
        AppRun.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
