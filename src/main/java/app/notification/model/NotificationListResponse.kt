package app.notification.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the notification list, with its entries.
 */
data class NotificationListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val items: List<NotificationEntity>
)
