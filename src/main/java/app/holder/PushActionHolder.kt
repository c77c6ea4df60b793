/*
 * Plain class wrapping one non-null push action string, compared by reference.
 */
package app.holder

class PushActionHolder(
    val pushAction: String,
)
