/*
 * Turns a failed parcel call into an ApiError and logs parcel failures through the application's
 * error logger. handleApiError reads the status, body and content type, and returns the base
 * teapot or unauthorized results first. It then dispatches by API tag into helpers that fill one
 * SettingsState whose custom code starts as the HTTP status. The helpers parse without catching,
 * so any exception they throw reaches the outer catch, which sets the generic message and reports.
 * Only the issue-track branch can return a different type.
 */
package apierror

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication
import app.error.model.ApiError
import org.json.JSONException
import org.json.JSONObject
import app.ui.state.SettingsState
import app.error3.UnprocessableError
import app.ui.util.ignoreException

/**
 * Handles error responses for parcel-related APIs.
 */
object ParcelApiErrorHandler : BaseErrorHandler() {

    /**
     * Sends the failing URL and response text to the error logger under the keys key_api and
     * key_response.
     */
    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("Parcel Api Exception", bundle)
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

        val result = SettingsState()
        result.setCustomCode(statusCode)

        // This catch turns any parse failure in the helpers below, such as a 403 body lacking
        // errors, into the generic message plus a report.
        try {
            when (apiTag) {
                "get_active_parcel" -> handleStatusError(statusCode, body, result)
                "parcel_request_create", "parcel_payment_ack" -> when (statusCode) {
                    403, 404 -> handleParcelStatusError(statusCode, body, result)
                    else -> {
                        result.setMessage("Something went wrong. Please try later.")
                        reportNetworkError(contentType, throwable)
                    }
                }
                "cancel_parcel" -> handleOperationError(statusCode, body, contentType, throwable, result)
                "parcel_report_issue_track" -> {
                    // This inner catch handles JSON failures of the issue-track branch before the
                    // outer catch can see them; both give the same result.
                    try {
                        when (statusCode) {
                            405, 403 -> {
                                val obj = JSONObject(body)
                                result.setMessage(obj.getString("error"))
                            }

                            // 422 returns a separate UnprocessableError carrying the error text,
                            // so the SettingsState built above is dropped.
                            422 -> {
                                val unprocessable = UnprocessableError()
                                val obj422 = JSONObject(body)
                                unprocessable.setMessage(obj422.getString("error"))
                                return unprocessable
                            }

                            else -> result.setMessage("Something went wrong. Please try later.")
                        }
                    } catch (e: JSONException) {
                        e.ignoreException()
                        result.setMessage("Something went wrong. Please try later.")
                        reportNetworkError(contentType, throwable)
                    }
                }
                else -> handleUnknownError(body, contentType, throwable, result)
            }
        } catch (e: Exception) {
            e.ignoreException()
            result.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }

        return result
    }

    /**
     * For 403 the message is errors.message; for 404 only the custom code is set. A 403 body
     * without errors throws to the caller's catch.
     */
    private fun handleStatusError(statusCode: Int, body: String, result: SettingsState) {
        when (statusCode) {
            403 -> {
                val temp = JSONObject(body).getJSONObject("errors")
                val message = temp.getString("message")
                result.setMessage(message)
            }

            404 -> result.setCustomCode(404)
        }
    }

    /**
     * Only a 400 is parsed, taking errors.operation as the message; any other status gets the
     * generic text and a report.
     */
    private fun handleOperationError(
        statusCode: Int,
        body: String,
        contentType: String,
        throwable: Throwable,
        result: SettingsState
    ) {
        when (statusCode) {
            400 -> {
                val temp = JSONObject(body).getJSONObject("errors")
                val operation = temp.getString("operation")
                result.setMessage(operation)
            }

            else -> {
                result.setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
        }
    }

    /**
     * A 403 carrying both code and message sets both, with code read by optInt so a non-numeric
     * value becomes 0; otherwise it falls back to parseErrorsObject.
     */
    private fun handleParcelStatusError(statusCode: Int, body: String, result: SettingsState) {
        when (statusCode) {
            403 -> {
                val obj = JSONObject(body)
                if (obj.has("code") && obj.has("message")) {
                    val message = obj.optString("message", "")
                    result.setMessage(message)
                    result.setErrorCode(obj.optInt("code", 0))
                } else {
                    parseErrorsObject(body, result)
                }
            }

            404 -> result.setCustomCode(404)
        }
    }

    private fun handleUnknownError(
        body: String,
        contentType: String,
        throwable: Throwable,
        result: SettingsState
    ) {
        // For tags without their own branch, only a forbidden response has its body read.
        if (isForbiddenError(throwable)) {
            parseErrorsObject(body, result)
        } else {
            result.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    /**
     * Checks the shapes in order: errors.message first, then a top-level error with error_type
     * stored in text, then the generic message without a report if neither key exists. For
     * example, {"error":"Too far","error_type":"distance"} sets the message to Too far and text to
     * distance.
     */
    private fun parseErrorsObject(body: String, result: SettingsState) {
        val obj = JSONObject(body)
        if (obj.has("errors")) {
            val temp = obj.getJSONObject("errors")
            val message = temp.getString("message")
            result.setMessage(message)
        } else if (obj.has("error")) {
            val errorType = obj.optString("error_type", "")
            val message = obj.getString("error")
            result.setMessage(message)
            result.text = errorType
        } else {
            result.setMessage("Something went wrong. Please try later.")
        }
    }
}
