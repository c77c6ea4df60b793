/*
 * Gson model of an invoice's send-money section, with the phone numbers and profile image URLs of
 * sender and receiver; every field is nullable.
 */
package transactiondata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SendMoney(

		@SerializedName("receiver_phone") val receiverPhone: String?,

		@SerializedName("sender_phone") val senderPhone: String?,

		@SerializedName("receiver_profile_url") val receiverProfileUrl: String?,

		@SerializedName("sender_profile_url") val senderProfileUrl: String?
) : Serializable
