/*
 * Presenter bound to RideDetailsView that can also show a text message.
 */
package ui.contract

import app.common.callback.MvpPresenter

interface PocketWalletPresenter : MvpPresenter<RideDetailsView> {
    fun showMessage(message: String)
}
