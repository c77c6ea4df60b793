/*
 * Callbacks a card input watcher uses to report valid, invalid or neutral input.
 */
package app.cardinput

interface CardInputErrorListener {
    fun onValid()
    fun clearError()
    fun onInvalid()
}
