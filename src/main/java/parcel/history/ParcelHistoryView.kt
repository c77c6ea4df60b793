/*
 * View contract for parcel history: loading and refresh indicators, a history list with its
 * tracking id, and empty and error states.
 */
package parcel.history

import app.common.callback.MvpView
import com.ixdenix.user.entities.parcel.ParcelHistoryEntity
import java.util.ArrayList

interface ParcelHistoryView : MvpView {
    fun setLoading(loading: Boolean)
    fun showHistory(items: ArrayList<ParcelHistoryEntity>, trackingId: Long)
    fun setRefreshing(refreshing: Boolean)
    fun showEmptyState()
    fun showError()
}
