/*
 * Presenter contract for an ItemListView, adding loading and empty-state setters.
 */
package app.settings.view

import app.mvp.base.MvpPresenter

interface ProgressView : MvpPresenter<ItemListView> {
    fun setLoading(loading: Boolean)
    fun setEmptyState(emptyState: Boolean)
}
