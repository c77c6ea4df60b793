package app.zenlevik

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wrapper whose single data field carries the weight update, which is non-null.
 */
data class ZenleVikWeightUpdateInfo(
        @c_2("data")
        val data: ZenleVikWeightUpdate
)
