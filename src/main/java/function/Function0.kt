package function


/**
 * Single abstract method with operator invoke, so an instance is called as f().
 */
fun interface Function0<out R : Any?> : Function<R> {
    /**
     * Invokes the function.
     *
     * @return the result of the invocation
     */
    operator fun invoke(): R
}
