/*
 * Presenter contract for the reorder flow, bound to ReorderView, which opens the reorder dialog.
 */
package app.reorder.contract

import app.mvp.base.MvpPresenter

interface ReorderPresenter : MvpPresenter<ReorderView> {
    fun showReorderDialog(header: String, subHeader: String, pageTag: String)
}
