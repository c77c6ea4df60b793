package nagadconfirm

import com.google.gson.annotations.SerializedName

/**
 * Confirms a Nagad add-money invoice by its id. Key guessed.
 */
data class NagadConfirmInvoiceRequest(
    @SerializedName("invoice_id") private val invoiceId: String
)
