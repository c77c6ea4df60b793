package app.range

import util.support.getProgressionLastElement

/**
 * Progression of Char values. The bounds are stored as Char, and the step is checked and kept as
 * an Int.
 */
public open class CharProgression : Iterable<Char> {
    /**
     * Creates a range progression of [Char] values.
     *
     * @param start first value of the progression
     * @param endInclusive ending (inclusive) value of the progression
     * @param step increment, or difference of successive values in the progression, it should be nonzero.
     */
    public constructor(start: Char, endInclusive: Char, step: Int) {
        if (step == 0) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        // Int.MIN_VALUE is rejected because negating it overflows back to Int.MIN_VALUE.
        if (step == Int.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")

        this.first = start
        // Computed on the Int codes of the bounds and converted back to Char.
        this.last = getProgressionLastElement(start.code, endInclusive.code, step).toChar()
        this.step = step
    }

    /**
     * First value of the progression.
     */
    public val first: Char

    /**
     * Last value of the progression.
     */
    public val last: Char

    /**
     * Increment of the progression
     */
    private val step: Int

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    public companion object
}
