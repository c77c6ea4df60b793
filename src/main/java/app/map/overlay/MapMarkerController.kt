package app.map.overlay

import android.app.Activity
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.Marker
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.core.components.mapkit.MapKitFragment

/**
 * A parcel's markers on the map kit: pickup, destination and the rider, whose marker moves with each update.
 */
class MapMarkerController(private val mapKit: MapKitFragment) {
    private var pickup: Marker? = null
    private var destination: Marker? = null
    private var rider: Marker? = null

    /** The space (px) the sheet takes at the bottom of the map. */
    fun setMapPadding(bottom: Float) {
        mapKit.setMapPadding(0, 0, 0, bottom.toInt())
    }

    fun showPickup(location: LocationData, animate: Boolean) {
        pickup?.remove()
        pickup = location.latLng?.let { mapKit.addAddressMarker(it, location.addressName ?: "") }
    }

    fun showDestination(location: LocationData, animate: Boolean) {
        destination?.remove()
        destination = location.latLng?.let { mapKit.addAddressMarker(it, location.addressName ?: "") }
    }

    fun fitBounds(start: LatLng, end: LatLng) {
        mapKit.fitBounds(start, end)
    }

    /** Joins pickup and destination with a line. */
    fun updateMap() {
        val start = pickup?.position ?: return
        val end = destination?.position ?: return
        mapKit.drawRoute(arrayListOf(start, end), false, false)
    }

    /** The rider's marker, added once and moved after (the picture is not drawn on it). */
    fun showDeliveryMan(activity: Activity, latLng: LatLng, picture: String) {
        rider?.let {
            it.position = latLng
            return
        }
        rider = mapKit.addLocationMarker(latLng)
    }

    /** Takes the pickup, destination and rider markers off the map. */
    fun clearMarkers() {
        listOf(pickup, destination, rider).forEach { it?.remove() }
        pickup = null
        destination = null
        rider = null
    }

    val mapKitFragment: MapKitFragment
        get() = mapKit

    fun moveToLocation(latLng: LatLng, animate: Boolean) {
        mapKit.moveCameraToLatLng(latLng, 16f)
    }
}
