/*
 * Holds one pair of opening and closing times, filled from JSON by Gson through the serialized
 * names and passed between Android components as a Parcelable. writeToParcel writes closingTime
 * and then openingTime, and BusinessHoursCreator reads them back in that same order, so the two
 * must change together.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BusinessHoursEntity(
    @SerializedName("closing_time")
    val closingTime: String,
    @SerializedName("opening_time")
    val openingTime: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusinessHoursEntity> = BusinessHoursCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BusinessHoursEntity) return false

        if (closingTime != other.closingTime) return false
        if (openingTime != other.openingTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = closingTime.hashCode()
        result = 31 * result + openingTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "BusinessHoursEntity(closingTime=$closingTime, openingTime=$openingTime)"
    }

    class BusinessHoursCreator : Parcelable.Creator<BusinessHoursEntity> {
        /**
         * Each readString must return a non-null string because the !! throws otherwise;
         * writeToParcel never writes null here, since both fields have non-null types.
         */
        override fun createFromParcel(parcel: Parcel): BusinessHoursEntity {
            return BusinessHoursEntity(
                closingTime = parcel.readString()!!,
                openingTime = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BusinessHoursEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(closingTime)
        parcel.writeString(openingTime)
    }
}
