package app.bank2

import com.google.gson.annotations.SerializedName

/**
 * Reply of the bank list.
 */
data class BankListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: BankListData
)

/** The banks that accounts can be connected from. */
data class BankListData(@SerializedName("banks") val bankAccounts: ArrayList<BankAccountEntity>)
