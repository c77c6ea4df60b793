/*
 * Eight-parameter function type that adds no member of its own beyond Function.
 */
package function


interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R : Any?> : Function<R>
