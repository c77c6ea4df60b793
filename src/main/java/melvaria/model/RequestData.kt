/*
 * Gson model for one money request: amount, mobile number, note and receiver slug, under
 * snake_case keys.
 */
package melvaria.model

import com.google.gson.annotations.SerializedName

data class RequestData(
    @SerializedName("amount") val amount: Long,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("note") val note: String,
    @SerializedName("receiver_slug") val receiverSlug: String
)
