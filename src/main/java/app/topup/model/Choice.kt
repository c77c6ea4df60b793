/*
 * Mutable, subclassable pair of an integer value and optional label.
 */
package app.topup.model

open class Choice(var value: Int = 0, var label: String? = null)
