/*
 * Gson model of a parcel service status reply, which holds a single success flag.
 */
package app.parcel.entity

import com.google.gson.annotations.SerializedName

data class ParcelServiceStatusEntity(
    @SerializedName("success")
    val success: Boolean
)
