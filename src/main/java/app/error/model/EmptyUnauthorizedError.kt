/*
 * ApiError with an empty message that reports 401 as both custom and error code.
 */
package app.error.model

class EmptyUnauthorizedError : ApiError {
    override fun getCustomCode(): Int {
        return 401
    }

    override fun getMessage() = ""

    override fun getErrorCode(): Int {
        return 401
    }
}
