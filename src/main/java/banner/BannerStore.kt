package banner

import app.common.callback.MvpPresenter
import orders.OrderHistoryView

/**
 * Contract the application component hands out as its rewards accessor; ServiceModule builds it.
 */
interface BannerStore : MvpPresenter<OrderHistoryView> {
    fun loadOrders()
}
