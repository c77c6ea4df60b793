package ui.paysettings

import androidx.fragment.app.Fragment
import atomdata.OtpData

/**
 * Placeholder of the wallet SDK's two-step settings page, which is not built yet: it only lets
 * the security screen name it. Showing it fails.
 */
class JalsaVioFragment : Fragment() {

    init {
        throw UnsupportedOperationException("not built yet")
    }

    interface OtpAttemptListener {
        fun onOtpAttempt(otpData: OtpData, challengeToken: String)
    }

    companion object Factory {
        val tag: String
            get() = "change_2fa_fragment"

        fun create(otpAttemptListener: OtpAttemptListener): JalsaVioFragment = JalsaVioFragment()
    }
}
