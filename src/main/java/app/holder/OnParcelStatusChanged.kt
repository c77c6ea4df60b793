/*
 * Data class with an optional prompt action and message, both defaulting to null.
 */
package app.holder

data class OnParcelStatusChanged(
    val promptAction: String? = null,
    val message: String? = null
)
