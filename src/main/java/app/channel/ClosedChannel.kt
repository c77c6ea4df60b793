/*
 * Marks a channel as closed and acts as both a queued sender and an offer target. Its offerResult
 * is the channel itself, its resume attempts always return RESUME_TOKEN, and its completion steps
 * do nothing.
 */
package app.channel

import app.coroutines.CoroutineTokens
import app.coroutines.hexAddress
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * Represents a closed channel. [cause] is the exception the channel was closed with, if any.
 */
internal class ClosedChannel<E>(
    @JvmField val cause: Throwable?
) : SendNode(), Send<E> {

    override val offerResult: ClosedChannel<E> get() = this

    override fun completeResumeSend() {
    }

    override fun toClosedReceiveOrThrow(): ClosedChannel<E> = this

    /**
     * Without a cause, each read builds a new exception object, and with a cause the same
     * throwable is returned for both sending and receiving.
     */
    override val sendException: Throwable get() = cause ?: ClosedSendChannelException("Channel was closed")
    override val receiveException: Throwable get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun tryResumeSend(otherOp: PrepareOp?): Symbol = CoroutineTokens.RESUME_TOKEN

    override fun completeResumeReceive(value: E) {
    }

    override fun tryResumeReceive(value: E, otherOp: PrepareOp?): Symbol = CoroutineTokens.RESUME_TOKEN

    override fun toString(): String = "Closed@$hexAddress[$cause]"
}
