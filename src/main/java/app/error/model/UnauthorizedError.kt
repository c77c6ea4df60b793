/*
 * ApiError whose values are all constant: the message "Unauthorized Error", with 401 as both
 * custom and error code.
 */
package app.error.model

class UnauthorizedError : ApiError {
    override fun getCustomCode(): Int {
        return 401
    }

    override fun getMessage(): String {
        return "Unauthorized Error"
    }

    override fun getErrorCode(): Int {
        return 401
    }
}
