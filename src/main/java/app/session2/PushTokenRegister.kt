package app.session2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep each c_2 string unchanged when renaming a property; the two can differ, as uuId and UUID
 * do.
 */
data class PushTokenRegister(
    @c_2("UUID") val uuId: String,
    @c_2("token") val token: String,
    @c_2("type") val type: String,
)
