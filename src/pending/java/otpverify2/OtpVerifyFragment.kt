package otpverify2

import androidx.fragment.app.Fragment
import atomdata.OtpData

/**
 * Placeholder of the wallet SDK's two-step code page, which is not built yet: it only lets the
 * security screen name it. Showing it fails.
 */
class OtpVerifyFragment : Fragment() {

    init {
        throw UnsupportedOperationException("not built yet")
    }

    companion object Factory {
        val tag: String = "confirm_2fa_verify_otp_fragment"

        fun newInstance(otpVerifyData: OtpData, phoneNumber: String?, token: String?): OtpVerifyFragment = OtpVerifyFragment()
    }
}
