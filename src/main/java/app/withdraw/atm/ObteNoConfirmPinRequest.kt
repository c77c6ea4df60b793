package app.withdraw.atm

import com.google.gson.annotations.SerializedName

/**
 * Confirma el retiro ATM con el PIN del usuario.
 */
data class ObteNoConfirmPinRequest(
    @SerializedName("invoice_id")
    private val invoiceReference: String,

    @SerializedName("pin")
    private val pin: String
)
