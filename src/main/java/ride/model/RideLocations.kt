/*
 * Process-wide store of the locations for the ride being planned: pickup, dropoff, destination,
 * origin, waypoint, a list of stops and one pending copy. An edit goes through loadPendingLocation
 * at steps 2 to 4 and savePendingLocation at steps 5 to 7, both keyed on RideSession.rideCount. So
 * step 2 pairs with 5, step 3 with 6 and step 4 with 7, and stopSavePendingLocation drops the copy
 * instead of saving it.
 */
package ride.model

import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.entities.ridesentities.StoppageEntity
import com.ixdenix.user.ui.base.LocationData

object RideLocations {

    var latLng: LatLng? = null
    var pickupLocation: LocationData = LocationData()
    var dropoffLocation: LocationData = LocationData()
    var destinationLocation: LocationData = LocationData()
    var originLocation: LocationData = LocationData()
    var waypointLocation: LocationData = LocationData()
    private var pendingLocation: LocationData? = null
    var stoppages: ArrayList<LocationData> = ArrayList()
        set(value) {
            // Replaces the contents in place and keeps the same list object. It keeps only entries
            // whose isComplete is true and stores copies of them, so later edits to the passed
            // list do not reach this one.
            field.clear()
            for (locationData in value) {
                if (locationData.isComplete())
                    field.add(locationData.copy())
            }
        }

    var finalStoppages: ArrayList<LocationData> = ArrayList()
        set(value) {
            field.clear()
            for (item in value)
                field.add(item.copy())
        }
    var stoppageIndex: Int = 0

    /**
     * Converts stoppages in order, one entity per stop, so an empty stoppages list gives an empty
     * result.
     */
    fun getStoppageEntities(): ArrayList<StoppageEntity> {
        val list = arrayListOf<StoppageEntity>()
        for (address in stoppages)
            list.add(StoppageEntity(address.getLatitude(), address.getLongitude(), address.addressName, address.shortAddress, address.placeId, address.addressSource))
        return list
    }

    /**
     * Leaves latLng, pendingLocation and stoppageIndex as they are.
     */
    fun reset() {
        pickupLocation = LocationData()
        dropoffLocation = LocationData()
        destinationLocation = LocationData()
        waypointLocation = LocationData()
        originLocation = LocationData()
        stoppages.clear()
        finalStoppages.clear()
    }

    // Copies the location edited in the current ride step (2 to 4)
    fun loadPendingLocation() {
        pendingLocation = when (RideSession.rideCount) {
            2 -> pickupLocation.copy()
            3 -> dropoffLocation.copy()
            // stoppageIndex must point to an existing stop here, or the list access throws.
            4 -> stoppages[stoppageIndex].copy()
            else -> LocationData()
        }
    }

    // Writes the pending copy back for the current ride step (5 to 7)
    fun savePendingLocation() {
        // Does nothing when no copy is pending; at any step other than 5 to 7, the copy is dropped
        // without being written.
        pendingLocation?.let { pendingOrigin ->
            when (RideSession.rideCount) {
                5 -> pickupLocation = pendingOrigin.copy()
                6 -> dropoffLocation = pendingOrigin.copy()
                7 -> stoppages[stoppageIndex] = pendingOrigin.copy()
            }
            pendingLocation = null
        }
    }

    fun stopSavePendingLocation() {
        pendingLocation = null
    }

    fun addStoppage(stoppage: LocationData) {
        stoppages.add(stoppage)
    }

    /**
     * Overwrites every listed field of locationData in place; leaving out addressTitle sets it to
     * null, and isNewAddress defaults to true.
     */
    fun fillLocation(
        locationData: LocationData,
        latLng: LatLng,
        addressTitle: String? = null,
        addressName: String?,
        addressSource: String?,
        shortAddress: String?,
        placeId: Long?,
        isNewAddress: Boolean = true
    ) {
        locationData.latLng = latLng
        locationData.addressTitle = addressTitle
        locationData.addressName = addressName
        locationData.addressSource = addressSource
        locationData.shortAddress = shortAddress
        locationData.placeId = placeId
        locationData.isNewAddress = isNewAddress
    }
}
