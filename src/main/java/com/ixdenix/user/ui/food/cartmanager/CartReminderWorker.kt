/*
 * A WorkManager worker that reminds the user about a non-empty cart. It reads a title and a
 * message from its input data and builds a notification that opens the checkout screen, then posts
 * it under id 11 and logs an analytics event. Control runs from doWork to showNotification, which
 * picks notifyWithChannel or notifyWithoutChannel by API level. showNotification must store
 * notificationBuilder before either notify method runs, because both read it with a non-null
 * assertion.
 */
package com.ixdenix.user.ui.food.cartmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import cart.CartManager
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity

class CartReminderWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {

    }

    /**
     * FLAG_IMMUTABLE is added only from API 31, where every PendingIntent must declare whether it
     * is mutable. FLAG_UPDATE_CURRENT lets a later reminder reuse the same intent and replace its
     * extras.
     */
    private val pendingIntentFlags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT

    private var notificationBuilder: NotificationCompat.Builder? = null

    private fun showNotification(
        context: Context,
        pushTitle: String,
        pushMessage: String
    ) {

        // With an empty cart the method returns before anything is posted or logged, yet doWork
        // still reports success.
        if (CartManager.getInstance().isCartEmpty)
            return

        notificationBuilder = NotificationCompat.Builder(
            context,
            context.getString(R.string.default_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_ixdenix_notification)
            .setColor(ContextCompat.getColor(context, R.color.logoRed))
            .setContentTitle(pushTitle)
            .setContentText(pushMessage)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(pushTitle)
            )
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(pushMessage)
            )
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(longArrayOf(1000, 1000, 1000))
            .setAutoCancel(true)

        val intent: Intent = FoodCheckoutActivity.getIntent(context = context)

        // Request code 11 with FLAG_UPDATE_CURRENT means repeated reminders share one
        // PendingIntent instead of adding new ones.
        notificationBuilder!!.setContentIntent(
            PendingIntent.getActivity(
                applicationContext,
                11,
                intent,
                pendingIntentFlags
            )
        )

        // Notification channels exist only from API 26 (O), so older devices post without creating
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyWithChannel()
        } else {
            notifyWithoutChannel()
        }

        IxdenixApplication.getInstance().errorLogger
            .logEvent("FV2_PublishCartAbandonPN")
    }

    private fun notifyWithoutChannel() {

        val notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Posting again under the fixed id 11 replaces an earlier reminder rather than stacking a
        // second one.
        notificationManager.notify(11, notificationBuilder!!.build())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun notifyWithChannel() {

        val notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android ignores importance and sound changes when a channel with this id already exists,
        // so the values here take effect only on first creation.
        val channel = NotificationChannel(
            applicationContext.getString(R.string.default_notification_channel_id),
            applicationContext.getString(R.string.default_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )

        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)

        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(11, notificationBuilder!!.build())
    }

    /**
     * Both input keys must match exactly what the enqueuer wrote. A missing one ends the work with
     * failure and posts nothing. Any exception is logged and also returns failure.
     */
    override fun doWork(): Result {
        try {

            val pushTitle = inputData.getString("key_push-title")
                ?: return Result.failure()

            val pushMessage = inputData.getString("key_push_message")
                ?: return Result.failure()

            showNotification(
                context = applicationContext,
                pushTitle = pushTitle,
                pushMessage = pushMessage
            )

            return Result.success()

        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
            return Result.failure()
        }
    }
}
