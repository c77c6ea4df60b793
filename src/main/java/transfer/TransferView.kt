/*
 * Extends OtpVerifyView with calls to show a ResendOtpResponse, show a DrariNoVerifyOtpResponse
 * result, and show or hide progress.
 */
package transfer

import app.otp3.OtpVerifyView
import drarino.DrariNoVerifyOtpResponse
import otp.model.ResendOtpResponse

interface TransferView : OtpVerifyView {
    fun showDetails(resendOtpResponse: ResendOtpResponse)
    fun showResult(drariNoVerifyOtpResponse: DrariNoVerifyOtpResponse)
    fun showProgress()
    fun hideProgress()
}
