/*
 * Describes one labelled receipt line (title, value, type and an optional colour) from JSON and
 * passes it through Parcels as four strings in a fixed order that createFromParcel reads back the
 * same way.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideReceiptEntity(
    @field:SerializedName("title") val title: String,
    @field:SerializedName("value") val value: String,
    @field:SerializedName("type") val type: String,
    @field:SerializedName("value_color") val valueColor: String?,

    ): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        parcel.writeString(type)
        parcel.writeString(valueColor)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<RideReceiptEntity> {
        override fun createFromParcel(parcel: Parcel): RideReceiptEntity {
            // The first three reads are asserted non-null, so a null written for title, value or
            // type throws NullPointerException here; valueColor may come back null.
            return RideReceiptEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<RideReceiptEntity?> {
            return arrayOfNulls(size)
        }
    }
}
