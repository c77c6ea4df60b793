package app.withdraw.atm

import java.io.Serializable
import com.google.gson.annotations.SerializedName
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
    @SerializedName("amount")
    private val amount: Long,

    @SerializedName("code_expire_in")
    val codeExpireIn: Long,

    @SerializedName("withdraw_code")
    val withdrawCode: String,

    @SerializedName("invoice_id")
    val invoiceId: String,

    @SerializedName("bank_name")
    val bankName: String
) : Serializable {

    /**
     * Computed on every read from the private amount, which holds paisa. Callers only ever see
     * this taka string, never the raw value.
     */
    val formattedAmount: String
        get() = amount.formatAmountDecimal()
}
