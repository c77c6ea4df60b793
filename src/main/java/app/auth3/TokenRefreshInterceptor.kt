/*
 * Attaches the device id and bearer access token to the requests of a logged-in session, and
 * refreshes the tokens when the access token has expired or the server answers 401 with code
 * WTE410. Requests made while logged out pass through without these headers. Expiry checks and
 * refreshes run inside synchronized(this), so concurrent requests through one instance refresh one
 * at a time, and later ones read the new token from SessionStore. If the refresh token has
 * expired, or the refresh call fails or returns no data, a locally built 401 is returned. Every
 * response that comes back through the chain is passed through verifyPinnedCertificate.
 */
package app.auth3

import android.content.Context
import app.extensions.PayUtils
import app.extensions.verifyPinnedCertificate
import app.sdksession.SdkSession
import app.session.SessionStore
import app.settlements.api.RequestPaymentApi
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * publicApiService is used only for the refresh call. loggedInSession holds the tokens and their
 * absolute expiry times, and this class both reads and writes them.
 */
class TokenRefreshInterceptor(
    private val context: Context,
    private val publicApiService: RequestPaymentApi,
    private val loggedInSession: SessionStore,
    private val sdkSession: SdkSession
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Calls the refresh endpoint synchronously with the stored refresh token and saves the new
        // token pair and expiries. It then re-sends the original request with the new
        // Authorization header. Both callers invoke it while holding the lock, so only one refresh
        // runs at a time.
        fun refreshTokenAndProceed(
            api: RequestPaymentApi,
            session: SessionStore,
            chain: Interceptor.Chain
        ): Response {
            val tokenRefreshResponse = api.refreshToken("BEARER ${session.refreshToken}").execute()
            if (tokenRefreshResponse.isSuccessful()) {
                PayUtils.logEvent("refresh-token", "Token refresh attempt successful")
                // A successful HTTP status with no data is handled like a failed refresh.
                val responseData = tokenRefreshResponse.body()?.data
                if (responseData == null) {
                    PayUtils.logEvent("refresh-token", "Oh no response data is null, so logged out")
                    return buildUnauthorizedResponse(chain)
                } else {
                    PayUtils.logEvent("refresh-token", "Token is refreshed Successfully. Congratulation!")
                    session.accessToken = responseData.accessToken
                    session.refreshToken = responseData.refreshToken
                    val currentTime = PayUtils.currentTimeMillis()
                    // Expiries are kept as absolute milliseconds. For example, a currentTime of
                    // 1,000,000 and an expireIn of 3600 seconds give 1,000,000 + 3,600,000 =
                    // 4,600,000.
                    session.accessTokenExpiredAtMilli = currentTime + TimeUnit.SECONDS.toMillis(responseData.accessTokenExpireIn)
                    session.refreshTokenExpiredAtMilli =
                        currentTime + TimeUnit.SECONDS.toMillis(responseData.refreshTokenExpireIn)

                    // header() replaces any existing value. The method and body are copied from
                    // the original request.
                    val modifiedRequest = chain.request()
                        .newBuilder()
                        .header("ppay-device-id", PayUtils.getDeviceId(context))
                        .header("Authorization", "BEARER ${session.accessToken}")
                        .method(chain.request().method, chain.request().body)
                        .build()
                    return chain.proceed(modifiedRequest).verifyPinnedCertificate()
                }
            } else {
                PayUtils.logEvent("refresh-token", "Token refresh attempt unsuccessful! Bad day huh. so logged out")
                return buildUnauthorizedResponse(chain)
            }
        }

        // With no logged-in session, no token is added and no refresh is attempted.
        if (!loggedInSession.loggedIn) {
            PayUtils.logEvent("refresh-token", "Not Logged in yet, so chill")
            val response = chain.proceed(chain.request())
            return response.verifyPinnedCertificate()
        }

        val requestBuilder = chain.request().newBuilder()

        // This is checked before taking the lock. An expired refresh token gives the synthetic 401
        // without any network call.
        if (PayUtils.currentTimeMillis() > loggedInSession.refreshTokenExpiredAtMilli) {
            PayUtils.logEvent("refresh-token", "Refresh token timeout! so logged out")
            return buildUnauthorizedResponse(chain)
        }

        PayUtils.logEvent("refresh-token", "before synchronized")
        synchronized(this) {
            PayUtils.logEvent("refresh-token", "synchronized flow is started")
            // The check runs inside the lock, so a thread that waited while another refreshed sees
            // the new expiry and does not refresh a second time.
            if (PayUtils.currentTimeMillis() > loggedInSession.accessTokenExpiredAtMilli) {
                PayUtils.logEvent("refresh-token", "access token timeout! so attempt to refresh new token")
                return refreshTokenAndProceed(publicApiService, loggedInSession, chain)
            } else {
                PayUtils.logEvent("refresh-token", "access token is good! So proccedd the request")
                requestBuilder.addHeader("ppay-device-id", PayUtils.getDeviceId(context))
                requestBuilder.addHeader("Authorization", "BEARER ${loggedInSession.accessToken}")
            }
        }
        // The request is sent outside the lock, so requests with valid tokens do not wait on each
        // other.
        val response = chain.proceed(requestBuilder.build()).verifyPinnedCertificate()
        if (response.code == 401) {
            // peekBody reads up to 2048 bytes without consuming the body, so the response can
            // still be returned to the caller.
            val body = response.peekBody(2048).string()
            if (body.isNullOrEmpty()) {
                return response
            }
            // A body that is not a JSON object gives "", which falls through to returning the
            // response unchanged.
            val errorCode = runCatching { JSONObject(body).optString("code") }.getOrDefault("")

            // Only code WTE410 triggers a retry or refresh. Any other 401 is returned as is.
            if (errorCode == "WTE410") {
                // The failed response is closed before another request is made through the same
                // chain.
                response.close()
                synchronized(this) {
                    // Another request may already have refreshed the token; retry with the current one
                    if (response.request.header("Authorization") != "BEARER ${loggedInSession.accessToken}") {
                        PayUtils.logEvent("refresh-token", "token is new! So creating new request with token")
                        val modifiedRequest = chain.request()
                            .newBuilder()
                            .header("ppay-device-id", PayUtils.getDeviceId(context))
                            .header("Authorization", "BEARER ${loggedInSession.accessToken}")
                            .method(chain.request().method, chain.request().body)
                            .build()
                        return chain.proceed(modifiedRequest).verifyPinnedCertificate()
                    } else {
                        PayUtils.logEvent("refresh-token", "header is old Response code is 401! so attempt to refresh new token")
                        // The rejected request carried the current token, so that token itself is
                        // stale and must be refreshed.
                        return refreshTokenAndProceed(publicApiService, loggedInSession, chain)
                    }
                }
            } else {
                return response
            }
        }
        PayUtils.logEvent("refresh-token", "Wonderful response")
        return response
    }

    // Synthetic 401 response returned when the session can no longer be refreshed
    private fun buildUnauthorizedResponse(chain: Interceptor.Chain): Response {
        // The response is built without reaching the server. It uses the original request, status
        // 401 and a fixed JSON-typed body.
        return Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_2)
            .code(401)
            .message("Dummy message")
            .body(
                ResponseBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    "         {\n" +
                            "\"id\": \"fcfaeef8-5e8e-4570-8129-e69ac1a2b25a\",\n" + " \"title\": \"token unauthorized\",\n" +
                            " \"network_code\": 401,\n" + " \"code\": WATR401\n }"
                )
            )
            .build()
    }
}
