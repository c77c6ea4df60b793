/*
 * Gson model holding the unread notification count read from unread_count.
 */
package app.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationCountData(
    @SerializedName("unread_count")
    val unreadCount: Int,
)
