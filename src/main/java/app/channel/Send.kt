package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * A queued party that a sent element can be offered to: a waiting receiver or a closed channel.
 */
internal interface Send<in E> {
    /**
     * What an offer to this party returns: OFFER_SUCCESS for a waiting receiver, or the
     * ClosedChannel itself.
     */
    val offerResult: Any
    fun completeResumeReceive(value: E)
    /**
     * A null token means this party could not be resumed. ConflatedChannel then moves on to the
     * next queued receiver.
     */
    fun tryResumeReceive(value: E, otherOp: PrepareOp?): Symbol?
}
