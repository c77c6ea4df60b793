/*
 * Checks the push path through the messaging service that the manifest declares. One test resolves
 * the service for the MESSAGING_EVENT action, feeds it a data message, and checks the single
 * notification shown and the intent its tap launches. The other signs a user in, sets up
 * WorkManager for tests, gives the service a new token, and expects exactly one registration job
 * queued under the worker's class name.
 */
package com.ixdenix.sdk.wrapper.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity;
import com.ixdenix.user.workmanager.PushTokenRegistrationWorker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * A push reaches the manifest's messaging service, which hands it through PushCallbacks to the
 * Application's NotificationHandler; a new token queues its registration for a verified number.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmListenerServiceTest extends AppTest {

    @Test
    public void parcelPushIsShownAndItsTapOpensParcels() {
        // Firebase hands messages to the service the manifest declares for MESSAGING_EVENT.
        List<ResolveInfo> declared = AppRun.app().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(AppRun.app().getPackageName()), 0);
        // Only the first service resolved for the action is checked, and it must be
        // FcmListenerService.
        assertEquals(FcmListenerService.class.getName(), declared.get(0).serviceInfo.name);

        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Parcel")
                .addData("body", "Your parcel is on its way")
                .addData("action", "open_parcels")
                .build());
        // The notification is posted through the main looper, so the looper is idled before the
        // notification manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification for one message; id 2 is where the parcel notification is
        // expected.
        assertEquals(1, shown.size());
        Notification notification = shadowOf(manager).getNotification(2); // PARCEL_NOTIFICATION_ID
        assertEquals("Your parcel is on its way", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The content intent may hold a single intent or a back stack; the last entry is the one
        // the tap actually opens.
        List<Intent> stack = shadowOf(notification.contentIntent).getSavedIntents() == null
                ? List.of(shadowOf(notification.contentIntent).getSavedIntent())
                : List.of(shadowOf(notification.contentIntent).getSavedIntents());
        Intent tap = stack.get(stack.size() - 1);
        assertEquals(DeeplinkTransparentActivity.class.getName(), tap.getComponent().getClassName());
        // The message's "open_parcels" action arrives at the deep-link screen as "parcels".
        assertEquals("parcels", tap.getStringExtra("action"));
    }

    @Test
    public void newTokenQueuesItsRegistration() throws Exception {
        AppRun.signedIn(server, "01711000000", "Rahim");
        // WorkManager is set up for the test before the service runs, so the queued job can be
        // queried.
        AppRun.workManager();
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onNewToken("token-1");

        List<WorkInfo> work = WorkManager.getInstance(AppRun.app())
                .getWorkInfosByTag(PushTokenRegistrationWorker.class.getName()).get();
        // A single new token queues exactly one job tagged with PushTokenRegistrationWorker's
        // class name.
        assertEquals(1, work.size());
    }
}
