package app.services.contracts

import app.mvp.base.MvpPresenter
import app.addmoney.model.VerifyAddMoneyOtpRequest as RideInfo
import app.addmoney.model.ConfirmAddMoneyRequest as RideOffer
import atomdata.OtpData

/**
 * otpData is optional. accessToken travels with the ride info in the same call.
 */
interface RideHistoryPresenter : MvpPresenter<RideHistoryView> {
    fun showOffer(rideOffer: RideOffer)

    fun showRideInfo(rideInfo: RideInfo, accessToken: String, otpData: OtpData?)
}
