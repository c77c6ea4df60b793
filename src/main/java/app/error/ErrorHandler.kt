package app.error

/**
 * Receives the errors that are handed to the handler `ErrorHandlerProvider` holds.
 */
interface ErrorHandler {
    fun onError(e: Exception)
}
