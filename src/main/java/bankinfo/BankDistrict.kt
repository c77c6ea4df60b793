package bankinfo

import com.google.gson.annotations.SerializedName

/** A district that a bank has branches in. */
data class BankDistrict(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String
)
