/*
 * Maps an API failure to an ApiError, checking 418, then 401, then 429, and otherwise building an
 * ApiErrorBase from the status code and a message parsed from the JSON error body. Its
 * logApiException sends events named "Core Api Exception", and handleError itself reports nothing.
 */
package apierror

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.EmptyOtherError
import org.json.JSONObject
import app.ui.util.ignoreException

internal object CoreApiErrorHandler : BaseErrorHandler() {

    /**
     * Prefers error_description over error; a body that is empty, not JSON or has neither key
     * keeps the default text. Example: {"error":"X"} gives X.
     */
    private fun parseErrorMessage(errorBody: String): String {
        var message = "Something went wrong. Please try later."
        try {
            val jsonObject = JSONObject(errorBody)
            if (jsonObject.has("error_description")) {
                message = jsonObject.getString("error_description")
            } else if (jsonObject.has("error")) {
                message = jsonObject.getString("error")
            }
        } catch (e: Exception) {
            e.ignoreException()
        }
        return message
    }

    fun handleError(apiTag: String, throwable: Throwable): ApiError {
        when {
            isTeapot(throwable) -> {
                return createTeapotResult()
            }
            isUnauthorized(throwable) -> {
                return createUnauthorizedResult()
            }
            isTooManyRequests(getHttpStatusCode(throwable)) -> {
                return EmptyOtherError()
            }
            else -> {

                val apiError = ApiErrorBase()
                // Non-HTTP failures get -1 from getHttpStatusCode and keep -1 here; a 500 with
                // body {"error_description":"D"} yields code 500 and message D.
                apiError.setCustomCode(if (getHttpStatusCode(throwable) > 0) getHttpStatusCode(throwable) else -1)
                apiError.setMessage(parseErrorMessage(getResponseBody(throwable)))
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

    private fun isTooManyRequests(code: Int): Boolean {
        return code == 429
    }
}
