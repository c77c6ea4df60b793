/*
 * Carries two flags, whether surge applies at pickup and at drop-off, which Gson fills from its
 * JSON keys and which travel through a Parcel as two ints, 1 or 0, pickup first.
 */
package com.ixdenix.user.entities.ridesentities.direction

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Surge
 *
 * @property appliedPickup if the pickup is surged
 * @property appliedDropOff if the dropoff is surged
 */
data class SurgeType(
    @SerializedName("applied_pickup")
    val appliedPickup: Boolean,
    @SerializedName("applied_dropoff")
    val appliedDropOff: Boolean
) : Parcelable {
    /**
     * Any nonzero int reads as true, and the read order must match writeToParcel, or the two flags
     * swap.
     */
    private constructor(parcel: Parcel) : this(
        appliedPickup = parcel.readInt() != 0,
        appliedDropOff = parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (appliedPickup) 1 else 0)
        out.writeInt(if (appliedDropOff) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurgeType> {
        override fun createFromParcel(parcel: Parcel): SurgeType {
            return SurgeType(parcel)
        }

        override fun newArray(size: Int): Array<SurgeType?> {
            return arrayOfNulls(size)
        }
    }
}
