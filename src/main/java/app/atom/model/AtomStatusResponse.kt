/*
 * Gson wrapper that pairs the status data with an integer network_code.
 */
package app.atom.model

import com.google.gson.annotations.SerializedName

data class AtomStatusResponse(

    @SerializedName("data")
    val atomStatusData: AtomStatusData,

    @SerializedName("network_code")
    val networkCode: Int

)
