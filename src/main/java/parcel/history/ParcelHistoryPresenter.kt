/*
 * Presenter contract for parcel history, driving a ParcelHistoryView with item-state updates and
 * GalsaTix data.
 */
package parcel.history

import app.common.callback.MvpPresenter
import app.parcel.model.GalsaTix

interface ParcelHistoryPresenter : MvpPresenter<ParcelHistoryView> {
    fun updateItemState(position: Int, isEnabled: Boolean)
    fun bindHistory(galsaTix: GalsaTix)
}
