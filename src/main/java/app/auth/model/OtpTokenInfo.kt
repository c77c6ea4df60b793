/*
 * Plain holder pairing an OTP token with the seconds to wait before retrying.
 */
package app.auth.model

data class OtpTokenInfo(val retryAfterInSeconds: Long, val token: String)
