/*
 * Plain value holder without Gson annotations, gathering one ride's type, promo code, addresses,
 * coordinates and fare figures into a single object.
 */
package app.promo.model

data class RidesEventObject(
    val rideType: Int,
    val promoCode: String,
    val estDistance: String,
    val pickupAddress: String,
    val dropAddress : String,
    val estimatedPrice : Double,
    val discount : Double,
    val unDiscountedFare : Double,
    val originLatitude : Double,
    val originLongitude : Double,
    val destinationLatitude : Double,
    val destinationLongitude : Double
)
