package orders

import app.common.callback.MvpView
import app.ongoing.item.OngoingItem

/**
 * Screen contract of the ongoing-orders list that banner.BannerStore loads: loading and
 * refreshing are separate flags, an empty result shows the empty state.
 */
interface OrderHistoryView : MvpView {
    fun setLoading(loading: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun showEmptyState()
    fun showOrders(orders: ArrayList<OngoingItem>)
}
