package app.nagad

import com.google.gson.annotations.SerializedName

/**
 * Confirms a Nagad add-fund invoice. Keys guessed.
 */
data class NagadFundConfirmRequest(
    @SerializedName("invoice_id") private val invoiceId: String
)
