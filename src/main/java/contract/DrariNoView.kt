package contract

import app.mvp.base.MvpView
import model.otp.DrariNoInitiateResponse

/** The forgot-PIN number screen, as its presenter calls it. */
interface DrariNoView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun navigateToOtp(data: DrariNoInitiateResponse)
    fun showFieldErrors(errors: HashMap<String, String>)
    fun showInvalidInput()
    fun showUnknownError()
}
