/*
 * Opens an order chat through a chat push, taps the peer's picture and checks the rider profile
 * screen it starts. The stub server is arranged first: the chat, the rider who delivers the order,
 * and that rider's delivery count and badge. The profile therefore has data to show. The test then
 * waits for those figures, checks the static labels, and confirms that the badges endpoint was
 * called.
 */
package com.ixdenix.user.ui.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.rides.vellanor.view.VellaNorActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The chat's rider: the peer's picture opens the rider's profile. */
@RunWith(RobolectricTestRunner.class)
public class ChatRiderProfileTest extends AppTest {

    @Test
    public void chatPeersPictureOpensTheRidersProfileWithHisFiguresAndBadges() {
        AppRun.signedIn(server, "1712000631", "Rahim Uddin");
        server.chat().openOrderChat("1712000631", "FD-2001", "food", "Karim", "1711111111");
        // Rider 42 matches the driver_id that openFromChatPush puts in the push, which ties this
        // order to the rider's figures.
        server.rideTrips().delivers("FD-2001", "42");
        server.rideTrips().rider("42").deliveries = 120;
        server.rideTrips().rider("42").badges.add("Top rated");
        View chat = IxdenixChatActivityTest.openFromChatPush("FD-2001");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(chat).contains("Food #FD-2001")));
        chat.findViewById(R.id.ivChatPeer).performClick();
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(VellaNorActivity.class.getName(), AppRun.screen(next));

        VellaNorActivity profile = Robolectric.buildActivity(VellaNorActivity.class, next).setup().get();
        View root = profile.findViewById(android.R.id.content);
        // The delivery count and badge arrive from the server after the screen opens, so they are
        // awaited. The name and fixed labels are then checked once, with the whole text list as
        // the failure message.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).containsAll(List.of("120", "Top rated"))));
        List<String> texts = AppRun.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Karim", "Deliveries", "30 mins")));
        assertTrue(server.calls().contains("GET v1/ratings/driver/badges"));
    }
}
