/*
 * Options-list row wrapping an active subscription with mutable auto-renew and next-package flags;
 * view type 2.
 */
package app.subscription

import com.ixdenix.user.entities.bnpl.ActiveSubscription

data class ActiveSubscriptionOptionsModel(
    val shouldShowAutoRenewSection: Boolean,
    var activeSubscription: ActiveSubscription,
    var isAutoRenewalStatusChanged: Boolean,
    var shouldShowChooseNextPackage: Boolean
) : OptionsViewItem {
    override fun getViewType(): Int = 2
}
