/*
 * Gson request body carrying phone_number and pin for confirmation.
 */
package confirm

import com.google.gson.annotations.SerializedName

data class MerchantPaymentConfirmRequest(
    @SerializedName(value = "phone_number") val phoneNumber: String,
    @SerializedName(value = "pin") val pin: String)
