/*
 * Rates a ride from the rides history. Rate now on a history row opens a star sheet; a star starts
 * SybeVioActivity; a picked tag and submit finish it with RESULT_OK and are recorded by the stub
 * server. The test borrows startHome and historyRow from RideDetailsActivityTest, so a change to
 * those helpers' tab indices or waits affects it too.
 */
package com.ixdenix.user.ui.rides.driverrating.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.ixdenix.user.ui.rides.details.view.RideDetailsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/** Rating a ride: the rides history's Rate now, its stars, then the rating screen's tags. */
@RunWith(RobolectricTestRunner.class)
public class SybeVioActivityTest extends AppTest {

    @Test
    public void rateNowsStarsOpenTheRatingWhoseTagsAndStarsTheServerKeeps() {
        String phone = "1712000611";
        // An unrated trip is seeded so that its history row offers Rate now.
        server.history().addUnrated(phone, "bike").addPast(phone, "bike");
        PlatformActivity home = RideDetailsActivityTest.startHome(phone);
        AppRun.tap(RideDetailsActivityTest.historyRow(home, "Pickup of bike-1").findViewById(R.id.tvRateNow));
        AppRun.settle();
        // After the tap, the most recently created dialog is the star sheet, and it names the
        // trip's driver.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(sheet.getWindow().getDecorView()).contains("Driver of bike-1"));
        ((ViewGroup) sheet.findViewById(R.id.rblRating)).getChildAt(4).performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(SybeVioActivity.class.getName(), AppRun.screen(next));

        ActivityController<SybeVioActivity> controller = Robolectric.buildActivity(SybeVioActivity.class, next).setup();
        SybeVioActivity rating = controller.get();
        View tags = rating.findViewById(R.id.rvRatingTags);
        // The tags load after setup, so the test polls until Polite appears before reading the
        // list again.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(tags).contains("Polite")));
        assertTrue(AppRun.texts(tags).toString(), !AppRun.texts(tags).contains("Rude"));
        // Requiring a view whose texts are exactly ["Polite"] picks the tag's own item, not a
        // parent that also holds other tags.
        AppRun.find(tags, v -> AppRun.texts(v).equals(java.util.List.of("Polite"))).performClick();
        rating.findViewById(R.id.btnSubmit).performClick();
        // Submitting finishes the activity, so the test waits for isFinishing before reading the
        // result code.
        assertTrue(AppRun.runUntil(rating::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());
        assertEquals("4", server.rideTrips().ratingTags(phone, 1));
        // The call log must contain the tags request, which confirms that the list came from the
        // server.
        assertTrue(server.calls().contains("GET v1/ratings/tags"));
    }
}
