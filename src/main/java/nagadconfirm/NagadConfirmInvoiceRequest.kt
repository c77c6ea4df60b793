package nagadconfirm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Confirms a Nagad add-money invoice by its id. Key guessed.
 */
data class NagadConfirmInvoiceRequest(
    @c_2("invoice_id") private val invoiceId: String
)
