package melvaria.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Groups several RequestData entries under a single client reference id.
 */
data class RequestMoneyParticipantAmountData(
    @c_2("client_ref_id") val clientRefId: String,
    @c_2("requests") val requests: ArrayList<RequestData>
)
