package app.notification.model

import com.google.gson.annotations.SerializedName

/**
 * The member's notifications, under "data".
 */
data class NotificationListResponse(
    @SerializedName("data") val notificationList: ArrayList<NotificationEntity>,
    @SerializedName("network_code") val networkCode: Int
)
