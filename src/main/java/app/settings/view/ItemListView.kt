package app.settings.view

import app.mvp.base.MvpView
import app.model6.PendingTransactionData as PendingTransaction

/**
 * View contract for listing PendingTransaction entries with empty and error states.
 */
interface ItemListView : MvpView {
    fun showItems(pendingTransactionEntries: List<PendingTransaction>)
    fun showEmptyState()
    fun hideLoading()
    fun showError()
}
