/*
 * Presenter contract over PaymentView that shows a pending refund or a refund status message.
 */
package app.ui.payment

import app.common.callback.MvpPresenter

interface RefundView : MvpPresenter<PaymentView> {
    fun showRefundPending()
    fun showRefundStatus(message: String)
}
