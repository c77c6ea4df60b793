/*
 * Closed Int range with step one that also acts as a ClosedRange, with start and endInclusive read
 * from first and last.
 */
package app.range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Membership is two bound comparisons, so its cost does not grow with the length of the range.
     */
    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, so 5..1 equals 1..0, and a non-empty range equals another only
     * when both bounds match.
     */
    override fun equals(other: Any?): Boolean =
        other is app.range.IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    /**
     * Built as 1..0 so that first > last and isEmpty is true.
     */
    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: app.range.IntRange = app.range.IntRange(1, 0)
    }
}
