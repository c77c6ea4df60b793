/*
 * Screen contract for messages, loading, retry and navigation to a failed screen, where the
 * transaction ID may be omitted.
 */
package app.navigation

import app.mvp.base.MvpView

interface FailureNavigationView : MvpView {

    fun showMessage(message: String)
    fun hideLoader4()
    fun setLoading(loader: Boolean)
    fun showRetry()
    fun navigateToFailedScreen(transactionID: String? = null)

}
