/*
 * View side of TransferPresenter: shows options from JalsaVio settings and 2FA response data, and
 * a header for OTP data.
 */
package app.transfer.contract

import app.mvp.base.MvpView
import atomdata.OtpData
import app.pay.status.JalsaVio
import app.twofa.Get2FaResponseData

interface TransferView : MvpView {
    fun showOptions(settings: JalsaVio, data: Get2FaResponseData)
    fun showHeader(otpData: OtpData, header: String)
}
