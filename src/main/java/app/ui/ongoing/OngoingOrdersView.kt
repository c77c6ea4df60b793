/*
 * Presenter contract bound to OngoingOrdersListView, with a hideLoading operation.
 */
package app.ui.ongoing

import app.common.callback.MvpPresenter

interface OngoingOrdersView : MvpPresenter<OngoingOrdersListView> {
    fun hideLoading()
}
