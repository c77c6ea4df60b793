/*
 * Paisa bounds; minAmount and maxAmount truncate to whole units, so 1999 paisa gives 19.
 */
package app.requestmoney.model

class MoneyRange(
    var currentAmount: Long,
    private val minAmountPaisa: Long,
    val maxAmountPaisa: Long
) {

    val minAmount: Long
        get() = minAmountPaisa / 100L

    val maxAmount: Long
        get() = maxAmountPaisa / 100L
}
