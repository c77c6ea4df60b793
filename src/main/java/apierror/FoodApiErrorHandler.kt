/*
 * Turns a failed food call into an ApiError and logs food failures through the application's error
 * logger. handleApiError reads the status, body and content type, and returns the base teapot or
 * unauthorized results first. It then switches on the status, and for 400 and 403 also on the API
 * tag. Some branches return their own type, such as UnprocessableError, NotAcceptableError,
 * AutoPayErrorResponse or ForbiddenError. The rest fill one shared ApiErrorBase that the private
 * helpers change in place. The service-time path also writes to PrefsManager.
 */
package apierror

import android.os.Bundle
import com.google.gson.Gson
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.pay.AutoPay
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error.model.AutoPayErrorResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util2.PrefsManager
import app.error3.ForbiddenError
import app.error3.NotAcceptableError
import app.error3.UnprocessableError
import app.ui.util.ignoreException

/**
 * Handles error responses for food-related APIs.
 * Each Food API has a specific interpretation of HTTP status codes and response bodies.
 */
object FoodApiErrorHandler : BaseErrorHandler() {

    /**
     * Sends the failing URL and response text to the error logger as one event, under the keys
     * key_api and key_response.
     */
    override fun logApiException(apiUrl: String, message: String) {
        val bundle = Bundle()
        bundle.putString("key_api", apiUrl)
        bundle.putString("key_response", message)
        IxdenixApplication.getInstance().errorLogger.logEvent("Food Api Exception", bundle)
    }

