package app.settings.view

import app.mvp.base.MvpView
import app.model6.PendingTransactionData

/**
 * View contract for listing PendingTransactionData entries with empty and error states.
 */
interface ItemListView : MvpView {
    fun showItems(pendingTransactionEntries: List<PendingTransactionData>)
    fun showEmptyState()
    fun hideLoading()
    fun showError()
}
