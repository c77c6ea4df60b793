/*
 * Bid option held in cents; equality and hash include isSelected, so toggling it changes how the
 * object matches in sets.
 */
package ride.model

import app.ui.util.centsToAmount

class RidesBiddingSuggestion(private val suggestionInCent: Int, var isSelected: Boolean = false) {

    /**
     * Math.rint rounds to the nearest whole number with ties going to the even one, so 12.5 gives
     * 12 and 13.5 gives 14.
     */
    val suggestion: Int
        get() = Math.rint(centsToAmount(this.suggestionInCent)).toInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesBiddingSuggestion) return false

        if (suggestionInCent != other.suggestionInCent) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = suggestionInCent
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "RidesBiddingSuggestion(suggestionInCent=$suggestionInCent, isSelected=$isSelected)"
    }
}
