/*
 * Gson model of an invoice's withdraw-money section: bank name and icon, refund status, type and
 * masked destination account. Only bankAccountMasked is nullable, and it reads the
 * destination_mask key. Channel, code and code expiry are private.
 */
package transactiondata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WithdrawMoney(

		@SerializedName("withdraw_bank_icon_url") val withdrawBankIconUrl: String,

		@SerializedName("withdraw_bank_name") val withdrawBankName: String,

		@SerializedName("destination_mask") val bankAccountMasked: String?,

		@SerializedName("withdraw_channel") private val withdrawChannel: String,

		@SerializedName("withdraw_code") private val withdrawCode: String,

		@SerializedName("withdraw_code_expire_in") private val withdrawCodeExpireIn: Int,

		@SerializedName("withdraw_refund_status") val withdrawRefundStatus: String,

		@SerializedName("withdraw_type") val withdrawType: String
) : Serializable
