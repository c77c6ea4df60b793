/*
 * Gson model for a paged session-log response; only the data list is public, while meta and
 * network code stay private.
 */
package sessionlog

import com.google.gson.annotations.SerializedName

data class SessionLogResponse(
    @SerializedName("data") val sessionResponseData : List<SessionResponseData>,
    @SerializedName("meta") private val sessionMeta: SessionMeta,
    @SerializedName("network_code") private val networkCode: Int
)
