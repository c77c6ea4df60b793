/*
 * Represents one selectable cancellation reason from JSON and moves it through Parcels in the
 * order id, title, slug, rideType, note flag. rideType is private, yet it is still written and
 * read, so a round trip and data-class equality keep it.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidesCancellationReason(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("slug") val slug: String,
    @field:SerializedName("ride_type") private val rideType: Int,
    @field:SerializedName("is_note_enabled") val isNoteEnabled: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(slug)
        parcel.writeInt(rideType)
        // The flag travels as int 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (isNoteEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RidesCancellationReason> {
        override fun createFromParcel(parcel: Parcel): RidesCancellationReason {
            // Reads follow the write order exactly; title and slug are asserted non-null here.
            return RidesCancellationReason(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RidesCancellationReason?> {
            return arrayOfNulls(size)
        }
    }
}
