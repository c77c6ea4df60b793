/*
 * Declares the view calls a presenter uses to show an integer status, toggle loading and show an
 * empty state.
 */
package app.transfer.view

import app.mvp.base.MvpView

interface TransferView : MvpView {
    fun showStatus(status: Int)
    fun showLoading()
    fun hideLoading()
    fun showEmptyState()
}
