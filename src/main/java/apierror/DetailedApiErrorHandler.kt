/*
 * Turns a failed call's throwable into an ApiError. handleApiError reads the status, body and
 * content type through the base helpers and returns the base teapot or unauthorized result first.
 * Otherwise it builds an ApiErrorBase whose custom code starts as the HTTP status. Only 409 and
 * 404 bodies are read for a message and a finer code.
 */
package apierror

import app.error.model.ApiError
import app.error.model.ApiErrorBase
import org.json.JSONException
import org.json.JSONObject
import app.ui.util.ignoreException

/**
 * Handles error responses that may carry a detailed error code.
 */
object DetailedApiErrorHandler : BaseErrorHandler() {

    override fun logApiException(apiUrl: String, message: String) {
        // Errors of these APIs are not logged.
    }

    fun handleApiError(apiTag: String, throwable: Throwable): ApiError {
        val statusCode = getHttpStatusCode(throwable)
        val body = getResponseBody(throwable)
        val contentType = getResponseContentType(throwable)

        if (isTeapot(throwable)) {
            return createTeapotResult()
        }
        if (isUnauthorized(throwable)) {
            return createUnauthorizedResult()
        }

        val apiError = ApiErrorBase().apply { setCustomCode(statusCode) }

        // Any other status returns the error with only the custom code set and no message.
        when (statusCode) {
            409, 404 -> {
                try {
                    val obj = JSONObject(body)
                    if (obj.has("message")) apiError.setMessage(obj.getString("message"))

                    if (obj.has("details")) {
                        val array = obj.getJSONArray("details")
                        if (array.length() > 0) {
                            val inner = array.getJSONObject(0)
                            // The first details entry's code, if numeric, replaces the status as
                            // the custom code. For example, {"details":[{"code":"1203"}]} on a 409
                            // gives 1203, while "E12" fails toIntOrNull and leaves 409.
                            if (inner.has("code")) inner.getString("code").toIntOrNull()?.let { apiError.setCustomCode(it) }
                        }
                    }
                } catch (e: JSONException) {
                    e.ignoreException()
                    apiError.setMessage("Something went wrong. Please try later.")
                    // A body that isn't a JSON object, or a message or details value of the wrong
                    // type, throws JSONException and ends here with the generic text.
                    reportNetworkError(contentType, throwable)
                }
            }
        }

        return apiError
    }
}
