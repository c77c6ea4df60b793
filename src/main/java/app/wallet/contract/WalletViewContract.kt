/*
 * Defines what a wallet view must render: messages, confirmation details, enabled state and empty
 * state.
 */
package app.wallet.contract

import app.mvp.base.MvpView
import nagadconfirm.PriroVanConfirmData

interface WalletViewContract : MvpView {
    fun showMessage(message: String?)
    fun hideLoading()
    fun showDetails(details: PriroVanConfirmData)
    fun setEnabled(isActive: Boolean)
    fun showEmpty()
}
