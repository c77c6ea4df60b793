package app.zenlevik

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.zenlevik.QuasaLia

/**
 * One consignment's details.
 */
data class ConsignmentResponse(
    @SerializedName("data")
    var data: QuasaLia
)
