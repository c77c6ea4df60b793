package location

import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.ui.base.LocationData

/**
 * The user's current location as the app last resolved it: the fix, when it was taken and its
 * reverse-geocoded address. The splash screen stores the first fix here; later screens read it.
 * Only one is kept for the whole process; [update] replaces it.
 */
class LocationManager2 private constructor(
    val latLng: LatLng?,
    val lastUpdateTime: Long,
    private val address: String?,
) {
    private var shortAddress: String? = null
    private var placeId: Long? = null

    fun getAddress(): String? = address

    fun getShortAddress(): String? = shortAddress

    fun setShortAddress(shortAddress: String?) {
        this.shortAddress = shortAddress
    }

    fun setPlaceId(placeId: Long?) {
        this.placeId = placeId
    }

    companion object {
        @Volatile
        private var current: LocationManager2? = null

        /** The last stored location, or null while none has been resolved. */
        @JvmStatic
        fun getInstance(): LocationManager2? = current

        /** Stores a new fix with its address, replacing the previous one, and returns it. */
        @JvmStatic
        fun update(latLng: LatLng?, time: Long, address: String): LocationManager2 {
            val manager = LocationManager2(latLng, time, address)
            current = manager
            return manager
        }

        /** The stored location as a [LocationData] (empty while none has been resolved). */
        fun getLocationData(): LocationData {
            val manager = current ?: return LocationData()
            return LocationData(
                latLng = manager.latLng,
                addressName = manager.address,
                shortAddress = manager.shortAddress,
                placeId = manager.placeId,
            )
        }
    }
}
