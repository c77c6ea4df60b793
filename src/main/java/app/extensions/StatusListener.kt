package app.extensions

/**
 * Reports a message to show, and a dismiss event as a separate call.
 */
interface StatusListener {
    fun onMessage(message: String)
    fun onDismiss()
}
