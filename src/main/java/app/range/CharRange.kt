/*
 * Closed Char range with step one; every empty range counts as equal to every other, whatever its
 * bounds.
 */
package app.range

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive, 1) {
    public fun isEmpty(): Boolean = first > last

    public override fun equals(other: Any?): Boolean =
        other is app.range.CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share -1 to stay consistent with equals; for example, 'a'..'b' hashes to 31 *
     * 97 + 98 = 3105.
     */
    public override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    public override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Char. */
        private val EMPTY: app.range.CharRange = app.range.CharRange(1.toChar(), 0.toChar())
    }
}
