/*
 * ApiError with an empty message whose custom and error codes are both fixed at 418.
 */
package app.error.model

class EmptyOtherError : ApiError {
    override fun getCustomCode(): Int {
        return 418
    }

    override fun getMessage(): String {
        return ""
    }

    override fun getErrorCode(): Int {
        return 418
    }
}
