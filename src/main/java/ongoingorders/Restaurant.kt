package ongoingorders

import com.google.gson.annotations.SerializedName

/**
 * Restaurant of an ongoing food order, shown by name.
 */
data class Restaurant(
    @SerializedName("name") val name: String
)
