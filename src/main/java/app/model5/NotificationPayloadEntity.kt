/*
 * Gson model wrapping the nullable "push_meta" object of a notification payload.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class NotificationPayloadEntity(
    @SerializedName("push_meta")
    private var pushMeta: NotificationPushMetaEntity? = null

) {
    fun getPushMeta(): NotificationPushMetaEntity? {
        return pushMeta
    }
}
