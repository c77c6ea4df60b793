package com.ixdenix.user.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import events.SmsRetrievedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Play services' SMS Retriever broadcast reaches the manifest's receiver, which posts the message
 * on the default EventBus for the OTP screen. (No screen in the build subscribes to it yet, so the
 * test listens on the bus itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest extends AppTest {

    private static final String SEND = "com.google.android.gms.auth.api.phone.permission.SEND";

    public static class OtpListener {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onSms(SmsRetrievedEvent event) {
            messages.add(event.getMessage());
        }
    }

    /**
     * As the system delivers Play services' broadcast: to the receiver the manifest declares for
     * it, which asks its sender for the SMS Retriever permission. (Robolectric registers no
     * manifest receivers when resources come as an apk, so the receiver is resolved and called here.)
     */
    private static void deliver(Intent intent) throws Exception {
        List<ResolveInfo> receivers = AppRun.app().getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        assertEquals(SEND, receivers.get(0).activityInfo.permission);
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(AppRun.app(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retrievedSmsReachesTheBus() throws Exception {
        OtpListener listener = new OtpListener();
        EventBus.getDefault().register(listener);
        try {
            String sms = "<#> Your Ixdenix code is 4821 FA+9qCX9VSu";
            Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .setPackage(AppRun.app().getPackageName())
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
            deliver(intent);

            assertEquals(List.of(sms), listener.messages);

            // A timeout posts nothing.
            deliver(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .setPackage(AppRun.app().getPackageName())
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT)));
            assertEquals(1, listener.messages.size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
