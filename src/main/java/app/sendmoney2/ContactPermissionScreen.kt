/*
 * MVP view for loading, retry, empty and permission-denied states, plus opening payment with the
 * receiver info.
 */
package app.sendmoney2

import app.mvp.base.MvpView
import app.receiver.ReceiverInfoResponse

interface ContactPermissionScreen: MvpView{
    fun showPaymentScreen(receiverInfo: ReceiverInfoResponse)
    fun showRetry()
    fun showLoading()
    fun showEmptyState()
    fun showPermissionDenied()
}
