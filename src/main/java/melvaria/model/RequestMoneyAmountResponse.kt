package melvaria.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both properties are var, so instances stay mutable, unlike the sibling models.
 */
data class RequestMoneyAmountResponse(
    @c_2("data") var amountResponseData: GroupInfoData,
    @c_2("network_code") var networkCode: Int
)
