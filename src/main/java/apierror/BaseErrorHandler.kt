/*
 * Turns a Retrofit failure into a status code, error body and request URL for the API error
 * handlers built on it. Subclasses choose the result in their own handleError, using isTeapot and
 * isUnauthorized for 418 and 401 and the create methods to build those results. reportNetworkError
 * filters the failure, then hands the body to the subclass's logApiException, so each handler
 * decides where the event goes.
 */
package apierror

import api.PrefetchTargets
import okhttp3.Request
import okhttp3.Response as OkHttpResponse
import okhttp3.ResponseBody
import okhttp3.HttpUrl
import app.error.model.ApiError
import app.error.model.EmptyIdleError
import app.error.model.EmptyUnauthorizedError
import retrofit2.HttpException
import retrofit2.Response
import app.ui.util.ignoreException
import java.net.SocketTimeoutException

abstract class BaseErrorHandler : ApiErrorListener {

    /**
     * Substring match: the URL is ignored if any key from PrefetchTargets.getPrefetchKeys() occurs
     * anywhere in it, and an empty key list ignores nothing.
     */
    private fun isIgnoredApi(apiUrl: String): Boolean {
        for (ignoredApi in PrefetchTargets.getPrefetchKeys()) {
            if (apiUrl.contains(ignoredApi)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the raw error body of an HttpException, or an empty string for any other throwable
     * or when the response or error body is absent.
     */
    protected fun getResponseBody(throwable: Throwable): String {
        var errorMessage = ""
        if (throwable is HttpException) {
            val response: Response<*>? = throwable.response()
            if (response != null) {
                val responseBody: ResponseBody? = response.errorBody()
                if (responseBody != null) {
                    // OkHttp's string() reads the body stream to its end and closes it, so a
                    // response's body can be read only once.
                    var errorBody = responseBody.string()
                    if (errorBody == null) errorBody = ""
                    errorMessage = errorBody
                }
            }
        }
        return errorMessage
    }

    // Yields the URL of the request behind the failed response, or "null" when it is unavailable.
    protected fun getResponseContentType(throwable: Throwable): String {
        var errorMessage = ""
        // Any throwable other than HttpException leaves the result as the empty string.
        if (throwable is HttpException) {
            val response: Response<*>? = throwable.response()
            var requestUrl: HttpUrl? = null
            if (response != null) {
                val responseBody: OkHttpResponse? = response.raw()
                if (responseBody != null) {
                    val protocol: Request? = responseBody.request
                    if (protocol != null) {
                        requestUrl = protocol.url
                    }
                }
            }
            errorMessage = requestUrl.toString()
        }
        return errorMessage
    }

    /**
     * Gives -1 for non-HTTP failures or a missing response, so callers can compare against real
     * status codes without a null check.
     */
    protected fun getHttpStatusCode(throwable: Throwable): Int {
        var code = -1
        if (throwable is HttpException) {
            val response: Response<*>? = throwable.response()
            if (response != null) {
                code = response.code()
            }
        }
        return code
    }

    /**
     * True for status 403 or 405; a non-HTTP failure gives -1 and so false.
     */
    protected fun isForbiddenError(throwable: Throwable): Boolean {
        return getHttpStatusCode(throwable) == 403 || getHttpStatusCode(throwable) == 405
    }

    open fun isUnauthorized(throwable: Throwable): Boolean {
        try {
            return getHttpStatusCode(throwable) == 401
        } catch (e: Exception) {
            e.ignoreException()
        }
        return false
    }

    open fun isTeapot(throwable: Throwable): Boolean {
        try {
            return getHttpStatusCode(throwable) == 418
        } catch (e: Exception) {
            e.ignoreException()
        }
        return false
    }

    /**
     * Logs through the subclass's logApiException, keyed by the given URL, only when shouldReport
     * allows it.
     */
    open fun reportNetworkError(apiUrl: String, throwable: Throwable) {
        if (!shouldReport(apiUrl, throwable)) {
            return
        }
        logApiException(apiUrl, getResponseBody(throwable))
    }

    /**
     * Socket timeouts are never reported, nor is any URL that isIgnoredApi matches.
     */
    private fun shouldReport(apiUrl: String, t: Throwable): Boolean {
        return !(t is SocketTimeoutException) && !isIgnoredApi(apiUrl)
    }

    open fun createUnauthorizedResult(): ApiError {
        return EmptyUnauthorizedError()
    }

    open fun createTeapotResult(): ApiError {
        return EmptyIdleError()
    }
}
