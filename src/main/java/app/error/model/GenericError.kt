/*
 * ApiError with both codes fixed at 0 and a settable message that defaults to a generic try-later
 * text.
 */
package app.error.model

class GenericError : ApiError {
    override fun getCustomCode(): Int {
        return 0
    }

    private var message = "Something went wrong. Please try later."

    override fun getErrorCode(): Int {
        return 0
    }

    fun setMessage(message: String) {
        this.message = message
    }

    override fun getMessage(): String {
        return message
    }
}
