/*
 * Gson model for the confirmation payload: the invoice_id string and success flag.
 */
package payment.confirm.model

import com.google.gson.annotations.SerializedName

data class ConfirmMerchantLanvoVelResponseData(
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("success")
    val success: Boolean
)
