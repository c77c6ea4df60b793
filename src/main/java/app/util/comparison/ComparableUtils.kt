/*
 * Null-tolerant comparison that sorts nulls first. compareNullable(null, 5) gives -1, and two
 * nulls give 0.
 */
package app.util.comparison

internal open class ComparableUtils {
    companion object {
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }
    }
}
