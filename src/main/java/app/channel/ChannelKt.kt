package app.channel

/**
 * *Channel builder function* with optional parameters.
 *
 * @param [capacity] either a positive channel capacity or one of the special values
 *   0 (rendezvous), -1 (conflated), [Int.MAX_VALUE] (unlimited) or -2 (buffered with the default capacity).
 * @param [onBufferOverflow] configures an action on buffer overflow (optional, defaults to
 *   [BufferOverflow.SUSPEND]; a conflated channel supports only [BufferOverflow.SUSPEND]).
 * @param [onUndeliveredElement] an optional function that is called when element was sent but was not delivered to the consumer.
 */
fun <E> createChannel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        // Rendezvous has no buffer, so a drop policy falls back to a one-slot buffered channel
        // below.
        0 ->
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                BufferedChannel(1, onBufferOverflow, onUndeliveredElement) // support buffer overflow with buffered channel
        -1 -> {
            // Conflation already replaces the old element, so any other policy is rejected with
            // IllegalArgumentException instead of being ignored.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement) // ignores onBufferOverflow: it has buffer, but it never overflows
        -2 -> // uses default capacity with SUSPEND
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, onBufferOverflow, onUndeliveredElement)
            } else {
                // A drop policy shrinks the default buffer to one slot: -2 with DROP_LATEST keeps
                // at most one element.
                BufferedChannel(1, onBufferOverflow, onUndeliveredElement)
            }
        else ->
            if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                // Any other capacity, including other negative values, goes to BufferedChannel
                // unchanged unless it is 1 with DROP_OLDEST.
                ConflatedChannel(onUndeliveredElement) // a single slot that drops the oldest element keeps only the latest one
            else
                BufferedChannel(capacity, onBufferOverflow, onUndeliveredElement) // uses given capacity with given onBufferOverflow
    }
