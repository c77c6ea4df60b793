package com.ixdenix.user.ui.pocket.details.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.qrcodescanner.view.QRCodeScanningActivity;
import com.ixdenix.user.ui.pocket.onboarding.view.PocketOnboardingActivity;

import app.city.AppSettings;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import start.AppRun;
import start.AppTest;

/**
 * Pocket (issue 18 job 10): the onboarding, and the points page that the offers tab's point deals
 * open, with its scan link going to the QR scanner and the scanned code back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PocketDetailsActivityTest extends AppTest {

    private static final String PHONE = "1712000141";

    /** A signed-in user's home on the offers tab, with the app settings the start chain stores. */
    private static PlatformActivity offersTab() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(0).select();
        assertTrue(AppRun.runUntil(() -> home.findViewById(R.id.vPointDealsList) != null));
        return home;
    }

    /** The device's WebView: a current Chrome one (the page refuses WebViews older than 67). */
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
    public void onboardingIsMarkedSeenAndGotItCloses() {
        PocketOnboardingActivity onboarding = Robolectric.buildActivity(PocketOnboardingActivity.class).setup().get();
        assertTrue(AppSettings.getInstance(AppRun.app()).isPocketRegistered());
        onboarding.findViewById(R.id.btnGotIt).performClick();
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void pointDealsOpenThePocketPageWhoseScanLinkBringsTheCodeBack() {
        // More deals than the tab shows, so its see-all appears.
        for (int i = 1; i <= 6; i++) server.offers().addDeal("d" + i, "Deal " + i, "A partner deal", "gold", 300, 1893456000L);
        PlatformActivity home = offersTab();
        View seeAll = home.findViewById(R.id.vPointDealsList).findViewById(R.id.llSeeAll);
        assertTrue(AppRun.runUntil(seeAll::isShown));
        seeAll.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(PocketDetailsActivity.class.getName(), screen(next));

        PocketDetailsActivity pocket = Robolectric.buildActivity(PocketDetailsActivity.class, next).setup().get();
        WebView page = pocket.findViewById(R.id.wvContent);
        String base = server.baseUrl() + "sancus";
        assertEquals(base, shadowOf(page).getLastLoadedUrl());

        // The page's scan link, as the WebView hands it over; the camera is allowed.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                new android.webkit.WebResourceRequest() {
                    public android.net.Uri getUrl() { return android.net.Uri.parse(base + "/benefits/scan"); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
                });
        Intent scan = AppRun.nextScreen(pocket);
        assertEquals(QRCodeScanningActivity.class.getName(), screen(scan));
        shadowOf(pocket).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_result", "ABC123"));
        assertEquals(base + "/benefits/qr?c=ABC123", shadowOf(page).getLastLoadedUrl());
    }
}
