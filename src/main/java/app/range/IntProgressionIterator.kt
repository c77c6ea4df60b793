/*
 * Walks an Int progression from first toward last by step, ending once last itself has been
 * returned.
 */
package app.range

class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty progression next starts at finalElement, so the first nextInt call throws at
     * once.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    /**
     * For example, with first 0, last 4 and step 2, the calls return 0, 2 and 4, and then hasNext
     * becomes false.
     */
    override fun nextInt(): Int {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
