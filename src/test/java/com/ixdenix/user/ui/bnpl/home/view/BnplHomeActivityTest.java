/*
 * Drives the pay-later home screen under Robolectric. Each test signs a user in on the stub server
 * and follows a deep link through the deeplink entry activity. It then builds the resulting
 * BnplHomeActivity and inspects its WebView through Robolectric's shadow. No real page loads, so
 * link handling is tested by handing the WebView client hand-made WebResourceRequest objects. A
 * true return from shouldOverrideUrlLoading means the app took the link, and the next started
 * screen shows where it went. The Before and After methods set and then clear a process-wide
 * default user agent, so the override does not carry over to later tests.
 */
package com.ixdenix.user.ui.bnpl.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.bnpl.subscription.view.BnplSubscriptionActivity;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;

/** Pay-later: the paylater link opens the pay-later page, whose links the presenter takes. */
@RunWith(RobolectricTestRunner.class)
public class BnplHomeActivityTest extends AppTest {

    private static final String PHONE = "1712000156";

    /** The device's WebView: a current Chrome one (the page refuses WebViews older than 67). */
    @Before
    public void currentWebView() {
        // The override is static on RoboWebSettings, so it also reaches the WebView inside the
        // activity that open builds afterwards.
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        // Null restores Robolectric's own default for the tests that run next in the same process.
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    /** The link tapped (through the manifest's link entry) by a signed-in user: the pay-later screen it opens. */
    private static BnplHomeActivity open(String link) {
        // Location permission, the signed-in session (on the static server of AppTest), saved
        // server settings and connectivity are all prepared before the link is followed.
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.online();
        // follow returns the intent the deeplink entry would start next. The route is checked
        // before the activity is built, so a wrong target fails here with a clear message rather
        // than at a later view lookup.
        Intent next = DeeplinkTransparentActivityTest.follow(link);
        assertEquals(BnplHomeActivity.class.getName(), screen(next));
        // setup() runs create, start and resume, so the WebView's first load has already been
        // issued when the activity is returned.
        return Robolectric.buildActivity(BnplHomeActivity.class, next).setup().get();
    }

    @Test
    public void theLinkOpensThePageWhoseSubscribeLinkOpensTheSubscription() {
        // The page loaded for this link is the stub server's base URL followed by paylater, with
        // no further path.
        BnplHomeActivity payLater = open("ixdenix://paylater");
        WebView page = payLater.findViewById(R.id.wvContent);
        String base = server.baseUrl() + "paylater";
        assertEquals(base, shadowOf(page).getLastLoadedUrl());

        // The page's subscribe link, as the WebView hands it over.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(base + "?action=new_paylater_subscription")));
        // nextScreen reads the screen that the pay-later activity started after the subscribe link
        // was taken.
        Intent subscription = AppRun.nextScreen(payLater);
        assertEquals(BnplSubscriptionActivity.class.getName(), screen(subscription));
        // Passing true as the default makes the check fail when the extra is missing, not only
        // when it is true.
        assertFalse(subscription.getBooleanExtra("should_show_active_subscription", true));
        // A link the presenter does not take loads as usual.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(base + "/bills")));
    }

    @Test
    public void thePaymentLinkOpensTheBillsPage() {
        // The paylater_payment link loads the bills page, the base URL plus paylater/bills,
        // directly instead of the pay-later page.
        WebView page = open("ixdenix://paylater_payment").findViewById(R.id.wvContent);
        assertEquals(server.baseUrl() + "paylater/bills", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPaymentMethodsLinkWhoseBillIsNoNumberOpensThePayment() {
        BnplHomeActivity payLater = open("ixdenix://paylater");
        WebView page = payLater.findViewById(R.id.wvContent);
        String base = server.baseUrl() + "paylater";
        // The query has total_bill present but empty, and bill_id 7. The test checks that an empty
        // total still leads to PaymentActivity instead of the link loading in the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(base + "?action=open_payment_methods&total_bill=&bill_id=7")));
        Intent payment = AppRun.nextScreen(payLater);
        assertEquals(com.ixdenix.user.ui.core.payment.view.PaymentActivity.class.getName(), screen(payment));
    }

    @Test
    public void anImageThatFailsToLoadLeavesThePageShown() {
        BnplHomeActivity payLater = open("ixdenix://paylater");
        WebView page = payLater.findViewById(R.id.wvContent);
        String base = server.baseUrl() + "paylater";
        // isForMainFrame false marks this as a resource inside the page, not the page itself, so
        // the error below concerns only the image.
        android.webkit.WebResourceRequest image = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(base + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
        android.webkit.WebResourceError notFound = new android.webkit.WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        };
        // The callbacks come in a WebView's order: the failed image first, then the finished main
        // page. The page must still be shown afterwards, so a sub-resource error leaves the screen
        // as it was.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, notFound);
        shadowOf(page).getWebViewClient().onPageFinished(page, base);
        assertTrue(page.isShown());
    }

    /**
     * Builds a main-frame GET with a user gesture and no headers, the shape of a tapped link when
     * the WebView asks the client whether to override it.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }
}
