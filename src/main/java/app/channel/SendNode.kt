/*
 * Base list node for a queued sender: subclasses such as ClosedChannel supply the resume and
 * close-conversion steps, while discard does nothing by default.
 */
package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * Represents a sender queued in a channel.
 */
internal abstract class SendNode : LockFreeLinkedListNode() {
    abstract fun completeResumeSend()
    abstract fun toClosedReceiveOrThrow(): Any?
    abstract fun tryResumeSend(otherOp: PrepareOp?): Symbol?
    open fun discard() {}
}
