/*
 * Declares the presenter operations for the ride status and cancellation screen, parameterised on
 * RidesStatusView, covering countdown, cancellation, rating, fare-update and message display.
 */
package app.order.bidding

import app.common.callback.MvpPresenter
import app.ride3.RidesBiddingOffer
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.ridesentities.onride.RidesCancellationReason

interface RideCancelView : MvpPresenter<RidesStatusView> {
    fun showCountdown(millisRemaining: Long)
    fun showCancelling()
    /**
     * The message defaults to an empty string, so callers may omit it.
     */
    fun getRidesInfo(message: String = "")
    fun showCancelled()
    fun showCancelReason(reason: String)
    fun showRating(message: String, offer: RidesBiddingOffer)
    fun showRatingSubmitted()
    fun showFareUpdate(message: String, flags: Int)
    /**
     * reason, comment and pickup may be null. The ride id is required.
     */
    fun submitCancellation(reason: RidesCancellationReason?, rideId: String, comment: String?, pickup: LatLng?)
    fun showServiceMessage(color: Int, label: String)
    fun showPaymentMessage(title: String, body: String)
    fun showRatingDialog(text: String, item: RidesBiddingOffer)
}
