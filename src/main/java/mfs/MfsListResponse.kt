package mfs

import com.google.gson.annotations.SerializedName

/**
 * Reply of the MFS list.
 */
data class MfsListResponse(
    @SerializedName("network_code") val networkCode: Int,
    @SerializedName("data") val data: MfsListData
)

/** The MFS that money can be withdrawn to. */
data class MfsListData(
    @SerializedName("items") val items: List<Mfs>
)