    fun handleApiError(apiTag: String, throwable: Throwable): ApiError {
        val statusCode = getHttpStatusCode(throwable)
        val body = getResponseBody(throwable)
        val contentType = getResponseContentType(throwable)

        // These base checks run before the status switch, so their results take priority over
        // every status-specific branch below.
        if (isTeapot(throwable)) {
            return createTeapotResult()
        }
        if (isUnauthorized(throwable)) {
            return createUnauthorizedResult()
        }

        // This is the shared result for branches that don't return their own type; its custom code
        // is the HTTP status, for example 410.
        val apiError = ApiErrorBase()
        apiError.setCustomCode(statusCode)

        when (statusCode) {
            // For 400, only two tags get an UnprocessableError; any other tag reads the first
            // non_field_errors string into the shared error.
            400 -> when (apiTag) {
                "food_calculate_bill" -> return handleCalculateBillError(body, contentType, throwable)
                "food_update_cart" -> return handleUpdateCartError(body, contentType, throwable)
                else -> handleNonFieldError(body, apiError, contentType, throwable)
            }

            // A 402 body with an auto_pay field is returned as an AutoPayErrorResponse, with
            // autoPay parsed from that field's text by Gson. Without the field, or with
            // unparseable JSON, the shared error is returned carrying just the 402 code.
            402 -> {
                try {
                    val obj = JSONObject(body)
                    if (obj.has("auto_pay")) {
                        val autoPayResponse = AutoPayErrorResponse()
                        val autoPayStr = obj.getString("auto_pay")
                        autoPayResponse.autoPay = Gson().fromJson(autoPayStr, AutoPay::class.java)
                        return autoPayResponse
                    }
                } catch (e: JSONException) {
                    e.ignoreException()
                }
            }

            // A 403 is read only for a non-empty body and three tags; submit_restaurant_rating
            // returns a bare ForbiddenError without reading the body.
            403 -> {
                if (body.isNotEmpty()) {
                    when (apiTag) {
                        "food_service_check" -> handleServiceTimeError(body, apiError)
                        "place_food_order" -> handlePlaceOrderError(body, contentType, throwable, apiError)
                        "submit_restaurant_rating" -> return ForbiddenError()
                    }
                }
            }

            404 -> parseMessageError(body, apiError)
            // 406 and 422 return their own types, and 422 reuses the update-cart parsing for every
            // tag.
            406 -> return handleLimitError(body, contentType, throwable)
            410 -> handlePaidOrderError(body, apiError)
            422 -> return handleUpdateCartError(body, contentType, throwable)
            else -> {
                // Statuses without a case get the generic message and are passed to
                // reportNetworkError.
                apiError.setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
        }

        return apiError
    }

    /**
     * Builds an UnprocessableError from a JSON body. When message is absent it falls back to the
     * generic text with a report, and code is copied whenever present, even without a message. An
     * empty body returns the error with neither set.
     */
    private fun handleCalculateBillError(
        body: String,
        contentType: String,
        throwable: Throwable
    ): UnprocessableError {
        val entity = UnprocessableError()
        if (body.isNotEmpty()) {
            try {
                val obj = JSONObject(body)
                if (obj.has("message")) {
                    entity.setMessage(obj.getString("message"))
                } else {
                    entity.setMessage("Something went wrong. Please try later.")
                    reportNetworkError(contentType, throwable)
                }
                if (obj.has("code")) {
                    entity.code = obj.getString("code")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                entity.setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
        }
        return entity
    }

    /**
     * Differs from handleCalculateBillError in one rule: code is copied only when message is
     * present, so {"code":"X"} yields the generic message and no code.
     */
    private fun handleUpdateCartError(
        body: String,
        contentType: String,
        throwable: Throwable
    ): UnprocessableError {
        val entity = UnprocessableError()
        if (body.isNotEmpty()) {
            try {
                val obj = JSONObject(body)
                if (obj.has("message")) {
                    entity.setMessage(obj.getString("message"))
                    if (obj.has("code")) {
                        entity.code = obj.getString("code")
                    }
                } else {
                    entity.setMessage("Something went wrong. Please try later.")
                    reportNetworkError(contentType, throwable)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                entity.setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
        }
        return entity
    }

    /**
     * Maps a limit response to a NotAcceptableError, putting limit_type into message2 and message
     * into the message, with a generic default. Unlike the sibling helpers, reportNetworkError
     * runs on every path, even for a fully parsed body.
     */
    private fun handleLimitError(
        body: String,
        contentType: String,
        throwable: Throwable
    ): NotAcceptableError {
        val entity = NotAcceptableError()
        if (body.isNotEmpty()) {
            try {
                val obj = JSONObject(body)
                if (obj.has("limit_type")) {
                    entity.message2 = obj.getString("limit_type")
                }
                entity.setMessage(obj.optString("message", "Something went wrong. Please try later."))
            } catch (e: JSONException) {
                e.printStackTrace()
                entity.setMessage("Something went wrong. Please try later.")
            }
        } else {
            entity.setMessage("Something went wrong. Please try later.")
        }
        reportNetworkError(contentType, throwable)
        return entity
    }

    /**
     * Catches every Exception, so a missing message key and a non-JSON body both yield the generic
     * text, with no report.
     */
    private fun parseMessageError(body: String, apiError: ApiErrorBase) {
        try {
            val obj = JSONObject(body)
            apiError.setMessage(obj.getString("message"))
        } catch (e: Exception) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
        }
    }

    /**
     * code is read with optInt, so {"code":"17"} gives 17 while a non-numeric code gives 0; a
     * missing message still lets code be set.
     */
    private fun handlePlaceOrderError(
        body: String,
        contentType: String,
        throwable: Throwable,
        apiError: ApiErrorBase
    ) {
        try {
            val obj = JSONObject(body)
            if (obj.has("message")) {
                apiError.setMessage(obj.getString("message"))
            } else {
                apiError.setMessage("Something went wrong. Please try later.")
                reportNetworkError(contentType, throwable)
            }
            if (obj.has("code")) {
                apiError.setErrorCode(obj.optInt("code", 0))
            }
        } catch (e: JSONException) {
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    /**
     * Takes only the first entry of non_field_errors, so {"non_field_errors":["Out of stock","x"]}
     * gives "Out of stock". A missing key or an empty array throws and lands in the catch, which
     * reports.
     */
    private fun handleNonFieldError(
        body: String,
        apiError: ApiErrorBase,
        contentType: String,
        throwable: Throwable
    ) {
        try {
            val obj = JSONObject(body)
            val errorsArray: JSONArray = obj.getJSONArray("non_field_errors")
            val message = errorsArray.getString(0)
            apiError.setMessage(message)
        } catch (e: Exception) {
            e.ignoreException()
            apiError.setMessage("Something went wrong. Please try later.")
            reportNetworkError(contentType, throwable)
        }
    }

    /**
     * On any failure it falls back to a paid-order message instead of the generic one, without
     * reporting.
     */
    private fun handlePaidOrderError(body: String, apiError: ApiErrorBase) {
        try {
            val obj = JSONObject(body)
            apiError.setMessage(obj.getString("message"))
        } catch (e: Exception) {
            e.ignoreException()
            apiError.setMessage("This order has already been paid!")
        }
    }

    private fun handleServiceTimeError(body: String, apiError: ApiErrorBase) {
        // Availability is stored as false before parsing, so it is cleared even when the body
        // can't be read.
        PrefsManager.getInstance().setBoolean("availability", false)
        try {
            val obj = JSONObject(body)
            if (obj.has("error")) {
                val message = obj.getString("error")
                // The error text is kept in preferences under serviceTime as well as set as the
                // message; a body without error leaves the message unset.
                PrefsManager.getInstance().setString("serviceTime", message)
                apiError.setMessage(message)
            }
        } catch (e: JSONException) {
            // Unlike the other helpers, a parse failure here uses neither the generic text nor
            // reportNetworkError.
            apiError.setMessage("")
        }
    }
}
