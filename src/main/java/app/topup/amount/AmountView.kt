/*
 * Lists what a presenter can ask of the amount screen: expanding or collapsing the input, showing
 * range messages and amounts, selecting or clearing chips, and managing focus.
 */
package app.topup.amount

interface AmountView {
    fun collapseAmountInput()
    fun expandAmountInput()
    fun hideHelperText()
    fun selectAmount(amountIndex: Int)
    fun requestAmountFocus()
    fun showAmountRange(allowedRange: IntRange)
    fun showAmountRangeError(allowedRange: IntRange)
    fun hideAmountMessage()
    fun showAmount(amount: Int)
    fun showAmounts(amounts: List<Int>)
    fun clearAmountText()
    fun clearSelection()
    fun clearAmount()
    fun clearAmountFocus()
    fun setAmount(amount: Int)

}
