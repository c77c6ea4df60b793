package app.login.event

import android.os.Bundle
import com.ixdenix.user.base.IxdenixApplication

/**
 * Analytics of the phone-number step, sent through the app's AnalyticsTracker.
 */
object PhoneAnalytics {

    fun logPhoneNumber(phoneNumber: String) {
        val bundle = Bundle()
        bundle.putString("phone_number", phoneNumber)
        IxdenixApplication.getInstance().errorLogger.logEvent("LV2_SubmitPhoneNumber", bundle)
    }

    fun logTryAgain() {
        IxdenixApplication.getInstance().errorLogger.logEvent("LV2_PhoneNumberTryAgain")
    }
}

/**
 * Analytics of the OTP step, sent through the app's AnalyticsTracker.
 */
object OtpAnalytics {

    fun logSubmit() {
        IxdenixApplication.getInstance().errorLogger.logEvent("LV2_SubmitOtp")
    }

    fun logTryAgain() {
        IxdenixApplication.getInstance().errorLogger.logEvent("LV2_OtpTryAgain")
    }

    fun logResend() {
        IxdenixApplication.getInstance().errorLogger.logEvent("LV2_ResendOtp")
    }
}
