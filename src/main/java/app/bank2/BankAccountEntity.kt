/*
 * Bank list entry read from JSON through its Gson field names and shown as a BANK row.
 */
package app.bank2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BankAccountEntity(
    @SerializedName("bank_code") var code: String = "",
    @SerializedName("bank_name") var name: String = "",
    @SerializedName("bank_icon_url") var icon: String = "",
    @SerializedName("recommended") var recommended: Boolean = false,
    @SerializedName("account_number_length") var accountNumberLength: Int = 0,
    @SerializedName("status") var status: String = ""
) : BankListItem(), Comparable<BankAccountEntity>, Serializable {

    private fun sortRank(): Int = if (recommended) 0 else 1

    override val itemType: Int
        get() = BankListItem.BANK

    /**
     * Recommended banks rank 0 and others rank 1, so recommended banks sort first, and banks with
     * the same flag compare as equal.
     */
    override fun compareTo(other: BankAccountEntity): Int {
        return this.sortRank() - other.sortRank();
    }

    companion object
}
