package coroutines

import kotlin.coroutines.Continuation

// A slot handed out by a SlotPool; detaching it returns the continuations waiting on it.
abstract class Slot<F> {
    /**
     * The pool keeps scanning other slots while this returns false.
     */
    abstract fun tryAcquire(pool: F): Boolean
    abstract fun detach(pool: F): Array<Continuation<Unit>?>
}
