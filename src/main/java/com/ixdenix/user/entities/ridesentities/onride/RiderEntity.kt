/*
 * Models a rider profile from JSON, with an optional nested vehicle, and moves it through Parcels.
 * writeToParcel puts eight strings first, then a flagged int for completed trips, then a flagged
 * vehicle written inline by RidesVehicleEntity itself. createFromParcel must read in exactly this
 * order, and it hands the parcel to RidesVehicleEntity.CREATOR at the vehicle position.
 */
package com.ixdenix.user.entities.ridesentities.onride

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RiderEntity(
    @field:SerializedName("number") val number: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("profile_pic") val profilePic: String,
    @field:SerializedName("user_rating") val rating: String?,
    @field:SerializedName("platform_age") val platformAge: String?,
    @field:SerializedName("lifetime_distance_str") val lifeTimeDistance: String?,
    @field:SerializedName("lifetime_duration_str") val lifeTimeDuration: String?,
    @field:SerializedName("vaccination_state") val vaccinationState: String?,
    @field:SerializedName("completed_trips") val completedTrips: Int?,
    @field:SerializedName("vehicle") val vehicleEntity: RidesVehicleEntity?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Number, name and profilePic are read back with non-null assertions, so these three must
        // be written as non-null strings.
        parcel.writeString(number)
        parcel.writeString(name)
        parcel.writeString(profilePic)
        parcel.writeString(rating)
        parcel.writeString(platformAge)
        parcel.writeString(lifeTimeDistance)
        parcel.writeString(lifeTimeDuration)
        parcel.writeString(vaccinationState)
        // nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (completedTrips == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(completedTrips)
        }
        if (vehicleEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Calling writeToParcel directly writes no class name, so the reader has to know the
            // type, which it does by calling RidesVehicleEntity.CREATOR itself.
            vehicleEntity.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiderEntity> {
        override fun createFromParcel(parcel: Parcel): RiderEntity {
            // Example tail: 12 trips and no vehicle reads int 1, int 12, int 0, giving
            // completedTrips 12 and vehicleEntity null.
            return RiderEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) RidesVehicleEntity.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<RiderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
