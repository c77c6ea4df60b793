package app.channel

/**
 * A source whose elements can be enumerated with a [ChannelIterator].
 */
public interface ChannelIterable<out T> {

    /**
     * Creates a new [iterator][ChannelIterator] to enumerate elements of this iterable.
     */
    public operator fun iterator(): ChannelIterator<T>
}
