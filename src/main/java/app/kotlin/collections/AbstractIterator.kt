/*
 * Builds a lazy iterator as a small state machine. hasNext calls the subclass's computeNext only
 * when no value is buffered, and computeNext reports back through setNext or done. next hands out
 * the buffered value and resets to NotReady, so the following hasNext computes again.
 */
package app.kotlin.collections

import java.util.NoSuchElementException

abstract class AbstractIterator<T> : Iterator<T> {
    private var state = State.NotReady
    private var nextValue: T? = null

    override fun hasNext(): Boolean {
        // Throws IllegalArgumentException once an earlier computeNext has called neither setNext
        // nor done.
        require(state != State.Failed)
        return when (state) {
            State.Done -> false
            State.Ready -> true
            else -> tryToComputeNext()
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Resetting here keeps the same value from being returned twice.
        state = State.NotReady

        return nextValue as T
    }

    protected abstract fun computeNext()

    protected fun setNext(value: T) {
        nextValue = value
        state = State.Ready
    }

    protected fun done() {
        state = State.Done
    }

    // Stays Failed unless computeNext() calls setNext() or done()
    private fun tryToComputeNext(): Boolean {
        state = State.Failed
        computeNext()

        return (state == State.Ready)
    }
}
