/*
 * Holds the unseen notification count from JSON, which is null when the key is missing.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class UnseenNotificationCountEntity(
    @SerializedName("notifications") val notifications: Int?
) {
    override fun toString(): String {
        return "UnseenNotificationCountEntity(count=$notifications)"
    }
}
