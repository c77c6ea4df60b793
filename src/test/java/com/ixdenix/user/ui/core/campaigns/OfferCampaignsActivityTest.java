/*
 * Signs a user in, adds one deal on the server, and builds the offers screen directly from an
 * explicit intent. It waits until the deals list exists and holds exactly one row. It then checks
 * that the screen's title and the deal's title are among the texts on screen.
 */
package com.ixdenix.user.ui.core.campaigns;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Offers and campaigns, opened as rides home opens it: the offers page under its own title, with the
 * deals the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferCampaignsActivityTest extends AppTest {

    private static final String PHONE = "1712345680";

    @Test
    public void showsTheServersDealsUnderItsTitle() {
        AppRun.signedIn(server, PHONE, "Nadia Islam");
        // Only the deal's title, "Free coffee", is asserted later.
        server.offers().addDeal("d1", "Free coffee", "One coffee at any partner cafe", "gold", 300, 1893456000L);
        OfferCampaignsActivity screen = Robolectric.buildActivity(OfferCampaignsActivity.class,
                new Intent(AppRun.app(), OfferCampaignsActivity.class)).setup().get();
        // The list view is polled for because it is only in the tree after the screen has loaded.
        // The row count below is polled for the same reason.
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.vPointDealsList) != null));
        RecyclerView deals = ((ViewGroup) screen.findViewById(R.id.vPointDealsList)).findViewById(R.id.rvList);
        assertTrue(AppRun.runUntil(() -> deals.getChildCount() == 1));
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Offers & Campaigns", "Free coffee")));
    }
}
