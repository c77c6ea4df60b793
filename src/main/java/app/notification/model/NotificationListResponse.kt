package app.notification.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the notification list. The entries (NotificationEntity) are left out until it compiles
 * (it needs NotificationMeta and the app.res holder).
 */
data class NotificationListResponse(
    @SerializedName("network_code") val networkCode: Int
)
