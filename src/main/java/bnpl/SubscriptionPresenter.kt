package bnpl

import app.common.callback.MvpPresenter
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

/**
 * BNPL subscription contract: available and active packages, auto-renew and subscribing.
 */
interface SubscriptionPresenter : MvpPresenter<BnplSubscriptionView> {
    fun loadAvailablePackages(language: String, selectedIndex: Int?)
    fun loadActivePackages(language: String)
    fun updateAutoPay(subscriptionId: String, autoRenew: Boolean)
    fun subscribe(packageInfo: SubscriptionPackage, autoRenew: Boolean)
}
