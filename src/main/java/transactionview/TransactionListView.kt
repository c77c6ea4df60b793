/*
 * View contract for displaying bank-account entries, loading progress and an empty state.
 */
package transactionview

import app.bank2.BankAccountEntity
import app.mvp.base.MvpView

interface TransactionListView : MvpView {
    fun showTransactions(transactions:ArrayList<BankAccountEntity>)
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
}
