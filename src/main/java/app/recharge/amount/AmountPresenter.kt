/*
 * Presenter contract for AmountView that adds resume and back-press hooks to MvpPresenter.
 */
package app.recharge.amount

import app.common.callback.MvpPresenter

interface AmountPresenter : MvpPresenter<AmountView> {
    fun onResume()
    fun onBackClicked()
}
