/*
 * Turns a push data bundle into a system notification. handleMessage parses the optional push_meta
 * JSON and builds a NotificationEntity. It then either posts right away or first has Glide fetch
 * the image, and BitmapTarget calls displayNotification back when the load ends. showNotification
 * makes sure the channel exists on API 26+ and posts under one fixed id.
 */
package notification2

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import pay.R
import pay.publicapi.PayManager

object NotificationHelper {

    /**
     * Title and body come straight from the bundle; the deep link and the image URL come from
     * push_meta.
     */
    fun handleMessage(context: Context, data: Bundle, targetActivity: Class<*>) {
        val pushMeta = parsePushMeta(data)
        val entity = NotificationEntity(
            data.getString("title"),
            data.getString("body"),
            pushMeta?.actionUrl
        )
        // Gson does not enforce Kotlin non-null types, so imageUrl can be null even after a
        // successful parse; a null or empty URL skips Glide.
        val isImageAvailable = pushMeta?.imageUrl?.isNotEmpty() == true
        if (isImageAvailable) {
            loadImageAndShow(entity, pushMeta?.imageUrl, targetActivity, context)
        } else {
            showNotification(entity, targetActivity, context)
        }
    }

    private fun loadImageAndShow(
        entity: NotificationEntity,
        url: String?,
        targetActivity: Class<*>,
        context: Context
    ) {
        // Glide loads asynchronously, and BitmapTarget posts on success or failure, so the
        // notification still appears without the image.
        Glide.with(context).asBitmap().load(url)
            .into(BitmapTarget(entity, targetActivity, context))
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun showNotification(
        entity: NotificationEntity,
        targetActivity: Class<*>,
        context: Context
    ) {
        // The regex matches a literal backslash followed by n, so an escaped body like a\nb gets a
        // real line break in the collapsed text.
        val newLineBody = entity.body?.replace("\\\\n".toRegex(), "\n")

        // This channel id must match the one createChannel registers, or API 26+ will not show the
        // notification.
        val builder = NotificationCompat.Builder(context, "%^pay_1971")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(entity.title)
            .setContentText(newLineBody)
            .setStyle(NotificationCompat.BigTextStyle().bigText(entity.body))
            .setVibrate(longArrayOf(0, 1000, 500, 1000))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setOngoing(false)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    1971,
                    Intent(context, targetActivity).apply {
                        putExtra("from_pay", true)
                        if (entity.deepLinkUri?.isNotEmpty() == true) {
                            putExtra("from_pay", entity.deepLinkUri)
                        }
                    },
                    pendingIntentFlags
                )
            )
        // Priority is only set from API 24; on API 26+ the channel's high importance governs
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
        }
        // BigPictureStyle replaces the BigTextStyle set above, so an image notification loses the
        // expanded text.
        if (entity.bitmap != null) {
            builder.setLargeIcon(entity.bitmap)
            builder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(entity.bitmap)
            )
        }
        // Runs before every post so the channel exists before notify is called.
        createChannel(context)
        val notification: Notification = builder.build()
        // Plain assignment leaves auto-cancel as the only flag, so tapping dismisses the
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        // The fixed id makes each new notification replace the previous one instead of stacking.
        NotificationManagerCompat.from(context)
            .notify(1952, notification)
    }

    /**
     * Returns null when push_meta is absent or fails to parse; parse errors go to PayManager
     * rather than being thrown.
     */
    private fun parsePushMeta(data: Bundle): PushMeta? {
        try {
            return if (data.containsKey("push_meta")) {
                Gson().fromJson(
                    data.getString("push_meta"),
                    PushMeta::class.java
                )
            } else null
        } catch (e: Exception) {
            PayManager.getInstance().reportError(e)
        }
        return null
    }

    /**
     * Create a notification channel on api >=26
     * @param context
     */
    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "%^pay_1971",
                "Example Wallet",
                NotificationManager.IMPORTANCE_HIGH
            )
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * True only when the text before the first underscore is exactly ppay, as in ppay_topup or
     * ppay; pay_x and a missing action give false.
     */
    fun isPayAction(bundle: Bundle): Boolean {
        val action = bundle.getString("action")?: return false
        val actionSplit = action.split("_")
        return if (actionSplit.isNotEmpty()) {
            actionSplit[0] == "ppay"
        } else {
            false
        }

    }

    fun displayNotification(
        entity: NotificationEntity,
        targetActivity: Class<*>,
        context: Context
    ) {
        showNotification(entity, targetActivity, context)
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes the extras of the PendingIntent sharing request code 1971;
     * FLAG_IMMUTABLE is added from API 23 on.
     */
    private val pendingIntentFlags: Int
        @TargetApi(23)
        get() = if (isPreMarshmallow) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }

    /**
     * Used to check either current os is pre marshmallow
     *
     * @return <li>true if Build.VERSION.SDK_INT < Build.VERSION_CODES.M </li>
     * <li>false otherwise</li>
     */
    private val isPreMarshmallow: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

}
