package function


/**
 * Fun interface: a lambda converts to it; P1 is consumed and R is produced.
 */
fun interface Function1<in P1, out R : Any?> : Function<R> {
    /**
     * Invokes the function with the specified argument.
     *
     * @param p1 a function parameter
     * @return the result of the invocation
     */
    fun apply(p1: P1): R
}
