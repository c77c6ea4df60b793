/*
 * Runs a Facebook login and reports the user's profile through a SocialAuth.Callback. startLogin
 * registers the login callback, after logging out any unexpired session, then requests the email
 * and public_profile permissions. The host activity must forward its results to
 * handleActivityResult so callbackManager can dispatch them. On success an asynchronous Graph "me"
 * request fetches the profile, and onProfileResult turns it into a SocialInfo. Cancellation goes
 * to onCancel, while login errors, missing profile JSON and exceptions all show one generic
 * message.
 */
package social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.util2.AndroidUtils
import com.ixdenix.user.base.IxdenixApplication
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import logging.Logger
import org.json.JSONObject

class FacebookAuth : SocialAuth {


    private val tag = "FACEBOOK_AUTHENTICATION"
    private val errorMessage = "Something went wrong. Please try later."
    private val providerName = "facebook"
    private val requestedFields = "id, name, picture, email"
    /**
     * One manager per instance; handleActivityResult feeds it, and it triggers the callback
     * registered with LoginManager.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Null until setCallback; while null, every outcome is dropped, since each use is
     * null-checked.
     */
    private var callback: SocialAuth.Callback? = null


    /**
     * The lambda receives the JSON body, which may be null, plus the response, and hands both with
     * the token to onProfileResult.
     */
    private fun fetchUserProfile(token: AccessToken) {
        val request = GraphRequest.newMeRequest(token, { userJson, response ->
            onProfileResult(token, userJson, response)
        })

        val parameters = Bundle()
        // Limits the request to the fields buildSocialInfo reads.
        parameters.putString("fields", requestedFields)
        request.parameters = parameters
        request.executeAsync()
    }

    private fun onProfileResult(token: AccessToken, userJson: JSONObject?, response: GraphResponse?) {
        // Stays false unless onSuccess returns, so a null JSON or an early exit shows the generic
        // error instead.
        var fired = false
        try {
            if (userJson != null && callback != null) {
                val socialInfo = buildSocialInfo(token.token, userJson)
                callback!!.onSuccess(socialInfo)
                fired = true
            }

            if (!fired) {
                callback?.showError(errorMessage)
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
            callback?.showError(errorMessage)
        }
    }

    /**
     * optString returns a default instead of throwing, so a missing name, email or id never aborts
     * the build.
     */
    private fun buildSocialInfo(token: String, userJson: JSONObject): SocialInfo {
        val name = userJson.optString("name")
        val email = userJson.optString("email")
        val id = userJson.optString("id")
        // The URL sits at picture.data.url; for example {"picture":{}} lacks data and yields null.
        val pictureUrl = if (userJson.has("picture") && userJson.getJSONObject("picture").has("data")) {
            userJson.getJSONObject("picture").getJSONObject("data").optString("url")
        } else null
        val userData = "Name: $name \nEmail: $email \nID: $id \nPicture: $pictureUrl"
        Logger.debug(tag, "User Info: $userData")
        return SocialInfo(providerName, token, id, name, email, pictureUrl)
    }


    private fun registerLoginCallback() {

        // A still-valid session is logged out so that the login starts fresh
        val accessToken = AccessToken.getCurrentAccessToken()
        val isLoggedIn = accessToken != null && !accessToken.isExpired
        if (isLoggedIn) {
            LoginManager.getInstance().logOut()
        }

        // Runs on every startLogin, so the callback is registered before each login dialog opens.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Logger.debug(tag, "Authenticated Successfully")
                fetchUserProfile(loginResult.accessToken)
            }

            override fun onCancel() {
                Logger.debug(tag, "Facebook Authenication Canceled")
                callback?.onCancel()
            }

            override fun onError(error: FacebookException) {
                Logger.debug(tag, error.localizedMessage)
                callback?.showError(errorMessage)

            }
        })
    }

    /**
     * Registration must precede the login call, or the result would have no callback to reach.
     */
    override fun startLogin(activity: Activity) {
        registerLoginCallback()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    /**
     * Call from the host activity's onActivityResult; otherwise no login outcome is ever
     * delivered.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun setCallback(callback: SocialAuth.Callback) {
        this.callback = callback
    }
}
