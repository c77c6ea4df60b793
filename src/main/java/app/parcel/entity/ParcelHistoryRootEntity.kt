/*
 * Gson model of parcel history: a list of history entries and the total count sent by the server.
 */
package app.parcel.entity

import com.ixdenix.user.entities.parcel.ParcelHistoryEntity
import com.google.gson.annotations.SerializedName

data class ParcelHistoryRootEntity(
        @SerializedName("data") val data: ArrayList<ParcelHistoryEntity>,
        @SerializedName("total") val total: Long
)
