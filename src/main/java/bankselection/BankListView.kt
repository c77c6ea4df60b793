/*
 * View contract that receives TransactionEntity items, progress and empty states, and a list
 * position to select.
 */
package bankselection

import app.mvp.base.MvpView
import transaction.TransactionEntity

interface BankListView: MvpView {

    fun showBankList(bankList: List<TransactionEntity>)

    fun showProgress()

    fun hideProgress()

    fun showEmptyState()

    fun selectItem(position: Int)
}
