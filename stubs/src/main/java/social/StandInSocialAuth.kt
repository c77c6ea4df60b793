// Stand-in for the Facebook / Google sign-in SDKs, which cannot run under Robolectric (no provider app,
// no SDK initialisation). It is not the provider: startLogin signs in at once as one fixed stand-in
// account and reports it to the callback, as FacebookAuth does once the SDK's login and profile
// request have finished. The stand-in server accepts its token.
package social

import android.app.Activity
import android.content.Intent

class StandInSocialAuth(private val provider: String = "facebook") : SocialAuth {

    private var callback: SocialAuth.Callback? = null

    override fun startLogin(activity: Activity) {
        callback?.onSuccess(
            SocialInfo(
                provider,
                "stand-in-$provider-token",
                "stand-in-$provider-id",
                "Stand-in User",
                "stand-in.user@example.com",
                null
            )
        )
    }

    // No provider screen is opened, so there is no result to forward.
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun setCallback(callback: SocialAuth.Callback) {
        this.callback = callback
    }
}
