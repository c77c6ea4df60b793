package payment.confirm.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds the confirmed invoice identifier and whether confirmation succeeded.
 */
data class ConfirmMerchantLanvoVelResponseData(
    @c_2("invoice_id")
    val invoiceId: String,
    @c_2("success")
    val success: Boolean
)
