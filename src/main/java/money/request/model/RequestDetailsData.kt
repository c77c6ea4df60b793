/*
 * Gson model of the details payload: timestamps kept as raw strings, the nested Request, and the
 * requester and meta objects, all mapped from snake_case keys.
 */
package money.request.model

import app.payments2.Meta
import app.payments2.Requester
import com.google.gson.annotations.SerializedName

data class RequestDetailsData(
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("expired_at") val expiredAt: String,
        @SerializedName("meta") val meta: Meta,
        @SerializedName("request") val request: Request,
        @SerializedName("request_type") val requestType: String,
        @SerializedName("requester") val requester: Requester,
        @SerializedName("server_time") val serverTime: String
)
