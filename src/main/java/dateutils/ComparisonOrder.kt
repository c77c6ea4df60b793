/*
 * Two ranking directions whose toString returns the stored uppercase string rather than the
 * constant name.
 */
package dateutils

enum class ComparisonOrder(private val value: String) {
    LowerIsBetter("LOWER_IS_BETTER"),
    HigherIsBetter("HIGHER_IS_BETTER");

    override fun toString(): String {
        return value
    }
}
