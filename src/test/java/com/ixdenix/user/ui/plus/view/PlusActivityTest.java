/*
 * Covers the plus screen reached from the signed-in account menu, and the links its WebView hands
 * to the app. The helper follows simulates a tapped main-frame GET on the page's WebViewClient and
 * returns whether the app took the URL. Plain plus pages load in place, while query actions open
 * an internal browser, start a subscription payment, or close the screen. payPlan prepares a
 * wallet with a chosen balance and PIN setting, puts its tokens in the session and restarts top-up
 * before opening the page, so the payment link leads into wallet cash-in. The tests then check the
 * result code, the wallet balance and whether the plan is held on the stub server.
 */
package com.ixdenix.user.ui.plus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdenix.sdk.wallet.customer.ui.portwalletcashin.WalletPortWalletCashInActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;
import stubserver.Wallet;

/** Plus: the account menu opens the plus page; its links open a page, pay a subscription or leave. */
@RunWith(RobolectricTestRunner.class)
public class PlusActivityTest extends AppTest {

    /**
     * Base URL of the plus page. Every link the tests follow is built from it, so each stays on
     * the page's own address.
     */
    private static final String PLUS = "https://plus.example/home";

    /** The device's WebView: a current Chrome one (web screens refuse WebViews older than 67). */
    @Before
    public void currentWebView() {
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    /** The page follows a link (a tap in the page). */
    private static boolean follows(WebView page, String url) {
        // Only shouldOverrideUrlLoading is called, so nothing is actually loaded. A return of true
        // means the app handled the URL itself; false leaves loading to the WebView.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            // Reporting a gesture makes the request look like a user's tap rather than a script
            // navigation.
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    /** The signed-in user's account menu opens the plus page. */
    private static PlusActivity openPlus(String phone) {
        // The plus URL is configured first, then location is allowed, the user signed in and the
        // settings saved, all before the home screen is built.
        server.config().setPlus(PLUS);
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        // The profile area on home opens the account screen, and its profile section opens plus.
        // Each hop is taken through nextScreen from the previous activity.
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clProfileSection).performClick();
        Intent next = AppRun.nextScreen(account);
        assertEquals(PlusActivity.class.getName(), screen(next));
        return Robolectric.buildActivity(PlusActivity.class, next).setup().get();
    }

    /** The user's wallet 01712345679 (PIN 1234) with the balance, signed in; the plus page's payment link of the plan opens its cash-in. */
    private static WalletPortWalletCashInActivity payPlan(String plan, long balance, boolean pinRequired) throws Exception {
        server.config().setWalletActive(true);
        // The wallet number is the signed-in phone 1712345679 with a leading 0 added. The same
        // number is used for the session phone and the access token below.
        Wallet.Account wallet = server.wallet().open("01712345679", "Rahim Uddin", "1234");
        wallet.balance = balance;
        wallet.pinRequired = pinRequired;
        SessionManager.getInstance().setPhone("01712345679");
        SessionManager.getInstance().setRefreshToken("refresh-1");
        // The access token is issued by the stub wallet for this account. restartTopUp runs only
        // after phone, refresh token and access token are all set.
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("01712345679"));
        AppRun.restartTopUp();
        PlusActivity plus = openPlus("1712345679");
        WebView page = (WebView) AppRun.find(plus.getWindow().getDecorView(), v -> v instanceof WebView);
        // true here means the app took the payment link, which must start the cash-in screen.
        assertTrue(follows(page, PLUS + "?action=open_payment&subscription_id=" + plan));
        Intent next = AppRun.nextScreen(plus);
        assertEquals(WalletPortWalletCashInActivity.class.getName(), screen(next));
        return Robolectric.buildActivity(WalletPortWalletCashInActivity.class, next).setup().get();
    }

    @Test
    public void aSubscriptionIsPaidFromTheUnlockedWalletThroughCashIn() throws Exception {
        // Plan s-2 costs 9900. Paid from 20000 without a PIN, the wallet must end at 20000 - 9900
        // = 10100, and the user must then hold s-2.
        server.plus().addPlan("s-2", 9900);
        WalletPortWalletCashInActivity cashIn = payPlan("s-2", 20000, false);
        // Cash-in works asynchronously, so the test polls until the screen finishes before reading
        // its result code.
        assertTrue(AppRun.runUntil(cashIn::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(cashIn).getResultCode());
        assertEquals(20000 - 9900, server.wallet().account("01712345679").balance);
        assertTrue(server.plus().holds("1712345679", "s-2"));
    }

    /** A wallet whose payments ask for the PIN pays a plan only with its own PIN: another pays nothing. */
    @Test
    public void aWrongPinPaysNoSubscription() throws Exception {
        server.plus().addPlan("s-3", 39900);
        WalletPortWalletCashInActivity cashIn = payPlan("s-3", 50000, true);
        // With pinRequired set, cash-in shows a PIN dialog. The test waits until that dialog is
        // showing before typing.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pinEntry)).setText("1111");
        ShadowDialog.getLatestDialog().findViewById(R.id.pinOkButton).performClick();
        assertTrue(AppRun.runUntil(cashIn::isFinishing));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cashIn).getResultCode());
        assertEquals(50000, server.wallet().account("01712345679").balance);
        assertFalse(server.plus().holds("1712345679", "s-3"));
    }

    @Test
    public void theAccountMenuOpensThePlusPageWhoseLinksOpenPagesAndLeave() {
        PlusActivity plus = openPlus("1712345678");
        WebView page = (WebView) AppRun.find(plus.getWindow().getDecorView(), v -> v instanceof WebView);
        // Opening the screen loads the configured plus URL exactly.
        assertEquals(PLUS, shadowOf(page).getLastLoadedUrl());

        // A path under the plus base with no action returns false, so the WebView loads it itself.
        assertFalse(follows(page, PLUS + "/benefits")); // a plus page loads in place
        // openInternal with an encoded url is taken by the app and starts the in-app browser, with
        // the decoded URL as its url extra.
        assertTrue(follows(page, PLUS + "?action=openInternal&title=Terms&url=https%3A%2F%2Fplus.example%2Fterms"));
        Intent internal = shadowOf(plus).getNextStartedActivity();
        assertEquals(IxdenixBrowserActivity.class.getName(), screen(internal));
        assertEquals("https://plus.example/terms", internal.getStringExtra("url"));
        // With no wallet to pay from, paying a subscription fails.
        SessionManager.getInstance().setRefreshToken(null);
        // The payment link is still taken (true); the failure then shows up as on-screen text
        // containing "failed" after settling.
        assertTrue(follows(page, PLUS + "?action=open_payment&subscription_id=s-1"));
        AppRun.settle();
        assertTrue(AppRun.texts(plus.getWindow().getDecorView()).contains("failed"));
        // status=exit is taken and finishes the plus screen.
        assertTrue(follows(page, PLUS + "?status=exit"));
        assertTrue(plus.isFinishing());
    }
}
