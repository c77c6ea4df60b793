/*
 * Gson-mapped pair of a UUID string and a nullable wallet string.
 */
package app.session2

import com.google.gson.annotations.SerializedName

data class RQLogout(
    @SerializedName("UUID") val uuId: String,
    @SerializedName("wallet") val wallet: String?,
)
