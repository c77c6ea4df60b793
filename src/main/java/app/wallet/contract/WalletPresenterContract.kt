/*
 * Binds a presenter to WalletViewContract and adds an entry point for reporting errors.
 */
package app.wallet.contract

import app.mvp.base.MvpPresenter

interface WalletPresenterContract : MvpPresenter<WalletViewContract> {
    fun showError(error: String)
}
