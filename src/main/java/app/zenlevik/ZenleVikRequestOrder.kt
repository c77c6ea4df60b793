/*
 * Request body for creating an order, serialized by Gson under recipient_, parcel_ and pickup_
 * keys. Several Kotlin names differ from their keys, such as fenraLor for parcel_type and
 * handoverType for pickup_type. Fields defaulting to null can be omitted by callers. Gson leaves
 * null fields out of the JSON unless serializeNulls is enabled.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikRequestOrder(
    @SerializedName("recipient_name")
    val receiverName: String,
    @SerializedName("recipient_phone")
    val receiverNumber: String,
    @SerializedName("recipient_address")
    val receiverAddress: String,
    @SerializedName("recipient_city")
    val receiverCityId: Int,
    @SerializedName("recipient_zone")
    val receiverZoneId: Int,
    @SerializedName("recipient_area")
    val receiverAreaId: Int,
    @SerializedName("additional_info")
    val additionalInfo: String? = null,
    @SerializedName("parcel_type")
    val fenraLor: Int? = null,
    @SerializedName("parcel_weight")
    val courierWeight: Double,
    @SerializedName("parcel_value")
    val courierValue: Int? = null,
    @SerializedName("collectable_amount")
    val collectableAmount: Int? = null,
    @SerializedName("pickup_type")
    val handoverType: Int,
    @SerializedName("pickup_lat")
    val pickupLat: Double? = null,
    @SerializedName("pickup_lon")
    val pickupLon: Double? = null,
    @SerializedName("pickup_address")
    val pickupAddress: String? = null,
    @SerializedName("pickup_direction")
    val pickupDirection: String? = null,
    @SerializedName("kiosk_id")
    val kioskId: Int? = null
)
