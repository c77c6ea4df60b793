/*
 * Turns an incoming push payload `Bundle` into a system notification, plus in-app events and
 * background work. `onMessageReceived` filters the payload first. `parsePushMeta` stores the
 * `push_meta` values in fields. The image, if any, is fetched off the main thread, and every path
 * then ends in `showNotification`. That method picks a tap `Intent`, wraps it in a
 * `PendingIntent`, builds the notification into the `builder` field, and posts it through
 * `notifyWithChannel` or `notifyLegacy`, which read that field. The fields carry state between
 * pushes on the same instance, so `parsePushMeta` must run before `showNotification`, and
 * `builder` must be assigned before either notify method runs.
 */
package notification

import analytics.AnalyticsTracker
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.ride.StatusMessage
import com.google.gson.Gson
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.core.deeplink.DeeplinkTransparentActivity
import com.squareup.picasso.Picasso
import app.deeplink2.DeeplinkHandler
import app.model5.NotificationEntity
import app.ui.util.ignoreException
import app.ui.util.ignoreThrowable
import app.holder.CourierStatusUpdatedEvent
import app.holder.EditableText
import app.holder.OnChatMessageReceived
import app.holder.OnOpenParcelReceiverPayment
import app.holder.OnParcelStatusChanged
import app.holder.PushActionHolder
import app.holder.StatusPromptInfo
import app.holder.ValueInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import app.promo.model.OrderDetails
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import pay.publicapi.PayManager
import app.order.bidding.RidesUtils
import app.city.AppSettings
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.DeepLinkUtils
import app.util2.saveCancellationRetry
import app.work.WorkScheduler

/**
 * `serviceContext` serves system services, strings and most intents. `applicationContext` is used
 * for the chat `PendingIntent`, the chat intent and the device and setting lookups in
 * `buildChatIntent`.
 */
class NotificationHandler(serviceContext: Context, private val applicationContext: Context) {
    private val context: Context
    /**
     * Assigned by `showNotification` just before a notify method runs, and read there with `!!`.
     * If it is still null, the resulting `NullPointerException` is caught and logged by the notify
     * method.
     */
    private var builder: NotificationCompat.Builder? = null
    /**
     * Set only for food actions whose bundle has a `status` key and never cleared, so a food push
     * without a status reuses the value from an earlier food push on this instance.
     */
    private var status: String? = null
    /**
     * Set from `push_meta` by `parsePushMeta` and reset to an empty string when a push has no
     * `push_meta` key; `hasDeeplink` and `buildDeeplinkIntent` read it.
     */
    private var actionUrl: String? = null
    /**
     * Overwritten on every parsed `push_meta` (null when there is no `image_url`); a non-empty
     * value sends the push down the async image path.
     */
    private var imageUrl: String? = null
    /**
     * When true, `hasDeeplink` is true for any non-empty `actionUrl`, and `buildDeeplinkIntent`
     * routes unsupported URLs to the in-app screen rather than an external viewer.
     */
    private var showInApp: Boolean = false
    private var chatPush: Boolean = false
    /**
     * Written by `buildChatIntent` from the chat `push_meta` `service_type`.
     */
    private var serviceType = ""
    private val tracker: AnalyticsTracker
    /**
     * Only updated for the `dakpeon` action when `tracking_id` is present and never reset, so
     * later intents may carry a value from an earlier push.
     */
    private var trackingId = ""

    /**
     * Apps targeting Android 12 (S) and later must state a mutability flag on every
     * `PendingIntent`, so `FLAG_IMMUTABLE` is added there. `FLAG_UPDATE_CURRENT` makes a reused
     * request code replace the extras of the earlier `PendingIntent`.
     */
    private val pendingIntentFlags: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    init {
        this.context = serviceContext
        // One logger object serves both exception reports and analytics events in this class.
        tracker = IxdenixApplication.getInstance().errorLogger
    }

