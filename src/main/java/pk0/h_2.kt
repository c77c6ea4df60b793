package pk0

interface h_2<R> : dk0.c_2<R> {
    /**
     * Implementations report their arity here.
     */
    val arity: Int
}
