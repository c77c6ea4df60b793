/*
 * Groups three accessors returning a BnplSubscriptionPresenter, an AmountPresenter and a
 * DeepLinkPresenter, each from a different package.
 */
package app.di4

import app.recharge.amount.AmountPresenter
import deeplink.DeepLinkPresenter
import app.bnpl2.BnplSubscriptionPresenter

interface CoreApiProvider {
    fun getNotificationApi(): BnplSubscriptionPresenter
    fun getHistoryApi(): AmountPresenter
    fun getLimitsApi(): DeepLinkPresenter
}
