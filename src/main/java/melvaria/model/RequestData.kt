package melvaria.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * One entry of the requests list; the amount is a whole Long.
 */
data class RequestData(
    @c_2("amount") val amount: Long,
    @c_2("mobile") val mobile: String,
    @c_2("note") val note: String,
    @c_2("receiver_slug") val receiverSlug: String
)
