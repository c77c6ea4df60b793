/*
 * A presenter contract, typed to the list view, with one details-loaded callback.
 */
package transactionview

import app.mvp.base.MvpPresenter

interface TransactionDetailsView : MvpPresenter<TransactionListView> {
    fun onDetailsLoaded()
}
