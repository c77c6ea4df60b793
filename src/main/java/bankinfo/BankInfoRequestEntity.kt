/*
 * Carries bank account details as a Gson request body, mapping each private property to a
 * snake_case JSON key.
 */
package bankinfo

import com.google.gson.annotations.SerializedName

data class BankInfoRequestEntity(
    @SerializedName("bank_code") private val bankId: String,
    @SerializedName("bank_account_name") private val accountName: String,
    @SerializedName("bank_account_no") private val accountNumber: String,
    @SerializedName("routing_no") private val routingNumber: String
)
