/*
 * Gson model of the data object in an OTP verification reply.
 */
package bankwithdraw

import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("invoice_id") var invoiceId: String,
    @SerializedName("success") var success: Boolean
)
