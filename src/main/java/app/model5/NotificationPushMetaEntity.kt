/*
 * Gson model with an optional action URL and a nullable "show_inapp" flag; neither getter supplies
 * a default.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class NotificationPushMetaEntity(
    @SerializedName("action_url")
    private var actionUrl: String? = null,
    @SerializedName("show_inapp")
    private var showInApp: Boolean? = null
) {
    fun getActionUrl(): String? {
        return actionUrl
    }

    fun getShowInApp(): Boolean? {
        return showInApp
    }
}
