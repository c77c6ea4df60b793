package app.error.model

open class ApiErrorBase : ApiError {

    /**
     * Generic fallback message, returned until setMessage is called.
     */
    private var message = "Something went wrong. Please try later."
    /**
     * Stays -1 unless setCustomCode is called.
     */
    private var customCode = -1
    /**
     * Stays 0 unless setErrorCode is called; subclasses may override the getter.
     */
    private var errorCode = 0

    /**
     * Gets message.
     *
     * @return the message
     */
    override fun getMessage(): String {
        return message
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    open fun setMessage(message: String) {
        this.message = message
    }

    /**
     * Sets error code.
     *
     * @param errorCode the error code
     */
    fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }

    /**
     * Gets errorCode.
     *
     * @return the errorCode
     */
    override fun getErrorCode(): Int {
        return errorCode
    }

    fun setCustomCode(customCode: Int) {
        this.customCode = customCode
    }
    override fun getCustomCode(): Int {
        return customCode
    }

}
