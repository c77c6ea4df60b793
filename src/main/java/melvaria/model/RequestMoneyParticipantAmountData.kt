/*
 * Gson model grouping RequestData entries under "requests" with one client reference ID.
 */
package melvaria.model

import com.google.gson.annotations.SerializedName

data class RequestMoneyParticipantAmountData(
    @SerializedName("client_ref_id") val clientRefId: String,
    @SerializedName("requests") val requests: ArrayList<RequestData>
)
