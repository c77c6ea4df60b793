/*
 * Holds a payment's amounts, note and optional card details, and is Serializable so it can be
 * passed whole. Each formatted getter runs formatTakaDecimal on its Long amount on every read.
 */
package app.payment

import app.extensions.formatTakaDecimal
import java.io.Serializable

data class LanvoVelInfo(
    val paymentAmount: Long,
    val feeAmount: Long,
    val totalAmount: Long,
    val note: String,
    val atomMaskedAccount: String?,
    val icon: String?,
    val atomCardType: String?
) : Serializable {
    val formattedFeeAmount: String
        get() = feeAmount.formatTakaDecimal()

    val formattedPaymentAmount: String
        get() = paymentAmount.formatTakaDecimal()

    val formattedTotalAmount: String
        get() = totalAmount.formatTakaDecimal()
}
