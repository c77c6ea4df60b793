package tracking

import com.ixdenix.user.base.IxdenixApplication

/**
 * Analytics events of the onboarding slides' main button.
 */
object OnboardingTracker {

    /** The button still reads "Get Started" (first slides). */
    fun trackGetStartedClick() {
        IxdenixApplication.getInstance().errorLogger.logEvent("OV2_GetStarted")
    }

    /** The button shows any other label. */
    fun trackButtonClick() {
        IxdenixApplication.getInstance().errorLogger.logEvent("OV2_Continue")
    }
}
