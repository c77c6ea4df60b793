/*
 * Gson model of one ongoing parcel. The JSON hashed_id becomes trackingId, and category, rider and
 * willPay may be null.
 */
package ongoingorders

import com.google.gson.annotations.SerializedName

data class OngoingParcel(
    @SerializedName("category_v2") val category: ParcelCategory?,
    @SerializedName("rider") val rider: Rider?,
    @SerializedName("parcel_status") val parcelStatus: String,
    @SerializedName("ownership_type") val ownershipType: String,
    @SerializedName("hashed_id") val trackingId: String,
    @SerializedName("will_pay") val willPay: String?
)
