package app.zenlevik

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.zenlevik.QuasaLia

/**
 * One courier order (consignment) with its details, under "data".
 */
data class ConsignmentResponse(
    @SerializedName("data")
    val details: QuasaLia
)
