package app.channel

/**
 * Accepts offered elements.
 */
public interface ElementSink<in T> {
    /**
     * Offers [element] and returns the result of the attempt.
     */
    public fun offer(element: T): Any?
}
