package bnpl

import app.common.callback.MvpView
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionData
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

/**
 * View of SubscriptionPresenter.
 */
interface BnplSubscriptionView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
    fun showError()
    fun showAvailablePackages(packages: ArrayList<SubscriptionPackage>, selectedIndex: Int?)
    fun showNoActivePackages()
    fun showActivePackages(activeSubscriptionData: ActiveSubscriptionData)
    fun onAutoRenewUpdated()
    fun onAutoRenewUpdateFailed()
    fun onSubscribeFailed()
    fun openPaymentPage(packageInfo: SubscriptionPackage)
}
