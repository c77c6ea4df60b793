package app.bankinfo

import com.google.gson.annotations.SerializedName

/**
 * Reply of the district list of a bank.
 */
data class BankDistrictListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: BankDistrictListData
)

/** The districts of the reply. */
data class BankDistrictListData(@SerializedName("districts") val districts: ArrayList<bankinfo.BankDistrict>)

