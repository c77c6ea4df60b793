/*
 * Gson model pairing a GroupInfoData payload under "data" with an integer network_code.
 */
package melvaria.model

import com.google.gson.annotations.SerializedName

data class RequestMoneyAmountResponse(
    @SerializedName("data") var amountResponseData: GroupInfoData,
    @SerializedName("network_code") var networkCode: Int
)
