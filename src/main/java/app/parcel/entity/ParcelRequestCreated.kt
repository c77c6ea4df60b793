package app.parcel.entity

import com.google.gson.annotations.SerializedName

/**
 * The parcel request the server created; id names it in the calls that follow.
 */
data class ParcelRequestCreated(
    @SerializedName("id")
    val id: String
)
