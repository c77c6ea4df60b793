/*
 * Contract for types that report a whole-number count through count().
 */
package app.restaurant.view

interface Countable {
    fun count(): Int
}
