package app.zenlevik

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.zenlevik.KioskPoint

/**
 * The kiosks near the asked location.
 */
data class KioskPointsResponse(
    @SerializedName("data")
    var kioskPoints: ArrayList<KioskPoint>
)
