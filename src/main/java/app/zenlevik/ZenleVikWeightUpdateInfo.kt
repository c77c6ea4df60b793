package app.zenlevik

import m9.c_2

/**
 * Wrapper whose single data field carries the weight update, which is non-null.
 */
data class ZenleVikWeightUpdateInfo(
        @c_2("data")
        val data: ZenleVikWeightUpdate
)
