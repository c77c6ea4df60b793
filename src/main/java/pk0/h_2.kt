/*
 * Function type that also exposes its arity as a read-only Int.
 */
package pk0

interface h_2<R> : kotlin.Function<R> {
    val arity: Int
}
