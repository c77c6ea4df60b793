/*
 * Presenter contract for RideHistoryView: shows an offer, and shows ride info with an access token
 * and optional OtpData.
 */
package app.services.contracts

import app.mvp.base.MvpPresenter
import app.addmoney.model.VerifyAddMoneyOtpRequest
import app.addmoney.model.ConfirmAddMoneyRequest
import atomdata.OtpData

interface RideHistoryPresenter : MvpPresenter<RideHistoryView> {
    fun showOffer(rideOffer: ConfirmAddMoneyRequest)

    fun showRideInfo(rideInfo: VerifyAddMoneyOtpRequest, accessToken: String, otpData: OtpData?)
}
