/*
 * Declares the courier detail view contract. It receives UserLoginInfo, a Country item and text
 * for the title, toasts and alerts, and it switches between loading, retry, success, cancel and
 * no-internet states.
 */
package app.courier.views

import app.auth.model.Country
import app.common.callback.MvpView
import login2.UserLoginInfo

interface CourierDetailView : MvpView {
    fun setDetails(response: UserLoginInfo)
    fun showItem(country: Country)
    fun showTitle(str: String)
    fun showToast(str: String?)
    fun showAlert(str: String?, z: Boolean)
    fun onRetry()
    fun onRefresh()
    fun showCancel()
    fun showSuccess()
    fun showRetry()
    fun hideDialog()
    fun setLoading(z: Boolean)
    fun showNoInternet()
}
