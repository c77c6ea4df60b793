package app.notification.model

import com.google.gson.annotations.SerializedName

/** A notification's extra data: the money request it is about, if any. */
data class NotificationMeta(
    @SerializedName("request_id") val requestId: String?
)
