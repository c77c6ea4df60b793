/*
 * Gson model of an invoice's merchant payment section. Only merchantMobile is nullable. The three
 * private fields are filled by Gson but cannot be read from outside, although they still count in
 * equality.
 */
package transactiondata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MakePayment(

		@SerializedName("merchant_account_status") private val merchantAccountStatus: String,

		@SerializedName("merchant_id") private val merchantId: String,

		@SerializedName("merchant_mobile") val merchantMobile: String?,

		@SerializedName("merchant_name") val merchantName: String,

		@SerializedName("merchant_operator_code") private val merchantOperatorCode: String,

		@SerializedName("merchant_profile_url") val merchantProfileUrl: String
) : Serializable
