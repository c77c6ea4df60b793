package bnpl

import app.common.callback.MvpView
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionData
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

/**
 * View of SubscriptionPresenter.
 */
interface BnplSubscriptionView : MvpView {
    fun showLoadingSheet()
    fun dismissLoadingSheet()
    fun onSubscriptionUnavailable()
    fun showSubscriptionFailed()
    fun onAvailablePackagesLoaded(packages: ArrayList<SubscriptionPackage>, selectedIndex: Int?)
    fun showActiveSubscriptions(activeSubscriptionData: ActiveSubscriptionData)
    fun refreshActiveSubscriptionSheet()
    fun showSubscriptionErrorSheet()
    fun showSubscriptionError()
    fun onPackageSubscribed(packageInfo: SubscriptionPackage)
}
