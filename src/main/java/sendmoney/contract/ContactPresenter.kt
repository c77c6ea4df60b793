/*
 * Presenter contract for ContactView that also receives ConfirmRequestMoneyData through bind.
 */
package sendmoney.contract

import app.mvp.base.MvpPresenter
import requestmoney.ConfirmRequestMoneyData

interface ContactPresenter : MvpPresenter<ContactView> {
    fun bind(confirmRequestMoneyData: ConfirmRequestMoneyData)
}
