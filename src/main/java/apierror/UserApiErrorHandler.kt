package apierror

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import org.json.JSONObject
import app.ui.util.ignoreException

/**
 * Handles error responses for user-related APIs.
 * The error body is only read when the response is a forbidden error.
 */
object UserApiErrorHandler : BaseErrorHandler() {

    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("User Api Exception", bundle)
    }

    /**
     * Handles API errors for user-related calls.
     *
     * @param apiTag    A tag identifying the specific API being handled.
     * @param throwable The throwable that may contain the error response or exception details.
     * @return An [ApiError] object containing an appropriate message and custom code.
     */
    fun handleApiError(apiTag: String, throwable: Throwable): ApiError {
        val statusCode = getHttpStatusCode(throwable)
        val responseBody = getResponseBody(throwable)
        val contentType = getResponseContentType(throwable)

        if (isTeapot(throwable)) {
            return createTeapotResult()
        }
        if (isUnauthorized(throwable)) {
            return createUnauthorizedResult()
        }

        // Only a forbidden response has its body read, taking the "error" string. Every other
        // status gets the generic message and a report.
        return ApiErrorBase().apply {
            this.setCustomCode(statusCode)
            try {
                if (isForbiddenError(throwable)) {
                    val obj = JSONObject(responseBody)
                    setMessage(obj.getString("error"))
                } else {
                    setMessage("Something went wrong. Please try later.")
                    reportNetworkError(contentType, throwable)
                }
            } catch (e: Exception) {
                e.ignoreException()
                setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
        }
    }
}
