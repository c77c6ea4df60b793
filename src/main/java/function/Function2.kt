package function


/**
 * Fun interface, so a two-argument lambda converts to it directly.
 */
fun interface Function2<in P1, in P2, out R : Any?> : Function<R> {
    /**
     * Invokes the function with the specified argument.
     *
     * @param p1 a function parameter
     * @param p2 a function parameter
     * @return the result of the invocation
     */
    fun apply(p1: P1, p2: P2): R
}
