/*
 * Lists what a SelectionView screen offers its presenter: loading toggles, two funding source
 * lists, and status or error results, each with a maximum transaction amount.
 */
package app.transfer.view2

import app.mvp.base.MvpView
import app.pay.status.FundingSourceEntity

interface SelectionView : MvpView {
    fun hideLoading()
    fun showLoading()
    fun showParticipants(list: List<FundingSourceEntity>, amount : List<FundingSourceEntity>)
    fun showStatus(status: Boolean, maxTransactionAmount: Int)
    fun showError(message: String, maxTransactionAmount: Int)
}
