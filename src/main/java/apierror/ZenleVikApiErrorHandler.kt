/*
 * Maps an API failure to an ApiError, taking the message from the JSON "message" field of the
 * error body and otherwise using fixed text. 418 and 401 return the base results; handleError
 * reports nothing itself, and logApiException names its events "Courier Intercity Api Exception".
 */
package apierror

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import org.json.JSONObject
import app.ui.util.ignoreException

internal object ZenleVikApiErrorHandler : BaseErrorHandler() {

    fun handleError(apiTag: String, throwable: Throwable): ApiError {
        var errorMessage = "Something went wrong. Please try later."

        when {
            isTeapot(throwable) -> {
                return createTeapotResult()
            }
            isUnauthorized(throwable) -> {
                return createUnauthorizedResult()
            }
            else -> {
                try {
                    var errorBody = getResponseBody(throwable)
                    // An empty body, which includes every non-HTTP failure, skips parsing; a
                    // non-JSON body throws and is swallowed, leaving the default message.
                    if (errorBody.isNotEmpty()) {
                        val jsonObject = JSONObject(errorBody)
                        if (jsonObject.has("message")) {
                            errorMessage = jsonObject.getString("message")
                        }
                    }
                } catch (ex: Exception) {
                    ex.ignoreException()
                }

                val apiError = ApiErrorBase()
                apiError.setCustomCode(getHttpStatusCode(throwable))
                // Guards against a server sending an empty "message" string.
                apiError.setMessage(if (errorMessage.isEmpty()) "Something went wrong. Please try later." else errorMessage)
                return apiError
            }
        }
    }

    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("Courier Intercity Api Exception", bundle)
    }
}
