/*
 * Presenter contract bound to SessionListView that adds empty-state display and error display with
 * a numeric code.
 */
package app.pay.sessions

import app.mvp.base.MvpPresenter

interface SessionsView : MvpPresenter<SessionListView> {
    fun showEmptyState()
    fun showError(errorMessage: String, code: Int)
}
