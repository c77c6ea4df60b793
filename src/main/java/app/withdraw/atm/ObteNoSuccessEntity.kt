package app.withdraw.atm

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2
import app.extensions.formatAmountDecimal

/**
 * Datos del retiro ATM devueltos por el backend.
 *
 * @param amount        Monto del retiro
 * @param withdrawCode  "withdraw_code". Código de retiro
 * @param invoiceId     "invoice_id". Identificador de la invoice
 * @param codeExpireIn  "code_expire_in". Vencimiento del código
 * @param bankName      "bank_name". Nombre del banco
 */
data class ObteNoSuccessEntity(
    @c_2("amount")
    private val amount: Long,

    @c_2("code_expire_in")
    val codeExpireIn: Long,

    @c_2("withdraw_code")
    val withdrawCode: String,

    @c_2("invoice_id")
    val invoiceId: String,

    @c_2("bank_name")
    val bankName: String
) : Serializable {

    /**
     * Computed on every read from the private amount, which holds paisa. Callers only ever see
     * this taka string, never the raw value.
     */
    val formattedAmount: String
        get() = amount.formatAmountDecimal()
}
