package app.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ixdenix.user.workmanager.FoodPaymentWorker;
import com.ixdenix.user.ui.food.cartmanager.CartReminderWorker;
import com.ixdenix.user.workmanager.JWTAuthenticationWorker;
import com.ixdenix.user.workmanager.NotificationAckWorker;
import com.ixdenix.user.workmanager.NotificationCheckWorker;
import com.ixdenix.user.workmanager.ProfileInfoWorker;
import com.ixdenix.user.workmanager.PushTokenRegistrationWorker;

import java.util.concurrent.TimeUnit;

/**
 * Queues the app's one-off background jobs on WorkManager. Every job needs a network connection.
 */
public final class WorkScheduler {

    private WorkScheduler() {
    }

    /** Registers the current push token with the backend. */
    public static void enqueuePushTokenRegistration(Context context) {
        enqueue(context, new OneTimeWorkRequest.Builder(PushTokenRegistrationWorker.class));
    }

    /**
     * Tells the backend that a push was received. notificationId is the push's "push_ack" JSON object,
     * which NotificationAckWorker reads under the same key and echoes back.
     */
    public static void enqueueNotificationAck(Context context, String notificationId) {
        enqueue(context, new OneTimeWorkRequest.Builder(NotificationAckWorker.class)
                .setInputData(new Data.Builder().putString("argNotificationId", notificationId).build()));
    }

    /** Reloads the user's profile, e.g. after the backend suspended the account. */
    public static void enqueueProfileInfo(Context context) {
        enqueue(context, new OneTimeWorkRequest.Builder(ProfileInfoWorker.class));
    }

    /** Checks the payment of the latest food order after the given delay in seconds. */
    public static void enqueueFoodPayment(Context context, long delaySeconds) {
        enqueue(context, new OneTimeWorkRequest.Builder(FoodPaymentWorker.class)
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS));
    }

    /** Refreshes the JWT that the support screens send. */
    public static void enqueueJwtAuthentication(Context context) {
        enqueue(context, new OneTimeWorkRequest.Builder(JWTAuthenticationWorker.class));
    }

    /** Stores the server's unseen notification count for the account menu. */
    public static void enqueueNotificationCheck(Context context) {
        enqueue(context, new OneTimeWorkRequest.Builder(NotificationCheckWorker.class));
    }

    /** Reminds of a cart left with items after the given delay in minutes, if it still holds them then. */
    public static void enqueueCartReminder(Context context, String title, String message, long delayMinutes) {
        enqueue(context, new OneTimeWorkRequest.Builder(CartReminderWorker.class)
                .setInputData(new Data.Builder().putString("key_push-title", title)
                        .putString("key_push_message", message).build())
                .setInitialDelay(delayMinutes, TimeUnit.MINUTES));
    }

    private static void enqueue(Context context, OneTimeWorkRequest.Builder builder) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueue(builder.setConstraints(constraints).build());
    }
}
