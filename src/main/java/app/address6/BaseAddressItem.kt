/*
 * Base for every row item in the address list. Each subclass fixes a viewType code from the
 * companion, and the base adds Gson-mapped coordinates, address texts and a place id. Being
 * Serializable, an item can be passed whole with Java serialization.
 */
package app.address6

import com.google.gson.annotations.SerializedName
import com.ixdenix.sdk.wrapper.map.model.LatLng
import java.io.Serializable

abstract class BaseAddressItem(val viewType: Int) : Serializable {

    @SerializedName("lat")
    var latitude: Double = 0.0

    @SerializedName("lon")
    var longitude: Double = 0.0

    @SerializedName("address")
    var address: String? = null

    @SerializedName("short_address")
    var shortAddress: String? = null

    @SerializedName("place_id")
    var placeId: Long? = null

    /**
     * A new LatLng is built on each read from latitude and longitude, so it always reflects the
     * latest setLatLng call.
     */
    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    /**
     * Sets both coordinates together; both stay at 0.0 until set here or parsed.
     */
    fun setLatLng(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
    }

    /**
     * View type codes passed by the subclasses; no code here uses the value 2.
     */
    companion object {
        const val TYPE_DUMMY = 0
        const val TYPE_ITEM_ADDRESS_LIST = 1
        const val TYPE_ITEM_ADDRESS_LIST_HEADER = 3
        const val TYPE_ITEM_ADDRESS_LIST_VH = 6
        const val TYPE_ITEM_ADDRESS_LIST_EMPTY = 5
        const val TYPE_ITEM_ADDRESS_LIST_VH_HEADER = 4
        const val TYPE_ITEM_ADDRESS_LIST_VH_RECENT = 7
    }
}
