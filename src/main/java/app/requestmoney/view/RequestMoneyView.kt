/*
 * View contract extending MvpPresenter typed on SplitRequestView, adding calls to show a request
 * result, hide loading and show a message.
 */
package app.requestmoney.view

import app.mvp.base.MvpPresenter
import withdraw.model2.ObteNoRequestEntity

interface RequestMoneyView : MvpPresenter<SplitRequestView> {
    fun showMelvaRiaRequest(topupResultEntity: ObteNoRequestEntity)
    fun hideLoading()
    fun showMessage(message: String)
}
