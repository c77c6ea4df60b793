/*
 * Plain class wrapping one nullable string value, compared by reference.
 */
package app.holder

class ValueInfo(
    val value: String?,
)
