package util.support

/**
 * Calculates the final element of a bounded arithmetic progression by adjusting
 * the given end value according to the step so that the progression does not overshoot.
 */
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        // Example: start 0, end 10, step 3 gives 10 minus 1, so 9 (0, 3, 6, 9).
        return if (start >= end) end else (end - differenceModulo(end, start, step)).toInt()
    } else if (step < 0) {
        // Example: start 10, end 0, step -3 gives 0 plus 1, so 1 (10, 7, 4, 1).
        return if (start <= end) end else (end + differenceModulo(start, end, -step)).toInt()
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
}

private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Reducing each value first keeps the subtraction from overflowing.
    return mod(mod(a, c) - mod(b, c), c)
}

// Remainder that is never negative for a positive divisor.
private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
