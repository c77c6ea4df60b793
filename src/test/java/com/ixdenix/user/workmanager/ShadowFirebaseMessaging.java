package com.ixdenix.user.workmanager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part of the push token: on a device Google Play services hands FirebaseMessaging the
 * token it last issued (the one onNewToken announced); Robolectric has no Play services, so this
 * hands out {@link #token}. Topic calls complete at once.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    static String token;

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(token);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }
}
