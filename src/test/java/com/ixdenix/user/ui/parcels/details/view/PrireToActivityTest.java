/*
 * Tests the parcel details screen opened from home's order history. The shared helper signs in,
 * selects home's fourth platform tab and then the history's second tab, waits for a clickable row
 * naming the pickup, taps it, and builds the details screen from the next intent. One test rates a
 * completed parcel with a rider through the rating sheet, and the other checks the receipt of a
 * completed parcel without discounts.
 */
package com.ixdenix.user.ui.parcels.details.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.AppRun;
import start.AppTest;

/** A past parcel from home's parcel history: its details, and rated. */
@RunWith(RobolectricTestRunner.class)
public class PrireToActivityTest extends AppTest {

    /** Home's orders tab, its parcel page, and the parcel's row tapped: the details screen, loaded. */
    private static PrireToActivity openFromHistory(String phone) {
        // Each test passes its own phone number, so the parcel it adds under that number shows in
        // that user's history.
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(3).select();
        // Settling lets the selected tab build its content before its views are looked up.
        AppRun.settle();
        TabLayout tabs = home.findViewById(R.id.tabHistory);
        // The history tabs are waited for because they appear after the tab loads; the second of
        // the two is the parcel page.
        assertTrue(AppRun.runUntil(() -> tabs != null && tabs.isShown() && tabs.getTabCount() == 2));
        tabs.getTabAt(1).select();
        AppRun.settle();
        View pager = home.findViewById(R.id.vpHistory);
        assertTrue(AppRun.runUntil(() -> AppRun.find(pager, v -> v.hasOnClickListeners() && v.isShown()
                && AppRun.texts(v).contains("Gulshan 1")) != null));
        // The row is found again outside the wait so it can be used here; the wait's own lookup
        // also required it to be shown.
        View row = AppRun.find(pager, v -> v.hasOnClickListeners() && AppRun.texts(v).contains("Gulshan 1"));
        // The completed parcel, not rated yet, asks for its rating.
        assertTrue(row.findViewById(R.id.tvRateNow).isShown());
        row.performClick();
        Intent intent = AppRun.nextScreen(home);
        assertEquals(PrireToActivity.class.getName(), screen(intent));
        PrireToActivity details = Robolectric.buildActivity(PrireToActivity.class, intent).setup().get();
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.llBody).isShown()));
        return details;
    }

    @Test
    public void historyRowOpensTheParcelWhichIsRated() {
        String phone = "1712000061";
        String id = server.parcels().add(phone, "PENDING",
                "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        server.parcels().assignRider(id, "Sumon Mia", "01712000077", "4.6");
        // Moving the rider to the drop-off point as COMPLETED leaves a completed parcel with a
        // rider, which the history row asks to rate.
        server.parcels().moveRider(id, "COMPLETED", 23.7937, 90.4066);
        PrireToActivity details = openFromHistory(phone);
        assertTrue(AppRun.texts(details.findViewById(R.id.llBody)).contains("Sumon Mia"));
        AppRun.tap(details.findViewById(R.id.tvRateNow));
        AppRun.settle();
        // The rate-now tap opens the rating sheet as the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's fourth star, big enough to see and pick, tapped, picks four.
        View fourth = sheet.findViewById(R.id.galsaTixView).findViewById(R.id.rblRating).findViewById(4);
        float dp = fourth.getResources().getDisplayMetrics().density;
        // 16 dp in pixels is 16 times the display density, so the check holds at any density.
        assertTrue(fourth.getWidth() >= 16 * dp && fourth.getHeight() >= 16 * dp);
        AppRun.tap(fourth);
        AppRun.settle();
        AppRun.tap(sheet.findViewById(R.id.tvFoodmanRatingSubmit));
        // Tapping the fourth star and submitting must send a rating of 4 to the stub server.
        assertTrue(AppRun.runUntil(() -> server.parcels().rating(id) == 4));
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.rblRating).isShown()));
        // The rated parcel shows four of its five stars.
        RatingBarLayout stars = details.findViewById(R.id.rblRating);
        assertEquals(5, stars.getTotalRate());
        assertEquals(4, stars.getCurrentRate());
    }

    /** A parcel sent without a discount: its receipt shows the fare, with no discount row and no promo badge. */
    @Test
    public void theReceiptOfAParcelWithoutADiscountLeavesTheDiscountOut() {
        String phone = "1712000062";
        // No rider and no promo are added, so the receipt has no discount to show.
        server.parcels().add(phone, "COMPLETED", "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        PrireToActivity details = openFromHistory(phone);
        // 50 and 15 a started km (2) from Gulshan 1 to Banani 11.
        assertTrue(((TextView) details.findViewById(R.id.tvTotal)).getText().toString().contains("80"));
        assertTrue(!details.findViewById(R.id.llDiscountListItem).isShown());
        assertTrue(!details.findViewById(R.id.tvPromoApplied).isShown());
    }
}
