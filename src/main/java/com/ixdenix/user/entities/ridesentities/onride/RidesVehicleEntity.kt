/*
 * Describes a vehicle from JSON with every field optional and moves it through Parcels as six
 * nullable strings in declaration order. RiderEntity writes it inline through writeToParcel and
 * reads it through CREATOR.createFromParcel, so this layout is also part of RiderEntity's parcel.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidesVehicleEntity(
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("reg_number") val regNumber: String?,
    @field:SerializedName("description") private val description: String?,
    @field:SerializedName("car_models") val carModels: String?,
    @field:SerializedName("color") val color: String?,
    @field:SerializedName("icon_png") val icon: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so these fields need no presence
        // flags; reordering either side would swap values between fields.
        parcel.writeString(type)
        parcel.writeString(regNumber)
        parcel.writeString(description)
        parcel.writeString(carModels)
        parcel.writeString(color)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RidesVehicleEntity> {
        override fun createFromParcel(parcel: Parcel): RidesVehicleEntity {
            return RidesVehicleEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RidesVehicleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
