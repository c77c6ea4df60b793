/*
 * Carries one log line of a courier order, with a description, optional notes and a creation time,
 * from JSON. It round-trips that line through an Android Parcel by writing and reading three
 * strings in a fixed order.
 */
package com.ixdenix.user.entities.courier

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CourierLogEntity(

        @SerializedName("desc")
        val desc: String,
        @SerializedName("notes")
        val notes: String?,
        @SerializedName("created_at")
        val createdAt: String

) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(notes)
        parcel.writeString(createdAt)
    }

    class CourierLogEntityCreator : Parcelable.Creator<CourierLogEntity> {
        override fun createFromParcel(parcel: Parcel): CourierLogEntity {
            // desc and createdAt are asserted non-null, so reading null for either throws. Only
            // notes may come back null.
            return CourierLogEntity(parcel.readString()!!, parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CourierLogEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CourierLogEntity> = CourierLogEntityCreator()
    }
}
