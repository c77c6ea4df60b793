package app.bankinfo

import com.google.gson.annotations.SerializedName

/**
 * Reply of the branch list of a bank and district.
 */
data class BankBranchListResponse(
    @SerializedName("network_code") val networkCode: Int
)
