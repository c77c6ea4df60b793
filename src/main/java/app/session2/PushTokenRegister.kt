package app.session2

import com.google.gson.annotations.SerializedName

/**
 * Keep each SerializedName string unchanged when renaming a property; the two can differ, as uuId and UUID
 * do.
 */
data class PushTokenRegister(
    @SerializedName("UUID") val uuId: String,
    @SerializedName("token") val token: String,
    @SerializedName("type") val type: String,
)
