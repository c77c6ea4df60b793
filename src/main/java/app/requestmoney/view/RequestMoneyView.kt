package app.requestmoney.view

import app.mvp.base.MvpView
import withdraw.model2.ObteNoRequestEntity

interface RequestMoneyView : MvpView<SplitRequestView> {
    /**
     * The entity may be null, so implementations must handle a missing result.
     */
    fun showMelvaRiaRequest(topupResultEntity: ObteNoRequestEntity?)
    fun hideLoading()
    fun showMessage(message: String)
}
