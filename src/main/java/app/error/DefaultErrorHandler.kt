package app.error

/**
 * Holds no state, so a single instance serves every caller.
 */
object DefaultErrorHandler : ErrorHandler {
    override fun onError(e: Exception) {
        // Errors are ignored by default.
    }
}
