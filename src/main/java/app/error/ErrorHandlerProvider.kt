/*
 * Shares one ErrorHandler, starting as DefaultErrorHandler, and only this object can reassign it.
 */
package app.error

object ErrorHandlerProvider {
    var errorHandler: ErrorHandler = DefaultErrorHandler
        private set
}
