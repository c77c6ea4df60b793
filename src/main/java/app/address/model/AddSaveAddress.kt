/*
 * Gson-mapped address record whose JSON keys come from @SerializedName. addressId has no
 * annotation, so Gson maps it by its field name. The id is the only mutable value, and it is read
 * and replaced through the explicit accessors because the property itself is private.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

data class AddSaveAddress(
        private var addressId: String?,

        @SerializedName("address_type")
        val addressType: Int,

        @SerializedName("address")
        val address: String,

        @SerializedName("lat")
        val lat: Double,

        @SerializedName("lon")
        val lon: Double,

        @SerializedName("flat_or_road_no")
        private val flatOrRoadNo: String?,

        @SerializedName("custom_name")
        val customName: String?,

        @SerializedName("place_id")
        private val placeId: Long?
) {
    fun getAddressId(): String? = addressId

    fun setAddressId(id: String) {
        addressId = id
    }
}
