/*
 * Exposes the a_2 array iterator as a top-level function in JVM class b_2.
 */
@file:JvmName("b_2")

package pk0

fun <T> a(array: Array<T>): Iterator<T> = a_2(array)
