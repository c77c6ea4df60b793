/*
 * Builds Bundle parameters from ride state, selected locations and ride records, and sends them as
 * named events through the application's errorLogger. Most functions are independent one-shot
 * calls. They share buildServiceBundle and trackEventForCity, and they read RideSession and
 * RideLocations as global state. toEstimate turns an ActiveRideInfo plus an optional fare
 * estimation into a RidesEventObject, which trackCancel later flattens with buildEstimateBundle.
 * trackRevenueRideStatus keeps a per-ride, per-status guard in the supplied RevenueEvent and hands
 * the started event to a background work service.
 */
package app.order.bidding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.JobIntentService
import app.ui.util.centsToAmount
import app.ui.util.ignoreException
import app.util2.AppUtils
import app.city.AppSettings
import app.promo.model.RidesEventObject
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.onride.ActiveRideInfo
import com.ixdenix.user.services.RideStartEventService
import ride.RidesFareEstimation
import ride.model.RideLocations
import ride.model.RideSession
import revenue.RevenueEvent

object RideAnalytics {
    /**
     * Base bundle holding only the service name; callers such as trackEventWithSource add further
     * keys to it.
     */
    fun buildServiceBundle(serviceType: Int): Bundle {
        return Bundle().apply {
            putString("Service", AppUtils.getServiceName(serviceType))
        }
    }

    /**
     * Maps RideSession.rideCount 2, 3 and 4 to pickup, destination and stoppage; any other count
     * yields an empty bundle.
     */
    fun buildLocationTypeBundle(): Bundle {
        return Bundle().apply {
            when (RideSession.rideCount) {
                2 -> putString("Type", "pickup")
                3 -> putString("Type", "destination")
                4 -> putString("Type", "stoppage")
            }
        }
    }

    fun trackEventWithSource(serviceType: Int, eventName: String, source: String) {
        IxdenixApplication.getInstance().errorLogger.logEvent(eventName, buildServiceBundle(serviceType).apply {
            putString("Source_id", source)
        })
    }

