package app.channel

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Channel that keeps only the last sent element. Sending never suspends: a new element
 * replaces an undelivered one, which is then handed to the undelivered-element handler.
 */
internal open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Guards value and receiver handoff. enqueueReceive takes the same lock, so a receiver cannot
     * be queued between the emptiness check and storing the element.
     */
    private val lock = ReentrantLock()
    /**
     * EMPTY marks a vacant slot and is kept apart from a null element.
     */
    private var value: Any? = ChannelSymbols.EMPTY

    // stores the element and reports a failure of the handler for the replaced one, if any
    @Suppress("UNCHECKED_CAST")
    private fun updateValueLocked(element: Any?): UndeliveredElementException? {
        val old = value
        // A handler failure is caught and returned rather than thrown, so the new element is still
        // stored.
        val undeliveredElementException = if (old === ChannelSymbols.EMPTY) null else
            onUndeliveredElement?.callUndeliveredElementCatchingException(old as E)
        value = element
        return undeliveredElementException
    }

    // result is `OFFER_SUCCESS | Closed | offer result of the resumed receiver`
    protected override fun offerInternal(element: E): Any {
        var receive: Send<E>? = null
        lock.withLock {
            val closed = closedForSend
            if (closed != null) return closed
            // Receivers are looked for only when the slot is empty. Otherwise the new element
            // simply replaces the stored one.
            if (value === ChannelSymbols.EMPTY) {
                loop@ while (true) {
                    receive = takeFirstReceiveOrPeekClosed() ?: break@loop // break when no receivers queued
                    if (receive is ClosedChannel<*>) return receive!!
                    // A null token skips this receiver and takes the next queued one.
                    val token = receive!!.tryResumeReceive(element, null)
                    if (token != null) {
                        // Leaves the locked block with receive set; the handoff finishes below.
                        return@withLock
                    }
                }
            }
            // The handler exception surfaces only after the slot holds the new element; withLock
            // releases the lock as it propagates.
            updateValueLocked(element)?.let { throw it }
            return ChannelSymbols.OFFER_SUCCESS
        }
        // a receiver was resumed: complete it outside the lock
        receive!!.completeResumeReceive(element)
        // OFFER_SUCCESS for an AbstractSendChannel receiver.
        return receive!!.offerResult
    }

    protected override fun enqueueReceive(receive: AbstractSendChannel<in E>): Boolean {
        lock.withLock {
            return super.enqueueReceive(receive)
        }
    }

    /**
     * Read under the lock so it cannot race a concurrent offer or poll.
     */
    protected final override val isBufferEmpty: Boolean get() = lock.withLock { value === ChannelSymbols.EMPTY }

    protected override fun pollInternal(): Any? {
        lock.withLock {
            val value = value
            // The close marker is returned only once the slot is empty, so a value stored before
            // closing can still be received.
            if (value === ChannelSymbols.EMPTY) return closedForSend ?: ChannelSymbols.POLL_FAILED
            this.value = ChannelSymbols.EMPTY
            return value
        }
    }

    /**
     * The slot can hold one element, so the buffer is not always empty.
     */
    protected final override val isBufferAlwaysEmpty: Boolean get() = false

    protected override fun describeBuffer(): String = lock.withLock { "(value=$value)" }
}
