package com.ixdenix.user.ui.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.net.Uri;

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
    private static Intent linkIntent() {
        Intent view = new Intent(Intent.ACTION_VIEW, LINK).setPackage(AppRun.app().getPackageName());
        String target = AppRun.app().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(DeeplinkTransparentActivity.class.getName(), target);
        return view.setClassName(AppRun.app(), target);
    }

    @Test
    public void appNotRunningStartsThroughTheSplashWithTheLink() {
        DeeplinkTransparentActivity entry =
                Robolectric.buildActivity(DeeplinkTransparentActivity.class, linkIntent()).setup().get();
        Intent next = AppRun.nextScreen(entry);
        assertEquals(SplashActivity.class.getName(), screen(next));
        assertEquals(LINK, next.getData());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void appRunningGoesToTheRoutesScreen() {
        Robolectric.buildActivity(SplashActivity.class, AppRun.launchIntent()).create();
        DeeplinkTransparentActivity entry =
                Robolectric.buildActivity(DeeplinkTransparentActivity.class, linkIntent()).setup().get();
        Intent next = AppRun.nextScreen(entry);
        assertEquals(PromotionActivity.class.getName(), screen(next));
        assertEquals(LINK, next.getData());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
