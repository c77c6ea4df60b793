/*
 * Gson wrapper whose data field holds a required ZenleVikWeightUpdate.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName

data class ZenleVikWeightUpdateInfo(
        @SerializedName("data")
        val data: ZenleVikWeightUpdate
)
