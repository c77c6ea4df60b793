package app.chat.contract

import app.common.callback.MvpView
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo

/**
 * Chat screen of an order, as ChatOrderPresenter drives it.
 */
interface ChatOrderView : MvpView {
    fun showActiveRide(activeRideInfo: ActiveRideInfo)
    fun closeChat()
}
