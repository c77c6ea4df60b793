/*
 * Reply payload with order meta, the created request group id, and untyped requests.
 */
package app.requestmoney.model

import com.google.gson.annotations.SerializedName

data class CreateRequestData(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("request_group_id")
    val requestGroupId: String,
    @SerializedName("requests")
    val requests: List<Any>
)
