package tracking

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication

/**
 * Analytics event of a completed sign-up: how the user signed up, and the user's and device's ids.
 */
object SignUpTracker {

    fun trackSignUp(method: String, userUuid: String?, advertisingId: String?, hasAdvId: Int) {
        val params = Bundle()
        params.putString("method", method)
        params.putString("user_uuid", userUuid)
        params.putString("advertising_id", advertisingId)
        params.putInt("has_adv_id", hasAdvId)
        IxdenixApplication.getInstance().errorLogger.logEvent("sign_up", params)
    }
}