    /**
     * Unlike trackEventForService, this takes the service from the activeService stored in
     * AppSettings for the given context, not from a parameter.
     */
    fun trackEventForCity(eventName: String, context: Context) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            eventName,
            Bundle().apply {
                putString("Service ID", AppUtils.getServiceName(AppSettings.getInstance(context).activeService))
            }
        )
    }

    fun trackEventForService(eventName: String, serviceType: Int) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            eventName,
            Bundle().apply { putString("Service ID", AppUtils.getServiceName(serviceType)) }
        )
    }

    fun trackEventForRideType(eventName: String, serviceType: Int) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            eventName,
            Bundle().apply { putString("Ride Type", AppUtils.getServiceName(serviceType)) }
        )
    }

    /**
     * Nothing is logged when no pickup coordinates are set. If a stored user location exists and
     * differs from the pickup in latitude or longitude by exact comparison, an extra change event
     * is sent first. Select Pickup is sent either way, so a pickup equal to the user location
     * still logs it.
     */
    fun trackPickupChanged(serviceType: Int) {
        val locations = RideLocations
        if (locations.pickupLocation.latLng == null) return
        val application = IxdenixApplication.getInstance()
        if (application != null && AppSettings.getInstance(application).userLocation != null) {
            val current = AppSettings.getInstance(application).userLocation
            if (current.getLatitude() != locations.pickupLocation.getLatitude() || current.getLongitude() != locations.pickupLocation.getLongitude()) {
                IxdenixApplication.getInstance().errorLogger.logEvent("RV2_RidesChangePickUp")
            }
        }
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Select Pickup",
            Bundle().apply {
                putString("Vertical", "Rides")
                putString("Service", AppUtils.getServiceName(serviceType))
                putString("Address", locations.pickupLocation.addressName)
                putDouble("Pickup Lat", locations.pickupLocation.getLatitude())
                putDouble("Pickup Long", locations.pickupLocation.getLongitude())
            }
        )
    }

    /**
     * Skips logging entirely when the drop-off has no coordinates.
     */
    fun trackDropOffSelected(serviceType: Int) {
        val locations = RideLocations
        if (locations.dropoffLocation.latLng == null) return
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Select DropOff",
            Bundle().apply {
                putString("Vertical", "Rides")
                putString("Service", AppUtils.getServiceName(serviceType))
                putString("Address", locations.dropoffLocation.addressName)
                putDouble("Drop Off Lat", locations.dropoffLocation.getLatitude())
                putDouble("Drop Off Long", locations.dropoffLocation.getLongitude())
            }
        )
    }

    /**
     * Only codes 1, 2 and 5 produce an event; any other value is dropped without logging.
     */
    fun trackAddressTapped(tappedAddress: Int, addressType: String) {
        val bundle = Bundle().apply { putString("Type", addressType) }
        when (tappedAddress) {
            1 -> IxdenixApplication.getInstance().errorLogger.logEvent("RV2_SavedAddressClicked", bundle)
            2 -> IxdenixApplication.getInstance().errorLogger.logEvent("RV2_SetOnMapClicked", bundle)
            5 -> IxdenixApplication.getInstance().errorLogger.logEvent("RV2_RecentSearchedAddress", bundle)
        }
    }

    /**
     * Sends two events: one carrying the hashed ride id and service name, and a second with no
     * parameters.
     */
    fun trackShareRide(serviceType: Int, hashedId: String) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Onride Location Share",
            Bundle().apply {
                putString("Ride Id", hashedId)
                putString("Ride Type", AppUtils.getServiceName(serviceType))
            }
        )
        IxdenixApplication.getInstance().errorLogger.logEvent("RV2_ShareRideInfoClicked")
    }

    fun trackContactDriver(serviceType: Int) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Onride Contact Button Click",
            Bundle().apply {
                putString("Ride Type", AppUtils.getServiceName(serviceType))
            }
        )
    }

    fun trackRiderMessageTapped(serviceType: Int) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "Rider Message Tapped",
            Bundle().apply {
                putString("Ride Type", AppUtils.getServiceName(serviceType))
            }
        )
    }

    /**
     * Logs the same event name twice: once with the ride id, and once through trackEventForCity
     * with the stored active service.
     */
    fun trackCall999(context: Context, activeRideInfo: ActiveRideInfo) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            "RV2_Call999Clicked",
            Bundle().apply {
                putString("Ride Id", activeRideInfo.hashedId)
                putString("App Version", "10.5.0")
            }
        )
        trackEventForCity("RV2_Call999Clicked", context)
    }

    /**
     * Collapses the numeric service type to a label. 6 gives Auto; 2, 5, 7, 8 and 9 give Car;
     * every other value, including 1, 3 and 4, gives Bike.
     */
    fun trackIssueClicked(serviceType: Int, orderId: String?) {
        val serviceName = when (serviceType) {
            6 -> "Auto"
            2, 5, 9, 8, 7 -> "Car"
            else -> "Bike"
        }
        val analytics = IxdenixApplication.getInstance().errorLogger
        analytics.logEvent(
            "Issue Click",
            Bundle().apply {
                putString("servicetype", serviceName)
                putString("Order ID", orderId)
            }
        )
        analytics.logEvent("Trip Report Issue Tapped")
    }

    fun trackPayment(eventName: String, amount: Double) {
        IxdenixApplication.getInstance().errorLogger.logEvent(
            eventName,
            Bundle().apply { putDouble("pay_key_transaction_amount", amount) }
        )
    }

    /**
     * Does nothing for a null info. A null discount counts as 0, and the distance is divided by
     * 1000, so 3500 becomes 3.5. The bundle is built before either event is sent, so an exception
     * while building it is logged and neither event goes out.
     */
    fun trackRideCompleted(context: Context, info: ActiveRideInfo?) {
        info?.let { rideInfo ->
            IxdenixApplication.getInstance().errorLogger.also { tracker ->
                try {
                    val bundle = Bundle().apply {
                        putDouble("Estimated Price", centsToAmount(rideInfo.estimatedFareCent))
                        putDouble("Discount", centsToAmount(rideInfo.discountCent ?: 0))
                        putString("servicetype", "Ride")
                        putInt("Vehicle Type", rideInfo.rideType)
                        putString("PickupAddress", rideInfo.pickupAddress)
                        putString("DropAddress", rideInfo.dropOffAddress)
                        putDouble("OriginLatitude", rideInfo.estimatedPickupLatitude)
                        putDouble("OriginLongitude", rideInfo.estimatedPickupLongitude)
                        putDouble("DestinationLatitude", rideInfo.estimatedDropoffLatitude)
                        putDouble("DestinationLongitude", rideInfo.estimatedDropoffLongitude)
                        putDouble("Est Distance", rideInfo.estimatedRideDistance / 1000.0)
                        putString("Ride ID", rideInfo.hashedId)
                        putString("Promo Applied", rideInfo.seenWithPromoApplied.toString())
                        putDouble("value", centsToAmount(rideInfo.estimatedFareCent))
                        putString("currency", "BDT")
                    }
                    trackEventForCity("RV2_RideCompleted", context)
                    tracker.logEvent("RV3_RideCompleted", bundle)
                } catch (e: Exception) {
                    tracker.logException(e)
                }
            }
        }
    }

    /**
     * Reports each ride status at most once per RevenueEvent. The key is the ride id joined with
     * the status, so ride 42 in WAITING uses the key 42WAITING.
     */
    fun trackRevenueRideStatus(
            context: Context,
            activeRide: ActiveRideInfo,
            revenueEvent: RevenueEvent
    ) {
        val eventTracker = IxdenixApplication.getInstance().errorLogger
        val rideIdAndStatus = activeRide.rideId + activeRide.status
        if (revenueEvent.hasTracked(rideIdAndStatus)) return

        // The key is marked before the bundle is built, so a failure below is not retried on the
        // next call with the same status.
        revenueEvent.markTracked(rideIdAndStatus, true)
        try {
            val bundle = Bundle().apply {
                putDouble("Estimated Price", centsToAmount(activeRide.estimatedFareCent))
                putDouble("Discount", centsToAmount(activeRide.discountCent ?: 0))
                putString("PickupAddress", activeRide.pickupAddress)
                putString("DropAddress", activeRide.dropOffAddress)
                putInt("Vehicle Type", activeRide.rideType)
                putString(
                        "Origin Location",
                        activeRide.estimatedPickupLatitude.toString() + "," + activeRide.estimatedPickupLongitude
                )
                putString(
                        "Destination Location",
                        activeRide.estimatedDropoffLatitude.toString() + "," + activeRide.estimatedDropoffLongitude
                )
                putDouble("Est Distance", activeRide.estimatedRideDistance / 1000.0)
                putString("Ride ID", activeRide.hashedId)
                putString("Promo Applied", activeRide.seenWithPromoApplied.toString())
                putDouble("value", centsToAmount(activeRide.estimatedFareCent))
                putString("currency", "BDT")
            }
            // Statuses other than these three are still marked as tracked but send nothing.
            when (activeRide.status) {
                "ACCEPTED" -> {
                    eventTracker.logEvent("RV3_RideAccepted", bundle)
                }
                "WAITING" -> {
                    eventTracker.logEvent("RV3_RideWaiting", bundle)
                    trackEventForCity("RV2_RideWaiting", context)
                }
                "STARTED" -> {
                    // This direct event carries no bundle. The full bundle travels in the intent
                    // extras together with key_event_name, and enqueueWork uses job id 100 for
                    // that service.
                    eventTracker.logEvent("RV3_RideStarted")
                    val senderIntent = Intent(context, RideStartEventService::class.java)
                    senderIntent.putExtras(bundle)
                    senderIntent.putExtra("key_event_name", "RV3_RideStarted")
                    // Starts the IntentService
                    JobIntentService.enqueueWork(
                            context, RideStartEventService::class.java,
                            100, senderIntent
                    )
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            eventTracker.logException(e)
        }
    }


    /**
     * serviceType chooses the event: 1, 5, 6, 7 and 9 map to event names, and any other value
     * sends nothing. Without a ridesEventObject the bundle stays null, so the event is logged with
     * no parameters and no Cancel State.
     */
    fun trackCancel(orderId: String?, serviceType: Int, ridesEventObject: RidesEventObject?) {
        var bundle: Bundle? = null
        val eventTracker = IxdenixApplication.getInstance().errorLogger
        try {
            if (ridesEventObject != null) {
                bundle = buildEstimateBundle(ridesEventObject, orderId)
            }
        } catch (e: Exception) {
            e.ignoreException()
            eventTracker.logException(e)
            return
        }
        var eventName: String
        var cancelState: String? = null
        when (serviceType) {
            // Code 1 sets no cancel state, so its bundle holds only the estimate fields.
            1 -> eventName = "RV3_PickUpRequested"
            5 -> {
                eventName = "RV3_SystemCancel"
                cancelState = "System Cancel"
            }
            6 -> {
                eventName = "RV3_CancelRequest"
                cancelState = "User Cancel Search"
            }
            7 -> {
                eventName = "RV3_CancelRideAfterAccept"
                cancelState = "User Cancel After Accept"
            }
            9 -> {
                eventName = "RV3_RideCancelByRiderAfterAccept"
                cancelState = "Ride Cancel After Accept"
            }
            else -> {
                return
            }
        }
        try {
            if (cancelState != null) {
                bundle?.putString("Cancel State", cancelState)
            }
            eventTracker.logEvent(eventName, bundle)
        } catch (e: Exception) {
            e.ignoreException()
            eventTracker.logException(e)
        }
    }



    /**
     * Logs and returns null if anything throws. With no estimation, both distance and rates id
     * stay empty strings. Otherwise the loop stops at the first service whose rideType matches,
     * keeping an empty rates id if that service has no code. The estimated fare is passed twice,
     * and a null discount becomes 0.0.
     */
    fun toEstimate(
        activeRideInfo: ActiveRideInfo,
        ridesFareEstimation: RidesFareEstimation?
    ): RidesEventObject? {
        return try {
            var ridesEstDistance = ""
            var ratesId = ""
            ridesFareEstimation?.let {
                ridesEstDistance = it.estimatedRideDistance.toString()
                for(item in it.services) {
                    if(item.rideType != activeRideInfo.rideType) continue
                    item.code?.let {
                        ratesId = it
                    }
                    break
                }
            }
            RidesEventObject(
                activeRideInfo.rideType,
                ratesId,
                ridesEstDistance,
                activeRideInfo.pickupAddress,
                activeRideInfo.dropOffAddress,
                centsToAmount(activeRideInfo.estimatedFareCent),
                activeRideInfo.discountCent?.let { centsToAmount(it) }
                    ?: 0.0,
                centsToAmount(activeRideInfo.estimatedFareCent),
                activeRideInfo.estimatedPickupLatitude,
                activeRideInfo.estimatedPickupLongitude,
                activeRideInfo.estimatedDropoffLatitude,
                activeRideInfo.estimatedDropoffLongitude
            )
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
            null
        }
    }

    /**
     * Discounted Fare is unDiscountedFare minus discount, so 250.0 and 30.0 give 220.0. The reason
     * key is added only when reason is non-null and non-empty; trackCancel passes orderId here.
     */
    private fun buildEstimateBundle(estimate: RidesEventObject, reason: String?): Bundle {
        return Bundle().apply {
            putDouble("Estimated Price", estimate.estimatedPrice)
            putDouble("Discounted Fare", estimate.unDiscountedFare - estimate.discount)
            putDouble("Discount", estimate.discount)
            putString("PickupAddress", estimate.pickupAddress)
            putString("DropAddress", estimate.dropAddress)
            putDouble("Pickup Latitude", estimate.originLatitude)
            putDouble("Pickup Longitude", estimate.originLongitude)
            putDouble("Destination Latitude", estimate.destinationLatitude)
            putDouble("Destination Longitude", estimate.destinationLongitude)
            putString("Est Distance", estimate.estDistance)
            putString("Promo Code", estimate.promoCode)
            putInt("Vehicle Type", estimate.rideType)
            if (!reason.isNullOrEmpty()) {
                putString("Reason to cancel", reason)
            }
        }
    }
}
