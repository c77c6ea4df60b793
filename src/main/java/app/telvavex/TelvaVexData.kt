/*
 * Gson payload with a merchant and a customer record, both nullable, so either key may be absent.
 */
package app.telvavex

import app.merchant3.MerchantData
import app.receiver.ReceiverInfoResponse
import com.google.gson.annotations.SerializedName

data class TelvaVexData(
    @SerializedName("merchant")
    var merchantData: MerchantData?,
    @SerializedName("customer")
    var receiverInfoResponse: ReceiverInfoResponse?
)
