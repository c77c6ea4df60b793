package ongoingorders

import com.google.gson.annotations.SerializedName

/**
 * Rider carrying an ongoing parcel, shown by name.
 */
data class Rider(
    @SerializedName("name") val name: String?
)
