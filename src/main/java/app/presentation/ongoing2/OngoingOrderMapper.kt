/*
 * Flattens an OngoingOrders response into one list of OngoingItem rows. Rides come first, then
 * parcels, then food, then courier orders, and each section is added only when its active flag is
 * exactly true, so a null flag counts as false. Rides use the service code returned by AppUtils.
 * Parcels are fixed at 6 and food at 3, and courier rows are built by CourierMapper.
 */
package app.presentation.ongoing2

import app.ongoing.item.OngoingItem
import app.util2.AppUtils
import app.util2.CourierMapper
import ongoingorders.OngoingOrders
import ongoingorders.OngoingParcel

object OngoingOrderMapper {

    /**
     * Joins the category name and, for in-progress statuses only, the rider name. For example,
     * category "Box", status "PICKED" and rider "R7" give "Box,R7". Status "PENDING" gives just
     * "Box". An empty category with that rider gives "R7".
     */
    private fun buildStatusText(parcel: OngoingParcel): String {
        val category = parcel.category?.name.orEmpty()
        val vehicle = when (parcel.parcelStatus) {
            "PICKED",
            "ACCEPTED",
            "STARTED",
            "ENDED",
            "COMPLETED",
            "WAITING" -> parcel.rider?.name.orEmpty()
            else -> ""
        }

        // The comma is added only when both parts are non-empty, so a missing part never leaves a
        // stray separator.
        return if (vehicle.isNotEmpty() && category.isNotEmpty()) {
            "$category,$vehicle"
        } else {
            "$category$vehicle"
        }
    }

    /**
     * The type picks the title language: 0 gives English and 2 gives Bengali. Any other value, for
     * example 1, falls back to Hindi.
     */
    fun mapOngoingOrders(type: Int, ongoingOrders: OngoingOrders): ArrayList<OngoingItem> {
        val items = ArrayList<OngoingItem>()

        if (ongoingOrders.isActiveRide == true) {
            ongoingOrders.rides.forEach { ride ->
                val service = AppUtils.mapServiceToCode(ride.rideType)
                val title = when (type) {
                    0 -> ride.title.english
                    2 -> ride.title.bengali
                    else -> ride.title.hindi
                }
                // ACCEPTED and WAITING rides show the vehicle registration, or the pickup address
                // when the registration is null or empty. STARTED, ENDED and COMPLETED rides show
                // the drop-off address. Every other status shows the pickup address.
                val subtitle =
                    when (ride.status) {
                        "ACCEPTED" -> if (ride.vehicleRegNumber.isNullOrEmpty()) ride.pickupAddress else ride.vehicleRegNumber
                        "STARTED", "ENDED", "COMPLETED" -> ride.dropOffAddress
                        "WAITING" -> if (ride.vehicleRegNumber.isNullOrEmpty()) ride.pickupAddress else ride.vehicleRegNumber
                        else -> ride.pickupAddress
                    }
                // A null title becomes an empty string, so the item always gets a non-null title.
                items.add(OngoingItem(service, title ?: "", ride.status, subtitle))
            }

        }

        // Every parcel whose ownership is not "receiver" is listed. A receiver-owned parcel is
        // listed unless it is COMPLETED. A completed one still appears when willPay equals
        // "receiver", ignoring case.
        if (ongoingOrders.isActiveParcel == true) {
            ongoingOrders.parcels.forEach { parcel ->
                if (parcel.ownershipType != "receiver") {
                    val subtitle = buildStatusText(parcel)
                    items.add(
                        OngoingItem(
                            6,
                            "",
                            parcel.parcelStatus,
                            subtitle
                        )
                    )
                } else if ("COMPLETED" != parcel.parcelStatus || ("COMPLETED" == parcel.parcelStatus && "receiver".equals(
                        parcel.willPay,
                        ignoreCase = true
                    ))
                ) {
                    // Only receiver-side rows carry the tracking id as orderId.
                    val subtitle = buildStatusText(parcel)
                    items.add(
                        OngoingItem(
                            6,
                            "",
                            parcel.parcelStatus,
                            subtitle,
                            orderId = parcel.trackingId
                        )
                    )
                }
            }
        }

        // Food rows use the order status as the title and the restaurant name as the subtitle.
        if (ongoingOrders.isActiveFood == true) {
            ongoingOrders.foods.forEach { food ->
                val title = food.status
                val subtitle = food.restaurant.name
                items.add(
                    OngoingItem(
                        3,
                        "",
                        title,
                        subtitle,
                        orderId = food.id
                    )
                )
            }
        }

        if (ongoingOrders.isActiveCourier == true) {
            items.addAll(CourierMapper.ordersToItems(ongoingOrders.courier))
        }
        return items
    }
}
