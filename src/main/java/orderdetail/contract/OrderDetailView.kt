/*
 * View side of order detail, which shows ride items, a loading state or an empty state.
 */
package orderdetail.contract

import app.common.callback.MvpView
import ride.model.RideItem

interface OrderDetailView : MvpView {
    fun showItems(items: ArrayList<RideItem>)
    fun setLoading(loading: Boolean)
    fun showEmpty()
}
