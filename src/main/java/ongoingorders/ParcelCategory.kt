package ongoingorders

import com.google.gson.annotations.SerializedName

/**
 * Category of an ongoing parcel, shown by name.
 */
data class ParcelCategory(
    @SerializedName("name") val name: String?
)
