/*
 * Presenter contract for HistoryListView, which adds a refresh request.
 */
package history

import app.mvp.base.MvpPresenter

interface HistoryView : MvpPresenter<HistoryListView> {
    fun refresh()
}
