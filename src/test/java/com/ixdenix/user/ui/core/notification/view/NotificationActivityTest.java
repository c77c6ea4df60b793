/*
 * Tests the notification list, reached in each test through home, the account screen and its
 * notifications row by openFromTheAccountMenu. The first test seeds two notifications for one user
 * and checks newest-first order, the hidden empty state, that opening the list resets the stored
 * unseen count, and that a tap opens the in-app browser with the row's link. The second signs in
 * with another phone so its inbox starts empty, then adds 25 notifications, refreshes to get a
 * page of 20 and scrolls to the end to load the remaining five.
 */
package com.ixdenix.user.ui.core.notification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.util2.AndroidUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The notification list, opened from the account menu. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends AppTest {

    private static final String PHONE = "1712345678";
    private static final String OTHER_PHONE = "1812345678";

    @Test
    public void theListShowsTheUsersNotificationsNewestFirstAndATapOpensItsLink() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        server.account().notify(PHONE, "promo", "Older news")
                .notify(PHONE, "promo", "Half price rides today", server.baseUrl() + "offers/half-price");
        // A nonzero unseen count, stored as a string, so the later check for "0" shows that the
        // screen reset it.
        AndroidUtils.savePreference(AppRun.app(), "unseen_notification_length", "2");
        NotificationActivity screen = openFromTheAccountMenu();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        // Waits for at least two row texts; texts(list) gives them in display order, so index 0 is
        // the top row.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(list).size() >= 2));
        assertEquals("Half price rides today", AppRun.texts(list).get(0));
        assertTrue(AppRun.texts(list).contains("Older news"));
        assertEquals(View.GONE, screen.findViewById(R.id.rlEmptyState).getVisibility());
        // Seeing the list clears the unseen count.
        assertEquals("0", AndroidUtils.getPreference(AppRun.app(), "unseen_notification_length"));

        // The top row is the newest notification, the one with the link.
        list.getChildAt(0).performClick();
        Intent link = AppRun.nextScreen(screen);
        assertEquals(IxdenixBrowserActivity.class.getName(), AppRun.screen(link));
        // The link reaches the browser unchanged in the "url" extra.
        assertEquals(server.baseUrl() + "offers/half-price", link.getStringExtra("url"));
    }

    @Test
    public void anEmptyInboxShowsTheEmptyStateARefreshLoadsThePageAndScrollingToItsEndTheNext() {
        AppRun.allowLocation();
        // Another user: the server is the class's, and the first test's user has notifications.
        AppRun.signedIn(server, OTHER_PHONE, "Karim Ahmed");
        NotificationActivity screen = openFromTheAccountMenu();
        View emptyState = screen.findViewById(R.id.rlEmptyState);
        assertTrue(AppRun.runUntil(emptyState::isShown));

        for (int i = 1; i <= 25; i++) server.account().notify(OTHER_PHONE, "promo", "News " + i);
        // Calls the refresh handler directly instead of making a pull gesture.
        screen.onRefresh();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        // With 25 notifications waiting, the first page holds 20; the child count check makes sure
        // rows are laid out before their texts are read.
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0));
        assertEquals(View.GONE, emptyState.getVisibility());
        // Newest first: "News 25" was added last.
        assertEquals("News 25", AppRun.texts(list).get(0));
        // A scroll far past the end reaches the bottom of the list, which is what loads the next
        // page.
        list.scrollBy(0, 100000);
        // The second page is appended after the first: 20 + 5 rows, the oldest last.
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 25));
        // Scrolls to the last position, 24, so that row is bound and its text can be read.
        list.scrollToPosition(24);
        AppRun.settle();
        assertTrue(AppRun.texts(list).contains("News 1"));
    }

    /** Home, then the account menu's notifications row: the screen it opens. */
    private NotificationActivity openFromTheAccountMenu() {
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clNotifications).performClick();
        // The account screen's started intent is checked to target the notification screen before
        // that screen is built from it.
        Intent next = AppRun.nextScreen(account);
        assertEquals(NotificationActivity.class.getName(), AppRun.screen(next));
        return Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
    }
}
