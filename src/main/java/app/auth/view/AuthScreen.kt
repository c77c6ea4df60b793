/*
 * Extends OtpVerifyView with phone-error and progress-indicator display callbacks.
 */
package app.auth.view

import app.otp3.OtpVerifyView

interface AuthScreen : OtpVerifyView {
     fun showPhoneError(message: String)
     fun showProgress()
     fun hideProgress()
}
