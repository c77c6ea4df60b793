/*
 * Covers the pocket pages: deep links into the pocket WebView screen, the onboarding screen, home
 * opening onboarding just once, and the point-deals path that ends in the QR scanner. follow feeds
 * the page's links to its WebViewClient and reports whether the app took them. The scan test
 * chains three activities by hand. The pocket page starts the scanner. The scanner's result is
 * produced by pushing a barcode into its workflow view model. That result is delivered back to the
 * pocket page, which then loads a URL carrying the code. The camera provider is shut down at the
 * end of that test.
 */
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

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.ViewModelProvider;
import app.city.AppSettings;
import app.workflow.WorkflowViewModel;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import org.robolectric.android.controller.ActivityController;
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

/**
 * Pocket: the onboarding, and the points page that the offers tab's point deals
 * open, with its scan link going to the QR scanner, which reads a code and hands it back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PocketDetailsActivityTest extends AppTest {

    /**
     * One phone number serves every test: it is used for signing in, and for openPocket on the
     * stub server.
     */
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
    public void aPocketLinkOpensItsPage() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        // The deepLink value is URL-encoded. The page that loads is the server base, then
        // "sancus/", then the decoded value, so offers%2Fnew gives ".../sancus/offers/new".
        Intent next = DeeplinkTransparentActivityTest.follow("ixdenix://sancus?deepLink=offers%2Fnew");
        assertEquals(PocketDetailsActivity.class.getName(), screen(next));
        PocketDetailsActivity pocket = Robolectric.buildActivity(PocketDetailsActivity.class, next).setup().get();
        assertEquals(server.baseUrl() + "sancus/offers/new", shadowOf((WebView) pocket.findViewById(R.id.wvContent)).getLastLoadedUrl());
    }

    @Test
    public void aMapLinkWithAnEmptyLatitudeIsStillHandled() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        Intent next = DeeplinkTransparentActivityTest.follow("ixdenix://sancus?deepLink=offers%2Fnew");
        PocketDetailsActivity pocket = Robolectric.buildActivity(PocketDetailsActivity.class, next).setup().get();
        WebView page = pocket.findViewById(R.id.wvContent);
        // lat is empty while lng is set. The assertion only needs the client to take the link and
        // return true.
        assertTrue(follow(page, server.baseUrl() + "sancus?action=openMap&lat=&lng=90.4"));
    }

    @Test
    public void onboardingIsMarkedSeenAndGotItCloses() {
        // Building the onboarding screen on its own, before any button is pressed, is enough for
        // the next line to find the pocket registered in AppSettings.
        PocketOnboardingActivity onboarding = Robolectric.buildActivity(PocketOnboardingActivity.class).setup().get();
        assertTrue(AppSettings.getInstance(AppRun.app()).isPocketRegistered());
        onboarding.findViewById(R.id.btnGotIt).performClick();
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void homeOpensTheOnboardingOfANewPocketOnce() {
        server.offers().openPocket(PHONE);
        // The call count is read before any home starts, so the later wait is measured from this
        // baseline.
        int asked = server.callCount("v1/sancus/pocket");
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        // The first home, with a freshly opened pocket, starts the onboarding screen.
        assertEquals(PocketOnboardingActivity.class.getName(), screen(AppRun.nextScreen(home)));
        // Home again: the pocket is onboarded now and only shown.
        PlatformActivity again = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        // Waits until the pocket endpoint has been called three times in total since the baseline,
        // counting both homes, before checking that the second home started nothing.
        assertTrue(AppRun.runUntil(() -> server.callCount("v1/sancus/pocket") == asked + 3));
        AppRun.settle();
        // A null next activity means the second home started no screen, so onboarding opened only
        // once.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void pointDealsOpenThePocketPageWhoseScanLinkBringsTheCodeBack() throws Exception {
        // More deals than the tab shows, so its see-all appears.
        for (int i = 1; i <= 6; i++) server.offers().addDeal("d" + i, "Deal " + i, "A partner deal", "gold", 300, 1893456000L);
        // The deals are seeded before the tab is built so it loads all six.
        PlatformActivity home = offersTab();
        View seeAll = home.findViewById(R.id.vPointDealsList).findViewById(R.id.llSeeAll);
        // The see-all row is polled until shown, because the list fills in asynchronously.
        assertTrue(AppRun.runUntil(seeAll::isShown));
        seeAll.performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(PocketDetailsActivity.class.getName(), screen(next));

        PocketDetailsActivity pocket = Robolectric.buildActivity(PocketDetailsActivity.class, next).setup().get();
        WebView page = pocket.findViewById(R.id.wvContent);
        String base = server.baseUrl() + "sancus";
        // See-all opens the pocket root: the base URL with no further path.
        assertEquals(base, shadowOf(page).getLastLoadedUrl());

        // The page's scan link, as the WebView hands it over; the camera is allowed.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
        // The return value is ignored here; the scan link's effect is checked through the next
        // started screen. The camera permission was granted just above, before following the link.
        follow(page, base + "/benefits/scan");
        Intent scan = AppRun.nextScreen(pocket);
        assertEquals(QRCodeScanningActivity.class.getName(), screen(scan));

        // The scanner: the camera's analysis reads a code (no camera or ML Kit here, so its result is
        // handed to the scanner's view model) and the screen returns it.
        // A device starts ML Kit from its manifest's provider before the app (Robolectric installs none).
        Robolectric.buildContentProvider(MlKitInitProvider.class).create();
        // cameras is called before the scanner is built, and the process camera provider is shut
        // down at the end of the test.
        AppRun.cameras();
        ActivityController<QRCodeScanningActivity> scanning = Robolectric.buildActivity(QRCodeScanningActivity.class, scan);
        QRCodeScanningActivity scanner = scanning.setup().get();
        // A dynamic proxy implements BarcodeSource. getRawValue returns "ABC123", int-returning
        // methods return 0 and all other methods return null. Barcode wraps this source so its raw
        // value comes from the proxy.
        BarcodeSource code = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[] {BarcodeSource.class}, (proxy, method, args) -> method.getName().equals("getRawValue")
                        ? "ABC123" : method.getReturnType() == int.class ? 0 : null);
        // Setting the result on the scanner's WorkflowViewModel stands in for camera analysis. The
        // scanner finishes at once with RESULT_OK, as the synchronous asserts that follow check.
        new ViewModelProvider(scanner).get(WorkflowViewModel.class).getResult().setValue(new Barcode(code));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result intent is delivered to the pocket page under the same intent that
        // started the scanner, so the page matches it to that start.
        shadowOf(pocket).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The scanner is torn down and the camera provider shut down, waiting at most 10 seconds,
        // before the page's final URL is checked.
        scanning.pause().stop().destroy();
        ProcessCameraProvider.getInstance(AppRun.app()).get().shutdownAsync().get(10, TimeUnit.SECONDS);
        // The code read by the scanner ends up as the c parameter of the page's benefits/qr URL.
        assertEquals(base + "/benefits/qr?c=ABC123", shadowOf(page).getLastLoadedUrl());
    }

    /** The page's link, as the WebView hands it to its client; true when the app takes it. */
    private static boolean follow(WebView page, String url) {
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                new android.webkit.WebResourceRequest() {
                    public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
                });
    }
}
