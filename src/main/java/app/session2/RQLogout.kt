package app.session2

import com.google.gson.annotations.SerializedName as c_2

/**
 * uuId is required, while wallet may be null.
 */
data class RQLogout(
    @c_2("UUID") val uuId: String,
    @c_2("wallet") val wallet: String?,
)
