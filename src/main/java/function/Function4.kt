/*
 * Four-parameter function type that adds no member of its own beyond Function.
 */
package function


interface Function4<in P1, in P2, in P3, in P4, out R : Any?> : Function<R>
