/*
 * Maps an API failure to an ApiError whose message comes from the server only for selected status
 * codes. For 403 and 405, and also 422 when apiTag is "add_promo", the JSON "error" field becomes
 * the message, while other codes get fixed text and are reported. Events are logged as "Core Api
 * Exception".
 */
package apierror

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import org.json.JSONException
import org.json.JSONObject
import app.ui.util.ignoreException

internal object StandardApiErrorHandler : BaseErrorHandler() {
    fun handleError(apiTag: String, throwable: Throwable): ApiError {
        val statusCode = getHttpStatusCode(throwable)
        // Request URL of the failed call, passed on as the reporting key.
        val contentType = getResponseContentType(throwable)

        when {
            isTeapot(throwable) -> {
                return createTeapotResult()
            }
            isUnauthorized(throwable) -> {
                return createUnauthorizedResult()
            }
            else -> {
                val apiError = ApiErrorBase()
                apiError.setCustomCode(statusCode)

                // Example: a 422 for add_promo returns the server's error text, while a 422 for
                // any other tag gets the fixed message and is reported.
                if (apiTag == "add_promo") {
                    if (isForbiddenError(throwable) || statusCode == 422) {
                        apiError.setMessage(parseErrorMessage(contentType, throwable))
                    } else {
                        apiError.setMessage("Something went wrong. Please try later.")
                        reportNetworkError(contentType, throwable)
                    }
                } else {
                    if (isForbiddenError(throwable)) {
                        apiError.setMessage(parseErrorMessage(contentType, throwable))
                    } else {
                        apiError.setMessage("Something went wrong. Please try later.")
                        reportNetworkError(contentType, throwable)
                    }
                }
                return apiError
            }
        }
    }

    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("Core Api Exception", bundle)
    }

    /**
     * Reads the "error" string from the body; a non-JSON body or a missing key throws
     * JSONException, which falls back to the fixed text and reports the failure.
     */
    private fun parseErrorMessage(apiUrl: String, e: Throwable): String {
        var errorMessage: String
        try {
            errorMessage = JSONObject(getResponseBody(e)).getString("error")
        } catch (e1: JSONException) {
            errorMessage = "Something went wrong. Please try later."
            e1.ignoreException()
            reportNetworkError(apiUrl, e)
        }
        return errorMessage
    }
}
