package function


/**
 * Fun interface; the contravariant parameters let implementations taking wider argument types
 * stand in.
 */
fun interface Function3<in P1, in P2, in P3, out R : Any?> : Function<R> {
    /**
     * Invokes the function with the specified argument.
     *
     * @param p1 a function parameter
     * @param p2 a function parameter
     * @param p3 a function parameter
     * @return the result of the invocation
     */
    fun apply(p1: P1, p2: P2, p3: P3): R
}
