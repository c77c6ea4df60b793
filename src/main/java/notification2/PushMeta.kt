/*
 * Gson model of the push_meta JSON; handleMessage reads only actionUrl and imageUrl.
 */
package notification2

import com.google.gson.annotations.SerializedName

data class PushMeta(
    @SerializedName("action_url") var actionUrl: String,
    @SerializedName("image_url") var imageUrl: String,
    @SerializedName("show_inapp") var showInApp: Boolean,
    @SerializedName("sound") var sound: String,
    @SerializedName("vibrate") var vibrate: Boolean
)
