/*
 * Presenter contract for RideView that shows an estimate or reports its failure with an event
 * name.
 */
package app.order.bidding

import app.common.callback.MvpPresenter
import app.ride3.RidesAddressEditRequest

interface RideEstimateView : MvpPresenter<RideView> {
    fun showEstimate(rideRequest: RidesAddressEditRequest)
    fun showEstimateError(rideRequest: RidesAddressEditRequest, eventName: String)
}
