package app.error.model

/**
 * Error contract: a user-facing message plus custom and error codes.
 */
interface ApiError {

    /**
     * Gets message.
     *
     * @return the message
     */
    fun getMessage(): String

    fun getCustomCode(): Int

    fun getErrorCode(): Int

}
