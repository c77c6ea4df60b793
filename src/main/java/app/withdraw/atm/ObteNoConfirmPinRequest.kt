package app.withdraw.atm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Confirma el retiro ATM con el PIN del usuario.
 */
data class ObteNoConfirmPinRequest(
    @c_2("invoice_id")
    private val invoiceReference: String,

    @c_2("pin")
    private val pin: String
)
