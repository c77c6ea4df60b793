/*
 * Declares the map-side presenter contract for ride ordering, tied to RidesStatusView through
 * MvpPresenter: loader, route and pickup markers, camera moves, promo display, live vehicle data
 * and ride status refresh.
 */
package app.order.bidding

import app.common.callback.MvpPresenter
import app.ride3.RideRequestCreate
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.rides.promo.model.RidesSelectedPromoInfo

interface RidesMapView2 : MvpPresenter<RidesStatusView> {

    fun showMapLoader()

    fun showRouteDetails(
        pickup: LocationData,
        destination: LocationData,
        showPickupMarker: Boolean,
        showDestinationMarker: Boolean,
        promoInfo: RidesSelectedPromoInfo?,
        vehicleTypeId: Int?,
    )

    fun clearRoute()

    fun showPromoCode(promoCode: String)

    fun showPickupMarker()

    fun hideRideRequest()

    fun isMapReady(): Boolean
    fun moveCameraTo(lat: Double, lng: Double)

    /**
     * Because vehicleTypeId comes after includeOriginOnly and has no default, a caller can leave
     * includeOriginOnly out only by passing vehicleTypeId as a named argument.
     */
    fun getRealTimeVehiclesData(
        location: LocationData,
        includeOriginOnly: Boolean = false,
        vehicleTypeId: Int?,
    )

    fun refreshRideStatus()
    fun showCouponPanel(rideRequestCreate: RideRequestCreate)
}
