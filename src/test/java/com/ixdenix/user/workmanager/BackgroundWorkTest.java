/*
 * Drives the app's push handler and work scheduling under Robolectric, then polls with
 * AppRun.runUntil until the server records the expected effect or an event reaches the bus. Each
 * test first signs a user in on the server and calls AppRun.workManager(). Only after that does it
 * deliver a push through push or enqueue a job through WorkScheduler. Tests that watch the bus
 * register events before triggering the work, and stopListening unregisters it after every test.
 */
package com.ixdenix.user.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import app.city.AppSettings;
import app.holder.FlagHolder;
import app.util2.AndroidUtils;
import app.work.WorkScheduler;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdenix.sdk.wrapper.push.FcmListenerService;
import com.ixdenix.user.events.UserSuspendedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/**
 * The background jobs that pushes and screens queue through WorkScheduler, run by WorkManager
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest extends AppTest {

    /** What the app posts on its event bus while a test runs. */
    public static final class Events {
        /**
         * Events are appended in delivery order; tests read the first entry or count the entries.
         */
        public final List<Object> posted = new ArrayList<>();

        /**
         * EventBus routes each post to the overload whose parameter type matches. The
         * support-token test counts posts of either type together.
         */
        @Subscribe
        public void on(FlagHolder event) {
            posted.add(event);
        }

        @Subscribe
        public void on(UserSuspendedEvent event) {
            posted.add(event);
        }
    }

    private final Events events = new Events();

    /**
     * Runs after every test, including those that never registered events; for an unknown
     * subscriber, EventBus only logs a warning.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Arguments alternate key and value, so ("action", "user_suspend") adds one data entry. An odd
     * count throws when reading i + 1.
     */
    private static void push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
        // The service is created through Robolectric and handed the message directly, with no
        // Firebase delivery involved.
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(message.build());
    }

    @Test
    @Config(shadows = ShadowFirebaseMessaging.class)
    public void aNewPushTokenIsRegisteredWithTheServerForThisDevice() {
        AppRun.signedIn(server, "01711000005", "Nila");
        // The server files the token under this id, which the first assertion checks.
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-5");
        AppRun.workManager();

        // Matches the value onNewToken receives, so any getToken call the app makes returns the
        // same token.
        ShadowFirebaseMessaging.token = "token-5";
        Robolectric.setupService(FcmListenerService.class).onNewToken("token-5");

        assertTrue(AppRun.runUntil(() -> "1".equals(AndroidUtils.getPreference(AppRun.app(), "is fcm registered"))));
        assertEquals("token-5", server.devices().tokenOf("device-5"));
        assertEquals(List.of("token-5"), server.devices().tokensOfPhone("01711000005"));
    }

    @Test
    public void aPushWithAReceiptIsAcknowledgedToTheServer() {
        AppRun.signedIn(server, "01711000001", "Karim");
        AppRun.workManager();

        // The receipt travels as a JSON string; its message_id is what the server must record as
        // acknowledged.
        push("title", "Offer", "body", "20% off today", "push_ack", "{\"message_id\":\"m-1\"}");

        assertTrue(AppRun.runUntil(() -> server.work().ackedBy("01711000001").contains("m-1")));
    }

    @Test
    public void aSuspendPushReloadsTheProfileAndTellsTheApp() {
        AppRun.signedIn(server, "01711000002", "Salma");
        // Renamed only on the server after sign-in, so the local "user name" preference can read
        // "Salma Begum" only if the profile is fetched again.
        server.users().get("01711000002").name = "Salma Begum";
        server.users().markSuspended("01711000002");
        EventBus.getDefault().register(events);
        AppRun.workManager();

        push("title", "Account", "body", "Your account is suspended", "action", "user_suspend");

        assertTrue(AppRun.runUntil(() -> !events.posted.isEmpty()));
        assertTrue(events.posted.get(0) instanceof UserSuspendedEvent);
        assertEquals("Salma Begum", AndroidUtils.getPreference(AppRun.app(), "user name"));
    }

    @Test
    public void theSupportTokenIsKeptOnlyWhenTheServerIssuesOneAndTheWaitingScreenIsReleasedEitherWay() {
        AppRun.signedIn(server, "01711000003", "Rina");
        EventBus.getDefault().register(events);
        AppRun.workManager();

        // With support chat down, the job still posts an event, but the stored token stays empty.
        server.work().setSupportChatUp(false);
        WorkScheduler.enqueueJwtAuthentication(AppRun.app());
        assertTrue(AppRun.runUntil(() -> events.posted.size() == 1));
        assertEquals("", AppSettings.getInstance(AppRun.app()).getZendeskJwtToken());

        // The second run brings the count to 2 and must store the first JWT the server issued to
        // this phone.
        server.work().setSupportChatUp(true);
        WorkScheduler.enqueueJwtAuthentication(AppRun.app());
        assertTrue(AppRun.runUntil(() -> events.posted.size() == 2));
        assertEquals(server.work().jwtsOf("01711000003").get(0),
                AppSettings.getInstance(AppRun.app()).getZendeskJwtToken());
    }

    @Test
    public void aDeliveredFoodOrderAsksForItsPendingPaymentUntilTheServerHasNone() {
        AppRun.signedIn(server, "01711000004", "Jamal");
        server.work().setPendingFoodPayment("01711000004", "F-1", 3);
        AppRun.workManager();

        push("title", "Food", "body", "Your order is delivered", "action", "open_food", "status", "DELIVERED");

        // Asked 2 s after the push, then again after the 3 s the server asks for.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.FOOD_PENDING_PAYMENT) == 2));
        // Once the server has nothing pending, the third request finds nothing, and polling must
        // stop there.
        server.work().clearPendingFoodPayment("01711000004");
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.FOOD_PENDING_PAYMENT) == 3));
        // The result is ignored: this gives any fourth request time to happen, and the next line
        // requires that none did.
        AppRun.runUntil(() -> server.callCount(StubServer.FOOD_PENDING_PAYMENT) > 3);
        assertEquals(3, server.callCount(StubServer.FOOD_PENDING_PAYMENT));
    }
}
