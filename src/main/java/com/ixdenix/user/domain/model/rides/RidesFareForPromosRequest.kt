/*
 * Holds one ride type, its fare in cents and an intercity flag, and is used as an element of the
 * services list in RidesAvailablePromosRequest. The parcel layout is three ints in the order
 * rideType, fareInCent, then isIntercity as 1 or 0, and createFromParcel reads them back by
 * position.
 */
package com.ixdenix.user.domain.model.rides

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RidesFareForPromosRequest(
    @SerializedName("ride_type")
    private var rideType: Int,
    @SerializedName("fare_cent")
    private var fareInCent: Int,
    @SerializedName("is_intercity") private var isIntercity: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        @Suppress("NAME_SHADOWING") var other = other
        if (this === other) return true
        if (other !is RidesFareForPromosRequest) return false
        if (rideType != other.rideType) return false
        if (fareInCent != other.fareInCent) return false
        if (isIntercity != other.isIntercity) return false
        return true
    }

    /**
     * Folds the fields together with a multiplier of 31, so rideType 2, fare 500 and intercity
     * true give (2*31+500)*31+1 = 17423.
     */
    override fun hashCode(): Int {
        var result = rideType
        result = 31 * result + fareInCent
        result = 31 * result + (if (isIntercity) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "RidesFareForPromosRequest(rideType=$rideType, fareInCent=$fareInCent, isIntercity=$isIntercity)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rideType)
        dest.writeInt(fareInCent)
        dest.writeInt((if (isIntercity) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RidesFareForPromosRequest> {
            override fun createFromParcel(source: Parcel): RidesFareForPromosRequest {
                // Kotlin evaluates constructor arguments left to right, so the three readInt calls
                // consume the parcel in the same order that writeToParcel wrote it.
                return RidesFareForPromosRequest(
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RidesFareForPromosRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
