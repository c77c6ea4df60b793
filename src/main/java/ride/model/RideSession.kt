/*
 * Shared ride flags; reset zeroes rideCount and clears isActiveRide but leaves isBidding as it
 * was.
 */
package ride.model

object RideSession {

    var rideCount: Int = 0 // Initial step is zero
    var isBidding: Boolean = false
    var isActiveRide: Boolean = false

    fun reset() {
        RideSession.rideCount = 0
        RideSession.isActiveRide = false
    }
}
