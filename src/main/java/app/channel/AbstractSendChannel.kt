package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * A waiting receiver; an element offered to it succeeds with OFFER_SUCCESS.
 */
internal abstract class AbstractSendChannel<E> : LockFreeLinkedListNode(), Send<E> {
    /**
     * Handing an element to a waiting receiver counts as delivered, so offerInternal reports
     * OFFER_SUCCESS.
     */
    override val offerResult get() = ChannelSymbols.OFFER_SUCCESS

    abstract fun resumeOnClosed(closed: ClosedChannel<*>)
}
