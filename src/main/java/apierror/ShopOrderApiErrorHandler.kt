package apierror

import app.error.model.ApiError
import app.error.model.ApiErrorBase
import org.json.JSONException
import org.json.JSONObject
import app.result2.ResultCode1001
import app.result2.ResultCode1002
import app.ui.util.ignoreException

/**
 * Handles error responses for shop-order APIs.
 */
object ShopOrderApiErrorHandler : BaseErrorHandler() {

    override fun logApiException(apiUrl: String, message: String) {
        // Errors of these APIs are not logged.
    }

    /**
     * Handles API errors for shop-order-related calls.
     *
     * @param apiTag   The tag identifying which API call failed.
     * @param throwable The throwable containing the error response or exception details.
     * @return An [ApiError] object with appropriate message/custom code.
     */
    fun handleApiError(apiTag: String, throwable: Throwable): ApiError {
        val statusCode = getHttpStatusCode(throwable)
        val body = getResponseBody(throwable)

        if (isTeapot(throwable)) {
            return createTeapotResult()
        }
        if (isUnauthorized(throwable)) {
            return createUnauthorizedResult()
        }

        // Default error object
        var apiError: ApiErrorBase = ApiErrorBase().apply {
            setMessage("Something went wrong. Please try later.")
            setCustomCode(statusCode)
        }

        when (apiTag) {
            "cancel_shop_order", "update_product_rating" -> {
                try {
                    val obj = JSONObject(body).getJSONObject("data")
                    val code = obj.getInt("code")
                    val message = obj.getString("message")
                    apiError.setMessage(message)
                    // The message just read is set only on the default object, not on a 1001 or
                    // 1002 replacement. Other codes keep it on the default object.
                    when (code) {
                        1001 -> apiError = ResultCode1001()
                        1002 -> apiError = ResultCode1002()
                    }
                } catch (e: JSONException) {
                    // A parse failure keeps the default message and customCode. This handler sends
                    // no report.
                    e.ignoreException()
                }
            }
        }

        return apiError
    }
}
