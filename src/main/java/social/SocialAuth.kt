/*
 * Provider-neutral sign-in contract: start from an activity, forward activity results, and receive
 * success, cancel or error via Callback.
 */
package social

import android.app.Activity
import android.content.Intent

interface SocialAuth {

    fun startLogin(activity: Activity)


    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun setCallback(callback: Callback)

    interface Callback {

        fun onSuccess(socialInfo: SocialInfo)

        fun onCancel()

        fun showError(msg: String)
    }


}
