/*
 * Checks the shop introduction screen reached through the app's navigation call from a signed-in
 * home. The call must start the introduction, and building that screen must record in preferences
 * that it was shown. Its Explore button must then start the shop home and finish the introduction.
 */
package com.ixdenix.user.ui.shop.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivity;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import app.ui.util.AppNavigationKt;
import app.util2.PrefsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The shop introduction, as the app's openShopIntroduction opens it: Explore goes on to the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopIntroductionActivityTest extends AppTest {

    @Test
    public void exploreOpensTheShopAndLeavesTheIntroduction() {
        // The shop URL and account are seeded before home is built, so the shop home that Explore
        // starts has an account to open.
        server.config().setShop("https://shop.example/store", "acc-7");
        PlatformActivity home = ShopHomeActivityTest.startHome(server);
        // The second argument is passed as null, and the intent this call starts is built into the
        // introduction screen below.
        AppNavigationKt.openShopIntroduction(home, null);
        Intent intent = AppRun.nextScreen(home);
        assertEquals(ShopIntroductionActivity.class.getName(), screen(intent));

        ShopIntroductionActivity intro = Robolectric.buildActivity(ShopIntroductionActivity.class, intent).setup().get();
        // The flag is read right after setup and before any tap, so creating the screen alone must
        // set it.
        assertTrue(PrefsManager.getInstance().getBoolean("key_shop_intro_showed", false));
        intro.findViewById(R.id.btnExplore).performClick();
        assertEquals(ShopHomeActivity.class.getName(), screen(AppRun.nextScreen(intro)));
        assertTrue(intro.isFinishing());
    }
}
