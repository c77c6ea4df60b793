/*
 * Walks from the signed-in home screen to the account screen and then to the business profile by
 * clicking views, building each activity from the intent the previous one started. The profile's
 * WebView has to load the server's business profile URL with the user's uuid. A link in the app's
 * own scheme, handed to the WebView client through FakeRequest, has to be consumed and start the
 * confirmation screen. That screen's WebView then loads the confirmation URL with the same uuid.
 * Location permission, the signed-in user and the saved settings are all set up before home is
 * built.
 */
package com.ixdenix.user.ui.core.businessporfile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;

/** The business profile, opened from the account menu; its confirmation link opens the confirmation page. */
@RunWith(RobolectricTestRunner.class)
public class BusinessProfileActivityTest extends AppTest {

    /**
     * This number keys the server's user table, and the uuid used in both expected URLs is read
     * from that table.
     */
    private static final String PHONE = "1712345678";

    /** The device's WebView: a current Chrome one (the screens refuse WebViews older than 67). */
    @Before
    public void currentWebView() {
        RoboWebSettings.setDefaultUserAgentOverride(
                "Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.82 Mobile Safari/537.36");
    }

    @After
    public void defaultWebView() {
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    @Test
    public void theBusinessProfilePageLinksToTheConfirmationPage() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        String user = server.users().get(PHONE).uuid;
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clBusinessProfile).performClick();
        Intent next = AppRun.nextScreen(account);
        assertEquals(BusinessProfileActivity.class.getName(), AppRun.screen(next));

        BusinessProfileActivity profile = Robolectric.buildActivity(BusinessProfileActivity.class, next).setup().get();
        WebView page = profile.findViewById(R.id.wvContent);
        // The URL loads asynchronously, so runUntil polls until it matches. If it never matches,
        // the failure message shows the last URL that was actually loaded.
        assertTrue(String.valueOf(shadowOf(page).getLastLoadedUrl()), AppRun.runUntil(() -> (server.baseUrl() + "business/profile?user=" + user)
                .equals(shadowOf(page).getLastLoadedUrl())));
        // The page's link of the app's own scheme is the app's: it opens the confirmation screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                new FakeRequest("ixdenix://corporate-confirmation")));
        // shouldOverrideUrlLoading returned true, so the client handled the link itself, and the
        // intent it started is read here.
        next = AppRun.nextScreen(profile);
        assertEquals(BusinessProfileConfirmationActivity.class.getName(), AppRun.screen(next));

        BusinessProfileConfirmationActivity confirmation =
                Robolectric.buildActivity(BusinessProfileConfirmationActivity.class, next).setup().get();
        WebView confirmationPage = confirmation.findViewById(R.id.wvContent);
        assertTrue(AppRun.runUntil(() -> (server.baseUrl() + "business/confirmation?user=" + user)
                .equals(shadowOf(confirmationPage).getLastLoadedUrl())));
    }

    /** The request the WebView hands its client for a tapped link. */
    private static final class FakeRequest implements android.webkit.WebResourceRequest {
        /**
         * The URL is parsed once in the constructor, so getUrl hands back the same Uri on every
         * call.
         */
        private final android.net.Uri url;

        FakeRequest(String url) {
            this.url = android.net.Uri.parse(url);
        }

        @Override public android.net.Uri getUrl() { return url; }
        /**
         * These answers describe a user tap on a top-level link: main frame, with a gesture, not a
         * redirect, using GET.
         */
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return true; }
        @Override public String getMethod() { return "GET"; }
        /**
         * A new empty map is returned on each call, so the request carries no headers.
         */
        @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
    }
}
