/*
 * Presenter contract bound to ListingView that adds row selection state by position.
 */
package app.ui.listing

import app.common.callback.MvpPresenter

interface ListingRowView : MvpPresenter<ListingView> {
    fun setRowState(position: Int, isSelected: Boolean)
}
