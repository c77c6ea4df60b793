/*
 * Single-method callback with no arguments, used to report that a chat closed.
 */
package app.chat

interface ChatCloseListener {
    fun onClose()
}
