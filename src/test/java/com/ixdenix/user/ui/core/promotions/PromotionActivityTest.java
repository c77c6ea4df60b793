/*
 * Robolectric test that follows a promo deep link into PromotionActivity. It seeds a code on the
 * stub server, resolves the link through DeeplinkTransparentActivityTest.follow, and builds the
 * screen from the resulting intent. The dialog opened by the link must apply the code, and the
 * list must then show it with its description.
 */
package com.ixdenix.user.ui.core.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import com.ixdenix.user.ui.core.promotions.view.PromoCodeDialog;
import com.ixdenix.user.ui.core.promotions.view.PromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * The promotions screen: a promo link opens it with the code dialog filled from the link, and
 * applying a code the server knows adds it to the list the server gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void promoLinkAppliesItsCodeAndListsIt() {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The code is added on the server before the link is followed, so applying it can succeed.
        server.promotions().addCode("SAVE50", "car", "car", "Half off your next car ride", "2027-01-31");
        Intent next = DeeplinkTransparentActivityTest.follow("ixdenix://promo?code=SAVE50&service=rides");
        assertEquals(PromotionActivity.class.getName(), screen(next));

        PromotionActivity promotions = Robolectric.buildActivity(PromotionActivity.class, next).setup().get();
        AppRun.settle();
        // The code is absent before applying, so its later appearance shows that the apply step
        // added it to the list.
        assertFalse(AppRun.texts(promotions.getWindow().getDecorView()).contains("SAVE50"));
        Fragment dialog = promotions.getSupportFragmentManager().findFragmentByTag(PromoCodeDialog.class.getSimpleName());
        assertNotNull("the link opens the code dialog", dialog);
        // Apply is pressed without any typing, so the dialog must already hold the code taken from
        // the link's query.
        dialog.requireView().findViewById(R.id.btnApplyCode).performClick();

        assertTrue(AppRun.runUntil(() -> AppRun.texts(promotions.getWindow().getDecorView()).contains("SAVE50")));
        assertTrue(AppRun.texts(promotions.getWindow().getDecorView()).contains("Half off your next car ride"));
    }
}
