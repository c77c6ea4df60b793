/*
 * Presenter contract bound to ConfirmView that reports the user's confirmation.
 */
package app.payment.confirm3

import app.mvp.base.MvpPresenter

interface ConfirmListener : MvpPresenter<ConfirmView> {

    fun onConfirmed()

}
