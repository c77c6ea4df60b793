/*
 * Applies a successful login to both the app session and the SDK session, then announces the auth
 * change. It copies tokens, name and phone number, and computes expiry instants from the second
 * counts in the response. When the phone number differs from the one the SDK session last held, it
 * wipes the SDK session and gives it a new device id.
 */
package app.extensions

import app.login.LoginResponse
import app.sdksession.SdkSession
import app.session.SessionStore
import java.util.UUID
import java.util.concurrent.TimeUnit
import pay.publicapi.PayManager

object SessionManager {
    fun applyLoginResponse(
        loginResponse: LoginResponse,
        loggedInSession: SessionStore,
        sdkSession: SdkSession
    ) {
        loggedInSession.accessToken = loginResponse.loginData.accessToken
        loggedInSession.phoneNumber = loginResponse.loginData.mobile
        loggedInSession.userName = loginResponse.loginData.name
        // Compare before sdkSession.phoneNumber is overwritten below; a different number clears
        // the SDK session before the new user's first name and token are written to it.
        val isUserSwitched = loggedInSession.phoneNumber != sdkSession.phoneNumber
        if (isUserSwitched) {
            sdkSession.clear()
        }
        // Only the first word becomes the first name: " Jane Doe " trims to "Jane Doe" and gives
        // "Jane", and an empty name gives an empty first name.
        val names = loginResponse.loginData.name.trim().split(" ")
        sdkSession.setFirstName(names[0])
        loggedInSession.refreshToken = loginResponse.loginData.refreshToken
        sdkSession.setSdkToken(loginResponse.loginData.sdkToken)
        sdkSession.phoneNumber = loginResponse.loginData.mobile
        val currentTime = PayUtils.currentTimeMillis()
        // Expire-in values are in seconds, so 3600 becomes 3,600,000 ms, added to the same
        // currentTime used for both tokens.
        val accessTokenDuration = TimeUnit.SECONDS.toMillis(loginResponse.loginData.accessTokenExpireIn)
        val refreshTokenDuration = TimeUnit.SECONDS.toMillis(loginResponse.loginData.refreshTokenExpireIn)
        loggedInSession.accessTokenExpiredAtMilli = currentTime + accessTokenDuration
        loggedInSession.refreshTokenExpiredAtMilli = currentTime + refreshTokenDuration
        loggedInSession.loggedIn = true
        // A returning user keeps the existing device id unless it was never set.
        if (isUserSwitched || sdkSession.deviceId.isEmpty()) {
            sdkSession.deviceId = UUID.randomUUID().toString()
        }
        // Runs last so the listener gets the final device id together with the switch flag.
        PayManager.getInstance().notifyAuthStateChanged(isUserSwitched, sdkSession.deviceId)
    }

    /**
     * Clears only the given store and leaves any SDK session as it is.
     */
    fun clearSession(session: SessionStore) {
        session.clear()
    }
}
