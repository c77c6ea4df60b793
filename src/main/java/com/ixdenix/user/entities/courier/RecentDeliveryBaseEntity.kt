/*
 * Holds a list of recent delivery entries plus four integer counters, filled by Gson from the
 * annotated JSON keys and passed between Android components as a Parcelable. The parcel layout is
 * the list first, with each entry written by RecentDeliveryEntity itself, then total, currentPage,
 * perPage and lastPage in that order. The Parcel constructor and writeToParcel must keep this
 * order in step.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecentDeliveryBaseEntity(
    @SerializedName("data") val data: List<RecentDeliveryEntity>,
    @SerializedName("total") val total: Int,
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("per_page") val perPage: Int,
    @SerializedName("last_page") val lastPage: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // element count first, then each entry written without a presence flag
        parcel.readInt().let { size ->
            ArrayList<RecentDeliveryEntity>(size).apply {
                var index = 0
                while (index != size) {
                    // This delegates to the entry's own reader, so each entry consumes its eleven
                    // strings in write order. For example, two entries consume one int and then 22
                    // strings.
                    add(RecentDeliveryEntity.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }

        // The four counters follow the list and match the four readInt calls that come after it in
        // the constructor.
        parcel.writeInt(total)
        parcel.writeInt(currentPage)
        parcel.writeInt(perPage)
        parcel.writeInt(lastPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentDeliveryBaseEntity> {
        override fun createFromParcel(parcel: Parcel): RecentDeliveryBaseEntity {
            return RecentDeliveryBaseEntity(parcel)
        }

        override fun newArray(size: Int): Array<RecentDeliveryBaseEntity?> {
            return arrayOfNulls(size)
        }
    }


}
