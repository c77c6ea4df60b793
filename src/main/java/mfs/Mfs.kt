package mfs

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A mobile wallet (MFS) that money can be withdrawn to, as the MFS list gives it, with its charge in percent.
 */
data class Mfs(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("charge") val charge: Float,
    @SerializedName("previous_charge") val previousCharge: Float?
) : Serializable
