package app.parcel.entity

import com.ixdenix.user.entities.parcel.ParcelHistoryEntity
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds the entries and a separate total, which need not equal data.size.
 */
data class ParcelHistoryRootEntity(
        @c_2("data") val data: ArrayList<ParcelHistoryEntity>,
        @c_2("total") val total: Long
)
