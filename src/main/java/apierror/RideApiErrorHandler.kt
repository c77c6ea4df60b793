/*
 * Turns a failed ride call into an ApiError and logs ride failures through the application's error
 * logger. handleApiError reads the status, body and content type, and returns the base teapot or
 * unauthorized results first. It then picks the first matching condition in a when that mixes
 * status and tag tests. Most branches fill one shared ApiErrorBase whose custom code is the HTTP
 * status, which is why helpers can test getCustomCode() for 481 and 482. Three branches return a
 * GenericError, AutoPayErrorResponse or UnprocessableError instead.
 */
package apierror

import android.os.Bundle
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.pay.AutoPay
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.AutoPayErrorResponse
import app.error.model.GenericError
import org.json.JSONObject
import app.error3.UnprocessableError
import app.ui.util.ignoreException

/**
 * Handles error responses for ride-related APIs.
 */
object RideApiErrorHandler : BaseErrorHandler() {

    /**
     * Sends the failing URL and response text to the error logger under the keys key_api and
     * key_response.
     */
    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("Ride Api Exception", bundle)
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

        val apiError = ApiErrorBase()
        apiError.setCustomCode(statusCode)

        when {
            // Only a 404 from ride_info gets a GenericError; other ride_info statuses fall through
            // to the later status tests.
            statusCode == 404 && apiTag == "ride_info" -> {
                val genericError = GenericError()
                genericError.setMessage("Something went wrong. Please try later.")
                return genericError
            }

            // Tag branches come before the status tests, so for these tags a 403 or 422 never
            // reaches handleDefaultRideError.
            apiTag == "generate_rides_invoice" -> {
                handleInvoiceError(body, contentType, throwable, apiError)
            }

            apiTag == "ride_request_create" -> {
                handleRideRequestError(body, contentType, throwable, apiError)
            }

            apiTag == "ride_payment_ack" -> {
                // A body that isn't JSON yields null here rather than throwing. The call then
                // falls through to handleRideRequestError, whose own catch sets the generic
                // message unless the status is 481 or 482.
                val jsonObj: JSONObject? = try {
                    JSONObject(body)
                } catch (e: org.json.JSONException) {
                    null
                }

                if (jsonObj != null && jsonObj.has("auto_pay")) {
                    val autoPayResponse = AutoPayErrorResponse()
                    val autoPayStr = jsonObj.getString("auto_pay")
                    autoPayResponse.autoPay = Gson().fromJson(autoPayStr, AutoPay::class.java)
                    return autoPayResponse
                } else {
                    handleRideRequestError(body, contentType, throwable, apiError)
                }
            }

            apiTag == "request_rides_address_edit" -> {
                handleRequestAddressError(body, contentType, throwable, apiError)
            }

            apiTag == "rides_bidding_counter" -> {
                handleBiddingCounterError(body, contentType, throwable, apiError)
            }

            // The estimation helper runs only for a 406; other estimation statuses fall to the
            // forbidden-or-422 test or the generic message.
            statusCode == 406 && apiTag == "get_rides_estimation" -> {
                handleEstimationError(body, contentType, throwable, apiError)
            }

            apiTag == "rides_report_issue_track" -> {
                try {
                    when (statusCode) {
                        403, 405 -> {
                            val obj = JSONObject(body)
                            apiError.setMessage(obj.getString("error"))
                        }

                        // 422 returns a separate UnprocessableError built from the error field, so
                        // the shared apiError is not returned.
                        422 -> {
                            val unprocessable = UnprocessableError()
                            val obj = JSONObject(body)
                            unprocessable.setMessage(obj.getString("error"))
                            return unprocessable
                        }

                        else -> apiError.setMessage("Something went wrong. Please try later.")
                    }
                } catch (e: org.json.JSONException) {
                    e.ignoreException()
                    apiError.setMessage("Something went wrong. Please try later.")
                    reportNetworkError(contentType, throwable)
                }
            }

            // Any other tag has its body read only when the response is forbidden or 422, taking
            // the error field as the message.
            isForbiddenError(throwable) || statusCode == 422 -> {
                handleDefaultRideError(body, contentType, throwable, apiError)
            }

            else -> {
                apiError.setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
        }

        return apiError
    }

    /**
     * A missing error key and a non-JSON body both throw JSONException, giving the generic text
     * and a report.
     */
    private fun handleRequestAddressError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            val obj = JSONObject(body)
            apiError.setMessage(obj.getString("error"))
        } catch (e: org.json.JSONException) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    private fun handleBiddingCounterError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            // Because the custom code is the HTTP status, only 481 or 482 responses are parsed,
            // taking data.message; any other status gets the generic text without a report.
            if (apiError.getCustomCode() == 481 || apiError.getCustomCode() == 482) {
                val obj = JSONObject(body)
                val dataObj = obj.getJSONObject("data")
                apiError.setMessage(dataObj.getString("message"))
            } else {
                apiError.setMessage("Something went wrong. Please try later.")
            }
        } catch (e: org.json.JSONException) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    private fun handleEstimationError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            val obj = JSONObject(body)
            apiError.setMessage(obj.getString("error"))
        } catch (e: org.json.JSONException) {
            e.ignoreException()
            // The fallback here is a service-unavailable text rather than the generic one.
            apiError.setMessage("Service not available")
            reportNetworkError(contentType, throwable)
        }
    }

    private fun handleInvoiceError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            val obj = JSONObject(body)
            // Reads message where the sibling helpers read error; a non-JSON body or missing key
            // gets the generic text and a report.
            apiError.setMessage(obj.getString("message"))
        } catch (e: org.json.JSONException) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    private fun handleRideRequestError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            // 481 and 482 are delegated to handleBiddingCounterError, which has its own catch.
            if (apiError.getCustomCode() == 481 || apiError.getCustomCode() == 482) {
                handleBiddingCounterError(body, contentType, throwable, apiError)
                return
            }
            // Both fields use opt reads, so {"code":5} sets error code 5 with a message that is an
            // empty string, and only a non-JSON body reaches the catch.
            val errorMsg = JSONObject(body).optString("message", "")
            val errorCode = JSONObject(body).optInt("code", 0)
            apiError.setMessage(errorMsg)
            apiError.setErrorCode(errorCode)
        } catch (e: org.json.JSONException) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    private fun handleDefaultRideError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            val obj = JSONObject(body)
            // This path serves forbidden and 422 responses of tags without their own branch; a
            // body lacking error gets the generic text and a report.
            apiError.setMessage(obj.getString("error"))
        } catch (e: org.json.JSONException) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }
}
