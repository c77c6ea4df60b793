/*
 * Immutable holder that groups the chosen country, phone number and OTP token info.
 */
package login2

import app.auth.model.Country
import app.auth.model.OtpTokenInfo

data class UserLoginInfo(
    val country: Country,
    val phoneNumber: String,
    val otpTokenInfo: OtpTokenInfo
)
