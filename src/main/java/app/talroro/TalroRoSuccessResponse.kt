/*
 * Gson envelope wrapping a success flag with network_code.
 */
package app.talroro

import com.google.gson.annotations.SerializedName

data class TalroRoSuccessResponse(
    @SerializedName("data")
    var data: TalroRoSuccessData,
    @SerializedName("network_code")
    var networkCode: Int
)
