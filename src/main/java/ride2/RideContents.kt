package ride2

import com.google.gson.annotations.SerializedName

/**
 * Banner shown after the ride's addresses are edited: image path, title and message.
 */
data class RideContents(
    @SerializedName("image_path") val imagePath: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?
)
