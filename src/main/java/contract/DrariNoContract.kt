package contract

import app.mvp.base.MvpPresenter

/** The forgot-PIN number screen's presenter: asks for a code to the number. */
interface DrariNoContract : MvpPresenter<DrariNoView> {
    fun requestOtp(phoneNumber: String, operator: Int, deviceId: String)
}
