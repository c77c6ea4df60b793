/*
 * Pools reusable slots in a growable array guarded by the pool's lock. acquire scans from a
 * rotating cursor, creating missing slots, until one accepts tryAcquire; release detaches a slot
 * and resumes the continuations it returns.
 */
package coroutines

internal abstract class SlotPool<S : Slot<SlotPool<S>>> {
    protected var inUse = 0
        private set
    protected var slots: Array<S?>? = null
        private set
    private var cursor = 0

    protected abstract fun create(): S
    protected abstract fun allocateSlots(size: Int): Array<S?>

    protected fun acquire(): S = synchronized(this) {
        val arr = slots ?: allocateSlots(2).also { slots = it }
        // When inUse reaches the array size it doubles, e.g. 2 to 4, leaving null entries to be
        // created.
        val s = if (inUse >= arr.size) {
            val newArr = arr.copyOf(arr.size * 2)
            slots = newArr
            newArr
        } else {
            arr
        }
        var i = cursor
        var slot: S
        do {
            slot = s[i] ?: create().also { s[i] = it }
            i++
            if (i >= s.size) i = 0
        } while (!slot.tryAcquire(this))
        cursor = i
        inUse++
        slot
    }

    protected fun release(slot: S) {
        val resumes = synchronized(this) {
            inUse--
            if (inUse == 0) cursor = 0
            slot.detach(this)
        }
        // Waiters are resumed outside the lock.
        resumes.forEach { it?.resumeWith(Result.success(Unit)) }
    }
}
