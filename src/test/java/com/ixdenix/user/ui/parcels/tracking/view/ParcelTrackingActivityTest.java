/*
 * Drives parcel tracking against the stub server. Each test seeds a parcel with an assigned rider,
 * then reaches ParcelTrackingActivity in one of two ways: by following a deep link, or by tapping
 * the notification that a push creates. Both ways must resolve to the tracking screen. Its content
 * sheet is then polled until the rider's status text appears. The first test moves the rider again
 * once the screen is up, so it relies on the screen refreshing by itself rather than being
 * rebuilt.
 */
package com.ixdenix.user.ui.parcels.tracking.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivityTest;
import com.ixdenix.user.ui.shop.web.view.ShopHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** A parcel-tracking link opens the parcel's tracking, which follows the rider's steps. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTrackingActivityTest extends AppTest {

    @Test
    public void trackingLinkShowsTheParcelAndFollowsTheRider() {
        // Home is started before the parcel is seeded and before the link is followed or the push
        // arrives; both tests keep this order.
        ShopHomeActivityTest.startHome(server);
        // add returns the id that serves as the link's track-id and as the expected title. The
        // rider calls below move the parcel from PENDING to ACCEPTED, which is the state the first
        // poll waits for.
        String id = server.parcels().add("1712345678", "PENDING",
                "Gulshan 1", 23.7806, 90.4193, "Receiver", "01712000099", "Banani 11", 23.7937, 90.4066);
        server.parcels().assignRider(id, "Karim", "01712000088", "4.8");
        server.parcels().moveRider(id, "ACCEPTED", 23.785, 90.415);
        // follow runs the link through the deep-link entry screen and returns the intent that
        // screen starts, so the next assertion can check which screen it targets.
        Intent next = DeeplinkTransparentActivityTest.follow("ixdenix://parcel-tracking?track-id=" + id);
        assertEquals(ParcelTrackingActivity.class.getName(), AppRun.screen(next));
        ParcelTrackingActivity tracking = Robolectric.buildActivity(ParcelTrackingActivity.class, next).setup().get();
        // The screen's title is the same id that was passed as track-id.
        assertEquals(id, tracking.getTitle());
        View sheet = tracking.findViewById(R.id.flContentSheet);
        // Polling is needed because the sheet fills in after loading. The negative check right
        // after it shows the sheet holds only the ACCEPTED step, so the later "Parcel picked up"
        // can come only from the PICKED move.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(sheet).contains("Found your delivery person")));
        assertTrue(!AppRun.texts(sheet).contains("Parcel picked up"));
        // The rider picks the parcel up; the screen's next refresh shows it.
        server.parcels().moveRider(id, "PICKED", 23.781, 90.419);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(sheet).contains("Parcel picked up")));
    }

    /** The receiver's push, tapped, opens the tracking of the parcel sent to their number. */
    @Test
    public void theReceiversPushOpensTheParcelsTracking() {
        ShopHomeActivityTest.startHome(server);
        String id = server.parcels().add("1712000066", "PENDING",
                "Gulshan 1", 23.7806, 90.4193, "Rahim Uddin", "01712345678", "Banani 11", 23.7937, 90.4066);
        server.parcels().assignRider(id, "Karim", "01712000088", "4.8");
        server.parcels().moveRider(id, "ACCEPTED", 23.785, 90.415);
        // The push is delivered straight to the FCM service. Its data carries the action, the
        // parcel id as order_id and the receiver ownership type, which together decide where a tap
        // leads.
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Parcel").addData("body", "A parcel is on its way to you")
                .addData("action", "open_parcels_receiver_payment").addData("order_id", id)
                .addData("ownership_type", "receiver").build());
        // settle lets the service post its notification before the notification manager is read.
        AppRun.settle();
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 assumes this push produced the only notification posted in the test.
        PendingIntent tap = shadowOf(manager).getAllNotifications().get(0).contentIntent;
        // A PendingIntent can wrap a single intent or a stack of them. With a stack, the last
        // intent is the one that ends up on top, so it is fed to the entry screen; otherwise the
        // single saved intent is used.
        Intent[] stack = shadowOf(tap).getSavedIntents();
        DeeplinkTransparentActivity entry = Robolectric.buildActivity(DeeplinkTransparentActivity.class,
                stack == null ? shadowOf(tap).getSavedIntent() : stack[stack.length - 1]).setup().get();
        Intent next = AppRun.nextScreen(entry);
        assertEquals(ParcelTrackingActivity.class.getName(), AppRun.screen(next));
        ParcelTrackingActivity tracking = Robolectric.buildActivity(ParcelTrackingActivity.class, next).setup().get();
        View sheet = tracking.findViewById(R.id.flContentSheet);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(sheet).contains("Found your delivery person")));
    }
}
