/*
 * Callback that receives a failed API URL and its message for logging.
 */
package apierror

interface ApiErrorListener {
    fun logApiException(apiUrl: String, message: String)
}
