package bankinfo

import com.google.gson.annotations.SerializedName

/** A bank's branch in a district; its routing number identifies it. */
data class BankBranch(
    @SerializedName("name") val name: String,
    @SerializedName("routing_no") val routingNumber: String
)
