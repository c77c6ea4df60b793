/*
 * Lists the callbacks an OTP screen receives, from showing the challenge token and OTP input to
 * verification results, errors and hiding loading.
 */
package app.sendmoney.contract

import app.error2.ErrorView
import atomdata.AtomConfig
import atomdata.OtpData

interface OtpView2 : ErrorView {
    fun showChallengeToken(challengeToken: String)

    fun showVerifyResult(responseData: String, status: String, otpVerifyData: OtpData)

    fun showOtpInput()

    fun showError(message: String, errorConfig: AtomConfig)

    fun hideLoading()
}
