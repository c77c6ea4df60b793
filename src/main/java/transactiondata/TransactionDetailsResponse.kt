/*
 * Top-level Gson response wrapping one Invoice under the data key, alongside a private network
 * code.
 */
package transactiondata

import com.google.gson.annotations.SerializedName

data class TransactionDetailsResponse(

		@SerializedName("data") var transactionDetailsResponseData: Invoice,

		@SerializedName("network_code") private var networkCode: Int
)
