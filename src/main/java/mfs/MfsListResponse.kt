package mfs

import com.google.gson.annotations.SerializedName

/**
 * Reply of the MFS list.
 */
data class MfsListResponse(
    @SerializedName("network_code") val networkCode: Int
)
