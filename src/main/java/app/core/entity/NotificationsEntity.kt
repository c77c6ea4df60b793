package app.core.entity

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One page of the user's notifications, each as the server sent it, with the total count.
 */
data class NotificationsEntity(
    @SerializedName("count")
    val count: Int,
    @SerializedName("results")
    val items: ArrayList<JsonObject>
)
