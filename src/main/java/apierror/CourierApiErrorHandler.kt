/*
 * Maps a courier API failure to an ApiError: 418 and 401 get the base results, and every other
 * failure is reported via reportNetworkError under its request URL and returned with its status
 * code and a fixed message.
 */
package apierror

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication
import app.error.model.ApiError
import app.error.model.ApiErrorBase

internal object CourierApiErrorHandler : BaseErrorHandler() {

    fun handleError(apiTag: String, throwable: Throwable): ApiError {
        val statusCode = getHttpStatusCode(throwable)
        // Holds the request URL, not a content type, and is used as the reporting key.
        val contentType = getResponseContentType(throwable)

        when {
            isTeapot(throwable) -> {
                return createTeapotResult()
            }
            isUnauthorized(throwable) -> {
                return createUnauthorizedResult()
            }
            else -> {
                reportNetworkError(contentType, throwable)
                val apiError = ApiErrorBase()
                // statusCode is -1 for failures that are not HttpException.
                apiError.setCustomCode(statusCode)
                apiError.setMessage("Something went wrong. Please try later.")
                return apiError
            }
        }
    }

    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("Courier Api Exception", bundle)
    }
}
