package app.core.entity

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One page of the user's notifications, newest first. Each entry is kept as the JSON the server
 * sent; the notification screens read the fields they show.
 */
data class NotificationsEntity(
    @SerializedName("data") val notificationList: List<JsonObject> = emptyList(),
)
