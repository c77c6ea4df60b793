package app.bankinfo

import com.google.gson.annotations.SerializedName

/**
 * Reply of the branch list of a bank and district.
 */
data class BankBranchListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: BankBranchListData
)

/** The branches of the reply. */
data class BankBranchListData(@SerializedName("branches") val branches: ArrayList<bankinfo.BankBranch>)

