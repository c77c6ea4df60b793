/*
 * Pairs a suggested withdrawal amount with a mutable selection flag.
 */
package withdraw.model2

data class WithdrawSuggestionModel(
        val amount: Int,
        var selected: Boolean
) {

    override fun toString(): String {
        return "WithdrawSuggestionModel(amount=$amount, isSelected=$selected)"
    }
}
