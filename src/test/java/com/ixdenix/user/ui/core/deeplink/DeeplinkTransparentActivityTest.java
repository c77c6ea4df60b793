package com.ixdenix.user.ui.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;

import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity;
import com.ixdenix.user.ui.core.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * A link (ixdenix://host) opens the transparent entry from the manifest: with the app not running
 * it starts the app through the splash, with the app running it goes to the route's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkTransparentActivityTest extends AppTest {

    private static final Uri LINK = Uri.parse("ixdenix://promo");

    /** The intent the system sends for a tapped link, resolved through the manifest's filter. */
    private static Intent linkIntent(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).setPackage(AppRun.app().getPackageName());
        String target = AppRun.app().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeeplinkTransparentActivity.class.getName(), target);
        return view.setClassName(AppRun.app(), target);
    }

    /** The link tapped with the app running (its splash up): the screen the link entry opens, with the link. */
    public static Intent follow(String link) {
        Robolectric.buildActivity(SplashActivity.class, AppRun.launchIntent()).create();
        shadowOf(AppRun.app()).clearNextStartedActivities();
        DeeplinkTransparentActivity entry =
                Robolectric.buildActivity(DeeplinkTransparentActivity.class, linkIntent(Uri.parse(link))).setup().get();
        return AppRun.nextScreen(entry);
    }

    @Test
    public void appNotRunningStartsThroughTheSplashWithTheLink() {
        DeeplinkTransparentActivity entry =
                Robolectric.buildActivity(DeeplinkTransparentActivity.class, linkIntent(LINK)).setup().get();
        Intent next = AppRun.nextScreen(entry);
        assertEquals(SplashActivity.class.getName(), screen(next));
        assertEquals(LINK, next.getData());
        assertTrue(entry.isFinishing());
        // The splash hands home on, which follows the link that came with the start.
        AppRun.allowLocation();
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        Intent home = AppRun.nextScreen(Robolectric.buildActivity(SplashActivity.class, next).setup().get());
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class, home).setup().get();
        assertEquals(PromotionActivity.class.getName(), screen(AppRun.nextScreen(platform)));
    }

    @Test
    public void appRunningGoesToTheRoutesScreen() {
        Intent next = follow(LINK.toString());
        assertEquals(PromotionActivity.class.getName(), screen(next));
        assertEquals(LINK, next.getData());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The link's screen is the task's root: back from it opens home, which follows no link again. */
    @Test
    public void backFromTheLinksScreenOpensHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        PromotionActivity promo = Robolectric.buildActivity(PromotionActivity.class, follow(LINK.toString())).setup().get();
        promo.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(promo.isFinishing());
        Intent home = AppRun.nextScreen(promo);
        assertEquals(PlatformActivity.class.getName(), screen(home));
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class, home).setup().get();
        assertNull(shadowOf(platform).getNextStartedActivity());
    }

    /** A push with no link, tapped while the link's screen is up, opens home, which follows that link no more. */
    @Test
    public void aPlainPushOverTheLinksScreenOpensHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        Robolectric.buildActivity(PromotionActivity.class, follow(LINK.toString())).setup();
        Intent push = new Intent(AppRun.app(), DeeplinkTransparentActivity.class);
        Intent home = AppRun.nextScreen(Robolectric.buildActivity(DeeplinkTransparentActivity.class, push).setup().get());
        assertEquals(PlatformActivity.class.getName(), screen(home));
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class, home).setup().get();
        assertNull(shadowOf(platform).getNextStartedActivity());
    }
}
