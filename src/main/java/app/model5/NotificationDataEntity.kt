/*
 * Gson model for one notification record: id, body, creation time string, type, payload and seen
 * flag, with getLocalizedBody choosing text from NotificationBodyEntity by a locale index.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class NotificationDataEntity(
    @SerializedName("id")
    private var id: Long? = null,
    @SerializedName("body")
    private var body: NotificationBodyEntity? = null,
    @SerializedName("created_at")
    private var createdAt: String? = null,
    @SerializedName("notification_id")
    private var notificationId: Long? = null,
    @SerializedName("notification_type")
    private var notificationType: String? = null,
    @SerializedName("payload")
    private var payload: NotificationPayloadEntity? = null,
    @SerializedName("seen")
    private var seen: Boolean? = null
) {
    // 0 selects the "bn" text, 2 the "np" text; otherwise or when empty, "en" is used
    fun getLocalizedBody(currentLocale: Int): String?{
        // Example: currentLocale 2 with an empty "np" falls through to "en"; a null body makes
        // every branch skip and the result null.
        if ( currentLocale == 0 && !body?.getBn().isNullOrEmpty())
            return body?.getBn()
        if ( currentLocale == 2 && !body?.getNp().isNullOrEmpty())
            return body?.getNp()

        // The "en" value is returned as is, so it can itself be null or empty.
        return body?.getEn()
    }

    fun getCreatedAt(): String? {
        return createdAt
    }

    fun getNotificationType(): String? {
        return notificationType
    }

    fun getPayload(): NotificationPayloadEntity? {
        return payload
    }

    fun getSeen(): Boolean? {
        return seen
    }
}
