/*
 * Presenter contract over PaymentView that shows the payable amount, a title and an optional hint.
 */
package app.ui.payment

import app.common.callback.MvpPresenter

interface PaymentAmountView : MvpPresenter<PaymentView> {
    fun showPayableAmount(payableAmount: Double, hintTxt: String?, title: String)
}
