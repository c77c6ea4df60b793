package app.parcel.entity

import com.google.gson.annotations.SerializedName

/**
 * Reply to placing a parcel request: the new parcel's id.
 */
data class ParcelRequestCreated(
    @SerializedName("parcel_id") val parcelId: String?,
)
