/*
 * View contract for OTP screens: loading state, an error message and received request details.
 */
package app.wallet.otp

import app.mvp.base.MvpView
import money.request.model.RequestDetailsData

interface OtpView2 : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showError6(message: String)
    fun showItems(res: RequestDetailsData)


}
