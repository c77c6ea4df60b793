/*
 * A suggested deposit amount in taka with a selection flag, formatted for display through paisa.
 */
package payment.deposit

import app.extensions.formatAmountDecimal
import app.extensions.toPaisa

data class DepositSuggestionModel(
    val amountInTaka: String,
    var isSelected: Boolean
) {
    fun getFormattedAmount(): String {
        // Throws if amountInTaka does not parse as a number.
        return amountInTaka.toDouble().toPaisa().formatAmountDecimal()
    }
}