    /**
     * Android O+ path: the channel is created on every call; on the platform, re-creating an
     * existing channel id does not change its sound or importance, so the sound set here only
     * takes effect on first creation. For `open_ride_offers` the id literal equals
     * `RIDE_BIDDING_CHANNEL_ID`, which `showNotification` gives the builder, so builder and
     * channel agree.
     */
    private fun notifyWithChannel(entity: NotificationEntity, notificationId: Int) {
        try {
            val notificationManager =
                (this.context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager?
            val newChannel = NotificationChannel(
                if (Objects.equals(
                        entity.action,
                        "open_ride_offers"
                    )
                ) "ride_bidding_channel_id" else this.context.getString(R.string.default_notification_channel_id),
                (if (Objects.equals(
                        entity.action,
                        "open_ride_offers"
                    )
                ) "ride_bidding_channel_name" else this.context.getString(R.string.default_notification_channel_name)),
                NotificationManager.IMPORTANCE_HIGH
            )
            newChannel.setSound(getNotificationSound(entity.action), null)
            notificationManager!!.createNotificationChannel(newChannel)
            // The action picks the notification id, and a new post with the same id replaces the
            // shown one: a second `open_food` push replaces the first under id 3.
            // `open_ride_offers` and unknown actions share id 0. Only `open_chat` uses the
            // caller's id.
            when (entity.action) {
                "open_rides" -> {
                    notificationManager.notify(Companion.RIDE_NOTIFICATION_ID, builder!!.build())
                }

                "open_parcels", "check_parcels" -> {
                    notificationManager.notify(Companion.PARCEL_NOTIFICATION_ID, builder!!.build())
                }

                "open_food", "check_food" -> {
                    notificationManager.notify(Companion.FOOD_NOTIFICATION_ID, builder!!.build())
                }

                "ride_pay_later_unavailable" -> {
                    notificationManager.notify(
                        Companion.RIDE_PAY_LATER_NOTIFICATION_ID,
                        builder!!.build()
                    )
                }

                "courier_intercity" -> {
                    notificationManager.notify(Companion.COURIER_NOTIFICATION_ID, builder!!.build())
                }

                "open_chat" -> {
                    notificationManager.notify(notificationId, builder!!.build())
                }

                else -> {
                    notificationManager.notify(Companion.OTHER_NOTIFICATION_ID, builder!!.build())
                }
            }
        } catch (e: NullPointerException) {
            this.tracker.logException(e)
        }
    }

    /**
     * Pre-O path with no channels; uses the same action-to-id mapping as `notifyWithChannel`, and
     * a null action posts under `OTHER_NOTIFICATION_ID`.
     */
    private fun notifyLegacy(entity: NotificationEntity, notificationId: Int) {
        val notificationManager =
            (this.context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        try {
            if (entity.action != null) {
                when (entity.action) {
                    "open_rides" -> {
                        notificationManager.notify(Companion.RIDE_NOTIFICATION_ID, builder!!.build())
                    }

                    "open_parcels", "check_parcels" -> {
                        notificationManager.notify(
                            Companion.PARCEL_NOTIFICATION_ID,
                            builder!!.build()
                        )
                    }

                    "open_food", "check_food" -> {
                        notificationManager.notify(Companion.FOOD_NOTIFICATION_ID, builder!!.build())
                    }

                    "ride_pay_later_unavailable" -> {
                        notificationManager.notify(
                            Companion.RIDE_PAY_LATER_NOTIFICATION_ID,
                            builder!!.build()
                        )
                    }

                    "courier_intercity" -> {
                        notificationManager.notify(
                            Companion.COURIER_NOTIFICATION_ID,
                            builder!!.build()
                        )
                    }

                    "open_chat" -> {
                        notificationManager.notify(notificationId, builder!!.build())
                    }

                    else -> {
                        notificationManager.notify(
                            Companion.OTHER_NOTIFICATION_ID,
                            builder!!.build()
                        )
                    }
                }
                // Returning here keeps the null-action fallback below from posting a second
                // notification.
                return
            }
            notificationManager.notify(Companion.OTHER_NOTIFICATION_ID, builder!!.build())
        } catch (e: NullPointerException) {
            this.tracker.logException(e)
        }
    }

    /**
     * Entry point for one push. Pay results are handed to `PayManager` and produce no
     * notification. A bundle without a `body` key is dropped before any ack or other work.
     */
    fun onMessageReceived(notificationBundle: Bundle) {
        if (PayManager.getInstance().isPayResult(notificationBundle)) {
            PayManager.getInstance()
                .launchActivity(
                    this.context,
                    notificationBundle,
                    DeeplinkTransparentActivity::class.java
                )
            return
        }
        if (notificationBundle.isMissingBody) {
            return
        }
        val notificationEntity = NotificationEntity()
        notificationEntity.body = notificationBundle.getString("body")
        // Runs for any push carrying `order_id`, whatever its action; `cancelled_by` may be null.
        if (notificationBundle.containsKey("order_id")) {
            saveCancellationRetry(
                notificationBundle.getString("order_id"),
                notificationBundle.getString("cancelled_by")
            )
        }
        // A missing `action` key becomes an empty string, which routes the push to the
        // empty-action intent in `showNotification`.
        notificationEntity.action = if (notificationBundle.containsKey("action")) notificationBundle.getString("action") else ""


        notificationEntity.title = notificationBundle.getString("title")
        // Only food actions capture `status`; `trackFoodStatus` and the posted `EditableText`
        // later read it from the field.
        if (!notificationEntity.action.isNullOrEmpty()) {
            if (notificationEntity.action == "open_food" || notificationEntity.action == "check_food") {
                try {
                    if (notificationBundle.containsKey("status")) {
                        status = notificationBundle.getString("status")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    tracker.logException(e)
                }
            }
        }
        // Schedules a profile refresh, but processing continues and the suspend push is still
        // shown like any other.
        if (notificationEntity.action == "user_suspend") {
            handleUserSuspend()
        }

        // Must run before the `imageUrl` check below and before `showNotification`, since both
        // read the fields it sets.
        parsePushMeta(notificationEntity.action, notificationBundle)

        // With an image, `showNotification` and its event posts run later on the main thread,
        // after the ack and check work below is already enqueued.
        if (imageUrl.isNullOrEmpty()) {
            showNotification(notificationEntity, notificationBundle, null)
        } else {
            loadImageAndNotify(notificationEntity, notificationBundle)
        }
        // The raw `push_ack` string is handed to background work; see `hasPushAck` for which
        // values count.
        if (hasPushAck(notificationBundle)) {
            WorkScheduler.enqueueNotificationAck(
                this.context,
                notificationBundle.getString("push_ack")
            )
        }
        // Posted on every intercity courier push, in addition to the extras added to its tap
        // intent.
        if (Objects.equals(notificationEntity.action, "courier_intercity")) {
            EventBus.getDefault().post(CourierStatusUpdatedEvent())
        }
        // The push is a new notification: the account menu's unseen count is fetched again.
        WorkScheduler.enqueueNotificationCheck(this.context)
    }

    /**
     * A suspend push only schedules profile info work; the push is not otherwise acted on here.
     */
    private fun handleUserSuspend() {
        WorkScheduler.enqueueProfileInfo(
            this.context
        )
    }

    /**
     * Three outcomes. With no `push_meta` key, `actionUrl`, `showInApp` and `imageUrl` are reset.
     * With valid JSON, `action_url` and `show_inapp` are overwritten only when present, while
     * `imageUrl` is always overwritten. With malformed JSON, parsing throws before any assignment
     * and all fields keep their earlier values.
     */
    private fun parsePushMeta(action: String, notificationBundle: Bundle) {
        if (notificationBundle.containsKey("push_meta")) {
            val pushMeta = notificationBundle.getString("push_meta")
            // an empty push_meta leaves the previously parsed values untouched
            if (!pushMeta.isNullOrEmpty()) {
                try {
                    val pushMetaObj = JSONObject(pushMeta)

                    if (pushMetaObj.has("action_url")) {
                        this.actionUrl = pushMetaObj.getString("action_url")
                    }

                    if (pushMetaObj.has("show_inapp")) {
                        this.showInApp = pushMetaObj.getBoolean("show_inapp")
                    }

                    // Example: the meta `{"action_url":"x"}` sets `actionUrl` to `x`, leaves
                    // `showInApp` as it was and sets `imageUrl` to null.
                    this.imageUrl =
                        if (pushMetaObj.has("image_url")) pushMetaObj.getString("image_url") else null
                    if ("dakpeon" == action && pushMetaObj.has("tracking_id")) {
                        trackingId = pushMetaObj.getString("tracking_id")
                    }
                } catch (e: JSONException) {
                    // Only JSON errors are caught. A non-boolean `show_inapp` throws after
                    // `actionUrl` was assigned, leaving `imageUrl` and `trackingId` unchanged.
                    e.printStackTrace()
                }
            }
        } else {
            this.actionUrl = ""
            this.showInApp = false
            this.imageUrl = null
        }
    }

    /**
     * Picasso's blocking `get()` may not run on the main thread, so it runs on the io scheduler,
     * and the result comes back to the main thread for display. Success and failure both end in
     * `showNotification`, so the push is shown with or without the picture. The catch covers
     * exceptions thrown synchronously while subscribing.
     */
    private fun loadImageAndNotify(entity: NotificationEntity, notificationBundle: Bundle) {
        try {
            Single.fromCallable { loadBitmap() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap: Bitmap? ->
                    onBitmapLoaded(
                        entity,
                        notificationBundle,
                        bitmap
                    )
                }, { throwable: Throwable ->
                    onImageLoadError(
                        entity, notificationBundle,
                        throwable
                    )
                })
        } catch (e: Exception) {
            e.ignoreException()
            showNotification(entity, notificationBundle, null)
        }
    }

    /**
     * Reads `imageUrl` when the io task runs, not when it was scheduled; a failed download throws
     * and reaches `onImageLoadError`.
     */
    private fun loadBitmap(): Bitmap {
        return Picasso.get().load(imageUrl).get()
    }

    private fun onBitmapLoaded(entity: NotificationEntity, notificationBundle: Bundle, bitmap: Bitmap?) {
        showNotification(entity, notificationBundle, bitmap)
    }

    private fun onImageLoadError(
        entity: NotificationEntity,
        notificationBundle: Bundle,
        throwable: Throwable
    ) {
        // The failure is swallowed, and the notification falls back to a plain text layout.
        throwable.ignoreThrowable()
        showNotification(entity, notificationBundle, null)
    }

    /**
     * Chooses the tap `Intent` by priority: deeplink first, then chat, then an empty action, then
     * the per-action branches. It then builds the `PendingIntent` and notification and posts it.
     * Per-action `EventBus` events are posted here, so a deeplink or chat push skips them. Any
     * exception stops the notification and is reported.
     */
    private fun showNotification(entity: NotificationEntity?, bundle: Bundle, bitmap: Bitmap?) {
        if (entity == null) {
            return
        }

        try {

            // Each branch calls `addParentStack`, which puts the manifest-declared parents of
            // `DeeplinkTransparentActivity` before the target intent.
            val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)

            val intent: Intent = if (this.hasDeeplink()) {
                // Under a deeplink, only `cancelation_fee` still sets the ride flag and runs the
                // order-details handling of its non-deeplink branch.
                if (("cancelation_fee" == entity.action)) {
                    RidesUtils.setRideAlready(true)
                    handleOrderDetails(entity.action, bundle)
                }
                buildDeeplinkIntent()
            } else if (isChatPush(bundle)) {
                chatPush = true
                buildChatIntent(entity, bundle)
            } else if (TextUtils.isEmpty(entity.action)) {
                Intent(
                    context,
                    DeeplinkTransparentActivity::class.java
                ).also {
                    stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                }
            } else {
                when (entity.action) {
                    "courier_intercity" -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "courier_intercity")
                            this.addConsignmentExtras(bundle)
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "cancelation_fee", "open_ride_offers", "show_cancel", "check_ride", "open_rides" -> {
                        RidesUtils.setRideAlready("cancelation_fee" == entity.action)
                        AndroidUtils.logDebug(entity.body)
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "rides")
                            // Runs while the intent is built: it forwards `order_details` to the
                            // payment manager, or posts a `PushActionHolder` when absent.
                            handleOrderDetails(entity.action, bundle)
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "open_parcels", "check_parcels" -> {
                        // Lets open parcel screens refresh before the user taps the notification.
                        EventBus.getDefault().post(OnParcelStatusChanged())
                        AndroidUtils.logDebug(entity.body)

                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "parcels")
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "open_parcels_receiver_payment" -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            // Extras and the event need all three conditions (an `order_id`, an
                            // `ownership_type` key, and that value equal to `receiver`); otherwise
                            // the intent opens the screen with no action extra.
                            if (bundle.containsKey("order_id") &&
                                bundle.containsKey("ownership_type") &&
                                Objects.equals(bundle.getString("ownership_type"), "receiver")
                            ) {
                                val orderId: String = bundle.getString("order_id") ?: ""
                                val ownershipType: String =
                                    bundle.getString("ownership_type") ?: ""
                                EventBus.getDefault()
                                    .post(OnOpenParcelReceiverPayment(orderId, ownershipType))
                                this.putExtra("action", "parcel-tracking")
                                this.putExtra("track-id", orderId)
                            }
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "open_food", "check_food" -> {
                        // `status` comes from the field, so it may belong to an earlier food push.
                        // The `EditableText` is posted in `finally`, so subscribers get the status
                        // even if tracking throws.
                        EditableText().let { foodStatus ->
                            AndroidUtils.logDebug(entity.body)

                            Intent(
                                context,
                                DeeplinkTransparentActivity::class.java
                            ).apply {
                                this.putExtra("action", "food")
                                stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                                foodStatus.setText(status)
                                try {
                                    trackFoodStatus(status)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    tracker.logException(e)
                                } finally {
                                    EventBus.getDefault().post(foodStatus)
                                }
                            }
                        }
                    }

                    "paylater_payment" -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "paylater_payment")
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "dakpeon" -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            // `trackingId` is set by `parsePushMeta` only for this action and may
                            // be empty.
                            this.putExtra("key_dakpeon_tracking_id", trackingId)
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "ride_pay_later_unavailable" -> {
                        AndroidUtils.logDebug(entity.body)
                        // The push body is forwarded as a `ValueInfo` event before the rides
                        // screen intent is built.
                        EventBus.getDefault().post(ValueInfo(entity.body))
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "rides")
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "payment_failed" -> {
                        val orderId: String? =
                            if (bundle.containsKey("order_id")) bundle.getString("order_id") else null
                        // Posts a failure prompt even when `orderId` is null; `parcel_payment`
                        // below mirrors this with `success`.
                        EventBus.getDefault()
                            .post(StatusPromptInfo("failed", orderId))
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "parcels")
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "parcel_payment" -> {
                        val orderId: String? =
                            if (bundle.containsKey("order_id")) bundle.getString("order_id") else null
                        EventBus.getDefault()
                            .post(StatusPromptInfo("success", orderId))
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "parcels")
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    "food_update_cart" -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            // The order extras are added only with an `order_id`; the empty
                            // `EditableText` event is posted in either case.
                            if (bundle.containsKey("order_id")) {
                                this.putExtra("orderId", bundle.getString("order_id"))
                                this.putExtra("action", "food_update_cart")
                            }
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                            EventBus.getDefault().post(EditableText())
                        }
                    }

                    "ixdenix_plus" -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            this.putExtra("action", "ixdenix_plus")
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }

