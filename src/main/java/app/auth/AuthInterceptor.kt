/*
 * Adds client headers to every OkHttp request and, for verified users, auth headers. It also
 * refreshes the access token, either before sending or after certain 401 replies. intercept routes
 * verified requests through a locked expiry check, where refreshToken runs a synchronous refresh
 * call and resends the request. Otherwise the request goes through proceedWithAuth, which inspects
 * 401 bodies for codes 4002 and 4001 and may refresh or resend. Threads share the monitor on this
 * instance and the volatile refreshing flag. Token values are re-read from preferences on every
 * call, so one thread sees another thread's refresh.
 */
package app.auth

import android.content.Context
import android.os.Build
import api.AuthApi
import app.city.AppSettings
import auth.model.RefreshTokenEntity
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import app.util2.AndroidUtils
import app.util2.buildAuthHeader
import app.util2.getUserAgent
import java.net.HttpURLConnection

/**
 * context is used for preference reads and header building; authApiService is used only for the
 * refresh call.
 */
class AuthInterceptor(
    private val context: Context,
    private val authApiService: AuthApi,
) : Interceptor {

    /**
     * Decides whether a user counts as verified and supplies the City-Id and Country-Id header
     * values.
     */
    private val sessionManager: AppSettings = AppSettings.getInstance(context)

    // set while a token refresh is in progress
    @Volatile
    private var refreshing = false
    private val tag = "AUTH_INTERCEPTOR"

    /**
     * Unverified users skip all token handling and get only the App-Agent and Android-OS headers.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        logChain(chain, "Intercepted : ")

        val response = if (sessionManager.isMobileNumberVerified(context)) {
            // The lock makes the expiry check and the refresh one step, so a thread waiting here
            // re-checks expiry only after the running refresh has finished.
            val refreshed = synchronized(this) {
                if (hasRefreshToken() && isTokenExpired()) {
                    AndroidUtils.logDebugWithTag(tag, "Refresh token presents and expired")
                    val refreshToken = getValue("refresh_token")
                    val accessToken = getValue("token")
                    refreshToken(chain, accessToken, refreshToken)
                } else {
                    null
                }
            }
            // A null result means no refresh was needed before sending, so proceedWithAuth sends
            // the request and handles any 401 reply.
            refreshed ?: proceedWithAuth(chain)
        } else {
            val newRequest = getRequestBuilder(chain).build()
            chain.proceed(newRequest)
        }

        return response
    }

    /**
     * The builder starts from chain.request(), the request as it entered this interceptor. Each
     * retry therefore adds headers once, using whatever buildAuthHeader and the session return at
     * that moment.
     */
    private fun getRequestBuilder(chain: Interceptor.Chain): Request.Builder {
        val builder = chain.request().newBuilder()

        builder.addHeader("App-Agent", getUserAgent())
        builder.addHeader("Android-OS", Build.VERSION.RELEASE)
        if (sessionManager.isMobileNumberVerified(context)) {
            builder.addHeader("Authorization", buildAuthHeader(context))
            builder.addHeader("City-Id", sessionManager.currentCity)
            builder.addHeader("Country-Id", sessionManager.getCountryId())
        }
        return builder
    }

    private fun proceedWithAuth(chain: Interceptor.Chain): Response {
        logChain(chain, "Proceed Regular request ")
        val response: Response
        // While a refresh runs elsewhere, no network call is made; a locally built 401 reply goes
        // through the same 401 handling below.
        if (refreshing) {
            response = expiredTokenResponse(chain)
        } else {
            val newRequest = getRequestBuilder(chain).build()
            response = chain.proceed(newRequest)
        }

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // peekBody reads at most 2048 bytes without consuming the body, so the caller can
            // still read it. Empty or non-JSON bodies return the response unchanged.
            val responseString = response.peekBody(2048).string()
            if (responseString.isNullOrEmpty()) {
                return response
            }
            val responseJson = try {
                JSONObject(responseString)
            } catch (e: JSONException) {
                return response
            }
            // optInt returns 0 when "code" is missing or not a number, which matches neither
            // branch, so the 401 is returned as is.
            val code = responseJson.optInt("code")

            if (code == 4002) {
                // refresh token to new access token and then forward request
                synchronized(this) {

                    // For a reply built by errorResponse, this is chain.request(), which lacks the
                    // headers getRequestBuilder adds.
                    val requestAfterAcquire = response.request

                    if (!isTokenUpdated(requestAfterAcquire)) { // Take token from local db
                        logChain(chain, "Token not updated. Refresh Token ")
                        // Without a stored refresh token, the access token is sent in its place.
                        val refreshToken = if (hasRefreshToken()) {
                            getValue("refresh_token")
                        } else {
                            getValue("token")
                        }
                        val accessToken = getValue("token")
                        // Closed before the new response is returned, so its connection is
                        // released.
                        response.close()
                        return refreshToken(chain, accessToken, refreshToken)
                    } else {
                        logChain(chain, "Token updated already.")
                    }
                }

                // Reached only when another thread already changed the token. If the user stopped
                // being verified meanwhile, the 401 goes back unchanged.
                if (!sessionManager.isMobileNumberVerified(context)) {
                    return response
                }
                response.close()
                val newRequest = getRequestBuilder(chain).build()
                return chain.proceed(newRequest)

            } else if (code == 4001) {
                val request = response.request

                // A 4001 is retried only when the token changed since this request was sent;
                // otherwise the 401 reaches the caller.
                if (isTokenUpdated(request)) {
                    logChain(
                        chain,
                        "Force logout received. But token already updated. Requesting with new token"
                    )
                    // token already refreshed but old stale request came with old expired token
                    // get the token and forward the request again
                    response.close()
                    val newRequest = getRequestBuilder(chain).build()
                    return chain.proceed(newRequest)
                }
            }
        }

        return response
    }

    /**
     * Both callers hold the lock, so at most one refresh runs at a time. The flag is set first so
     * that unlocked proceedWithAuth calls answer locally instead of sending the old token. A
     * thrown exception clears the flag and propagates to the OkHttp caller.
     */
    private fun refreshToken(
        chain: Interceptor.Chain,
        accessToken: String,
        refreshToken: String
    ): Response {
        refreshing = true
        logChain(chain, "Token refreshing for ")
        val apiResponse = try {
            authApiService.authorize(
                buildAuthHeader(
                    context,
                    accessToken
                ), getUserAgent(), RefreshTokenEntity(accessToken, refreshToken)
            ).execute()
        } catch (e: Exception) {
            refreshing = false
            throw e
        }

        val newAccessToken = apiResponse.body()

        // Success needs a 2xx status and a non-null body. The flag is cleared so other threads
        // send real requests again.
        if (apiResponse.isSuccessful && newAccessToken != null) {

            // Save new token
            AndroidUtils.saveAddress(context, newAccessToken)

            logChain(chain, "Token Updated. Forwarding request for")

            refreshing = false
            val newRequest = getRequestBuilder(chain).build()
            return chain.proceed(newRequest)
        } else {
            refreshing = false
            logChain(chain, "Token refresh failed. Logging Out")

            // The returned response carries the refresh call's status code, not the original
            // request's.
            return errorResponse(chain, apiResponse.code(), newAccessToken.toString())
        }
    }

    /**
     * Builds a response without touching the network, tied to chain.request() with the given
     * status code and a JSON-typed body.
     */
    private fun errorResponse(
        chain: Interceptor.Chain, code: Int,
        message: String
    ): Response {
        var responseBuilder = Response.Builder()
        responseBuilder = responseBuilder.request(chain.request())
        responseBuilder = responseBuilder.protocol(Protocol.HTTP_2)
        responseBuilder = responseBuilder.code(code)
        responseBuilder = responseBuilder.message("message")
        responseBuilder = responseBuilder.body(
            ResponseBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                message
            )
        )
        return responseBuilder.build()
    }

    // answered locally while a refresh is running, so the caller retries as an expired token
    private fun expiredTokenResponse(chain: Interceptor.Chain): Response {
        val message = """     {
     "code":4002,
     "error_description":"The resource owner or authorization server denied the request.",
     "error":"access_denied"
     }
}"""
        return errorResponse(chain, HttpURLConnection.HTTP_UNAUTHORIZED, message)
    }

    private fun logChain(chain: Interceptor.Chain, message: String) {
        AndroidUtils.logDebugWithTag(tag, "$message : ${chain.request().url}")
    }

    /**
     * No caching: each call reads the preference again, so a value stored by a refresh is seen on
     * the next read.
     */
    private fun getValue(key: String): String {
        return AndroidUtils.getPreference(context, key)
    }

    private fun hasRefreshToken(): Boolean {
        return getValue("refresh_token").isNotEmpty()
    }

    private fun isTokenExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        // expire_time is compared with epoch milliseconds and the test is inclusive: stored 1000
        // and now 1000 counts as expired.
        return currentTime >= getValue("expire_time").toLong()
    }

    /**
     * Example: a request sent with header A returns 401, while another thread has refreshed and
     * buildAuthHeader now gives B. The result is true, so the request is resent without a second
     * refresh.
     */
    private fun isTokenUpdated(request: Request): Boolean {
        return hasRefreshToken() && buildAuthHeader(context) != request.headers
            .get("Authorization")
    }
}
