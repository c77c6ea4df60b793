package app.channel

/**
 * A wrapper for the result of a channel operation: the value itself on success,
 * a [Failed] marker on failure, or [Closed] when the channel was closed.
 *
 * Two [Closed] results are equal if they carry the same exception.
 */
@JvmInline
internal value class ChannelResult<out T>
/**
 * holder is the raw value on success, or a Failed or Closed instance otherwise.
 */
@PublishedApi
internal constructor(
    val holder: Any?
) {

    /** Marks a failed operation. */
    public open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * Channel was closed before the operation could complete. [cause] is the exception
     * the channel was closed with, or `null` for a plain close.
     */
    public class Closed(@JvmField public val cause: Throwable?) : Failed() {
        /**
         * Equality depends only on the cause, so two plain closes with a null cause are equal.
         */
        override fun equals(other: Any?) = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode extension, matching equals.
         */
        override fun hashCode() = cause.hashCode()
        override fun toString() = "Closed($cause)"
    }

    public companion object {
        /**
         * Every failure() wraps this one shared instance. Failed compares by identity, so all
         * failures are equal to each other.
         */
        private val failed = Failed()

        /**
         * Wraps a successfully transferred [value].
         */
        public fun <E> success(value: E): ChannelResult<E> = ChannelResult(value)

        /**
         * Indicates that the operation failed.
         */
        public fun <E> failure(): ChannelResult<E> = ChannelResult(failed)

        /**
         * Indicates that the operation failed because the channel was closed.
         * [cause] is not null when the channel was closed with an exception.
         */
        public fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
    }
}
