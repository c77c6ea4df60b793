/*
 * MvpView contract a presenter drives while a courier request is shown: price, locations, surge
 * offer, reorder items, rating, payment status, restaurant and pickup details, a progress timer,
 * rider details and unrated orders. It also toggles the searching, loading, card, error and cancel
 * states, and hideAll clears them together.
 */
package app.courier.view

import com.ixdenix.user.entities.courier.CourierUnratedOrderInfo
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.ridesentities.RidesNegativeSurgeOffer
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.common.RideRequestInfo
import food.model.RepeatableOrder
import food.model.ReorderItemsUpdatedList
import app.common.callback.MvpView
import payment.model.BnplStatus
import pocket.PocketInfo
import java.util.ArrayList

interface CourierRequestView : MvpView {
    fun showPrice(orderPrice: Double?)
    fun showLocation(data: LocationData)
    fun showSurgeOffer(offer: RidesNegativeSurgeOffer?)
    fun showRideInfo(items: ReorderItemsUpdatedList?, viewMore: Boolean)
    fun showRating(rating: Int)
    fun showRideRequest(request: BnplStatus?)
    fun hideRequest()
    fun showRequestInfo(info: RideRequestInfo?)
    fun clearRequest()
    fun showSearching()
    /**
     * Takes java.util.ArrayList rather than List, so implementations receive the mutable list type
     * directly.
     */
    fun showCourierOrders(items: ArrayList<RepeatableOrder>)
    fun hideSearching()
    fun showRestaurant(restaurant: Restaurant?, isKioskMode: Boolean)
    fun showPickup(location: LocationData)
    fun hideCard()
    fun showCancel()
    fun showTimer(progress: Int)
    fun hideTimer()
    fun showError()
    fun showRiderDetails(pocketInfo: PocketInfo?)
    fun showLoading()
    fun showUnratedOrders(items: ArrayList<CourierUnratedOrderInfo>)
    fun hideUnrated()
    fun hideAll()
}
