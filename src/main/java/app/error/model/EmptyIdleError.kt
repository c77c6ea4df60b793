/*
 * ApiError with an empty message that reports 418 as both custom and error code.
 */
package app.error.model

class EmptyIdleError : ApiError {
    override fun getCustomCode(): Int {
        return 418
    }

    override fun getMessage() = ""

    override fun getErrorCode(): Int {
        return 418
    }
}
