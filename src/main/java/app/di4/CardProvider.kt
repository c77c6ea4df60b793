/*
 * Groups three accessors returning an OrderActionCallback, a TextInputListener and a
 * PocketWalletPresenter; that last type is also returned by
 * ApplicationComponent.dealDetailsPresenter.
 */
package app.di4

import app.map.callbacks.TextInputListener
import app.order.action.OrderActionCallback
import ui.contract.PocketWalletPresenter

interface CardProvider {
    fun getCardApi(): OrderActionCallback
    fun getCardLimitApi(): TextInputListener
    fun getCardStatusApi(): PocketWalletPresenter
}
