package app.sendmoney2

import app.mvp.base.MvpView
import app.receiver.ReceiverInfoResponse as ReceiverInfo2

/**
 * Screen states cover loading, retry, empty, permission denied and moving to payment.
 */
interface ContactPermissionScreen: MvpView{
    fun showPaymentScreen(receiverInfo: ReceiverInfo2)
    fun showRetry()
    fun showLoading()
    fun showEmptyState()
    fun showPermissionDenied()
}
