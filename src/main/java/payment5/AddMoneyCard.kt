/*
 * Gson-mapped add-money card limits. They hold their own minimum and maximum plus three nullable
 * per-card limits, all kept private.
 */
package payment5

import com.google.gson.annotations.SerializedName

data class AddMoneyCard(
    @SerializedName("cbl_card") private val cblCard: TransactionLimit?,
    @SerializedName("sebl_card") private val seblCard: TransactionLimit?,
    @SerializedName("sebl_mpgs_card") private val seblMpgsCard: TransactionLimit?
) : TransactionLimit()
