/*
 * Gson wrapper for the unread-count response, holding its data payload plus the network_code
 * field.
 */
package app.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationCountEntity(
    @SerializedName("data")
    val notificationCountData: NotificationCountData,
    @SerializedName("network_code")
    val networkCode: Int,
)
