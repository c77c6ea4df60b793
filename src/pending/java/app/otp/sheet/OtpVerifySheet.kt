package app.otp.sheet

import androidx.fragment.app.DialogFragment

/**
 * Placeholder of the wallet's OTP sheet, which is not built yet: it only lets the add-money PIN step
 * name it. Opening it fails.
 */
class OtpVerifySheet : DialogFragment() {

    interface SheetCallback {
        fun onOtpVerified(otp: String, challengeToken: String)
        fun onDismissed(errorCode: Int)
        fun onSheetClosed()
    }

    companion object Factory {
        fun getSheetTag(): String = "verify_otp_bottom_sheet_pay"

        fun newInstance(
            challengeToken: String,
            resendTimeout: Int,
            isWrongOtp: Boolean,
            previousOtp: String?,
            appType: Int,
            shouldResendOtp: Boolean = false,
            sheetCallBack: SheetCallback,
            errorMessage: String? = null
        ): OtpVerifySheet = throw UnsupportedOperationException("not built yet")
    }
}
