/*
 * Sets the push token's synced flag once registration succeeds, and errors leave it unsynced for
 * the next update.
 */
package pay.publicapi

import app.callback.Callback
import app.extensions.PayUtils
import app.fcm.register.FcmTokenRegisterResponse

class TokenSyncCallback : Callback<FcmTokenRegisterResponse> {
    override fun onError(t: Throwable) {
        // No Op
    }

    override fun onSuccess(t: FcmTokenRegisterResponse) {
        PayUtils.localStorage.setFcmTokenSynced(true)
    }
}