                    else -> {
                        Intent(
                            context,
                            DeeplinkTransparentActivity::class.java
                        ).apply {
                            stackBuilder.addParentStack(DeeplinkTransparentActivity::class.java)
                        }
                    }
                }
            }

            // Must match the channel that `notifyWithChannel` creates, or on O+ the notification
            // would target a channel that was never created.
            val channelId = if (Objects.equals(
                    entity.action,
                    "open_ride_offers"
                )
            ) Companion.RIDE_BIDDING_CHANNEL_ID else this.context.getString(R.string.default_notification_channel_id)
            // Stays 0 except for chat; it reaches the notify methods, but only their `open_chat`
            // branch uses it.
            var serviceTypeCode = 0

            var pi: PendingIntent? = null

            // Chat skips the back stack. The request code is the service type code, so with
            // `FLAG_UPDATE_CURRENT` two ride chats (code 4) share one `PendingIntent`, and tapping
            // the older notification opens the newer chat extras.
            if (isChatPush(bundle)) {
                chatPush = true
                serviceTypeCode = getServiceTypeCode(bundle)
                pi = PendingIntent.getActivity(
                    applicationContext,
                    getServiceTypeCode(bundle),
                    intent,
                    pendingIntentFlags
                )
            } else {
                // `TaskStackBuilder` needs at least one intent added before `getPendingIntent`,
                // and the target goes after the parent stack added above.
                stackBuilder.addNextIntent(intent)
                pi = buildPendingIntent(entity, stackBuilder)
            }

            // On O+ the channel's sound and vibration take precedence over the builder's. The
            // pattern `1000, 1000, 1000` means: wait 1 s, vibrate 1 s, pause 1 s. Auto-cancel
            // removes the notification on tap.
            val notificationBuilder =
                NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_ixdenix_notification)
                    .setColor(ContextCompat.getColor(context, R.color.logoRed))
                    .setContentTitle(entity.title)
                    .setContentText(entity.body)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(entity.title)
                    )
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(entity.body)
                    )
                    .setSound(getNotificationSound(entity.action))
                    .setVibrate(longArrayOf(1000, 1000, 1000))
                    .setAutoCancel(true)
                    .setContentIntent(pi)

            // Stored in the field because the notify methods below read it from there, not from a
            // parameter.
            builder = notificationBuilder

            // A loaded image becomes the large icon and the big-picture layout, which replaces the
            // text style. `bigLargeIcon(null)` hides the large icon when expanded; the cast picks
            // the `Bitmap` overload.
            if (bitmap != null) {
                builder?.setLargeIcon(bitmap)
                builder?.setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                )
            }

            // Channels exist only from Android O, so older devices take the legacy path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notifyWithChannel(entity, serviceTypeCode)
            } else {
                notifyLegacy(entity, serviceTypeCode)
            }
        } catch (e: Exception) {
            AndroidUtils.logDebug(e.message)
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * Only `open_ride_offers` gets the raw bidding sound; every other action uses the device's
     * default notification sound.
     */
    private fun getNotificationSound(action: String): Uri {
        return if (Objects.equals(
                action,
                "open_ride_offers"
            )
        ) biddingSoundUri else RingtoneManager.getDefaultUri(
            RingtoneManager.TYPE_NOTIFICATION
        )
    }

    private val biddingSoundUri: Uri
        get() = Uri.parse("android.resource://" + (this.context.getPackageName()) + "/raw/" + Companion.BIDDING_SOUND_NAME)

    /**
     * Null or empty status does nothing. An unrecognised status still logs `Food Order Status`
     * with an empty bundle. `DELIVERED` also schedules food payment work with the argument `2L`.
     */
    private fun trackFoodStatus(status: String?) {
        if (!status.isNullOrEmpty()) {
            val bundle = Bundle()
            when (status) {
                "PAYMENT_COMPLETED" -> bundle.putString("Status", "PAYMENT_COMPLETED")

                "ACCEPTED" -> {
                    bundle.putString("Status", "ACCEPTED")
                    IxdenixApplication.getInstance().errorLogger.logEvent("food_accepted_Ordr")
                }

                "CANCELED" -> {
                    bundle.putString("Status", "CANCELED")
                    IxdenixApplication.getInstance().errorLogger.logEvent("food_cancl_Ordr")
                }

                "PLACED" -> {
                    bundle.putString("Status", "PLACED")
                    IxdenixApplication.getInstance().errorLogger.logEvent("food_processing_Ordr")
                }

                "DELIVERED" -> {
                    bundle.putString("Status", "DELIVERED")
                    IxdenixApplication.getInstance().errorLogger.logEvent("food_compl_ordr")
                    WorkScheduler.enqueueFoodPayment(context, 2L)
                }

                "PICKED_UP" -> {
                    bundle.putString("Status", "PICKED_UP")
                    IxdenixApplication.getInstance().errorLogger.logEvent("food_picked_up_Ordr")
                }
            }
            tracker.logEvent("Food Order Status", bundle)
        }
    }

    /**
     * An ack is sent only if `push_ack` is present, non-empty and not the literal `{}`: for
     * example, `{}` gives false and no ack work.
     */
    private fun hasPushAck(notificationBundle: Bundle): Boolean {
        return notificationBundle.containsKey("push_ack") && !TextUtils.isEmpty(
            notificationBundle.getString(
                "push_ack"
            )
        ) && notificationBundle.getString("push_ack") != "{}"
    }

    /**
     * True when `actionUrl` is non-empty and either the deeplink handler supports it, `showInApp`
     * is set, or some installed app can open it. A dynamic-link URL passing none of these tests
     * never reaches `buildDeeplinkIntent`.
     */
    private fun hasDeeplink(): Boolean {
        if (actionUrl.isNullOrEmpty()) {
            return false
        } else {
            val handler = DeeplinkHandler(context)
            val uri = Uri.parse(actionUrl)
            return (handler.isSupportedUri(uri)
                    || showInApp || AppUtils.isUriResolvable(context, uri))
        }
    }


    /**
     * Branch order matters. Supported or dynamic-link URLs open in-app with the URI as data. URLs
     * another app resolves go to `ACTION_VIEW` unless `showInApp` is set. Otherwise `showInApp`
     * passes the URL as an extra, and the last case opens the transparent activity bare.
     */
    private fun buildDeeplinkIntent(): Intent {

        // A local copy lets the null check smart-cast, because the field is a `var`.
        val actionUrl = actionUrl
        if (actionUrl.isNullOrEmpty()) return Intent(
            context,
            DeeplinkTransparentActivity::class.java
        )

        val handler = DeeplinkHandler(context)

        val uri = Uri.parse(actionUrl)

        return when {
            handler.isSupportedUri(uri) || DeepLinkUtils.isDynamicLinkHost(context, uri) -> {
                val intent = Intent(context, DeeplinkTransparentActivity::class.java)
                intent.data = uri
                intent.putExtra("key_dakpeon_tracking_id", trackingId)
                intent
            }

            AppUtils.isUriResolvable(context, uri) && !showInApp -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                }
            }

            else -> if (showInApp) {
                Intent(context, DeeplinkTransparentActivity::class.java).apply {
                    putExtra("action_url", actionUrl)
                    putExtra("key_dakpeon_tracking_id", trackingId)
                }
            } else {
                Intent(context, DeeplinkTransparentActivity::class.java)
            }
        }
    }

    /**
     * Uses the notification id of each category as the request code. With `FLAG_UPDATE_CURRENT`,
     * pushes of one category share one `PendingIntent`, and the newest intent wins. Null,
     * `open_ride_offers` and unknown actions all use code 0.
     */
    private fun buildPendingIntent(
        entity: NotificationEntity,
        stackBuilder: TaskStackBuilder
    ): PendingIntent? {
        entity.action?.let { action ->
            when (action) {
                "open_rides" -> {
                    return stackBuilder.getPendingIntent(
                        RIDE_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }

                "open_parcels" -> {
                    return stackBuilder.getPendingIntent(
                        PARCEL_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }

                "check_parcels" -> {
                    return stackBuilder.getPendingIntent(
                        PARCEL_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }

                "open_food", "check_food" -> {
                    return stackBuilder.getPendingIntent(
                        FOOD_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }

                "courier_intercity" -> {
                    return stackBuilder.getPendingIntent(
                        COURIER_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }

                "ride_pay_later_unavailable" -> {
                    return stackBuilder.getPendingIntent(
                        Companion.RIDE_PAY_LATER_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }

                else -> {
                    return stackBuilder.getPendingIntent(
                        Companion.OTHER_NOTIFICATION_ID,
                        pendingIntentFlags
                    );
                }
            }
        }
        return stackBuilder.getPendingIntent(Companion.OTHER_NOTIFICATION_ID, pendingIntentFlags);
    }

    /**
     * Only checks that the `push_meta` key exists; an empty value still counts as chat, and
     * `buildChatIntent` then returns the fallback intent.
     */
    private fun isChatPush(notificationBundle: Bundle): Boolean {
        return notificationBundle.containsKey("action") && notificationBundle.getString(
            "action"
        ) == "open_chat" && notificationBundle.containsKey(
            "push_meta"
        )
    }

    /**
     * Needs `timestamp`, `service_type`, `order_hash` and an integer `driver_id` in `push_meta`.
     * Any missing key throws a JSON error, which skips the event and returns the plain
     * transparent-activity intent. `serviceType` is assigned before the later keys are read, so it
     * may change even on failure.
     */
    private fun buildChatIntent(
        entity: NotificationEntity,
        notificationBundle: Bundle
    ): Intent {
        val type = IxdenixApplication.getInstance().getUserSession().isReady()
        try {
            val push_meta = notificationBundle.getString("push_meta")
            if (!push_meta.isNullOrEmpty()) {
                val obj = JSONObject(push_meta)
                try {
                    val timestamp = obj.getLong("timestamp")
                    this.serviceType = obj.getString("service_type")
                    val orderId = obj.getString("order_hash")
                    val senderId: String = AndroidUtils.getAndroidId(applicationContext)
                    val receiverId = obj.getInt("driver_id")
                    val language: String = AppUtils.getLanguageCode(applicationContext)

                    val message = StatusMessage(
                        true,
                        entity.body,
                        timestamp,
                        "message"
                    )

                    val countryId = AppSettings.getInstance(applicationContext).getCountryId()

                    val chatConfig = ChatConfig(
                        senderId,
                        orderId,
                        serviceType,
                        language,
                        true,
                        receiverId.toString(),
                        null,
                        countryId,
                        null,
                        type
                    )
                    // Posted before the intent is returned, so an open chat screen can show the
                    // message without the user tapping.
                    EventBus.getDefault().post(OnChatMessageReceived(chatConfig, message))

                    return IxdenixChatActivity.createIntent(
                        applicationContext,
                        chatConfig
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Intent(context, DeeplinkTransparentActivity::class.java)
    }

    /**
     * Maps `service_type` to a code: `food` gives 6, `parcel` 5 and `ride` 4. Anything else, or
     * missing or malformed meta, gives 0. Example: `{"service_type":"parcel"}` returns 5, used as
     * both request code and chat notification id.
     */
    private fun getServiceTypeCode(notificationBundle: Bundle): Int {
        try {
            val push_meta = notificationBundle.getString("push_meta")
            if (!push_meta.isNullOrEmpty()) {
                try {
                    val obj = JSONObject(push_meta)
                    val serviceType = obj.getString("service_type")
                    when (serviceType) {
                        "food" -> {
                            return 6
                        }

                        "parcel" -> {
                            return 5
                        }

                        "ride" -> {
                            return 4
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Adds the extras only when `push_meta` has both `consignment_id` and `status` and neither is
     * empty; otherwise the intent carries only its action.
     */
    private fun Intent.addConsignmentExtras(notificationBundle: Bundle) {
        if (notificationBundle.hasPushMeta()) {
            try {
                val push_meta = notificationBundle.getString("push_meta")
                val pushMetaObj = JSONObject(push_meta!!)
                if (pushMetaObj.has("consignment_id") && pushMetaObj.has("status")) {
                    val consignmentId = pushMetaObj.getString("consignment_id")
                    val status = pushMetaObj.getString("status")
                    if (consignmentId.isNullOrEmpty() || status.isNullOrEmpty()) return

                    this.putExtra("consignment_id", consignmentId)
                    this.putExtra("status", status)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun Bundle.hasPushMeta(): Boolean {
        return containsKey("push_meta") && !getString("push_meta").isNullOrEmpty()
    }

    /**
     * Checks only for the key: a `body` key with a null value still passes and gives a null
     * content text.
     */
    private val Bundle.isMissingBody
        get() = !containsKey("body")

    /**
     * With `order_details`, the JSON is parsed by Gson and passed with the action to the payment
     * manager, and failures are reported rather than rethrown. Without it, only a
     * `PushActionHolder` event is posted.
     */
    private fun handleOrderDetails(action: String, notificationBundle: Bundle) {
        if (notificationBundle.containsKey("order_details")) {
            try {
                val updateHandler =
                    IxdenixApplication.getInstance().getPaymentManager()
                val orderDetails = Gson().fromJson(
                    notificationBundle.getString("order_details"),
                    OrderDetails::class.java
                )
                updateHandler.handleUpdate(orderDetails, action)
            } catch (e: Exception) {
                e.ignoreException()
                IxdenixApplication.getInstance().reportError(e)
            }
        } else {
            EventBus.getDefault().post(PushActionHolder(action))
        }
    }

    /**
     * These ids serve both as notification ids and as `PendingIntent` request codes. They differ
     * from the chat codes 4, 5 and 6, but an unrecognised chat service type yields 0, the same as
     * `OTHER_NOTIFICATION_ID`.
     */
    companion object {
        const val RIDE_NOTIFICATION_ID = 1
        const val FOOD_NOTIFICATION_ID = 3
        const val OTHER_NOTIFICATION_ID = 0
        const val PARCEL_NOTIFICATION_ID = 2
        const val RIDE_PAY_LATER_NOTIFICATION_ID = 7
        const val COURIER_NOTIFICATION_ID = 8
        const val BIDDING_SOUND_NAME = "bidding_notification_sound"
        const val RIDE_BIDDING_CHANNEL_ID = "ride_bidding_channel_id"
    }
}
