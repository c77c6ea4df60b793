package app.zenlevik

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.zenlevik.KioskPoint

/**
 * Kiosks near the asked point where a parcel can be dropped, under "data".
 */
data class KioskPointsResponse(
    @SerializedName("data")
    val kioskPoints: ArrayList<KioskPoint>
)
