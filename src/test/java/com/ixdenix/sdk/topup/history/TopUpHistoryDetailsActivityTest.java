/*
 * Follows a top-up from home's history tab to its details screen and back into the top-up screen.
 * The test server holds two top-ups for the user, and the history list shows them. A row click
 * starts the details for that item. Its top-up-again button then starts the top-up screen carrying
 * the item. Each screen is built from the intent the previous one recorded, because Robolectric
 * only records started activities.
 */
package com.ixdenix.sdk.topup.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity;
import com.ixdenix.sdk.topup.view.TopUpMainActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * A top-up's details: the history page's row opens the server's item, whose
 * "top up again" opens the top-up screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpHistoryDetailsActivityTest extends AppTest {

    @Test
    public void historyRowShowsTheItemAndTopsItUpAgain() throws Exception {
        String phone = "1712000141";
        // Two top-ups for the user, 5000 and 2000 in hundredths, so the details must show only the
        // one clicked.
        server.topUps().add(phone, "01812000001", 5000, "success").add(phone, "01912000002", 2000, "processing");
        AppRun.allowLocation();
        AppRun.signedIn(server, phone, "Rahim Uddin");
        // The server's settings, saved as the program's start saves them, make top-up available.
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        // The top-up SDK is a process-wide singleton: started again the way this test's Application starts it.
        AppRun.restartTopUp();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(3).select();
        // Settling lets the history page opened by the tab selected above inflate.
        AppRun.settle();
        TabLayout tabs = home.findViewById(R.id.tabHistory);
        // tabHistory is looked up once after settling, and runUntil waits until it is shown with
        // both of its tabs.
        assertTrue(AppRun.runUntil(() -> tabs != null && tabs.isShown() && tabs.getTabCount() == 2));
        tabs.getTabAt(1).select();
        // The second history tab lists the top-ups.
        AppRun.settle();
        View list = AppRun.find(home.findViewById(R.id.vpHistory), v -> v.getId() == R.id.swipe_list);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).contains("01812000001")));
        // The click goes to the subtitle's grandparent, which is the row.
        View number = AppRun.find(list, v -> v.getId() == R.id.topUpHistorySubtitle && AppRun.texts(v).contains("01812000001"));
        ((View) number.getParent().getParent()).performClick();
        Intent next = AppRun.nextScreen(home);
        assertEquals(TopUpHistoryDetailsActivity.class.getName(), screen(next));

        TopUpHistoryDetailsActivity details = Robolectric.buildActivity(TopUpHistoryDetailsActivity.class, next).setup().get();
        View root = details.findViewById(R.id.topUpDetailsRoot);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("01812000001")));
        List<String> texts = AppRun.texts(root);
        // The amount 5000 shows as Tk 50, and the server's success status shows as Successful.
        assertTrue(texts.toString(), texts.containsAll(List.of("Tk 50", "Successful")));
        assertTrue(texts.toString(), !texts.contains("01912000002"));
        details.findViewById(R.id.topUpDetailsTopUpAgain).performClick();
        Intent again = AppRun.nextScreen(details);
        assertEquals(TopUpMainActivity.class.getName(), screen(again));
        // The history extra carries the item, so the top-up screen starts with its number.
        assertEquals("01812000001", ((TopUpHistoryEntity) again.getParcelableExtra("history")).getPhone());
    }
}
