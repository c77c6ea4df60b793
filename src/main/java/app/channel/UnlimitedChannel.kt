package app.channel

/**
 * Channel with an unbounded buffer: an element that no receiver takes right away is buffered.
 */
internal open class UnlimitedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * Waiting elements are queued through enqueueSend rather than kept in a separate buffer, so
     * both checks report empty.
     */
    protected final override val isBufferAlwaysEmpty: Boolean get() = true
    protected final override val isBufferEmpty: Boolean get() = true

    protected override fun offerInternal(element: E): Any {
        // Loops until the element is either delivered or queued, or the channel turns out to be
        // closed.
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === ChannelSymbols.OFFER_SUCCESS -> return ChannelSymbols.OFFER_SUCCESS
                result === ChannelSymbols.CHANNEL_FULL -> {
                    // no receiver took the element: put it in the buffer
                    when (val enqueueOp = enqueueSend(element)) {
                        // null means the element was queued, so the offer succeeded.
                        null -> return ChannelSymbols.OFFER_SUCCESS
                        is ClosedChannel<*> -> return enqueueOp
                    }
                    // a receiver appeared meanwhile: retry
                }
                // The close marker is passed up unchanged so the caller can raise sendException.
                result is ClosedChannel<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
