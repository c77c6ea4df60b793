/*
 * ApiError with both codes fixed at 1. It has a settable message that defaults to a generic
 * try-later text, and a separately settable error reason.
 */
package app.error.model

class ValidationError : ApiError {
    override fun getCustomCode(): Int {
        return 1
    }

    private var message = "Something went wrong. Please try later."
    private var errorReason = ""

    override fun getErrorCode(): Int {
        return 1
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun setErrorReason(errorReason: String) {
        this.errorReason = errorReason
    }

    override fun getMessage(): String {
        return message
    }
}
